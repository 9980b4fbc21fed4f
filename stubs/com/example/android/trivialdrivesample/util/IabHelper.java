// Stand-in for the in-app billing helper (IabHelper) of the store: setup succeeds, the inventory holds the
// bought, unconsumed items, and the purchase screen answers unpaid unless a test's own call sets it paid.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static boolean storeAnswersPaid = false;
    private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int requestCode = -1;
    private String sku;
    private String payload;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * Here the context and public key are ignored, whereas the sample billing helper keeps the key
     * to verify each purchase's signature.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For a test's own call only: the store answers a purchase as paid. */
    public static void setStoreAnswersPaid(boolean paid) {
        storeAnswersPaid = paid;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(true));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(true), new Inventory(owned));
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        this.requestCode = requestCode;
        this.sku = sku;
        this.payload = extraData;
        this.purchaseListener = listener;
        // This starts a plain intent with startActivityForResult; the sample helper instead starts
        // the store's buy intent with startIntentSenderForResult.
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku),
                requestCode);
    }

    /**
     * This ignores the returned data, unlike the sample helper, which reads the purchase and its
     * signature from it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        this.requestCode = -1;
        if (storeAnswersPaid && resultCode == Activity.RESULT_OK) {
            Purchase purchase = new Purchase(sku, payload);
            owned.put(sku, purchase);
            purchaseListener.onIabPurchaseFinished(new IabResult(true), purchase);
        } else {
            purchaseListener.onIabPurchaseFinished(new IabResult(false), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean consumed = owned.remove(purchase.getSku()) != null;
                if (listener != null) {
                    listener.onConsumeFinished(purchase, new IabResult(consumed));
                }
            }
        });
    }
}

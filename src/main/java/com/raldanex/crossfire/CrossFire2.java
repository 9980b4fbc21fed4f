/*
 * Hosts the cocos2d-x game and bridges its native code to Android services: Chartboost
 * interstitials, three AdMob banners, Unity Ads video, banners from the Main SDK, Google Play
 * in-app billing through IabHelper, and Google Play Games sign-in, leaderboards and achievements.
 * The game calls the public static methods with integer codes, and outcomes go back through static
 * PayService calls such as resultSuccess and resultFail. Nearly all state is static and shared:
 * the two activity references, the GoogleApiClient, the pending Games request, the chosen product
 * index and the "removeads" flag in the "MyPref" preferences. Static methods read both `activity`,
 * set in onCreateView, and `activity2`, set in onCreate, so they must not run before both steps
 * have happened.
 */
package com.raldanex.crossfire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.elvario.taijiman.service.PayService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.kjrcli.rcaknx221578.AdConfig;
import com.kjrcli.rcaknx221578.Main;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.melvolio.zombieraider.R;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Receives Google API client connection callbacks and Unity Ads events itself, so every listener
 * is this one activity.
 */
public class CrossFire2 extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, IUnityAdsListener {
    /**
     * One client, built in onCreate, serves Plus, Games and Drive; the static methods all use it,
     * so they assume onCreate has run.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static int RC_SIGN_IN = 9001;
    /**
     * These three flags gate onConnectionFailed: a resolution is tried only while no resolution is
     * running and a sign-in was requested, automatically or by a Games request.
     */
    private static boolean mResolvingConnectionFailure = false;
    private static boolean mAutoStartSignInFlow = true;
    private static boolean mSignInClicked = false;
    static boolean mExplicitSignOut = false;
    static boolean mInSignInFlow = false;
    static final String LEADERBOARD_ID_KILLZOMBIE = "CgkIn4mj_IwPEAIQAQ";
    static final String LEADERBOARD_ID_ACH = "CgkIn4mj_IwPEAIQAg";
    static final String LEADERBOARD_ID_RICH = "CgkIn4mj_IwPEAIQAw";
    static final String LEADERBOARD_ID_STAR = "CgkIn4mj_IwPEAIQBQ";
    static final String LEADERBOARD_ID = "CgkIn4mj_IwPEAIQAw";
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the returned screens
     * apart by them, so they must stay distinct from each other, from RC_SIGN_IN and from
     * RC_REQUEST.
     */
    private static int REQUEST_LEADERBOARD = 9002;
    private static int REQUEST_ACHIEVEMENTS = 9003;
    private static int REQUEST_SAVEDGAMES = 9004;

    /**
     * Achievement IDs in index order; achievement(inx) maps game code 100 + n to entry n - 1, so
     * the order of entries is part of the contract with the game.
     */
    private static String[] ach_list = { "CgkIn4mj_IwPEAIQBg",
            "CgkIn4mj_IwPEAIQBw", "CgkIn4mj_IwPEAIQCA",
            "CgkIn4mj_IwPEAIQCQ", "CgkIn4mj_IwPEAIQCg",
            "CgkIn4mj_IwPEAIQCw", "CgkIn4mj_IwPEAIQDA",
            "CgkIn4mj_IwPEAIQEw", "CgkIn4mj_IwPEAIQDQ",
            "CgkIn4mj_IwPEAIQDg", "CgkIn4mj_IwPEAIQDw",
            "CgkIn4mj_IwPEAIQEA", "CgkIn4mj_IwPEAIQEQ",
            "CgkIn4mj_IwPEAIQEg", "CgkIn4mj_IwPEAIQFA",
            "CgkIn4mj_IwPEAIQFQ", "CgkIn4mj_IwPEAIQFg",
            "CgkIn4mj_IwPEAIQFw", "CgkIn4mj_IwPEAIQGA",
            "CgkIn4mj_IwPEAIQGQ", "CgkIn4mj_IwPEAIQGg",
            "CgkIn4mj_IwPEAIQHA", "CgkIn4mj_IwPEAIQGw",
            "CgkIn4mj_IwPEAIQHQ", "CgkIn4mj_IwPEAIQHg",
            "CgkIn4mj_IwPEAIQHw", "CgkIn4mj_IwPEAIQIA",
            "CgkIn4mj_IwPEAIQIQ", "CgkIn4mj_IwPEAIQIg",
            "CgkIn4mj_IwPEAIQIw", "CgkIn4mj_IwPEAIQJA",
            "CgkIn4mj_IwPEAIQJQ", "CgkIn4mj_IwPEAIQJg",
            "CgkIn4mj_IwPEAIQJw", "CgkIn4mj_IwPEAIQKA",
            "CgkIn4mj_IwPEAIQKQ", "CgkIn4mj_IwPEAIQKg",
            "CgkIn4mj_IwPEAIQKw", "CgkIn4mj_IwPEAIQLA",
            "CgkIn4mj_IwPEAIQLQ", "CgkIn4mj_IwPEAIQLg",
            "CgkIn4mj_IwPEAIQLw", "CgkIn4mj_IwPEAIQMA",
            "CgkIn4mj_IwPEAIQMQ", "CgkIn4mj_IwPEAIQMg",
            "CgkIn4mj_IwPEAIQNw", "CgkIn4mj_IwPEAIQMw",
            "CgkIn4mj_IwPEAIQNA", "CgkIn4mj_IwPEAIQN",
            "CgkIn4mj_IwPEAIQNg", "CgkIn4mj_IwPEAIQOA",
            "CgkIn4mj_IwPEAIQOQ", "CgkIn4mj_IwPEAIQOg",
            "CgkIn4mj_IwPEAIQOw", "CgkIn4mj_IwPEAIQPA",
            "CgkIn4mj_IwPEAIQPQ", "CgkIn4mj_IwPEAIQPg",
            "CgkIn4mj_IwPEAIQPw", "CgkIn4mj_IwPEAIQQA" };

    /**
     * Records a Games request made while disconnected: 0 means none, 1 means a leaderboard submit
     * waiting on connectdata, 2 means the achievements screen; onConnected replays it.
     */
    static int connecttype = 0;
    static String connectdata = "";
    /**
     * Set by the constructor, so it points at the most recently constructed instance.
     */
    public static CrossFire2 instance;
    private static Main main;
    private static LinearLayout layout2, layout, layout3;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    /**
     * Keeps the Bundle from the latest onCreate; the shown code only stores it.
     */
    public static Bundle state;
    /**
     * Product index chosen by record(inx) before a purchase; the consume listener reads it
     * afterwards to decide whether ads are removed, so it must be set before the purchase starts.
     */
    static int paymentindex = 0;

    /**
     * getKamcordThumbnail passes its current value to PayService; it starts out empty.
     */
    static String kamcordthumbnailurl = "";

    /**
     * Three banners: adView2 sits at bottom-left, adView at bottom-centre and adView3 at the
     * centre; each starts GONE and is shown only by the game's calls.
     */
    private static AdView adView2 = null;
    private static AdView adView = null;
    private static AdView adView3 = null;

    /**
     * Created in onCreateView; onActivityResult calls it first, so a result arriving before
     * onCreateView would find it null.
     */
    public static IabHelper mHelper;
    public IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    public IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    /**
     * Holds the developer payload of the latest purchase that reached verifyDeveloperPayload.
     */
    public static String payload;

    /**
     * Unlike the other sign-in flags this is per instance; it is true while a resolution screen
     * started by onConnectionFailed is open.
     */
    private boolean mIntentInProgress;

    static {
        try {
            // Loads the native game library once, when the class is first loaded and before any
            // lifecycle method runs.
            System.loadLibrary("cocos2dcpp");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Publishing `this` here makes the instance reachable through getActivity() even before
     * onCreate.
     */
    public CrossFire2() {
        instance = this;
    }

    public static Object getActivity() {
        return instance;
    }

    /**
     * `activity` is assigned in onCreateView and `activity2` in onCreate; the static helpers use
     * the first for preferences and the second for UI-thread work.
     */
    public static Activity activity;
    public static Activity activity2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // onCreate below reads `activity`, which only onCreateView assigns, so that assignment
        // must already have taken place by the time the preferences are read.
        super.onCreate(savedInstanceState);

        CrossFire2.state = savedInstanceState;

        // Only built here; the connection starts later through startGoogleConnect or a Games
        // request, not in onCreate.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).addApi(Drive.API)
                .addScope(Drive.SCOPE_APPFOLDER).build();

        activity2 = this;
        // Chartboost is started and an interstitial is cached for the "Home Screen" location, so
        // showAds can usually display one without waiting.
        Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID",
                "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.setAutoCacheAds(true);
        Chartboost.onCreate(this);
        Chartboost.cacheInterstitial("Home Screen");

        // Ads are on unless "removeads" holds something other than "0", compared ignoring case: a
        // missing key counts as "0" and gives showads 1, while "1", written after a qualifying
        // purchase, gives 0.
        final SharedPreferences pref = activity.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID", this);
        AdConfig.setAppId(0);
        AdConfig.setApiKey("YOUR_ADCONFIG_API_KEY");
        main = new Main(this);

        String removeads = "0";
        int showads = 0;
        if (pref.getString("removeads", null) != null) {
            removeads = pref.getString("removeads", null);
        }

        if (removeads.equalsIgnoreCase("0")) {
            showads = 1;
        }
        if (showads == 1) {
            // SDK views must be touched on the UI thread, so the banner start is posted even
            // though onCreate already runs there.
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    main.start360BannerAd(activity2);
                }
            });
        }

        // 애드몹광고
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.ALIGN_LEFT);

        // All three banners are created whatever the ad setting, since the later show and hide
        // calls touch them unconditionally; only loading depends on showads.
        adView2 = new AdView(this);
        adView2.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adView2.setAdSize(AdSize.BANNER);

        adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        adView3 = new AdView(this);
        adView3.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adView3.setAdSize(AdSize.BANNER);
        // Create an ad request.
        AdRequest adreq2 = new AdRequest.Builder().build();
        AdRequest adreq = new AdRequest.Builder().build();
        AdRequest adreq3 = new AdRequest.Builder().build();
        // Start loading the ad.
        if (showads == 1) {
            adView2.loadAd(adreq2);
            adView.loadAd(adreq);
            adView3.loadAd(adreq3);
        }

        adView2.setLayoutParams(params2);
        adView.setLayoutParams(params2);
        adView3.setLayoutParams(params2);

        // Each banner gets its own full-screen LinearLayout laid over the GL view with
        // addContentView; only the gravity differs, which decides where that banner sits.
        layout2 = new LinearLayout(activity2);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        android.view.ViewGroup.LayoutParams lp2 = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        activity2.addContentView(layout2, lp2);
        layout2.addView(adView2);
        // Every banner starts hidden; showBanner and showKamcordView make them visible on request.
        adView2.setVisibility(View.GONE);

        layout = new LinearLayout(activity2);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        activity2.addContentView(layout, lp);
        layout.addView(adView);
        adView.setVisibility(View.GONE);

        layout3 = new LinearLayout(activity2);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout3.setGravity(Gravity.CENTER);
        android.view.ViewGroup.LayoutParams lp3 = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        activity2.addContentView(layout3, lp3);
        layout3.addView(adView3);
        adView3.setVisibility(View.GONE);

    }

    /**
     * Uses the same "removeads" test as onCreate; with ads on it shows the cached interstitial,
     * or, if none is ready yet, only asks Chartboost to cache one, so that call shows nothing.
     */
    private static void showAds() {
        final SharedPreferences pref = activity.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String removeads = "0";
        int showads = 0;
        if (pref.getString("removeads", null) != null) {
            removeads = pref.getString("removeads", null);
        }

        if (removeads.equalsIgnoreCase("0")) {
            showads = 1;
        }

        if (showads == 1) {
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Chartboost.hasInterstitial("Home Screen") == true)
                        Chartboost.showInterstitial("Home Screen");
                    else
                        Chartboost.cacheInterstitial("Home Screen");
                }
            });
        }

    }

    private static void closeAds() {

    }

    /**
     * Only shows a long toast on the UI thread.
     */
    private static void showSmartWall() {
        activity2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity2, "Connecting internet...",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The surface is configured right after creation for RGB565 colour with no alpha, a 16-bit
        // depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 打开Android的GL 的 Depth Buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // 인-앱구매관련 초기화
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Billing setup begins here rather than in onCreate; the listeners below are assigned
        // after startSetup, which works because the setup callback reads mGotInventoryListener
        // only when it fires.
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // On setup failure nothing further happens, so no inventory query runs and no
                // leftover purchase is consumed.
                if (!result.isSuccess()) {
                    // There was a problem.
                } else {
                    // IAB is fully set up. Now, let's get an inventory of
                    // stuff we own.

                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });

        // Consumes a purchase of PayService.ITEM_SKU still owned from an earlier session, so the
        // same item can be bought again; it passes no consume listener, so PayService is not told
        // about it.
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inv) {
                if (inv.hasPurchase(PayService.ITEM_SKU))
                    mHelper.consumeAsync(inv.getPurchase(PayService.ITEM_SKU),
                            null);
            }
        };

        // Public static so a purchase flow can be launched with it; a failure reports resultFail,
        // while success leads to consumption and the consume listener does the reporting.
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result,
                                              Purchase purchase) {
                // The nested checks mean a successful purchase of any other SKU is neither
                // consumed nor reported.
                if (mHelper != null) {
                    if (result.isFailure()) {
                        PayService.resultFail();
                    } else {
                        // verifyDeveloperPayload stores the payload and returns true, so every
                        // successful purchase of ITEM_SKU moves on to consumption.
                        if (verifyDeveloperPayload(purchase)) {
                            if (purchase.getSku().equals(PayService.ITEM_SKU)) {
                                mHelper.consumeAsync(purchase,
                                        mConsumeFinishedListener);
                            }
                        }
                    }
                }
            }
        };

        // Runs after a purchase is consumed; success reports resultSuccess and then acts on
        // paymentindex, failure reports resultFail.
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (mHelper != null) {
                    if (result.isSuccess()) {
                        PayService.resultSuccess();
                        // Index 17, like 23 below, also turns ads off: it persists "removeads" as
                        // "1" with a synchronous commit and removes the Main banner, after which
                        // every ad method gated on that flag does nothing.
                        if (CrossFire2.paymentindex == 17) {

                            final SharedPreferences pref = activity
                                    .getApplicationContext()
                                    .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("removeads", "1");
                            editor.commit();
                            activity2.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    main.remove360BannerAd(activity2);
                                }
                            });

                        }
                        if (CrossFire2.paymentindex == 23) {

                            final SharedPreferences pref = activity
                                    .getApplicationContext()
                                    .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("removeads", "1");
                            editor.commit();
                            activity2.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    main.remove360BannerAd(activity2);
                                }
                            });

                        }
                        // Each branch fills a local map with the type, quantity and price strings
                        // for the chosen index; for example 16 gives gold2000, 1 and 0.99, and 17
                        // gives gold20000, 1 and 4.99.
                        if (CrossFire2.paymentindex == 16) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "gold2000");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "0.99");

                        } else if (CrossFire2.paymentindex == 17) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "gold20000");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "4.99");

                        } else if (CrossFire2.paymentindex == 13) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "medal200");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "0.99");

                        } else if (CrossFire2.paymentindex == 14) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "medal2000");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "4.99");

                        } else if (CrossFire2.paymentindex == 18) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "medal200");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "0.99");

                        } else if (CrossFire2.paymentindex == 19) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "medal2000");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "4.99");

                        } else if (CrossFire2.paymentindex == 20) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "medal200");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "0.99");

                        } else if (CrossFire2.paymentindex == 21) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "medal2000");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "4.99");

                        } else if (CrossFire2.paymentindex == 22) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "medal200");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "0.99");

                        } else if (CrossFire2.paymentindex == 23) {
                            HashMap<String, String> eventValueHashMap = new HashMap<String, String>();
                            eventValueHashMap.put("type", "medal2000");
                            eventValueHashMap.put("quantity", "1");
                            eventValueHashMap.put("price", "4.99");

                        }

                    } else {
                        PayService.resultFail();
                    }
                }
            }
        };

        // `activity` is assigned here, at the end, so the preference reads in onCreate and the
        // static helpers depend on this method having completed.
        activity = this;
        return glSurfaceView;
    }

    /**
     * Keeps the purchase's developer payload in the static field and accepts every purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        payload = p.getDeveloperPayload();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Billing results are offered to IabHelper first; if it handles the code, nothing else
        // runs.
        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        } else if (requestCode == RC_SIGN_IN) {
            // After the sign-in screen closes, a new connection is started whatever the result
            // code, unless one is already in progress; its outcome lands in onConnected or
            // onConnectionFailed.
            mIntentInProgress = false;

            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else if (requestCode == REQUEST_LEADERBOARD) {
            // Returned from the Games UI; nothing to do.
        } else if (requestCode == REQUEST_ACHIEVEMENTS) {
            // Returned from the Games UI; nothing to do.
        } else if (requestCode == REQUEST_SAVEDGAMES) {
            // Returned from the Games UI; nothing to do.
        } else {
            // Only codes unknown to both billing and Games reach the cocos2d-x superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Chartboost is told of each lifecycle step (start, stop, destroy, resume, pause) so that
        // it tracks the host activity.
        Chartboost.onStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);

    }

    /**
     * Tries at most one resolution per sign-in request: the flags are cleared and
     * mResolvingConnectionFailure is set before the resolution starts, and only
     * getGoogleGameCenterLeaderboard and getGoogleGameCenterAchivement clear that flag again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!mResolvingConnectionFailure) {
            // Skips resolution when the client is already connected or when no sign-in was asked
            // for.
            if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()
                    && (mSignInClicked || mAutoStartSignInFlow)) {
                mAutoStartSignInFlow = false;
                mSignInClicked = false;
                mResolvingConnectionFailure = true;

                if (!mIntentInProgress) {
                    if (result.hasResolution()) {
                        try {
                            mIntentInProgress = true;
                            // Opens the system sign-in screen; its result comes back to
                            // onActivityResult under RC_SIGN_IN, which reconnects.
                            result.startResolutionForResult(this,
                                    RC_SIGN_IN);
                        } catch (IntentSender.SendIntentException e) {
                            // The intent was canceled before it was sent. Return
                            // to the default
                            // state and attempt to connect to get an updated
                            // ConnectionResult.
                            mIntentInProgress = false;
                            mGoogleApiClient.connect();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the player's display name to PayService and then replays any request stored while
     * disconnected, according to connecttype.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        PayService.resultlogingoogle(Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName());
        if (connecttype == 1) {
            getGoogleGameCenterLeaderboard(connectdata);
        } else if (connecttype == 2) {
            getGoogleGameCenterAchivement();
        }
    }

    /**
     * Reconnects right away whatever the suspension cause.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        mGoogleApiClient.connect();
    }

    /**
     * Connects only when neither the sign-in-flow flag nor the sign-out flag is set and the client
     * isn't already connected; it does not arm a sign-in resolution the way the Games requests do.
     */
    public static void startGoogleConnect() {
        if (!mInSignInFlow && !mExplicitSignOut) {
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Expects data shaped "rich&ach&killzombie&star", e.g. "1500&20&300&12" submits 1500, 20, 300
     * and 12 to the four leaderboards and then opens the list of all leaderboards.
     */
    public static void getGoogleGameCenterLeaderboard(String data) {
        String rich, ach, killzombie, star;
        String[] sepa;
        // Parsing happens before the connection check, so data with fewer than four parts throws
        // ArrayIndexOutOfBoundsException, and a non-integer part throws NumberFormatException on
        // the connected path.
        sepa = data.split("&");
        rich = sepa[0];
        ach = sepa[1];
        killzombie = sepa[2];
        star = sepa[3];
        if (mGoogleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID_RICH,
                    Integer.parseInt(rich));
            Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID_ACH,
                    Integer.parseInt(ach));
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    LEADERBOARD_ID_KILLZOMBIE, Integer.parseInt(killzombie));
            Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID_STAR,
                    Integer.parseInt(star));
            activity.startActivityForResult(
                    Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
                    REQUEST_LEADERBOARD);
            // Clears any stored request so that a later onConnected does not submit the same
            // scores again.
            connecttype = 0;
            connectdata = "";
        } else {
            // While disconnected it arms the flags so onConnectionFailed may show a sign-in
            // screen, and stores the data so onConnected can submit it after signing in.
            mAutoStartSignInFlow = true;
            mSignInClicked = true;
            mResolvingConnectionFailure = false;
            mGoogleApiClient.connect();
            connecttype = 1;
            connectdata = data;
        }

    }

    /**
     * Does nothing while disconnected; the event is not queued the way leaderboard and
     * achievement-screen requests are.
     */
    public static void achievement(int inx) {
        if (mGoogleApiClient.isConnected()) {
            // Game codes start at 101: inx 105 gives linx 5 and increments ach_list[4] by one
            // step, while inx 117 gives linx 17, which is in the unlock list, so ach_list[16] is
            // unlocked at once; codes outside 101 to 100 + ach_list.length match no entry.
            int linx = inx - 100;
            for (int i = 1; i <= ach_list.length; i++) {
                if (linx == i) {
                    // Entries 17, 22, 35 to 41, 45, 49 and 53 are unlocked outright; every other
                    // entry is incremented by one step.
                    if (i != 17 && i != 22 && i != 35 && i != 36 && i != 37
                            && i != 38 && i != 39 && i != 40 && i != 41
                            && i != 45 && i != 49 && i != 53) {
                        Games.Achievements.increment(mGoogleApiClient,
                                ach_list[i - 1], 1);
                    } else {
                        Games.Achievements.unlock(mGoogleApiClient, ach_list[i - 1]);
                    }
                }
            }
        }
    }

    /**
     * Opens the achievements screen when connected; otherwise it arms sign-in as the leaderboard
     * request does and sets connecttype 2, so onConnected opens the screen afterwards.
     */
    public static void getGoogleGameCenterAchivement() {
        if (mGoogleApiClient.isConnected()) {
            activity.startActivityForResult(Games.Achievements
                            .getAchievementsIntent(mGoogleApiClient),
                    REQUEST_ACHIEVEMENTS);
            connecttype = 0;
        } else {
            mAutoStartSignInFlow = true;
            mSignInClicked = true;
            mResolvingConnectionFailure = false;
            mGoogleApiClient.connect();
            connecttype = 2;
        }
    }

    /**
     * With ads on, removes the Main banner; inx is not used.
     */
    public static void startRecord(int inx) {
        final SharedPreferences pref = activity.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String removeads = "0";
        int showads = 0;
        if (pref.getString("removeads", null) != null) {
            removeads = pref.getString("removeads", null);
        }

        if (removeads.equalsIgnoreCase("0")) {
            showads = 1;
        }
        if (showads == 1) {
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    main.remove360BannerAd(activity2);

                }
            });
        }
    }

    /**
     * With ads on, hides the bottom-left banner adView2; inx is not used.
     */
    public static void stopRecord(int inx) {
        final SharedPreferences pref = activity.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String removeads = "0";
        int showads = 0;
        if (pref.getString("removeads", null) != null) {
            removeads = pref.getString("removeads", null);
        }

        if (removeads.equalsIgnoreCase("0")) {
            showads = 1;
        }
        if (showads == 1) {
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView2.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * With ads on, restarts the Main banner and shows adView2, reversing startRecord and
     * stopRecord; the two posts run on the UI thread in that order.
     */
    public static void showKamcordView(int inx) {
        final SharedPreferences pref = activity.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String removeads = "0";
        int showads = 0;
        if (pref.getString("removeads", null) != null) {
            removeads = pref.getString("removeads", null);
        }

        if (removeads.equalsIgnoreCase("0")) {
            showads = 1;
        }
        if (showads == 1) {
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    main.start360BannerAd(activity2);

                }
            });
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView2.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Chartboost.onResume(this);
        // Unity Ads is pointed back at this activity on each resume.
        UnityAds.changeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }

    /**
     * Only records the product index; the consume listener reads it once a purchase finishes.
     */
    public static void record(int inx) {
        paymentindex = inx;
    }

    public static void watchvideo(int inx) {
    }

    void DynamicBannerAd() {

    }

    /**
     * The inx argument is dropped; all the work happens in showAds.
     */
    public static void showAd(int inx) {
        CrossFire2.showAds();

    }

    public static void closeAd(int inx) {
        CrossFire2.closeAds();
    }

    /**
     * Replies at once through PayService with the stored URL, which is empty until something
     * assigns it.
     */
    public static void getKamcordThumbnail(int inx) {
        PayService.resultthumbnail(kamcordthumbnailurl);
    }

    public static void showBee7GameWall(int inx) {
    }

    /**
     * If no video is ready, PayService hears resultFail at once; otherwise success comes later
     * through onVideoCompleted.
     */
    public static void showVideoAds(int inx) {
        if (UnityAds.canShow()) {
            UnityAds.show();
        } else {
            PayService.resultFail();
        }
    }

    public static void ShowMetaps() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    /**
     * Reports resultSuccess for every completed video and ignores both arguments.
     */
    @Override
    public void onVideoCompleted(String arg0, boolean arg1) {
        PayService.resultSuccess();
    }

    @Override
    public void onVideoStarted() {
    }

    /**
     * Code 306 shows the bottom-centre banner adView and 307 the centre banner adView3; other
     * codes, or ads being off, change nothing.
     */
    public static void showBanner(int inx) {

        final SharedPreferences pref = activity.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String removeads = "0";
        int showads = 0;
        if (pref.getString("removeads", null) != null) {
            removeads = pref.getString("removeads", null);
        }

        if (removeads.equalsIgnoreCase("0")) {
            showads = 1;
        }

        if (showads == 1) {

            // Only visibility changes here; whether a banner has content was decided by the load
            // in onCreate.
            if (inx == 306) {
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adView.setVisibility(View.VISIBLE);

                    }
                });

            } else if (inx == 307) {
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adView3.setVisibility(View.VISIBLE);

                    }
                });

            }

        }
    }

    /**
     * Mirror of showBanner: 309 hides adView and 310 hides adView3, with the same "removeads"
     * gate.
     */
    public static void hideBanner(int inx) {

        final SharedPreferences pref = activity.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String removeads = "0";
        int showads = 0;
        if (pref.getString("removeads", null) != null) {
            removeads = pref.getString("removeads", null);
        }

        if (removeads.equalsIgnoreCase("0")) {
            showads = 1;
        }

        if (showads == 1) {

            if (inx == 309) {
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adView.setVisibility(View.GONE);

                    }
                });

            } else if (inx == 310) {
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adView3.setVisibility(View.GONE);

                    }
                });

            }

        }
    }

    /**
     * Everything, including the preference read, runs on the UI thread because it may build a
     * dialog.
     */
    public static void SeasonGift() {
        activity2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final SharedPreferences pref = activity
                        .getApplicationContext().getSharedPreferences(
                                "MyPref", Context.MODE_PRIVATE);

                String halloweens = "0";
                if (pref.getString("halloween", null) != null) {
                    halloweens = pref.getString("halloween", null);
                }

                // The dialog appears only while the "halloween" preference is missing or "0";
                // closing it without pressing the positive button leaves the flag unchanged, so
                // the next call shows it again.
                if (halloweens.equalsIgnoreCase("0")) {

                    Resources res = activity2.getResources();

                    new AlertDialog.Builder(activity2)
                            .setTitle(res.getString(R.string.quitTitle))
                            .setMessage(res.getString(R.string.quitDesc))
                            .setPositiveButton(res.getString(R.string.quitYes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // purchaseId is set to 48 before resultSuccess, so the
                                            // success report is tied to that id rather than to
                                            // paymentindex.
                                            PayService.purchaseId = 48;

                                            PayService.resultSuccess();

                                            // Writing "1" stops further dialogs; commit writes
                                            // synchronously, so the flag is stored before onClick
                                            // returns.
                                            SharedPreferences.Editor editor = pref
                                                    .edit();
                                            editor.putString("halloween", "1");
                                            editor.commit();

                                        }
                                    }).show();

                }

            }
        });
    }
}

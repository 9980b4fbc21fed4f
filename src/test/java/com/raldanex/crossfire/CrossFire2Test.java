/*
 * Starts CrossFire2 under Robolectric and drives it through PayService.pay codes, as the game
 * would call it, then checks what came back. Results are read from four places: the system
 * property "cocos2dcpp.last" (the last call the game received), the children of
 * android.R.id.content, the "MyPref" shared preferences, and Robolectric's records of started
 * screens, dialogs and toasts. Much of the app's work is posted to the main looper, so a test must
 * call idle() before checking any result that depends on that work. The static helpers are reused
 * by GamesTest.
 */
package com.raldanex.crossfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvario.taijiman.service.PayService;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.google.android.gms.ads.AdView;
import com.melvolio.zombieraider.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the game screen does, each from the call that the game makes to what the game or the player gets back. */
@RunWith(RobolectricTestRunner.class)
public class CrossFire2Test {

    @Before
    public void forgetWhatTheGameReceived() {
        // Each test checks lastNative() afterwards, so a value left over from an earlier test
        // could otherwise satisfy an assertion.
        System.clearProperty("cocos2dcpp.last");
    }

    // Start

    @Test
    public void startShowsTheGameViewHiddenLoadedBannersAndThe360Banner() {
        ViewGroup content = start().findViewById(android.R.id.content);
        // The game view is the first child; each banner sits inside its own LinearLayout, which is
        // how banners() finds it.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(3, banners(content).size());
        for (AdView banner : banners(content)) {
            assertEquals(View.GONE, banner.getVisibility());
            // A background appears only once loadAd has run, so a non-null background means the
            // banner was loaded even though it stays hidden.
            assertNotNull(banner.getBackground());
        }
        assertTrue(shows360Banner(content));
    }

    @Test
    public void withAdsRemovedNoBannerLoadsOrShows() {
        // This is written before start() so that the activity already sees the preference when it
        // is created.
        prefs().edit().putString("removeads", "1").commit();
        ViewGroup content = start().findViewById(android.R.id.content);
        // 305 and 306 would show banners in bannerCodesShowAndHideTheBanners; here they must leave
        // every banner hidden.
        PayService.pay(305);
        PayService.pay(306);
        for (AdView banner : banners(content)) {
            assertNull(banner.getBackground());
            assertEquals(View.GONE, banner.getVisibility());
        }
        assertFalse(shows360Banner(content));
    }

    // Buy an item

    @Test
    public void unpaidPurchaseCancelsThePay() {
        CrossFire2 screen = start();
        PayService.pay(14);
        // The purchase screen is started with request 10001 and answered RESULT_OK, but the store
        // answers unpaid by default, so the game is told to cancel.
        answer(screen, 10001);
        assertEquals("CanclePay 14", lastNative());
    }

    @Test
    public void purchaseCodesPickTheirItems() {
        start();
        // These arrays are read in parallel. For example, code 13 maps to item003 and code 40 to
        // item004, while 15 and 17 both map to item001.
        int[] codes = {13, 14, 15, 17, 20, 24, 25, 31, 33, 40, 41, 42, 43, 45, 46, 47};
        String[] items = {"3", "4", "1", "1", "2", "2", "3", "3", "2", "4", "5", "6", "7", "5", "6", "7"};
        for (int i = 0; i < codes.length; i++) {
            PayService.pay(codes[i]);
            assertEquals("code " + codes[i], "com.melvolio.zombieraiders.item00" + items[i], PayService.ITEM_SKU);
        }
    }

    @Test
    public void paidPurchaseOf17IsConsumedPaidAndRemovesTheAds() {
        CrossFire2 screen = start();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The paid flag is static, so the finally block restores it and later tests again see an
        // unpaid store.
        IabHelper.setStoreAnswersPaid(true);
        try {
            PayService.pay(17);
            answer(screen, 10001);
        } finally {
            IabHelper.setStoreAnswersPaid(false);
        }
        assertEquals("GetPay 17", lastNative());
        // Buying item 17 also stores removeads = "1", which hides the 360 banner at once.
        assertEquals("1", prefs().getString("removeads", null));
        assertFalse(shows360Banner(content));
        // Code 306 shows the bottom-centre banner (index 1) when ads are on; after the purchase it
        // must stay GONE.
        PayService.pay(306);
        assertEquals(View.GONE, banners(content).get(1).getVisibility());
    }

    // Rewarded video

    @Test
    public void rewardedVideoCancelsBeforeOneIsReadyAndPaysOncePlayed() {
        // Only create() runs here and nothing posted has run yet, so no video is ready and the
        // first 16 is cancelled; after idle() the second 16 plays and is paid.
        Robolectric.buildActivity(CrossFire2.class).create();
        PayService.pay(16);
        assertEquals("CanclePay 16", lastNative());
        idle();
        PayService.pay(16);
        idle();
        assertEquals("GetPay 16", lastNative());
    }

    // Banners

    @Test
    public void bannerCodesShowAndHideTheBanners() {
        ViewGroup content = start().findViewById(android.R.id.content);
        List<AdView> banners = banners(content); // bottom-left, bottom-centre, centre
        // 301 hides the 360 banner, 306 and 307 show bottom-centre and centre, and 305 shows
        // bottom-left together with the 360 banner.
        PayService.pay(301);
        assertFalse(shows360Banner(content));
        PayService.pay(306);
        PayService.pay(307);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), visibilities(banners));
        PayService.pay(305);
        assertTrue(shows360Banner(content));
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), visibilities(banners));
        // Taken together, 302, 309 and 310 leave all three banners GONE.
        PayService.pay(302);
        PayService.pay(309);
        PayService.pay(310);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), visibilities(banners));
    }

    // Interstitial

    @Test
    public void interstitialShowsTheCachedHomeScreenAd() {
        start();
        PayService.pay(401);
        // The toast confirms that an interstitial for "Home Screen" had been cached during start.
        assertEquals("Chartboost interstitial: Home Screen", ShadowToast.getTextOfLatestToast());
    }

    // Sound

    @Test
    public void soundCodesReachTheGame() {
        start();
        PayService.pay(320);
        assertEquals("pauseSound", lastNative());
        PayService.pay(321);
        assertEquals("resumeSound", lastNative());
    }

    // Season gift

    @Test
    public void seasonGiftIsOfferedOnceAndPays48() {
        CrossFire2 screen = start();
        PayService.pay(322);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The season-gift offer reuses the quit title, message and yes button strings.
        assertEquals(screen.getString(R.string.quitTitle), shadowOf(dialog).getTitle());
        assertEquals(screen.getString(R.string.quitDesc), shadowOf(dialog).getMessage());
        Button take = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.quitYes), take.getText());
        take.performClick();
        // The 48 pay reaches the game only after the looper runs the work posted by the click.
        idle();
        assertEquals("GetPay 48", lastNative());
        PayService.pay(322);
        // A second 322 creates no new dialog, which is how "offered once" is checked.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    // Calls for the game

    @Test
    public void callsForTheGameReachIt() {
        CrossFire2 screen = start();
        assertSame(screen, CrossFire2.getActivity());
        CrossFire2.getKamcordThumbnail(1);
        // After getKamcordThumbnail the game receives an empty player name; resultAds passes its
        // argument through as the name.
        assertEquals("SetGooglePlayername ", lastNative());
        PayService.resultAds("ad");
        assertEquals("SetGooglePlayername ad", lastNative());
    }

    static CrossFire2 start() {
        // setup() takes the activity through create, start, resume and visible, so banners and
        // posted setup work are in place.
        return Robolectric.buildActivity(CrossFire2.class).setup().get();
    }

    static void idle() {
        // This runs everything queued on the main looper, for example billing setup, inventory
        // queries and connection results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastNative() {
        return System.getProperty("cocos2dcpp.last");
    }

    /** The screen for a result that the app opened last is there for this request; it answers RESULT_OK. */
    static void answer(Activity screen, int requestCode) {
        // The first idle lets posted work start the screen; the second lets the listeners
        // triggered by the reply run before the caller checks anything.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }

    private static List<AdView> banners(ViewGroup content) {
        List<AdView> banners = new ArrayList<AdView>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LinearLayout) {
                // The banners come back in child order, and the first child of each LinearLayout
                // is taken to be the AdView.
                banners.add((AdView) ((LinearLayout) content.getChildAt(i)).getChildAt(0));
            }
        }
        return banners;
    }

    private static List<Integer> visibilities(List<AdView> banners) {
        List<Integer> visibilities = new ArrayList<Integer>();
        for (AdView banner : banners) {
            visibilities.add(banner.getVisibility());
        }
        return visibilities;
    }

    private static boolean shows360Banner(ViewGroup content) {
        ArrayList<View> found = new ArrayList<View>();
        // The 360 banner is recognised only by its content description.
        content.findViewsWithText(found, "360 banner", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return !found.isEmpty();
    }
}

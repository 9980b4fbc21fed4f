// Stand-in for Unity Ads: init fetches a placeholder video; show plays it as a toast on the current activity,
// and it completes at once; both tell the listener through the main looper.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class UnityAds {
    private static Activity activity;
    private static IUnityAdsListener listener;
    private static boolean fetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.listener = listener;
        fetched = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fetched = true;
                UnityAds.listener.onFetchCompleted();
            }
        });
    }

    public static void changeActivity(Activity activity) {
        UnityAds.activity = activity;
    }

    public static boolean canShow() {
        return fetched;
    }

    public static void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
                listener.onVideoStarted();
                Toast.makeText(activity, "Unity Ads video", Toast.LENGTH_SHORT).show();
                listener.onVideoCompleted("placeholder", false);
                listener.onHide();
            }
        });
    }
}

// Stand-in for the Chartboost SDK: an interstitial cached at a location can be shown once, as a toast naming
// it on the activity that the lifecycle calls last handed on; auto-cache then caches the next.
package com.chartboost.sdk;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final Set<String> cached = new HashSet<String>();
    private static Activity host;
    private static boolean autoCacheAds;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        host = activity;
    }

    public static void setAutoCacheAds(boolean autoCache) {
        autoCacheAds = autoCache;
    }

    public static void onCreate(Activity activity) {
        host = activity;
    }

    public static void onStart(Activity activity) {
        host = activity;
    }

    public static void onResume(Activity activity) {
        host = activity;
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        if (host == activity) {
            host = null;
        }
    }

    public static void cacheInterstitial(String location) {
        cached.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (host != null && cached.remove(location)) {
            Toast.makeText(host, "Chartboost interstitial: " + location, Toast.LENGTH_SHORT).show();
            if (autoCacheAds) {
                cacheInterstitial(location);
            }
        }
    }
}

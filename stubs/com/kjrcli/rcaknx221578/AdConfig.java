// Stand-in for the 360 banner SDK's AdConfig: the app's id and key, which the stand-in has no use for.
package com.kjrcli.rcaknx221578;

public final class AdConfig {

    public static void setAppId(int appId) {
    }

    public static void setApiKey(String apiKey) {
    }
}

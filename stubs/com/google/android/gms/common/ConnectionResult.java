// Stand-in for Google Play services' ConnectionResult: a failed connection whose resolution, the sign-in
// screen, signs the player in.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    private final Runnable signIn;

    public ConnectionResult(Runnable signIn) {
        this.signIn = signIn;
    }

    public boolean hasResolution() {
        return signIn != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), requestCode);
        signIn.run();
    }
}

// Stand-in for Google Play services' Scope: an access that a GoogleApiClient asks the player for.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope(String uri) {
    }
}

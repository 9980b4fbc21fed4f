package com.melvolio.zombieraider;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

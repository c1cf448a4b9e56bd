package com.meldanix.compi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

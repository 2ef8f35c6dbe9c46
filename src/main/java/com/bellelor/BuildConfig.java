package com.bellelor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

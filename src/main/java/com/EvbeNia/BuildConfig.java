package com.EvbeNia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.Peltanex.OTG.Reader;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

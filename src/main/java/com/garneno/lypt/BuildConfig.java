package com.garneno.lypt;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.garneno.lypt";
    public static final String BUILD_TYPE = "debug";
}

/*
 * Gathers build-wide values as public static final fields: string settings, debug and logging
 * switches, build type, version name, two server base addresses, a retry limit and two boxed
 * integer limits. LaunchActivity reads MAX_RETRY_COUNT to bound its polling loop, and the other
 * fields here are plain values with no behavior.
 */
package com.syvetor.vipgift;

public final class AppConstants {
    /**
     * Every String, boolean and int field here with a literal initializer is a compile-time
     * constant, so javac copies its value into each class that reads it. Changing one of these
     * values means those classes must be recompiled too.
     */
    public static final String CONST_A = "";
    public static final String CONST_B = "";
    public static final String CONST_C = "";
    public static final String CONST_D = "";
    public static final String CONST_E = "";
    public static final String CONST_F = "";
    public static final String CONST_G = "20";
    public static final String CONST_H = "20000";
    public static final String CONST_I = "30085";
    public static final String CONST_J = "";
    public static final String CONST_K = "20021";
    public static final String CONST_L = "";
    public static final String CONST_M = "";
    public static final String CONST_N = "";
    public static final String CONST_O = "";
    public static final String CONST_P = "";
    public static final String CONST_Q = "";
    public static final String CONST_R = "";
    public static final String CONST_S = "";
    public static final String CONST_T = "";
    public static final String CONST_U = "";
    public static final String CONST_V = "";
    public static final String CONST_W = "";
    public static final String CONST_X = "";
    public static final String CONST_Y = "";
    public static final String CONST_Z = "";

    /** 是否为debug版本 */
    public static final boolean IS_DEBUG = false;

    public static final String settingAa = "";
    public static final String settingAb = "";
    public static final String settingAc = "";
    public static final String settingAd = "";
    public static final String settingAe = "";
    public static final String settingAf = "";
    public static final String settingAg = "";
    public static final String settingAh = "";
    public static final String settingB = "";

    /** 版本类型 */
    public static final String BUILD_TYPE = "release";

    public static final String settingD = "";

    /**
     * Caps the polling in LaunchActivity.upLoadEcpm, which sleeps 50 ms per pass, so 100 passes
     * wait about 5 seconds at most for a stored value.
     */
    public static final int MAX_RETRY_COUNT = 100;

    /** 版本名 */
    public static final String VERSION_NAME = "1.0.0";

    public static final String settingG = "";
    public static final String settingH = "";
    public static final String settingI = "";
    public static final String settingK = "";

    /**
     * As a compile-time false, this flag lets the compiler drop any if block it guards elsewhere.
     */
    public final static boolean IS_LOGGING_ENABLED = false;

    public static final String settingM = "";
    public static final String settingN = "";
    public static final String settingO = "";
    public static final String settingP = "";
    public static final String settingQ = "";
    public static final String settingR = "";

    /**
     * BASE_URL and API_URL hold the same string, so code that reads either one reaches the same
     * host.
     */
    public static final String BASE_URL = "https://server.example/";

    public static final String API_URL = "https://server.example/";

    public static final String settingU = "";
    public static final String settingV = "";
    public static final String settingW = "";
    public static final String settingX = "";
    public static final String settingY = "";

    /**
     * Declared as boxed Integer, unlike the int above, so this field and the one below are not
     * compile-time constants and are read from this class at run time.
     */
    public static final Integer MAX_CACHE_SIZE = 2500000;

    public static final Integer CONST_LOWER_Z = 225;
}

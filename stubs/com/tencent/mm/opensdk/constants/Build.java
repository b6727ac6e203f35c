// Stand-in for the WeChat OpenSDK's version constants (com.tencent.mm.opensdk.constants.Build).
package com.tencent.mm.opensdk.constants;

/**
 * Fixed at 1 in this stub, unlike the OpenSDK, where this constant is far larger.
 */
public final class Build {
    /** The lowest WeChat API level that can pay. */
    public static final int PAY_SUPPORTED_SDK_INT = 1;
}

// Stand-in for the WeChat OpenSDK's command types (com.tencent.mm.opensdk.constants.ConstantsAPI).
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    /**
     * 1 in this stub; the OpenSDK's COMMAND_PAY_BY_WX is 5.
     */
    public static final int COMMAND_PAY_BY_WX = 1;
}

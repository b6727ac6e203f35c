// Stand-in for the WeChat OpenSDK's response (com.tencent.mm.opensdk.modelbase.BaseResp): the command it answers,
// an error code (0 done, -1 failed, -2 cancelled by the user) and an error text.
package com.tencent.mm.opensdk.modelbase;

/**
 * Concrete in this stub, with its type given at construction, unlike the OpenSDK, whose BaseResp
 * is abstract.
 */
public class BaseResp {

    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

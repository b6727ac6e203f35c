// Stand-in for the WeChat OpenSDK's request base (com.tencent.mm.opensdk.modelbase.BaseReq).
package com.tencent.mm.opensdk.modelbase;

/**
 * Only getType in this stub; the OpenSDK's BaseReq also carries transaction and openId.
 */
public abstract class BaseReq {
    public abstract int getType();
}

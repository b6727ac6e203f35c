// Stand-in for the WeChat OpenSDK's API (com.tencent.mm.opensdk.openapi.IWXAPI); WXAPIFactory makes it.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Only three of the OpenSDK's methods; there is no registerApp or isWXAppInstalled in this stub.
 */
public interface IWXAPI {
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

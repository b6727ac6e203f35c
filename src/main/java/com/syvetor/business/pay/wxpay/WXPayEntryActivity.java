/*
 * Receives the WeChat SDK's callback intent and hands the pay response to the callback stored in
 * WxPayManager. onCreate and onNewIntent both pass the intent to handleIntent, which calls onResp.
 * onResp parses the response, notifies the callback, shows the message as a toast, posts a
 * PayEvent, clears the callback and then finishes. The class is abstract, so a concrete subclass
 * has to exist for the system to launch it.
 */
package com.syvetor.business.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.pay.WxPayHelper;
import com.syvetor.business.utils.AppHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppConfigKeys;

public abstract class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the app id from AppConfigKeys, not the appId in the pay bean.
        api = WXAPIFactory.createWXAPI(this, AppConfigKeys.wechatAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this,intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance is reused, before the new
        // intent is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // With no stored callback, for example after pay has already reported an error and cleared
        // it, a pay response only shows errStr as a toast and the activity stays open.
        if (WxPayManager.getInstance().getCallback() != null) {
            Pair<Integer, String> pair = WxPayHelper.parseResponse(resp);
            WxPayManager.getInstance().getCallback().onPayResult(pair);
            CustomToastUtils.showToast(AppHelper.getApplication(), pair.second);
            WxPayHelper.postResult(pair.first, pair.second);
            // Cleared after use so that a repeated intent cannot report the same payment twice.
            WxPayManager.getInstance().setCallback(null);
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            CustomToastUtils.showToast(this, resp.errStr);
        }
    }
}

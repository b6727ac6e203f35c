/*
 * Starts a WeChat Pay request and turns its response into a result code and a message. pay
 * registers the caller's callback on the WxPayManager singleton before sending, so that
 * WXPayEntryActivity can find it later. When the request cannot be sent, the callback gets ERROR
 * at once and is then cleared. parseResponse maps a BaseResp to a PayEvent.ResultCode and a
 * message, and postResult broadcasts that pair as a PayEvent on the default EventBus.
 */
package com.syvetor.business.pay;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.pay.wxpay.WxPayCallback;
import com.syvetor.business.pay.wxpay.WxPayManager;
import com.syvetor.vipgift.ByteDecoder;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxPayHelper {

    public static void pay(Activity activity, AppWXPayBean wxPayBean, WxPayCallback listener) {
        // The API instance is bound to the appId carried in the bean, so that field must be set
        // before this call.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, wxPayBean.appId, false);
        // Set before the support check so that both error branches below can read it back through
        // getCallback.
        WxPayManager.getInstance().setCallback(listener);
        // 判断是否支持微信支付
        if (wxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            // 支持微信支付
            final PayReq req = new PayReq();
            // Each PayReq field is copied unchanged from the bean, because the value in sign must
            // match these values.
            req.appId = wxPayBean.appId;
            req.partnerId = wxPayBean.partnerId;
            req.prepayId = wxPayBean.prepayId;
            req.packageValue = wxPayBean.packageStr;
            req.nonceStr = wxPayBean.nonceStr;
            req.timeStamp = wxPayBean.timestamp;
            req.sign = wxPayBean.sign;

            // 调起微信支付
            if (!wxapi.sendReq(req)) {
                WxPayManager.getInstance().getCallback().onPayResult(Pair.create(PayEvent.ResultCode.ERROR, ByteDecoder.decode(new byte[]{}, new byte[]{})));
                // Cleared after the immediate ERROR, so WXPayEntryActivity.onResp finds no
                // callback and cannot report this payment a second time.
                WxPayManager.getInstance().setCallback(null);
            }
        } else {
            // Reached when the installed WeChat reports an API level below
            // Build.PAY_SUPPORTED_SDK_INT. Only this branch also shows a toast.
            WxPayManager.getInstance().getCallback().onPayResult(Pair.create(PayEvent.ResultCode.ERROR, ByteDecoder.decode(new byte[]{}, new byte[]{})));
            WxPayManager.getInstance().setCallback(null);
            CustomToastUtils.showToast(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Starts from ERROR, so a response that is not a pay command keeps ERROR and the first decoded
     * message. For a pay response, errCode -2 gives CANCEL, -1 gives FAIL and 0 gives SUCCESS. For
     * example, errCode -3 falls through to ERROR and uses errStr when it is non-empty.
     */
    public static Pair<Integer, String> parseResponse(BaseResp resp) {
        int resultCode = PayEvent.ResultCode.ERROR;
        String message = ByteDecoder.decode(new byte[]{}, new byte[]{});
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //判断返回值
            if (resp.errCode == -2) {
                resultCode = PayEvent.ResultCode.CANCEL;
                message = ByteDecoder.decode(new byte[]{}, new byte[]{});
            } else if (resp.errCode == -1) {
                resultCode = PayEvent.ResultCode.FAIL;
                message = ByteDecoder.decode(new byte[]{}, new byte[]{});
            } else if (resp.errCode == 0) {
                resultCode = PayEvent.ResultCode.SUCCESS;
                message = ByteDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                resultCode = PayEvent.ResultCode.ERROR;
                // A null or empty errStr falls back to a decoded default message.
                message = resp.errStr != null && !"".equals(resp.errStr) ? resp.errStr : ByteDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            resultCode = PayEvent.ResultCode.ERROR;
        }
        return Pair.create(resultCode, message);
    }

    /**
     * Only the code and the message are set, and extraInfo stays null. Only subscribers registered
     * on the default EventBus receive the event.
     */
    public static void postResult(int resultCode, String message) {
        PayEvent event = new PayEvent();
        event.resultCode = resultCode;
        event.resultMessage = message;
        EventBus.getDefault().post(event);
    }
}

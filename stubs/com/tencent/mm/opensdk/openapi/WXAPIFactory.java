// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.openapi.WXAPIFactory), a payment service: a payment
// request is answered "cancelled by the user" (errCode -2), delivered as WeChat does to the app's
// <package>.wxapi.WXPayEntryActivity, whose handleIntent hands it to its handler. The answer is kept here, and the
// intent carries only its id: handleIntent takes no answer that this stand-in did not send (once). Only a test's own
// call to answerNextPayForTest may make a payment succeed. A mini-program launch opens WeChat, when it is installed, with the
// program and path in its launch intent. Other requests are not served: sendReq is false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WXAPIFactory {

    private static final int PAY_CANCELLED = -2;
    private static final String EXTRA_ANSWER_ID = "wxapi.answerId";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_MINI_PROGRAM = "wxapi.miniProgram";
    private static final String EXTRA_MINI_PROGRAM_PATH = "wxapi.miniProgramPath";
    private static final String EXTRA_MINI_PROGRAM_TYPE = "wxapi.miniProgramType";

    private static Integer nextPayErrCode;
    /** the pay answers sent to the app and not yet taken, by the id their intent carries */
    private static final Map<String, BaseResp> sentAnswers = new HashMap<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * appId and checkSignature are ignored in this stub, while the OpenSDK checks WeChat's
     * signature when checkSignature is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context.getApplicationContext());
    }

    /** For tests only: the error code (0 paid) that the next payment is answered with, instead of "cancelled". */
    public static synchronized void answerNextPayForTest(int errCode) {
        nextPayErrCode = errCode;
    }

    private static synchronized int takePayErrCode() {
        int errCode = nextPayErrCode != null ? nextPayErrCode : PAY_CANCELLED;
        nextPayErrCode = null;
        return errCode;
    }

    private static class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public int getWXAppSupportAPI() {
            // 0 when WeChat isn't installed, as the SDK answers
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                // This gives exactly the pay threshold whatever WeChat version is installed,
                // unlike the OpenSDK, which reports the installed WeChat's own API level.
                return Build.PAY_SUPPORTED_SDK_INT;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof WXLaunchMiniProgram.Req) {
                return launchMiniProgram((WXLaunchMiniProgram.Req) req);
            }
            if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            // A payment in this stub needs no installed WeChat, and its fields are never checked:
            // the answer goes straight to the app's entry activity. The OpenSDK's sendReq returns
            // false when WeChat is missing or when checkArgs fails.
            Intent answer = new Intent()
                    .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.getPackageManager().getActivityInfo(answer.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            BaseResp resp = new BaseResp(req.getType());
            resp.errCode = takePayErrCode();
            resp.errStr = resp.errCode == PAY_CANCELLED ? "cancelled" : "";
            String answerId = UUID.randomUUID().toString();
            synchronized (WXAPIFactory.class) {
                sentAnswers.put(answerId, resp);
            }
            context.startActivity(answer.putExtra(EXTRA_ANSWER_ID, answerId));
            return true;
        }

        private boolean launchMiniProgram(WXLaunchMiniProgram.Req req) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (launch == null) {
                return false;
            }
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_MINI_PROGRAM, req.userName)
                    .putExtra(EXTRA_MINI_PROGRAM_PATH, req.path)
                    .putExtra(EXTRA_MINI_PROGRAM_TYPE, req.miniprogramType));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            synchronized (WXAPIFactory.class) {
                resp = intent == null ? null : sentAnswers.remove(intent.getStringExtra(EXTRA_ANSWER_ID));
            }
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}

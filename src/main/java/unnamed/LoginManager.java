/*
 * Single entry point for third-party login, implementing the WeChat, Alipay and callback-style
 * gateways. Each login finds a usable Activity from the given Context and checks the needed
 * permission. Only then does it hand off to WeChatAuthHelper or AlipayAuthHelper.
 * loginWithCallback adds LoginCallback events on top of the WeChat flow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.other.LoginCallback;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;

/**
 * @Description 登录管理类
 */
public class LoginManager implements AlipayLoginGateway, LoginCallbackGateway, WeChatLoginGateway {

    private LoginManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    public static LoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void loginWeChat(Context context, final StatusListener listener) {
        // A null Context, or one with no Activity when no top Activity exists either, returns
        // silently without calling the listener.
        if (context == null) {
            return;
        }
        //根据Context获取Activity，如果activity为空，则使用当前栈顶的activity
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
        }

        //检查权限
        if (!AppHelper.hasNotificationPermission(activity)) {
            // A missing notification permission is reported through onError, and the SDK is never
            // called.
            listener.onError(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            //调用第三方微信接口进行登录
            WeChatAuthHelper.loginWeChat(activity, listener);
        }
    }

    @Override
    public void logoutWeChat(Context context, StatusListener listener) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
        }
        WeChatAuthHelper.logoutWeChat(activity, listener);
    }

    @Override
    public void loginAlipay(Context context, final AlipayAuthCallback callback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
        }
        //检查权限
        if (!AppHelper.hasBackgroundPermission()) {
            // callback must be non-null here. A failed hasBackgroundPermission check is reported
            // directly, and authorization starts only once it passes.
            callback.onFailure(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AlipayAuthHelper.authorize(activity, callback);
        }
    }

    @Override
    public void logoutAlipay(Context context, AlipayAuthCallback callback) {

    }


    @Override
    public void loginWithCallback(String style, Context context,
                                  final LoginCallback loginCallback) {

        // Without notification permission nothing happens and loginCallback gets no event. With
        // it, onLoginStart is reported as WeChat before loginWeChat, which checks the permission
        // again on the Activity it finds.
        boolean hasNotificationPermission = AppHelper.hasNotificationPermission(context);
        if (hasNotificationPermission) {
            if (loginCallback != null) {
                loginCallback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }

            loginWeChat(context, new BaseStatusListener() {

                @Override
                public void onResult(UserProfileBean result) {
                    super.onResult(result);

                }

                @Override
                public void onError(String error) {
                    // Each event goes to BaseStatusListener first. A WeChat error then becomes
                    // onLoginFailed, while a result adds nothing beyond the base handling.
                    super.onError(error);
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }
            });
        }
    }
}

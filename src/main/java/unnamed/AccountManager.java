/*
 * Keeps the current user's account state in one shared instance. fetchUserInfo requests the user
 * record, parses it with fastjson, caches it in memory, writes it as JSON to the secondary
 * preferences and reports it on the main thread. getUserInfo serves that cache or rebuilds it from
 * the same preferences, and saveUserId and restoreSavedUserId keep the user id in that store.
 * WeChat and Alipay logins go straight to LoginManager, and its results are forwarded unchanged to
 * the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.AnalyticsHelper;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * @Description 账号管理类
 */
public class AccountManager {

    /**
     * 系统消息推送服务
     */
    private final IPushService pushService = ServiceRouter.getInstance().getPushService();

    /**
     * 当前用户信息
     */
    private UserInfo userInfo;

    /**
     * 单例实例
     */
    private volatile static AccountManager INSTANCE;

    private AccountManager() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static AccountManager getInstance() {
        if (INSTANCE == null) {//懒汉式
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Uses the same AccountManager.class lock as getInstance. After a reset, the next getInstance
     * builds a fresh instance with no cached user, so getUserInfo reads the preferences again.
     */
    public static synchronized void resetInstance() {
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }

    /**
     * 请求用户信息
     *
     * @param userInfoCallback 获取用户信息回调
     */
    public void fetchUserInfo(final UserInfoCallback userInfoCallback) {
        // Only exceptions thrown while sending the request reach the catch below. That error
        // callback then runs on the calling thread, while the response paths post to the main
        // thread.
        try {
            VipGiftRequest.getInstance().sendRequest(object -> {

                // The user record is a string field of the response parsed by fastjson. A null
                // result takes the error branch, so saving and notifying run only for a parsed
                // record.
                UserInfo tmpUserInfo = JSON.parseObject(object.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})), UserInfo.class);
                if (tmpUserInfo == null) {
                    if (userInfoCallback != null) {
                        MainThreadRunner.runOnMain(() -> userInfoCallback.onError("no user info in the answer"));
                    }
                    return;
                }

                //保存用户信息
                saveUserInfo(tmpUserInfo);

                //标记当前设备登录状态
                SessionState.getInstance().markLoggedIn();

                //结果通知在主线程中回调
                if (userInfoCallback != null) {
                    // The record is saved and the device marked as logged in before this post, so
                    // a callback that calls getUserInfo already sees the new record.
                    MainThreadRunner.runOnMain(() -> deliverUserInfo(userInfoCallback, tmpUserInfo));
                }
            }, e1 -> {
                if (userInfoCallback != null) {
                    // A network failure passes on only the VolleyError message, which may be null.
                    MainThreadRunner.runOnMain(() -> deliverError(userInfoCallback, e1));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (userInfoCallback != null) {
                userInfoCallback.onError(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private static void deliverUserInfo(UserInfoCallback userInfoCallback, UserInfo tmpUserInfo) {
        userInfoCallback.onSuccess(tmpUserInfo);
    }

    private static void deliverError(UserInfoCallback userInfoCallback, VolleyError e1) {
        userInfoCallback.onError(e1.getMessage());
    }

    /**
     * 微信登录
     *
     * @param context  上下文
     * @param listener 状态监听
     */
    public void loginWeChat(Context context, final StatusListener listener) {
        // The anonymous listener forwards each event unchanged, so listener must be non-null or
        // the first event throws a NullPointerException; loginAlipay below has the same
        // precondition for callback.
        LoginManager.getInstance().loginWeChat(context, new StatusListener() {


            @Override
            public void onResult(UserProfileBean userProfileBean) {
                listener.onResult(userProfileBean);
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }

            @Override
            public void onStart() {
                listener.onStart();
            }
        });
    }

    /**
     * 支付宝登录
     *
     * @param context  上下文
     * @param callback 回调
     */
    public void loginAlipay(Context context, final AlipayAuthCallback callback) {
        LoginManager.getInstance().loginAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean authBean) {
                callback.onSuccess(authBean);
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });

    }

    private void clearLocalData() {
        AnalyticsHelper.reserved();
        com.telmeno.core.adcore.core.SceneAdSdk.setUserId("");
    }

    /**
     * 读取已保存的用户id，为空时延迟重试一次
     */
    public void restoreSavedUserId() {
        // A blank or missing id leads to exactly one re-read 2000 ms later through
        // MainThreadRunner. Whatever that read finds, null included, goes to onUserIdRestored, and
        // the delayed read runs outside this try block.
        try {
            String userId = PreferenceHelper
                    .getSecondaryPrefs(AppHelper.getApplication())
                    .getString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (TextUtils.isEmpty(userId)) {
                MainThreadRunner.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String userId = PreferenceHelper
                                .getSecondaryPrefs(AppHelper.getApplication())
                                .getString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null);
                        onUserIdRestored(userId);
                    }
                }, 2000);
            } else {
                onUserIdRestored(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户登录id
     *
     * @param userId 用户id
     */
    public void saveUserId(String userId) {
        // Null is ignored, but an empty string passes and overwrites the saved id.
        if (userId == null) return;

        String mCurrentUserId = ServiceRouter.getInstance().getAccountService().getUserId();

        // The analytics event fires only for a non-empty id that differs from the account
        // service's current id. A failure while building or sending it is caught, so the id is
        // still saved.
        if (!TextUtils.isEmpty(userId) && !userId.equals(mCurrentUserId)) {
            //用户id变化时上报
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), userId);
                SensorsDataAPI.sharedInstance().track(ByteDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PreferenceHelper editor = PreferenceHelper
                .getSecondaryPrefs(AppHelper.getApplication());

        editor.putString(ByteDecoder.decode(new byte[]{}, new byte[]{}), userId);

        editor.commit();
    }

    public void onUserIdRestored(String userId) {

    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        PreferenceHelper editor = PreferenceHelper
                .getSecondaryPrefs(AppHelper.getApplication());

        // Lazy cache: when nothing is stored, getString gives null and fastjson parses that to
        // null. The field then stays null, and every later call reads the preferences again.
        if (userInfo == null) {
            userInfo = JSON.parseObject(editor.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null), UserInfo.class);
        }

        return userInfo;
    }

    /**
     * 保存用户信息
     *
     * @param userInfo 用户信息
     */
    private void saveUserInfo(UserInfo userInfo) {
        // The cache is set first, so getUserInfo returns the new record at once, before the
        // preference write below. userInfo must be non-null here because its userId is read next.
        this.userInfo = userInfo;

        AnalyticsHelper.setProfileOnce(userInfo.userId);

        PreferenceHelper editor = PreferenceHelper
                .getSecondaryPrefs(AppHelper.getApplication());

        String value = JSON.toJSON(userInfo).toString();

        editor.putString(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        editor.apply();

        // The push service is told last, after the record is both cached and stored.
        MainThreadRunner.runPushTask(pushService::onUserInfoUpdated);
    }
}

/*
 * Implements IAccountService mostly by delegating to the AccountManager singleton. Login and the
 * StatusListener authorize both start the WeChat flow, and both Alipay overloads start the Alipay
 * flow. The user, account, aid, id and token getters all read the same cached UserInfo and return
 * null while there is none. The activation channel is kept in the secondary preferences. init
 * attaches process-lifecycle tracking of usage time.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceHelper;

/**
 * 账号服务: 由 {@link AccountManager} 完成登录与用户信息, 设备激活返回的渠道保存在本地
 */
public class AccountServiceImpl implements IAccountService {

    /**
     * The same key is used to write the channel in setActivityChannel and to read it in
     * getChannel.
     */
    private static final String KEY_ACTIVITY_CHANNEL = "account_activity_channel";

    /**
     * 应用在前台时统计使用时长
     */
    @Override
    public void init(Context context) {
        // Registration runs on the main thread because androidx lifecycle registries reject
        // observers added from other threads. ON_START arrives when the first activity starts and
        // ON_STOP after the last one stops, so UsageTimeTracker counts only foreground time. Each
        // call to init adds another observer.
        HandlerUtils.runOnMainThreadIfNeeded(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                UsageTimeTracker.getInstance().resume();
            } else if (event == Lifecycle.Event.ON_STOP) {
                UsageTimeTracker.getInstance().pause();
            }
        }));
    }

    @Override
    public void login(Context context, StatusListener listener) {
        AccountManager.getInstance().loginWeChat(context, listener);
    }

    @Override
    public void authorize(Context context, StatusListener listener) {
        // Same as login: authorizing with a StatusListener runs the WeChat login.
        AccountManager.getInstance().loginWeChat(context, listener);
    }

    @Override
    public void fetchUserInfo(UserInfoCallback callback) {
        AccountManager.getInstance().fetchUserInfo(callback);
    }

    @Override
    public UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }

    @Override
    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    @Override
    public String getUserId() {
        UserInfo userInfo = getUserInfo();
        // Returns null before any user information is cached; getAccountId and getAid share this
        // result.
        return userInfo != null ? userInfo.userId : null;
    }

    @Override
    public String getAccountId() {
        return getUserId();
    }

    /**
     * 登录后为用户 id, 未登录时为空
     */
    @Override
    public String getAid() {
        return getUserId();
    }

    /**
     * 服务器为设备分配的 id
     */
    @Override
    public String getId() {
        UserInfo userInfo = getUserInfo();
        // phoneId is read from the same UserInfo, so it is also null until a user is cached.
        return userInfo != null ? userInfo.phoneId : null;
    }

    @Override
    public String getAccessToken() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.accessToken : null;
    }

    @Override
    public void setActivityChannel(String channel) {
        PreferenceHelper prefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        prefs.putString(KEY_ACTIVITY_CHANNEL, channel);
        prefs.apply();
    }

    @Override
    public String getChannel() {
        // Returns an empty string, not null, when no channel has been saved.
        return PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication()).getString(KEY_ACTIVITY_CHANNEL, "");
    }

    @Override
    public void authorize(Context context, AlipayAuthCallback callback) {
        AccountManager.getInstance().loginAlipay(context, callback);
    }

    @Override
    public void alipayLogin(Context context, AlipayAuthCallback callback) {
        AccountManager.getInstance().loginAlipay(context, callback);
    }
}

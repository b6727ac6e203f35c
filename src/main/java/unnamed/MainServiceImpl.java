/*
 * Implements the main-module service facade: most network calls go straight to the
 * AccountRequestManager singleton with the caller's listeners, while reportUserProfile and
 * reportStage only log errors and ignore responses. loadConfig first makes sure user info is
 * present, fetching it when there is no access token or the user is expired. It then requests the
 * user config, parses it with fastjson into GameConfig, stores its fields in the secondary
 * preferences and AppPrefsManager, and reports the outcome to an optional callback on the main
 * thread. updateSceneAdSwitch requests switch values and writes them to the same preferences and
 * to NatureChannelChecker. The remaining methods show dialogs, open a password-gated debug panel,
 * and check whether MainActivity is in the activity stack or on top.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.main.debug.DebugItem;
import com.syvetor.main.debug.DebugPanelLauncher;
import com.syvetor.main.dialog.NoNetworkDialog;
import com.syvetor.main.dialog.PasswordDialog;
import com.syvetor.vipgift.ByteDecoder;

import java.util.Date;

import org.json.JSONObject;

public class MainServiceImpl implements IMainService {

    /**
     * Empty body, so nothing has to be called before the other methods.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public View createDebugItem(Context context) {
        // Builds a new DebugItem on every call; the caller decides where the view goes.
        return new DebugItem(context);
    }

    @Override
    public void reportUserProfile(UserProfileBean user) {
        // An exception thrown while building or queuing the request is printed and swallowed, so
        // callers never see a failure, and a successful response is ignored.
        try {
            AccountRequestManager.getInstance().reportUserProfile(user, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    logError(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike reportUserProfile, this and the other throws-Exception methods pass synchronous
     * failures from AccountRequestManager on to the caller.
     */
    @Override
    public void updateUserProfile(UserProfileBean user, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        AccountRequestManager.getInstance().updateUserProfile(user, listener, errorListener);
    }

    @Override
    public void bindAlipay(AlipayAuthBean alipayAuth, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        AccountRequestManager.getInstance().bindAlipay(alipayAuth, listener, errorListener);
    }

    @Override
    public void requestAccountData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        AccountRequestManager.getInstance().requestAccountData(listener, errorListener);
    }

    @Override
    public void loadConfig() {
        // Passes a null callback, so the config is still fetched and stored but nobody is told;
        // every notify path below checks for null first.
        loadConfig(null);
    }

    @Override
    public void loadConfig(ConfigCallback callback) {
        //如果当前已经登录, 且非过期用户, 不再重新获取用户信息
        if (!TextUtils.isEmpty(ServiceRouter.getInstance().getAccountService().getAccessToken())
                && !AppPrefsManager.getInstance().isUserExpired()) {
            loadUserConfig(callback);
        } else {
            ServiceRouter.getInstance().getAccountService().fetchUserInfo(new UserInfoCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    loadUserConfig(callback);
                }

                @Override
                public void onError(String error) {
                    if (callback != null) {
                        // Posting keeps the callback on the main thread whatever thread the fetch
                        // reports on.
                        MainThreadRunner.runOnMainThread(() -> deliverFailure(callback, error));
                    }
                }

                private void deliverFailure(ConfigCallback callback, String error) {
                    callback.onLoadFailed(error);
                }
            });
        }
    }

    @Override
    public void updateSceneAdSwitch() {
        fetchSceneAdSwitch();
    }

    /**
     * Network success goes to handleUserConfig and network errors go to notifyError; a synchronous
     * exception becomes a fixed failure message instead.
     */
    private void loadUserConfig(ConfigCallback callback) {
        try {
            AccountRequestManager.getInstance().requestUserConfig(response -> handleUserConfig(callback, response),
                    error -> notifyError(callback, error));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                MainThreadRunner.runOnMainThread(() -> notifyCallFailure(callback));
            }
        }
    }

    private static void handleUserConfig(ConfigCallback callback, JSONObject response) {
        // optString returns a string even when the field is absent; a null parse result or a
        // missing gamePageUrl is handled as an empty result below.
        GameConfig gameConfig = JSON.parseObject(
                response.optString(ByteDecoder.decode(new byte[] {}, new byte[] {})),
                GameConfig.class
        );
        // gamePageUrl is the only field checked; the other fields are stored with whatever values
        // were parsed, so pageUrlHead may be stored as null.
        if (gameConfig == null || gameConfig.gamePageUrl == null) {
            if (callback != null) {
                MainThreadRunner.runOnMainThread(() -> notifyEmptyResult(callback));
            }
            return;
        }

        // Five values go into the secondary preferences, and commit is called once after all the
        // puts.
        PreferenceHelper sp = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        sp.putString(ByteDecoder.decode(new byte[] {}, new byte[] {}), gameConfig.gamePageUrl);
        sp.putString(ByteDecoder.decode(new byte[] {}, new byte[] {}), gameConfig.pageUrlHead);
        sp.putBoolean(ByteDecoder.decode(new byte[] {}, new byte[] {}), gameConfig.mainScreenSwitch);
        sp.putBoolean(ByteDecoder.decode(new byte[] {}, new byte[] {}), gameConfig.delayLoad);
        sp.putInt(ByteDecoder.decode(new byte[] {}, new byte[] {}), gameConfig.callbackPopIntervalSec);
        sp.commit();

        // closeAd and backAdInterval go to AppPrefsManager rather than to the secondary
        // preferences.
        AppPrefsManager.getInstance().saveBoolean(gameConfig.closeAd);
        AppPrefsManager.getInstance().setCachedTimeout(gameConfig.backAdInterval);

        LogUtils.debug(ByteDecoder.decode(new byte[] {}, new byte[] {}), ByteDecoder.decode(new byte[] {}, new byte[] {}) + gameConfig.closeAd);
        if (callback != null) {
            // Success is reported only after every value has been stored, so the callback can read
            // them back from preferences.
            MainThreadRunner.runOnMainThread(() -> notifySuccess(callback, gameConfig));
        }
    }

    private static void notifyEmptyResult(ConfigCallback callback) {
        callback.onLoadFailed(ByteDecoder.decode(new byte[] {}, new byte[] {}));
    }

    private static void notifySuccess(ConfigCallback callback, GameConfig gameConfig) {
        callback.onLoaded(gameConfig);
    }

    /**
     * The null check sits here because the error listener calls this directly.
     */
    private static void notifyError(ConfigCallback callback, VolleyError error) {
        if (callback != null) {
            MainThreadRunner.runOnMainThread(() -> deliverError(callback, error));
        }
    }

    private static void deliverError(ConfigCallback callback, VolleyError error) {
        // Passes the VolleyError message through, which may be null.
        callback.onLoadFailed(error.getMessage());
    }

    private static void notifyCallFailure(ConfigCallback callback) {
        callback.onLoadFailed(ByteDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * If the request cannot be issued, the nature flag is forced to false; a later network error
     * is only logged and leaves the flag and preferences unchanged.
     */
    private void fetchSceneAdSwitch() {
        try {
            AccountRequestManager.getInstance().requestSceneAdSwitch(response -> saveSceneAdSwitch(response), error -> logSceneAdError(error));
        } catch (Exception e) {
            e.printStackTrace();
            NatureChannelChecker.setNatureFlag(false);
        }
    }

    private static void saveSceneAdSwitch(JSONObject response) {
        String label;
        Boolean weChatSwitch;
        Boolean aliPaySwitch;
        Long sceneAdInterval;

        // When the object is absent, every value stays null and the label stays empty. When it is
        // present, optBoolean gives false and optLong gives 0 for missing keys, so the boxed
        // values are not null in that branch.
        JSONObject sceneAdSwitch = response.optJSONObject(ByteDecoder.decode(new byte[] {}, new byte[] {}));
        if (sceneAdSwitch != null) {
            weChatSwitch = sceneAdSwitch.optBoolean(ByteDecoder.decode(new byte[] {}, new byte[] {}));
            aliPaySwitch = sceneAdSwitch.optBoolean(ByteDecoder.decode(new byte[] {}, new byte[] {}));
            sceneAdInterval = sceneAdSwitch.optLong(ByteDecoder.decode(new byte[] {}, new byte[] {}));
            label = sceneAdSwitch.optString(ByteDecoder.decode(new byte[] {}, new byte[] {}));
        } else {
            label = "";
            weChatSwitch = null;
            aliPaySwitch = null;
            sceneAdInterval = null;
        }

        PreferenceHelper prefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());

        // The WeChat value both sets the nature flag and is stored; a null value clears the flag
        // without writing anything.
        if (weChatSwitch != null) {
            LogUtils.debug(ByteDecoder.decode(new byte[] {}, new byte[] {}), ByteDecoder.decode(new byte[] {}, new byte[] {}) + weChatSwitch);
            NatureChannelChecker.setNatureFlag(weChatSwitch);
            prefs.putBoolean(ByteDecoder.decode(new byte[] {}, new byte[] {}), weChatSwitch);
        } else {
            NatureChannelChecker.setNatureFlag(false);
        }

        // The Alipay value is only stored; it does not touch the nature flag.
        if (aliPaySwitch != null) {
            LogUtils.debug(ByteDecoder.decode(new byte[] {}, new byte[] {}), ByteDecoder.decode(new byte[] {}, new byte[] {}) + aliPaySwitch);
            prefs.putBoolean(ByteDecoder.decode(new byte[] {}, new byte[] {}), aliPaySwitch);
        }

        LogUtils.debug(ByteDecoder.decode(new byte[] {}, new byte[] {}), ByteDecoder.decode(new byte[] {}, new byte[] {}) + sceneAdInterval);
        // A null or zero interval (0 is what optLong returns for a missing key) counts as unset
        // and is replaced by a fixed default string; 300, for example, is stored as "300".
        if (sceneAdInterval != null && sceneAdInterval != 0) {
            prefs.putString(ByteDecoder.decode(new byte[] {}, new byte[] {}), Long.toString(sceneAdInterval));
        } else {
            prefs.putString(ByteDecoder.decode(new byte[] {}, new byte[] {}), ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }

        // A non-empty label is always stored. The seeding block before it runs only while the
        // value read at the checked key is still empty.
        if (!TextUtils.isEmpty(label)) {
            if (TextUtils.isEmpty(prefs.getString(ByteDecoder.decode(new byte[] {}, new byte[] {}), ""))) {
                String lastMonth;
                int lastMonthBalance;
                // With shouldUsePreviousDate true, the stored date is one month before now and the
                // counter starts at 2; otherwise it is today's date with 1. A third counter is
                // reset to 0 in both cases.
                if (AppPrefsManager.getInstance().shouldUsePreviousDate()) {
                    lastMonth = DateUtils.toDateString(DateUtils.addMonths(new Date(), -1));
                    lastMonthBalance = 2;
                } else {
                    lastMonth = DateUtils.toDateString(new Date());
                    lastMonthBalance = 1;
                }

                prefs.putString(ByteDecoder.decode(new byte[] {}, new byte[] {}), lastMonth);
                prefs.putInt(ByteDecoder.decode(new byte[] {}, new byte[] {}), lastMonthBalance);
                prefs.putInt(ByteDecoder.decode(new byte[] {}, new byte[] {}), 0);

                LogUtils.debug(ByteDecoder.decode(new byte[] {}, new byte[] {}), ByteDecoder.decode(new byte[] {}, new byte[] {})
                        + lastMonth + ByteDecoder.decode(new byte[] {}, new byte[] {}) + lastMonthBalance + ByteDecoder.decode(new byte[] {}, new byte[] {}));
            }

            prefs.putString(ByteDecoder.decode(new byte[] {}, new byte[] {}), label);
            LogUtils.debug(ByteDecoder.decode(new byte[] {}, new byte[] {}), ByteDecoder.decode(new byte[] {}, new byte[] {}) + label);
        }

        // One commit covers every write above, including the case where the switch object was
        // absent.
        prefs.commit();
    }

    private static void logSceneAdError(VolleyError error) {
        // The error details are dropped and only a fixed message is logged.
        LogUtils.debug(ByteDecoder.decode(new byte[] {}, new byte[] {}), ByteDecoder.decode(new byte[] {}, new byte[] {}));
    }

    @Override
    public void showNoNetworkDialog(Context context, RefreshListener listener) {
        NoNetworkDialog.showNoNetworkDialog(context, listener);
    }

    @Override
    public void checkVersion(String oldVersion, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        AccountRequestManager.getInstance().checkVersion(oldVersion, listener, errorListener);
    }

    @Override
    public void reportStage(int stage) {
        try {
            // Same fire-and-forget pattern as reportUserProfile: the response is ignored, network
            // errors are logged and synchronous exceptions are printed.
            AccountRequestManager.getInstance().reportStage(stage, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    logError(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logError(VolleyError error) {
        // Logs the whole error through toString, so a null message still yields output.
        LogUtils.error(error.toString());
    }

    private static void showPasswordDialog(Activity activity) {
        // The debug panel opens only when the dialog invokes this callback.
        new PasswordDialog(activity, () -> openDebugPanel(activity)).show();
    }

    private static void openDebugPanel(Activity activity) {
        DebugPanelLauncher.showDebugPanel(activity);
    }

    @Override
    public void showDebugEntrance(Activity activity) {
        // Posted to the main thread because Android dialogs must be shown from the UI thread.
        MainThreadRunner.runOnMainThread(() -> showPasswordDialog(activity));
    }

    @Override
    public boolean isMainActivityInStack() {
        // Matches by exact class in the stack kept by ActivityUtils.
        return ActivityUtils.isActivityExistsInStack(MainActivity.class);
    }

    @Override
    public boolean isMainActivityOnTop() {
        final Activity topActivity = ActivityUtils.getTopActivity();
        // No tracked top activity, for example before any activity has started, counts as not on
        // top.
        if (topActivity == null) {
            return false;
        }
        // Uses equals on the class, so a subclass of MainActivity on top returns false.
        return MainActivity.class.equals(topActivity.getClass());
    }
}

/*
 * Obtains a device identifier from the Main SDK, checks that it is usable, stores it in
 * AdConfigManager and sends it to the server through IUserService. init checks the app key,
 * restores a previously saved value from PreferenceStore, configures Main and requests an ID. The
 * asynchronous result goes to handleQueryId, which retries once on an empty or all-zero ID before
 * reporting the outcome to the DeviceIdCallback. When getWxUserInfo returns null, a new ID waits
 * in pendingCdid until flushPendingCdid is called. Only a successful server update writes the ID
 * to preferences, so a later init can restore it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.syvetor.base.utils.CustomToastUtils;

import org.json.JSONObject;

/**
 * 自然量上报CDID单例类
 */
public class DeviceIdManager {

    /**
     * Volatile so the double-checked locking below publishes a fully constructed instance to other
     * threads.
     */
    private static volatile DeviceIdManager INSTANCE;

    public static DeviceIdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DeviceIdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceIdManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化接口
     */
    public void init(final Application context, SceneAdParams config) {
        // Without an app key the SDK is never initialised, context stays unset, and the callback
        // is told of failure with a null ID.
        if (TextUtils.isEmpty(config.getDeviceIdAppKey())) {
            DeviceIdCallback callback = config.getDeviceIdCallback();
            if (callback != null) {
                callback.onResult(false, null);
            }
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Stored before requestQueryId, because both the query and reportCdid read this field.
        this.context = context;
        //从sharedprefs中读取已保存的值
        String deviceID = new PreferenceStore(context, ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Applying the saved value first gives getCdid a value before the query returns, and lets
        // saveCdid skip an unchanged ID.
        if (!TextUtils.isEmpty(deviceID)) {
            AdConfigManager.setCdid(deviceID);
        }
        Main.init(context, config.getDeviceIdAppKey());
        Main.setConfig(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        requestQueryId();
    }

    private void requestQueryId() {
        // The result arrives later through the lambda, so handleQueryId runs asynchronously to
        // init.
        Main.getQueryID(context, AdConfigManager.getChannel(), null, 1, s -> handleQueryId(s));
    }



    private void handleQueryId(String queryID) {
        // 只有非全0的id才视为有效
        boolean hasEffectId = false;
        if (!TextUtils.isEmpty(queryID)) {
            // Example: " 0000 " trims to all zeros and stays invalid, while "00a0" becomes valid
            // at 'a'; a whitespace-only string yields no characters and stays invalid.
            char[] chars = queryID.trim().toCharArray();
            for (char c : chars) {
                if (c != '0') {
                    hasEffectId = true;
                    break;
                }
            }
        }
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + queryID);
        if (!hasEffectId) {
            String msg = ByteDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logError(ByteDecoder.decode(new byte[]{}, new byte[]{}), msg);
            if (AdConfigManager.isDebug() && com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                CustomToastUtils.showToast(context,msg,true);
            }
            // 失败时最多重试一次
            retryCount++;
            // The first failure raises the count to 1 and re-queries without calling back; the
            // next failure raises it to 2 and reports failure.
            if (retryCount <= 1) {
                requestQueryId();
                return;
            } else {
                hasEffectId = false;
            }
        } else {
            AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            saveCdid(queryID);
        }
        // The callback gets the ID held in device info rather than queryID, so on failure this may
        // be the value restored in init, or null.
        DeviceIdCallback callback = AdConfigManager.getParams().getDeviceIdCallback();
        if (callback != null) {
            callback.onResult(hasEffectId, AdConfigManager.getDeviceInfo().getCdid());
        }
    }


    /**
     * 保存cdid到本地，并上传到服务器
     */
    private void saveCdid(String cdid) {
        if (!cdid.equals(AdConfigManager.getDeviceInfo().getCdid())) {
            //本地保存一份
            AdConfigManager.setCdid(cdid);
            // Sending needs user info, so without it the ID is deferred to flushPendingCdid.
            if ((ServiceLocator.getService(IUserService.class)).getWxUserInfo() != null) {
                sendCdid(cdid);
            } else {
                pendingCdid = cdid;
                AppLog.logWarn(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLog.logWarn(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void flushPendingCdid(){
        // Clearing after sending means each pending ID is sent at most once.
        if(!TextUtils.isEmpty(pendingCdid)){
            sendCdid(pendingCdid);
            pendingCdid = null;
        }
    }

    private void sendCdid(final String cdid) {
        (ServiceLocator.getService(IUserService.class)).updateUserCdid(cdid, object -> reportCdid(cdid, object), e -> logUpdateError(e));
    }

    private void reportCdid(String cdid, JSONObject jsonObject) {
        // Runs only after the server accepted the update, so init restores only IDs that were
        // already sent.
        PreferenceStore it = new PreferenceStore(context, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        it.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), cdid);
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }


    private static void logUpdateError(VolleyError it) {
        // Volley leaves networkResponse null when no response was received, so this may log null.
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + it.networkResponse);
    }


    /**
     * Set by saveCdid while no user info exists.
     */
    private String pendingCdid;

    private Context context;

    /**
     * Counts failed results over the instance's lifetime.
     */
    private int retryCount = 0;

}

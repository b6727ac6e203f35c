/*
 * Sets up the Sensors Data analytics SDK and wraps its event, install and user-profile calls.
 * initSensors picks a config string from the market channel and package name, builds the SDK
 * options, starts the SDK, registers common properties, then reports the device profile and the
 * install. Every other method calls SensorsDataAPI.sharedInstance(), the instance that initSensors
 * starts. Profile writes go through setProfile, which stamps each with the current date label
 * before choosing a set-once or overwrite call.
 */
package com.syvetor.business.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.base.utils.DateFormatUtil;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfigKeys;
import unnamed.AppInfoProvider;
import unnamed.GlobalFlag;
import unnamed.ServiceRouter;

import wendu.dsbridge.DWebView;

/**
 * 神策数据分析
 */
public class AnalyticsHelper {

    /**
     * Decoded once when the class loads and kept as a shared constant.
     */
    public static final String logTag = ByteDecoder.decode(
        new byte[]{},
        new byte[]{}
    );

    /**
     * 初始化神策数据分析
     */
    public static void initSensors(Application application) {

        //所在应用市场
        String market = NetRequestParams.getChannelId(GlobalFlag.getEnabled());

        // Three-way choice passed as the SAConfigOptions server string: any market other than
        // configUpperQ gets the first value; for configUpperQ, isSpecialChannel picks between the
        // second and third.
        String channelId = !AppConfigKeys.configUpperQ.equals(market) ? ByteDecoder.decode(
            new byte[]{},
            new byte[]{}
        ) : (isSpecialChannel() ? ByteDecoder.decode(
            new byte[]{},
            new byte[]{}
        ) : ByteDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));

        SAConfigOptions saConfigOptions = new SAConfigOptions(channelId);
        //支持自动采集的事件类型
        saConfigOptions.setAutoTrackEventType(3)
            //是否开启log打印
            .enableLog(GlobalFlag.getEnabled());

        // Options are read when startWithConfigOptions runs, so collection must be switched off
        // here, before the start call, for the flag to take effect.
        if(!AppPrefsManager.getInstance().isFlagSet()){
            saConfigOptions.disableDataCollect();
        }
        //初始化神策
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);

        //设置公共属性
        try {
            // Super properties are registered after the SDK starts and go out with each later
            // event; any failure here is swallowed, so the profile and install reports below still
            // run.
            JSONObject sa = new JSONObject();
            sa.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                AppConfigKeys.packageDirName
            ); //包名
            sa.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                NetRequestParams.getDeviceImei(application)
            );
            sa.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                AppPackageUtils.getVersionCode(application, application.getPackageName())
            ); //版本信息(精简）
            sa.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                AppConfigKeys.configVersion
            ); //当前版本名
            sa.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                Build.VERSION.SDK_INT
            ); //Android版本号
            // Registered once per call, so a repeat of initSensors registers the same keys again.
            SensorsDataAPI.sharedInstance()
                .registerSuperProperties(sa);

        } catch (Exception e) {

        }
        //上报设备信息
        reportDeviceProfile(application);

        //安装成功上报
        trackInstall();
    }

    /**
     * 当前包名是否属于两个特定包之一
     */
    private static boolean isSpecialChannel() {
        String packageDirName = AppConfigKeys.packageDirName;
        // Compares the package name with two decoded values and is true if either matches.
        return packageDirName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
            || packageDirName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * 上报设备信息
     */
    public static void reportDeviceProfile(Context context) {

        // The account id is read on each call, so calling this again after login reports the real
        // id.
        String aid = ServiceRouter.getInstance().getAccountService().getAid();
        String imei = NetRequestParams.getDeviceImei(context);
        //实现了注册登录模块的app，未登录时aid的值为空，默认aid的值为imei的值
        if (TextUtils.isEmpty(aid)) {
            // Null and empty ids both fall back to the IMEI, so the aid field is never left blank
            // merely because no user is logged in.
            aid = imei;
        }

        //上报一次用户信息
        try {
            JSONObject userProperty = new JSONObject();
            userProperty.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                AppConfigKeys.packageDirName
            );
            userProperty.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                AppConfigKeys.configAi
            );
            userProperty.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),  //imei
                imei
            );
            userProperty.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),  //aid
                aid
            );
            // Set-once write: identity fields keep the values from the first report and later
            // calls do not replace them.
            setProfile(userProperty, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //上报一次用户信息 ， 以便于修改其他信息
        try {
            JSONObject userProperty = new JSONObject();
            userProperty.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),  //版本号
                AppPackageUtils.getVersionCode(context, context.getPackageName())
            );
            userProperty.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                FeatureChecker.isSupported()
            );

            // Overwrite write: version and feature support are refreshed on each report, so after
            // an upgrade the profile shows the new version.
            setProfile(userProperty, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件跟踪
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        // The event is always sent to the SDK; the formatted log below is added only when
        // GlobalFlag is enabled, the same flag that turns on SDK logging.
        SensorsDataAPI.sharedInstance().track(eventName, properties);

        // Logs the event name and its properties as one pretty-printed JSON object; a
        // JSONException just skips the log line.
        if(GlobalFlag.getEnabled()){
            try {
                JSONObject object = new JSONObject();
                object.put(
                    ByteDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    ), eventName);
                object.put(
                    ByteDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    ), properties);
                LogUtils.log(ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ), JsonUtils.formatJson(object.toString()));
            }catch (JSONException ignored){}

        }
    }

    /**
     * Stores the given key as the value of one fixed property, using set-once, so only the first
     * key written is kept.
     */
    public static void setProfileOnce(String key) {
        try {
            JSONObject userProperty = new JSONObject();
            userProperty.put(
                ByteDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ), key);
            setProfile(userProperty, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装跟踪
     */
    public static void trackInstall() {
        // Reports the install event to the SDK.
        SensorsDataAPI.sharedInstance()
            .trackInstallation(ByteDecoder.decode(
                new byte[]{},
                new byte[]{}
            ));
    }

    /**
     * H5的深入关联打点
     */
    public static void enableWebViewTracking(DWebView dWebView) {
        // A null view is ignored instead of being passed on to the SDK.
        if (dWebView != null) {
            SensorsDataAPI.sharedInstance()
                .showUpWebView(dWebView, true, true);
        }
    }

    /**
     * 设置用户属性，附带当前日期
     *
     * @param isOnce 为true时只设置一次
     */
    public static void setProfile(JSONObject info, boolean isOnce) {
        // A null object returns at once, so nothing is reported and no date is added.
        if (info == null) {
            return;
        }

        try {
            // Adds the date to the caller's own object, so the object passed in is changed; if put
            // fails, the catch skips the profile write entirely.
            info.put(ByteDecoder.decode(
                new byte[]{},
                new byte[]{}
            ), DateFormatUtil.getCurrentDateLabel());
            // isOnce picks profileSetOnce, which keeps values already set, over profileSet, which
            // overwrites them.
            if (isOnce) {
                SensorsDataAPI.sharedInstance().profileSetOnce(info);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reserved() {
    }
}

/*
 * Forwards SDK events to the IThirdPartyStatistics whose class is named in AdConfigManager's
 * params. That object is created lazily by reflection and held in the one shared INSTANCE. When no
 * class is configured, or creation fails, execUpload drops the event without notice.
 */
package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

import unnamed.AppLog;

/**
 * 第三方统计: SDK 的事件交给应用在 SDK 参数中给出的统计类 ({@link IThirdPartyStatistics}) 上报
 */
public class ThirdPartyStatistics {
    private static final String TAG = "ThirdPartyStatistics";
    private static final ThirdPartyStatistics INSTANCE = new ThirdPartyStatistics();

    /**
     * Stays null until the first reflective creation succeeds, then serves every later upload.
     */
    private IThirdPartyStatistics statistics;

    private ThirdPartyStatistics() {
    }

    public static ThirdPartyStatistics getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String event, JSONObject properties) {
        IThirdPartyStatistics target = getStatistics();
        if (target != null) {
            target.execUpload(context, event, properties);
        }
    }

    /**
     * Synchronized so that concurrent first uploads create only one instance. The class needs an
     * accessible no-arg constructor. A failed newInstance is logged and retried on the next call.
     * Once the field is set, it is returned even if the params later become null.
     */
    private synchronized IThirdPartyStatistics getStatistics() {
        Class<?> type = AdConfigManager.getParams() != null ? AdConfigManager.getParams().getStatisticsClass() : null;
        if (statistics == null && type != null) {
            try {
                statistics = (IThirdPartyStatistics) type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        }
        return statistics;
    }
}

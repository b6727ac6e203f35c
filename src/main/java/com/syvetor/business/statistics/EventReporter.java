/*
 * Reports the launch event to analytics through AnalyticsHelper, attaching the device IMEI.
 */
package com.syvetor.business.statistics;

import com.syvetor.business.utils.AnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动事件上报
 */
public class EventReporter {

    private static final String EVENT_LAUNCH = "launch_message";

    /**
     * 自然量启动: 带上设备号
     */
    public static void reportMessage(String imei) {
        JSONObject event = new JSONObject();
        try {
            // org.json throws JSONException from put only for a null key or a non-finite number,
            // so a string value does not fail here.
            event.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if the put had failed, in which case the event goes out without the IMEI.
        AnalyticsHelper.trackEvent(EVENT_LAUNCH, event);
    }
}

/*
 * Runnable that packs one page's display duration and daily show count into a page_display event.
 * When run, it sends the event through the ad controller manager, so it can be handed to any
 * executor.
 */
package com.telmeno.core.common;

import com.telmeno.core.adcore.ad.controller.AdControllerManager;
import com.telmeno.core.adcore.core.AdConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报目标页面当天的展示时长与次数
 */
public class DisplayReportTask implements Runnable {
    public static final String EVENT = "page_display";

    private final long displayDuration;
    private final int dailyShowCount;

    public DisplayReportTask(long displayDuration, int dailyShowCount) {
        this.displayDuration = displayDuration;
        this.dailyShowCount = dailyShowCount;
    }

    @Override
    public void run() {
        try {
            // The event name goes into the JSON body and is also passed separately to sendEvent.
            JSONObject event = new JSONObject()
                    .put("event", EVENT)
                    .put("duration", displayDuration)
                    .put("dailyCount", dailyShowCount);
            AdControllerManager.getInstance(AdConfigManager.getContext()).sendEvent(EVENT, event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

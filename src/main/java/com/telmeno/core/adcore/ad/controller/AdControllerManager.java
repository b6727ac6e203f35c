/*
 * Process-wide singleton, built once with the application context, that passes each ad event id
 * and JSON payload to StatReporter's queue.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import org.json.JSONObject;

import unnamed.EventRequest;
import unnamed.StatReporter;

/**
 * 把广告统计事件交给统计缓存 ({@link StatReporter}), 由它成批发给后台
 */
public class AdControllerManager extends EventRequest {
    private static final String TAG = "AdControllerManager";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdControllerManager instance;

    private AdControllerManager(Context context) {
        super(context);
    }

    public static AdControllerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdControllerManager.class) {
                if (instance == null) {
                    // Stores the application context so no activity is kept alive. Contexts passed
                    // on later calls are ignored.
                    instance = new AdControllerManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void sendEvent(String eventId, JSONObject event) {
        StatReporter.getInstance(context).enqueueStat(eventId, event);
    }
}

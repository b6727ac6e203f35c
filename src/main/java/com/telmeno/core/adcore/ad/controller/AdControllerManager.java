package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.EventRequest;

/**
 * 把广告统计事件发给后台
 */
public class AdControllerManager extends EventRequest {
    private static final String TAG = "AdControllerManager";
    private static volatile AdControllerManager instance;

    private AdControllerManager(Context context) {
        super(context);
    }

    public static AdControllerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdControllerManager.class) {
                if (instance == null) {
                    instance = new AdControllerManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void sendEvent(String eventId, JSONObject event) {
        postJson(event, response -> AppLog.logDebug(TAG, eventId + " sent"),
                error -> AppLog.logError(TAG, eventId + " " + error.getMessage()));
    }
}

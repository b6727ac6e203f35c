/*
 * Maps a scene ad action to one of three handlers, and opens scene ad pages directly.
 * createHandler compares the action string with three decoded names in turn and returns a new
 * JSON, main or URL handler. It returns null for a null or unknown action. openSceneAd starts
 * SenceAdLaunchActivity from the application context and then sends a tracking event carrying the
 * scene name.
 */
package com.syvetor.business.scenead;

import android.content.Context;
import android.content.Intent;

import com.syvetor.business.statistics.StatisticsConstants;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdDispatcher {

    public SceneAdHandler createHandler(SceneAdAction ad) {
        if(ad == null || ad.action == null) {
            return null;
        }

        String action = ad.action;
        if (action.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return new SceneAdJsonHandler();
        }
        if (action.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return new SceneAdMainHandler();
        }
        if (action.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return new SceneAdUrlHandler();
        }
        return null;
    }

    public static void openSceneAd(String name) {
        JSONObject params = new JSONObject();
        try {
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 路由路径是隐藏的, 路由表中也没有它: 直接打开场景广告页
        Context context = AppHelper.getApplication();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
        // startActivity. The JSON holding the scene name is passed as a string extra.
        context.startActivity(new Intent(context, SenceAdLaunchActivity.class)
                .putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), params.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        JSONObject reports = new JSONObject();
        try {
            reports.put(StatisticsConstants.KEY_SCENE_NAME, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracking runs after startActivity returns, using a separate JSON object keyed by the
        // statistics constant.
        SensorsDataAPI.sharedInstance().track(ByteDecoder.decode(new byte[]{}, new byte[]{}), reports);
    }
}

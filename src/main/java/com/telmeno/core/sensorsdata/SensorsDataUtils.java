/*
 * Small helpers around the Sensors Analytics SDK: merge event properties, read the SDK's anonymous
 * id, and turn a screen size measured at any rotation into portrait width and height.
 */
package com.telmeno.core.sensorsdata;

import android.view.Surface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策统计的辅助: 神策的设备 id, 屏幕的自然宽高, 合并事件属性
 */
public final class SensorsDataUtils {

    private SensorsDataUtils() {
    }

    /** 把 from 的每个属性写进 to (同名的覆盖) */
    public static void copyFields(JSONObject from, JSONObject to) {
        // If either side is null, the merge does nothing.
        if (from == null || to == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A put failure stops the copy midway; keys already copied stay in to.
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 神策的匿名 id */
    public static String getSensorsId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    /** 竖屏方向的屏幕宽 */
    public static int getScreenInfo(int rotation, int width, int height) {
        // Example: rotation 90 with width 1920 and height 1080 returns 1080, the portrait width;
        // rotation 0 returns the width unchanged.
        return isLandscape(rotation) ? height : width;
    }

    /** 竖屏方向的屏幕高 */
    public static int getScreenSize(int rotation, int width, int height) {
        // Mirror of the width case: the same example returns 1920.
        return isLandscape(rotation) ? width : height;
    }

    private static boolean isLandscape(int rotation) {
        // ROTATION_180 counts as portrait, because the axes are not swapped.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }
}

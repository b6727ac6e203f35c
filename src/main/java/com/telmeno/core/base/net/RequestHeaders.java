/*
 * Builds a new JSON object of device and app parameters on each call. It holds the Android ID,
 * package name, version name, device model and SDK level.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 请求的公共设备参数 (请求头 phead)
 */
public final class RequestHeaders {

    private RequestHeaders() {
    }

    public static JSONObject build(Context context) {
        JSONObject header = new JSONObject();
        // If a JSONException occurs, the fields already added are kept. The header may then be
        // partial, but it is never null.
        try {
            header.put("deviceId", NetHelper.getAndroidId(context));
            header.put("packageName", context.getPackageName());
            // This inner catch stops a missing package lookup from losing the fields that follow.
            // In that case versionName is simply absent.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                header.put("versionName", info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            header.put("model", Build.MODEL);
            header.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }
}

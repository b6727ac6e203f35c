/*
 * Static helpers that start Android activities and report failure as a false return instead of
 * letting the exception escape. openUrl, openUri and openPresetUri build an intent from a URI,
 * with the action string taken from ByteDecoder, and hand it to startIntent. openPresetUri falls
 * back to openUrl when its first start fails.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.net.URLEncoder;

/**
 * 应用启动类
 */
public class AppLauncher {

    /**
     * 启动APP应用
     *
     * @param packageName 包名
     */
    public static boolean launchApp(Context context, String packageName) {
        // Any exception thrown while resolving or starting the package's launch intent is caught,
        // printed and turned into false.
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 打开URL
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The caller's url is appended to a decoded prefix, so it is passed without the part that
        // prefix supplies.
        Uri uri = Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{}) + url);
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}), uri);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as an Application start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntent(context, intent);
    }

    /**
     * 打开UrI
     *
     * @param uriStr 放在Uri字符串
     */
    public static boolean openUri(Context context, String uriStr) {
        if (context == null || TextUtils.isEmpty(uriStr)) {
            return false;
        }
        Uri uri = Uri.parse(uriStr);
        // An empty or null string was already rejected above, so that case returns false before
        // any parsing.
        if (uri != null) {
            Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return startIntent(context, intent);
        }
        return false;
    }

    /**
     * 打开预设的 Uri，失败时改用备用地址打开
     */
    public static void openPresetUri(Context context) {
        String uriString = ByteDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(uriString));
        // This first intent gets no NEW_TASK flag; only the openUrl fallback adds it.
        if (!startIntent(context, intent)) {
            openUrl(context, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 启动 Intent
     */
    public static boolean startIntent(Context context, Intent intent) {
        // openUrl, openUri and openPresetUri all route through this method, so each of them
        // reports a failed start as false.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 启动 Intent
     */
    public static boolean startIntentForResult(Activity activity, Intent intent, int requestCode) {
        // requestCode is passed through unchanged so the activity can match the answer in its
        // result callback.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void reportStartup() {
        ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void reportShutdown() {
        ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void formatTrackingUrl(String host, String endPoint, boolean onRegister, boolean onAccount,
                                         boolean onMini, boolean onDetail,
                                         boolean onSms) {
        String format = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // Any exception from URL-encoding or formatting, such as an unknown charset name or a
        // format mismatch, is swallowed.
        try {
            String.format(format
                    , URLEncoder.encode(host, ByteDecoder.decode(new byte[]{}, new byte[]{}))
                    , endPoint, onRegister, onAccount, onMini, onDetail, onSms);
        } catch (Exception e) {

        }
    }
}

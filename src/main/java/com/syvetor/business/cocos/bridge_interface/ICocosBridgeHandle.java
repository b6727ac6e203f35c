/*
 * Declares the calls a Cocos game page exposes through dsbridge and pairs many of them with a
 * static helper that an implementing class can delegate to. Each helper reads its inputs from the
 * JSON parameter map by decoded keys. It answers either with a return value or through a
 * CompletionHandler carrying a JSON string. The storage helpers share one PreferenceHelper and
 * prefix each key. The two download helpers build an ApkDownloadRequestParam and an
 * ApkDownloadConfig and pass both to the ApkDownloadManager singleton. sShowLoading and
 * sHideLoading rely on the caller keeping the returned dialog between calls.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.base.utils.AppLauncher;
import com.syvetor.base.utils.AppPackageUtils;
import unnamed.QuickLZ;
import com.syvetor.base.utils.NotchUtils;
import com.syvetor.base.utils.ScreenBitmapUtil;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.download.update.DelegatingDownloadCreator;
import com.syvetor.business.download.update.NoOpUpdateStep;
import com.syvetor.business.download.update.NotificationDownloadCreator;
import com.syvetor.business.download.update.NotificationInstallCreator;
import com.syvetor.business.download.update.UpdateFileCache;
import com.syvetor.business.download.update.UpdateStorageDirectory;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.vipgift.ByteDecoder;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApkDownloadConfig;
import unnamed.ApkDownloadListener;
import unnamed.ApkDownloadManager;
import unnamed.ApkDownloadRequestParam;
import unnamed.CachedExecutor;
import unnamed.MainThreadRunner;
import unnamed.ServiceRouter;

import wendu.dsbridge.CompletionHandler;

public interface ICocosBridgeHandle {

    void close(JSONObject paramMap);

    /**
     * The handler is completed with "{}" from inside the dialog callback, not when this method
     * returns.
     */
    static void sShowNoNetworkDialog(Context context, CompletionHandler handler) {
        ServiceRouter.getInstance().getMainService().showNoNetworkDialog(context, () -> handler.complete(new JSONObject().toString()));
    }

    void showNoNetworkDialog(JSONObject paramMap, CompletionHandler<String> handler);

    /**
     * Always completes the handler with true or false from AppLauncher.openUri under one decoded
     * key. A JSONException from put is only logged, which can leave the object empty; a missing
     * URL reaches openUri as "".
     */
    static void sOpenByBrowser(Context context, JSONObject paramMap, CompletionHandler handler) {
        String url = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject resultJson = new JSONObject();

        try {
            if (AppLauncher.openUri(context, url)) {
                resultJson.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
            } else {
                resultJson.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handler.complete(resultJson.toString());
    }

    void openByBrowser(JSONObject paramMap, CompletionHandler<String> handler);

    /**
     * Maps the NetworkUtils type to a decoded label and wraps it in a one-field JSON object
     * string.
     */
    static String sGetNetworkState() {
        // Stays empty when the device is not connected or the reported type matches none of the
        // cases below, so the result carries an empty string rather than omitting the field.
        String type = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            switch (networkType) {
                case NETWORK_ETHERNET:
                    type = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_WIFI:
                    type = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_4G:
                    type = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_3G:
                    type = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_2G:
                    type = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_UNKNOWN:
                    type = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    break;
            }
        }

        JSONObject result = new JSONObject();

        try {
            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    String getNetworkState(JSONObject paramMap);

    void getNetworkStateCompletionHandler(JSONObject paramMap, CompletionHandler<String> handler);

    /**
     * A null map or empty text returns early, so no blank toast is shown.
     */
    static void sToast(JSONObject map) {
        if (map == null) {
            return;
        }

        String text = map.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Posted to the UI thread so this helper can be called from any thread.
        MainThreadRunner.runInUiThread(() -> {
            CustomToastUtils.makeToast(AppHelper.getApplication(), text, Toast.LENGTH_SHORT).show();
        });
    }

    void toast(JSONObject paramMap);

    /**
     * Routes to an ARouter path given as a URI string. A null map or empty path does nothing, and
     * any exception from building or navigating is logged and swallowed.
     */
    static void sLaunch(JSONObject paramMap, NavCallback callback) {
        if (paramMap == null) {
            return;
        }


        String path = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        boolean needGrant = paramMap.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(path));
            // Only the grant case passes the callback, with a null context, so the caller hears
            // the navigation outcome; otherwise navigation runs without a callback.
            if (needGrant) {
                postcard.navigation(null, callback);
            } else {
                postcard.navigation();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void launch(JSONObject paramMap);

    void loadAdSdk(JSONObject paramMap, CompletionHandler<String> handler);

    void loadAdView(JSONObject paramMap);

    void showAdView(JSONObject paramMap);

    void hideAdView(JSONObject paramMap);

    void showAd(JSONObject paramMap);

    boolean isCloseAd(JSONObject paramMap);

    boolean isAppInstall(JSONObject paramMap);

    /**
     * Reads a preference stored under the decoded prefix plus the given key and falls back to the
     * supplied default or "". A missing key becomes "", so the lookup uses the bare prefix; a null
     * map throws.
     */
    static String sGetItem(JSONObject paramMap) {
        String key = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        String defValue = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        PreferenceHelper helper = PreferenceHelper.getInstance(AppHelper.getApplication());
        return helper.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}) + key, defValue);
    }

    String getItem(JSONObject paramMap);

    boolean setItem(JSONObject paramMap);

    /**
     * Writes under the same kind of prefixed key and returns the boolean from helper.commit(), so
     * the caller learns the outcome of the write.
     */
    static boolean sSetItem(JSONObject paramMap) {
        String key = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        String value = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        PreferenceHelper helper = PreferenceHelper.getInstance(AppHelper.getApplication());
        helper.putString(ByteDecoder.decode(new byte[]{}, new byte[]{}) + key, value);
        return helper.commit();
    }

    static void sRemoveItem(JSONObject paramMap) {
        PreferenceHelper helper = PreferenceHelper.getInstance(AppHelper.getApplication());
        String key = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        helper.remove(ByteDecoder.decode(new byte[]{}, new byte[]{}) + key);
    }

    void removeItem(JSONObject paramMap);

    void enableOnBackpressed(JSONObject paramMap);

    void enableOnResumeOnPause(JSONObject paramMap);

    String getPheadString(JSONObject paramMap);

    /**
     * Creates the dialog lazily and returns it, so the caller can keep it for later calls and for
     * sHideLoading. The Activity comes from the context, else the top activity; if neither exists,
     * null is returned and nothing is shown. Options apply only when jsonObject is non-null: the
     * image URL defaults to "" and cancelable to false. A reused dialog keeps its earlier settings
     * when jsonObject is null.
     */
    static LoadingV2Dialog sShowLoading(Context context, LoadingV2Dialog loadingDialog, JSONObject jsonObject) {
        if (loadingDialog == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            if (activity != null) {
                loadingDialog = new LoadingV2Dialog(activity);
            }
        }
        if (loadingDialog != null) {
            if (jsonObject != null) {
                String imageUrl = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
                boolean cancelable = jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
                loadingDialog.setImageUrl(imageUrl);
                loadingDialog.setCancelable(cancelable);
            }
            loadingDialog.show();
        }
        return loadingDialog;
    }

    void showLoading(JSONObject paramMap);

    /**
     * The null check makes hiding before any show, or after creation failed, a no-op.
     */
    static void sHideLoading(LoadingV2Dialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    void hideLoading(JSONObject paramMap);

    String saveDateForCompress(JSONObject paramMap);

    /**
     * Converts the notch height from pixels to dp.
     */
    static double sNotchHeight(Activity activity) {
        return ScreenBitmapUtil.pxToDp(NotchUtils.getNotchHeight(activity));
    }

    double notchHeight(JSONObject paramMap);

    void getLaunchStatus(JSONObject paramMap, CompletionHandler<String> handler);

    /**
     * Serializes whatever the account service returns with fastjson.
     */
    static String sUserInfo() {
        return com.alibaba.fastjson.JSON.toJSONString(ServiceRouter.getInstance().getAccountService().getUserInfo());
    }

    String userInfo(JSONObject paramMap);

    /**
     * Starts a download whose result is never reported to the caller. Storage, install and
     * update-step behaviour all come from the config built here.
     */
    static void sDownloadApk(JSONObject paramMap) {
        boolean isWifiOnly = paramMap.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        String downloadUrl = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        // Defaults to the current time in milliseconds as text, so a request without a name still
        // gets a file name.
        String filename = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));
        ApkDownloadRequestParam apkDownLoadRequestParam = new ApkDownloadRequestParam();
        apkDownLoadRequestParam.setWifiOnly(isWifiOnly);
        apkDownLoadRequestParam.setDownloadUrl(downloadUrl);
        apkDownLoadRequestParam.setFileName(filename);
        ApkDownloadConfig config = ApkDownloadConfig.create();
        config.setStorageDirectory(new UpdateStorageDirectory());
        // Only downloads that are not wifi-only get a download creator. Wifi-only downloads keep
        // whatever ApkDownloadConfig.create() set.
        if (!isWifiOnly) {
            config.setDownloadCreator(new NotificationDownloadCreator());
        }
        config.setInstallCreator(new NotificationInstallCreator());
        config.setUpdateStep(new NoOpUpdateStep());
        ApkDownloadManager.getInstance().download(apkDownLoadRequestParam, config);
    }

    void downloadApk(JSONObject paramMap);

    /**
     * Returns false for a null map or empty package name; otherwise it returns
     * AppHelper.checkPermission for that package against the application.
     */
    static boolean sIsAppinstall(JSONObject paramMap) {
        if (paramMap == null) {
            return false;
        }

        String appPackage = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(appPackage)) {
            return false;
        }

        return AppHelper.checkPermission(AppHelper.getApplication(), appPackage);

    }

    /**
     * Streams status through the handler: setProgressData with code 0 on start and code 1 on each
     * progress tick, then one complete call with 2 on finish or -1 on error. An empty URL returns
     * without calling the handler. The title, defaulting to the URL, becomes the file name. The
     * cache path selects the UpdateFileCache directory that sDownloadApkFile later scans.
     */
    static void sDownloadApkByProgressRate(JSONObject paramMap, CompletionHandler handler) {
        String downloadUrl = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        String title = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), downloadUrl);
        String apkCachePath = paramMap.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        ApkDownloadRequestParam apkDownLoadRequestParam = new ApkDownloadRequestParam();
        apkDownLoadRequestParam.setWifiOnly(false);
        apkDownLoadRequestParam.setDownloadUrl(downloadUrl);
        apkDownLoadRequestParam.setFileName(title);
        ApkDownloadConfig config = ApkDownloadConfig.create();
        config.setStorageDirectory(new UpdateFileCache(apkCachePath));
        config.setUpdateStep(new NoOpUpdateStep());
        config.setDownloadCreator(new DelegatingDownloadCreator(new ApkDownloadListener() {
            @Override
            public void onStart() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(jsonObject.toString());
            }

            @Override
            public void onProgress(long current, long total) {
                JSONObject jsonObject = new JSONObject();
                // For example, 512 of 2048 gives 0.25, and the label is formatted from 25.0 plus a
                // decoded suffix. A total of 0 gives Infinity, which takes the fixed-label branch,
                // or NaN for 0 of 0, which fails the check and is formatted.
                double percent = 1.0 * current / total;
                String s;
                // Above 100 percent, a fixed decoded label replaces the formatted number.
                if (percent > 1.0) {
                    s = ByteDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    s = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), percent * 100) + ByteDecoder.decode(new byte[]{}, new byte[]{});
                }
                try {
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), current);
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), total);
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), s);
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(jsonObject.toString());
            }

            @Override
            public void onFinish(File file) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }

            @Override
            public void onError(Throwable throwable) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }
        }));
        ApkDownloadManager.getInstance().download(apkDownLoadRequestParam, config);
    }

    void downloadApkByProgressRate(JSONObject paramMap, CompletionHandler<String> handler);

    /**
     * Reports which listed APKs already exist in their cache directories, running on a
     * CachedExecutor thread so file listing and APK checks leave the calling thread. For each
     * item, the file named addApkPrefix(title) is looked up. The original item is copied into the
     * result only when that file is a regular file that AppPackageUtils accepts as a valid APK. A
     * null list leaves the handler uncalled, and any exception, such as a non-object entry, aborts
     * the scan without completing.
     */
    static void sDownloadApkFile(JSONObject paramMap, CompletionHandler handler) {
        final JSONArray trackList = paramMap.optJSONArray(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (trackList != null) {
            final int length = trackList.length();
            CachedExecutor.getInstance().execute(() -> {
                try {
                    JSONArray resultArray = new JSONArray();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = trackList.getJSONObject(i);
                        String url = item.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
                        String title = item.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), url);
                        String cachePath = item.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        // listFiles returns null when the path is not a readable directory, and
                        // that item is then skipped.
                        File[] childFiles = UpdateFileCache.getCacheFile(cachePath).listFiles();
                        if (childFiles != null) {
                            for (File file : childFiles) {
                                if (file.getName().equals(UpdateFileCache.addApkPrefix(title)) && !file.isDirectory()) {
                                    if (AppPackageUtils.isValidApkFile(AppHelper.getApplication(), file.getAbsolutePath())) {
                                        resultArray.put(item);
                                    }
                                    // Stops at the first matching regular file even when it fails
                                    // validation, since a directory holds only one entry with that
                                    // name.
                                    break;
                                }
                            }
                        }
                    }
                    JSONObject callbackData = new JSONObject();
                    callbackData.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), resultArray);
                    handler.complete(callbackData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    void downloadedApkFileList(JSONObject paramMap, CompletionHandler<String> handler);

    /**
     * Stamps the map with the current time, runs QuickLZ.compress with argument 3 over its JSON
     * bytes, and returns the result as Base64. The caller's map is modified in place. On any
     * failure, the plain JSON text is returned instead, which already holds the timestamp if put
     * succeeded.
     */
    static String sSaveDateForCompress(JSONObject paramMap) {

        try {
            paramMap.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            byte[] bytes = QuickLZ.compress(paramMap.toString().getBytes(), 3);

            // NO_WRAP keeps the Base64 output free of line breaks, so it travels as one
            // single-line string.
            return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return paramMap.toString();
        }

    }

    void vibrate(JSONObject paramMap);


    /**
     * Vibrates for the given number of milliseconds, using 500 when the field is absent or not a
     * number. Nothing happens on a device without a vibrator.
     */
    static void sVibrate(JSONObject paramMap) {
        int time = paramMap.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), 500);
        Vibrator _vibrator = (Vibrator) AppHelper.getApplication().getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (_vibrator.hasVibrator()) {
            _vibrator.vibrate(time);
        }
    }
}

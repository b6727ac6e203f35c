/*
 * Starts APK downloads through the system DownloadManager and handles two broadcasts: download
 * completion, which opens the file for downloads this class enqueued, and a package broadcast,
 * which launches packages flagged for auto-open. One shared instance registers both receivers in
 * its constructor, and enqueue fills synchronized collections that the receivers later drain. When
 * both package lists are empty, the instance unregisters its receivers, clears its state and drops
 * itself, so the next getInstance builds a fresh one. The download method takes a separate route
 * through UpdateBuilder and uses none of this state.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloadManager {
    /**
     * Application context, so the singleton and its receivers don't hold an Activity; both
     * receivers are registered and unregistered on it.
     */
    private Context appContext;
    private BroadcastReceiver installReceiver;
    private BroadcastReceiver downloadReceiver;
    private DownloadManager downloadManager;
    private List<String> allKeys; // 正在下载的包名
    private List<String> autoInstallKeys; // 安装完成后需要打开的包名
    /**
     * Filled by enqueue and read by the completion receiver to find which package a finished id
     * belongs to; entries are removed only by releaseResources.
     */
    private ConcurrentHashMap<Long, String> downloadKeys; // 下载id对应的包名
    /**
     * Lets the completion receiver tell downloads started here apart from other completion
     * broadcasts; an id is removed when its broadcast arrives.
     */
    private Set<Long> enqueuedIds; // 由本类发起的下载id
    /**
     * volatile so the double-checked locking sees a fully built object, and so the reset to null
     * in releaseResources is visible to other threads.
     */
    private static volatile ApkDownloadManager instance;

    /**
     * Registers both receivers at once, so they are live from the first getInstance call until
     * release.
     */
    private ApkDownloadManager(Context context) {
        appContext = context.getApplicationContext();
        allKeys = Collections.synchronizedList(new ArrayList<>());
        autoInstallKeys = Collections.synchronizedList(new ArrayList<>());
        downloadKeys = new ConcurrentHashMap<>();
        enqueuedIds = Collections.synchronizedSet(new HashSet<>());
        registerReceivers();
    }

    public static ApkDownloadManager getInstance() {
        return getInstance(AppHelper.getApplication());
    }

    /**
     * 更新插件式的 APK 下载: 存到 config 的保存位置, 进度交给它的下载回调, 下载完由它的安装提示安装。
     * 只在 Wi-Fi 下下载的, 没有连着 Wi-Fi 时不下载。
     */
    public void download(ApkDownloadRequestParam param, ApkDownloadConfig config) {
        if (param.isWifiOnly() && !NetworkUtils.isWifiConnected()) {
            return;
        }
        // The file name goes in as the UpdateInfo version name, and the update flow is started on
        // whatever Activity ActivityUtils reports as topmost.
        UpdateInfo update = new UpdateInfo();
        update.setVersionName(param.getFileName());
        update.setDownloadUrl(param.getDownloadUrl());
        UpdateBuilder.create()
                .setUpdateStep(config.updateStep)
                .setDownloadCreator(config.downloadCreator)
                .setInstallCreator(config.installCreator)
                .setFileCreator(config.storageDirectory)
                .setUpdate(update)
                .check(ActivityUtils.getTopActivity());
    }

    /**
     * Double-checked locking: the outer null test keeps the common path lock-free, and the inner
     * test stops two threads that both saw null from building two instances that each register
     * receivers. The context only matters when the instance is created.
     */
    public static ApkDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloadManager.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {
        // 注册监听安装的广播
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Only the filtered action is handled, and the package name is the scheme-specific
                // part of the intent data URI. A package not flagged for auto-open is ignored, and
                // the lists stay untouched.
                if (intent.getAction().equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (autoInstallKeys.contains(packageName)) {
                        // 跳转
                        PackageIntentUtils.launchApp(context, packageName);
                        // Removing the package before releaseIfIdle lets the instance release when
                        // this was the last pending package.
                        autoInstallKeys.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addDataScheme(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // From API 33, the flag-taking overload is used and marks the receiver exported, so
        // broadcasts sent from outside the app still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(installReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(installReceiver, filter);
        }

        // 注册监听下载完成的广播
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long id = intent.getLongExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                    // Removed first so the id is consumed even if the query below fails; the
                    // result later decides whether the file is opened.
                    boolean enqueuedHere = enqueuedIds.remove(id);
                    Cursor cursor = null;
                    String path = null;
                    try {
                        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                        // downloadManager is the field set in enqueue; the query is filtered to
                        // this one id, so only the first row is read.
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Up to API 23, a column is read directly as a path; later versions
                            // read a URI string column and take its path part, and a null value
                            // leaves path null.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                path = cursor.getString(cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                String uriString = cursor.getString(cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                                if (uriString != null) {
                                    path = Uri.parse(uriString).getPath();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Query or column failures are only logged; path stays null and the
                        // bookkeeping below still runs.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // The file is opened only for downloads this class enqueued whose local path
                    // was found.
                    if (enqueuedHere && path != null) {
                        File apkFile = new File(path);
                        PackageIntentUtils.openFile(appContext, apkFile);
                    }
                    // For ids with no mapped package, packageName is null and the removal changes
                    // nothing, because enqueue never adds null or empty names; releaseIfIdle still
                    // runs.
                    String packageName = downloadKeys.get(id);
                    allKeys.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(downloadReceiver, new IntentFilter(ByteDecoder.decode(new byte[]{}, new byte[]{})), Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(downloadReceiver, new IntentFilter(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * Runs enqueue on a new thread per call so the DownloadManager work stays off the caller's
     * thread; there is no result, and failures only show a toast.
     */
    public void enqueueDownload(String name, String url, String packageName, boolean needAutoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueue(name, url, packageName, needAutoInstall);
            }
        }).start();
    }

    private void enqueue(String name, String url, String packageName, boolean needAutoInstall) {
        // The system service is fetched lazily on the first enqueue and reused, and the completion
        // receiver queries through this same field.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName = name;
            // A null name becomes the current time in milliseconds as digits. The suffix is
            // appended only when missing, so a name that already ends with it isn't doubled.
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            if (!fileName.endsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                fileName += ByteDecoder.decode(new byte[]{}, new byte[]{});
            }
            // 指定下载地址
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // A null name gives an empty prefix here, unlike the file name, which got a timestamp.
            request.setDescription((name == null ? "" : name) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // 设置通知的显示类型，下载进行时和完成后显示通知
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            // 设置信息显示在系统里
            request.setVisibleInDownloadsUi(true);
            // The returned id keys all tracking. It goes into enqueuedIds for every download, but
            // into the package collections only when a package name is given, so downloads without
            // one never keep the instance alive.
            long id = downloadManager.enqueue(request);
            enqueuedIds.add(id);
            if (!TextUtils.isEmpty(packageName)) {
                downloadKeys.put(id, packageName);
                allKeys.add(packageName);
                if (needAutoInstall) {
                    // Auto-open packages stay here after the download completes, until their
                    // package broadcast arrives, which keeps the receivers registered.
                    autoInstallKeys.add(packageName);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a URL the Request rejects, skips all tracking; the toast is
            // posted to the main looper because this runs on the background thread from
            // enqueueDownload.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    com.syvetor.base.utils.CustomToastUtils.makeToast(appContext, name + ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Releases only when no download is pending and no package awaits opening; called after each
     * handled broadcast.
     */
    private void releaseIfIdle() {
        if (allKeys.isEmpty() && autoInstallKeys.isEmpty()) {
            releaseResources();
        }
    }

    /**
     * Unregisters both receivers, empties every tracking collection and nulls the singleton, so
     * the next getInstance registers fresh receivers.
     */
    private void releaseResources() {
        appContext.unregisterReceiver(installReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        allKeys.clear();
        autoInstallKeys.clear();
        downloadKeys.clear();
        enqueuedIds.clear();
        instance = null;
    }

    /**
     * Releases the current instance, if any, even while downloads are still pending.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.releaseResources();
        }
    }
}

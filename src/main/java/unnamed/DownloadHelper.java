/*
 * Process-wide singleton that queues downloads with the system DownloadManager, passes each
 * finished file to AppHelper.installApk, and can launch an app when a matching package broadcast
 * arrives. enqueue runs doEnqueue on a new thread, which records the package name by download id
 * in pendingNames, and also in autoDeleteNames when asked. Two receivers registered at
 * construction drain these lists: the download receiver removes from pendingNames and the package
 * receiver from autoDeleteNames. Once both lists are empty, reset unregisters the receivers,
 * clears all state and drops the singleton, so the next getInstance builds a fresh instance.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载工具类
 * 封装了调用系统下载、安装的逻辑
 */
public class DownloadHelper {
    private Context appContext;
    private DownloadManager downloadManager;
    /**
     * Package names whose download is queued but whose completion broadcast has not yet been
     * handled. It is a synchronized list because doEnqueue writes from a worker thread while the
     * receivers run on the main thread.
     */
    private List<String> pendingNames;
    /**
     * Package names to launch once the package broadcast reports them, and each entry is removed
     * right after its launch.
     */
    private List<String> autoDeleteNames;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;
    /**
     * Maps a DownloadManager id to the package name given at enqueue time, so the completion
     * receiver can find which pending entry to drop.
     */
    private ConcurrentHashMap<Long, String> downloadNames;
    /**
     * Relative directory under the app's external files dir that every download is written into.
     */
    private static final String downloadDir = Environment.DIRECTORY_DOWNLOADS + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DownloadHelper instance = null;

    private DownloadHelper(Context context) {
        // Keeps the application context, because the receivers stay registered on it until reset
        // and must not be tied to an Activity passed in.
        appContext = context.getApplicationContext();
        this.pendingNames = Collections.synchronizedList(new ArrayList());
        this.autoDeleteNames = Collections.synchronizedList(new ArrayList());
        this.downloadNames = new ConcurrentHashMap();
        // Receivers exist only while an instance exists, because they are registered here and
        // unregistered only by reset.
        this.registerReceivers();
    }

    public static DownloadHelper getInstance(Context context) {
        // 单例初始化，上下文必须保证有效
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                // The second check inside the lock makes sure two threads racing past the first
                // check create only one instance.
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {
        this.packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Takes the scheme-specific part of the broadcast's data URI as the package
                    // name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Only packages enqueued with autoDelete set are launched, and each is
                    // launched at most once because it is removed right after.
                    if (DownloadHelper.this.autoDeleteNames.contains(packageName)) {
                        AppPackageUtils.launchApp(context, packageName);
                        DownloadHelper.this.autoDeleteNames.remove(packageName);
                        // This can tear down the whole helper if no other download or launch is
                        // still outstanding.
                        DownloadHelper.this.releaseIfIdle();
                    }
                }

            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        packageFilter.addDataScheme(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // From Android 13 (TIRAMISU) a dynamic receiver must declare its exported state, so the
        // three-argument overload is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.appContext.registerReceiver(this.packageReceiver, packageFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.appContext.registerReceiver(this.packageReceiver, packageFilter);
        }
        this.downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Reads the download id from the extras and defaults to -1 when the extra is
                    // absent.
                    long downId = intent.getLongExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                    String uri = null;
                    // Looks up the finished download's record by id and reads one string column
                    // from it, which becomes the URI handed to installApk.
                    DownloadManager.Query query = (new DownloadManager.Query()).setFilterById(new long[]{downId});
                    Cursor cursor = null;

                    try {
                        cursor = DownloadHelper.this.downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            uri = cursor.getString(index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                    }

                    if (uri != null) {
                        AppHelper.installApk(uri, DownloadHelper.this.appContext);
                    }

                    // A download enqueued with an empty package name has no map entry, so
                    // packageName is null here and the remove changes nothing.
                    String packageName = DownloadHelper.this.downloadNames.get(downId);
                    DownloadHelper.this.pendingNames.remove(packageName);
                    DownloadHelper.this.releaseIfIdle();
                }

            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.appContext.registerReceiver(this.downloadReceiver, new IntentFilter(ByteDecoder.decode(new byte[]{}, new byte[]{})), Context.RECEIVER_EXPORTED);
        } else {
            this.appContext.registerReceiver(this.downloadReceiver, new IntentFilter(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * Returns at once because the request is built and queued on a new thread, so the tracking
     * entries only appear after that thread has run.
     */
    public void enqueue(final String name, final String downloadUrl, final String packageName, final boolean autoDelete) {
        // 在子线程中发起下载
        (new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadHelper.this.doEnqueue(name, downloadUrl, packageName, autoDelete);
            }
        })).start();
    }

    private void doEnqueue(String name, String downloadUrl, String packageName, boolean autoDelete) {
        // Fetches the DownloadManager service lazily on the first enqueue, and the completion
        // receiver queries through this same field.
        if (this.downloadManager == null) {
            this.downloadManager = (DownloadManager) this.appContext.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        try {
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String subpath = name;
            // A null name falls back to the current millisecond timestamp as a decimal string.
            if (name == null) {
                subpath = String.valueOf(System.currentTimeMillis());
            }

            // Appends a fixed suffix unless the name already ends with it, so the suffix is never
            // doubled.
            if (!subpath.endsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                subpath = subpath + ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            // Removes whatever already exists at the destination path before the new download is
            // pointed there.
            File file = this.appContext.getExternalFilesDir(downloadDir + File.separator + subpath);
            if (file.exists()) {
                file.delete();
            }

            request.setDestinationInExternalFilesDir(this.appContext, downloadDir, subpath);
            request.setDescription((name != null ? name : "") + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // The returned id is the value the completion broadcast later carries, and it is the
            // key into downloadNames.
            long downId = this.downloadManager.enqueue(request);
            // A download without a package name is not tracked, so it never keeps the helper alive
            // or takes part in releaseIfIdle.
            if (!TextUtils.isEmpty(packageName)) {
                this.downloadNames.put(downId, packageName);
                this.pendingNames.add(packageName);
                if (autoDelete) {
                    this.autoDeleteNames.add(packageName);
                }
            }
        } catch (Exception e) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    // Any failure while building or queuing the request shows a toast, posted to
                    // the main looper because this code runs on the worker thread.
                    CustomToastUtils.makeToast(DownloadHelper.this.appContext, name + ByteDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
                }
            });
        }

    }

    /**
     * Called after each receiver event, this tears the helper down once no download is pending and
     * no launch is awaited.
     */
    private void releaseIfIdle() {
        if (this.pendingNames.isEmpty() && this.autoDeleteNames.isEmpty()) {
            this.reset();
        }

    }

    /**
     * Unregisters both receivers, clears all tracking and nulls the singleton, so the next
     * getInstance registers fresh receivers.
     */
    private void reset() {
        this.appContext.unregisterReceiver(this.packageReceiver);
        this.appContext.unregisterReceiver(this.downloadReceiver);
        this.pendingNames.clear();
        this.autoDeleteNames.clear();
        this.downloadNames.clear();
        instance = null;
    }

    /**
     * Public teardown that resets the current instance if there is one, whether or not downloads
     * are still outstanding.
     */
    public static void destroy() {
        if (instance != null) {
            instance.reset();
        }
    }
}

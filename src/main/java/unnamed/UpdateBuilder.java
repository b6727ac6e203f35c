/*
 * The setters fill in the parts of one update. Each helper is handed this builder through its
 * updateBuilder field before use, and calls back into the package-private onChecked, download and
 * install. check must run first because it stores the activity that every later step uses. The
 * download runs on a CachedExecutor thread, while listener calls and the install step are posted
 * to the main thread. apkFile is chosen by the file creator when the download starts and read
 * later by the installer, so a file creator must be set before any download.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次更新 (更新插件的 UpdateBuilder): 检查新版本 → 提示 → 下载 (进度交给下载回调) → 安装提示 → 打开系统的安装界面。
 * 没有设置的环节跳过: 检查步骤不检查时直接用 {@link #setUpdate(UpdateInfo)} 给出的更新, 没有更新提示时直接下载,
 * 没有下载回调时下载完成即提示安装, 没有安装提示时直接安装。
 */
public class UpdateBuilder {

    public interface Installer {
        void install(Activity activity);
    }

    private UpdateStep updateStep;
    private UpdateDialogCreator updateCreator;
    private DownloadCreator downloadCreator;
    private InstallDialogCreator installCreator;
    private UpdateFileCreator fileCreator;
    private UpdateInfo update;
    private Activity activity;
    private File apkFile;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder setUpdateStep(UpdateStep updateStep) {
        this.updateStep = updateStep;
        return this;
    }

    public UpdateBuilder setUpdateCreator(UpdateDialogCreator updateCreator) {
        this.updateCreator = updateCreator;
        return this;
    }

    public UpdateBuilder setDownloadCreator(DownloadCreator downloadCreator) {
        this.downloadCreator = downloadCreator;
        return this;
    }

    public UpdateBuilder setInstallCreator(InstallDialogCreator installCreator) {
        this.installCreator = installCreator;
        return this;
    }

    public UpdateBuilder setFileCreator(UpdateFileCreator fileCreator) {
        this.fileCreator = fileCreator;
        return this;
    }

    /**
     * 不检查时要下载的更新
     */
    public UpdateBuilder setUpdate(UpdateInfo update) {
        this.update = update;
        return this;
    }

    /**
     * 开始这次更新, 提示与安装显示在 activity 上
     */
    public void check(Activity activity) {
        this.activity = activity;
        // Exceptions from the check step, the update dialog or the start of the download are
        // printed and dropped, so check never throws. Failures in the background fetch are handled
        // separately.
        try {
            // The step is linked to this builder only when it checks, so that its onChecked can
            // report back. When check returns false, the update given through setUpdate is used
            // instead.
            if (updateStep != null && updateStep.check()) {
                updateStep.updateBuilder = this;
                updateStep.execute();
            } else {
                onChecked(update);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onChecked(UpdateInfo found) {
        // A null update, or one with a null or empty download URL, ends the flow silently with
        // nothing shown.
        if (found == null || TextUtils.isEmpty(found.getDownloadUrl())) {
            return;
        }
        update = found;
        if (updateCreator == null) {
            download();
            return;
        }
        updateCreator.updateBuilder = this;
        updateCreator.update = found;
        show(updateCreator.createDialog(activity));
    }

    void download() {
        // The target file is chosen anew for each download and kept in apkFile for the installer.
        apkFile = fileCreator.createApkFile(update);
        DownloadListener listener = null;
        if (downloadCreator != null) {
            downloadCreator.updateBuilder = this;
            listener = downloadCreator.createListener(update, activity);
        }
        DownloadListener callback = listener;
        CachedExecutor.getInstance().execute(() -> fetch(update.getDownloadUrl(), apkFile, callback));
    }

    private void fetch(String url, File target, DownloadListener listener) {
        if (listener != null) {
            // Listener calls are posted to the main thread because fetch runs on an executor
            // thread.
            MainThreadRunner.post(listener::onStart);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 fails the download with an IOException carrying the URL
            // and the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, and onProgress receives it as is.
            long total = connection.getContentLengthLong();
            long current = 0;
            // The target file is overwritten, and both streams are closed even when a read or
            // write fails.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Copied into a final local, so each posted progress call sees the count at
                    // its own moment. For example, after two full reads it is 16384.
                    long done = current;
                    if (listener != null) {
                        MainThreadRunner.post(() -> listener.onProgress(done, total));
                    }
                }
            }
            // With a listener, completion goes to it and installing is left to it. Without one,
            // the install step starts directly.
            MainThreadRunner.post(() -> {
                if (listener != null) {
                    listener.onComplete(target);
                } else {
                    getInstaller().install(activity);
                }
            });
        } catch (Exception e) {
            // Without a listener, a failed download leaves no trace.
            if (listener != null) {
                MainThreadRunner.post(() -> listener.onError(e));
            }
        }
    }

    /**
     * 下载完成后: 有安装提示时提示, 否则直接安装
     */
    public Installer getInstaller() {
        // The installer reads apkFile when it runs, not when it is created, so it installs the
        // file from the latest download.
        return activity -> {
            if (installCreator == null) {
                install(apkFile);
                return;
            }
            installCreator.updateBuilder = this;
            installCreator.file = apkFile;
            show(installCreator.createDialog(activity));
        };
    }

    void install(File file) {
        PackageIntentUtils.openFile(activity, file);
    }

    private static void show(Dialog dialog) {
        // A creator may return null and give its own prompt, in which case nothing is shown here.
        if (dialog != null) {
            dialog.show();
        }
    }
}

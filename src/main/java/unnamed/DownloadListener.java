/*
 * onProgress receives current and total counts; onError receives any Throwable.
 */
package unnamed;

import java.io.File;

/**
 * 更新包的下载进度 (更新插件的下载回调)
 */
public interface DownloadListener {

    void onStart();

    void onComplete(File file);

    void onProgress(long current, long total);

    void onError(Throwable e);
}

/*
 * The default onComplete forwards to onFinish, so implementers only write onFinish for the
 * completed file.
 */
package unnamed;

import java.io.File;

/**
 * APK 下载的进度: 与更新插件的下载回调是同一件事, 完成时叫 onFinish
 */
public interface ApkDownloadListener extends DownloadListener {

    void onFinish(File file);

    @Override
    default void onComplete(File file) {
        onFinish(file);
    }
}

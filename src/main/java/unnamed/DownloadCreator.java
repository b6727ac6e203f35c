/*
 * Subclasses return a DownloadListener for each update and activity pair.
 */
package unnamed;

import android.app.Activity;

/**
 * 为一次更新创建下载回调 (更新插件的下载创建者); 下载完成后由 updateBuilder 的安装者安装
 */
public abstract class DownloadCreator {

    protected UpdateBuilder updateBuilder;

    public abstract DownloadListener createListener(UpdateInfo update, Activity activity);
}

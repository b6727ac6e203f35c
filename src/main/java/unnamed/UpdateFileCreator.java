/*
 * UpdateBuilder calls createApkFile once per download to choose where the file is written.
 */
package unnamed;

import java.io.File;

/**
 * 更新包下载到哪个文件 (更新插件的文件创建者)
 */
public abstract class UpdateFileCreator {

    public abstract File createApkFile(UpdateInfo update);

    public abstract File createPatchFile(UpdateInfo update);
}

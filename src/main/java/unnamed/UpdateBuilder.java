package unnamed;

import android.app.Activity;

/**
 * 一次更新的设置 (更新插件的 UpdateBuilder): 下载完成后的安装者
 */
public class UpdateBuilder {

    public interface Installer {
        void install(Activity activity);
    }

    private final Installer installer;

    public UpdateBuilder(Installer installer) {
        this.installer = installer;
    }

    public Installer getInstaller() {
        return installer;
    }
}

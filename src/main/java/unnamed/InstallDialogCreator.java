/*
 * Base for the prompt shown after a download: a subclass builds the dialog, and confirming passes
 * the stored file to the update builder to install it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

/**
 * 下载完成后的安装提示 (更新插件的安装提示): 用户确认 {@link #sendConfirm()} 后打开系统的安装界面, {@link #sendCancel()} 不安装
 */
public abstract class InstallDialogCreator {

    /**
     * Neither field is assigned here, and sendConfirm uses both without a null check, so both must
     * be set before a confirm.
     */
    protected UpdateBuilder updateBuilder;
    protected File file;

    /**
     * @return 要显示的对话框, 或 null (提示由子类自己给出)
     */
    public abstract Dialog createDialog(Activity activity);

    public void sendConfirm() {
        updateBuilder.install(file);
    }

    public void sendCancel() {
    }
}

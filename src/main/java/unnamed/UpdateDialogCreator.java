/*
 * UpdateBuilder sets updateBuilder and update before it calls createDialog, so both are ready
 * inside it. sendCancel does nothing, which leaves the update unfinished.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * 发现新版本时的提示 (更新插件的更新提示): 用户确认 {@link #sendConfirm()} 后开始下载, {@link #sendCancel()} 放弃这次更新
 */
public abstract class UpdateDialogCreator {

    protected UpdateBuilder updateBuilder;
    protected UpdateInfo update;

    /**
     * @return 要显示的对话框, 或 null (提示由子类自己给出)
     */
    public abstract Dialog createDialog(Activity activity);

    public void sendConfirm() {
        updateBuilder.download();
    }

    public void sendCancel() {
    }
}

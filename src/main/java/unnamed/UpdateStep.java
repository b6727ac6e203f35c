/*
 * UpdateBuilder.check sets updateBuilder before it calls execute. onChecked may therefore be
 * called during execute or later, but not earlier.
 */
package unnamed;

/**
 * 更新的检查步骤 (更新插件的检查): {@link #check()} 为 false 时不检查, 直接下载交给 {@link UpdateBuilder} 的更新;
 * 否则 {@link #execute()} 检查新版本, 把结果交给 {@link #onChecked(UpdateInfo)}
 */
public abstract class UpdateStep {

    UpdateBuilder updateBuilder;

    protected abstract boolean check() throws Exception;

    protected abstract void execute() throws Exception;

    /**
     * @param update 新版本, null 为没有更新
     */
    protected final void onChecked(UpdateInfo update) {
        updateBuilder.onChecked(update);
    }
}

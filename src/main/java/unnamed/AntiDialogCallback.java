/*
 * Hooks that the schedulers call when a usage check ends, plus a dialog getter and a reset hook.
 */
package unnamed;

import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

public interface AntiDialogCallback {

    void onBelowLimit();

    void onLimitReached();

    void onNightTime();

    BaseAntiDialog getDialog();

    void onReset();
}

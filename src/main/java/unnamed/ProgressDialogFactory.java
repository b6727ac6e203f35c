package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.telmeno.core.widget.ProgressDialog;

public class ProgressDialogFactory {

    /**
     * Builds a ProgressDialog that is not cancelable, so the back key cannot dismiss it.
     */
    public static AlertDialog createProgressDialog(Context context) {
        AlertDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }
}

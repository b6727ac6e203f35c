/*
 * Gate for the debug entry: the OK button compares the text field with the debug_password string
 * resource. A match dismisses the dialog and runs onPassed. A mismatch clears the field and shows
 * a short toast, and the dialog stays open.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.syvetor.main.R;

/**
 * 调试入口的密码框：输入正确的密码（R.string.debug_password）后关闭并执行 onPassed，错误的密码提示后留在框里。
 */
public class PasswordDialog extends Dialog {

    private final Runnable onPassed;

    public PasswordDialog(Activity activity, Runnable onPassed) {
        super(activity);
        this.onPassed = onPassed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_password_dialog);
        EditText input = findViewById(R.id.debug_password_input);
        findViewById(R.id.debug_password_ok).setOnClickListener(v -> {
            // String.equals makes the comparison exact and case-sensitive, so extra spaces also
            // fail.
            if (getContext().getString(R.string.debug_password).equals(input.getText().toString())) {
                dismiss();
                onPassed.run();
            } else {
                // Clears the field so the next attempt starts empty.
                input.setText("");
                Toast.makeText(getContext(), R.string.debug_password_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

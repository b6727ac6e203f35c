/*
 * Builds debug-panel rows that show a title, a current value and a button that opens a text-input
 * dialog. Each factory method wraps one settings object in a DebugModelItemEdit. bind fills the
 * row from that settings object and wires the button to showEditDialog. The dialog is seeded with
 * whatever the row currently shows. On confirm the typed text goes to onChangeValue, and only a
 * true return writes it into the row's value view, so a rejected value leaves the previous text in
 * place.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 输入条目：显示标题、当前值和右侧按钮；按钮打开输入框，确定后交给 onChangeValue，返回 true 表示接受，行里改显示输入的值。
 */
public class DebugModelItemEditFac {

    /**
     * Overload resolution picks the static create instead whenever the argument's static type is
     * JumpTestISettingEdit, because that parameter type is more specific; both overloads build the
     * same kind of item.
     */
    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Alias of the instance create.
     */
    public DebugModelItem createEditItem(DebugModelItemEdit.ISettingEdit setting) {
        return create(setting);
    }

    /**
     * Static entry point for settings whose texts are fixed at construction; it produces the same
     * item class as the instance overload.
     */
    public static DebugModelItem create(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * This and the next method only delegate to the static create, so all static entry points
     * return identical items.
     */
    public static DebugModelItem createJumpTest(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return create(setting);
    }

    public static DebugModelItem createJumpTestItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return create(setting);
    }

    /**
     * Holds no value of its own: the displayed text lives in the row's TextView, and the settings
     * object is queried again on every bind.
     */
    public static class DebugModelItemEdit extends DebugModelItem {

        /**
         * Supplies what the row shows (title, initial value, button text, dialog title) and the
         * handler that decides whether a typed value is accepted.
         */
        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            /**
             * Receives the raw text from the dialog, which may be empty; returning false keeps the
             * old text on screen.
             */
            boolean onChangeValue(Context context, String value);

            String rightButtonShow();

            String editDialogTitleShow();
        }

        /** 按钮用默认的字，输入框的标题用条目的标题 */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String rightButtonShow() {
                return "";
            }

            @Override
            public String editDialogTitleShow() {
                // Ties the dialog title to showTitle(), so a subclass that overrides only
                // showTitle changes both.
                return showTitle();
            }
        }

        /** 默认值、标题、按钮上的字和输入框的标题由构造时给出 */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            /**
             * All four texts are fixed once built; subclasses still have to supply onChangeValue.
             */
            private final String defaultValue;
            private final String title;
            private final String buttonText;
            private final String dialogTitle;

            public JumpTestISettingEdit(String defaultValue, String title, String buttonText, String dialogTitle) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.buttonText = buttonText;
                this.dialogTitle = dialogTitle;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }
        }

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public void bind(View row) {
            setTitle(row, setting.showTitle());
            // The value view is captured so the click handler reads and updates the very view this
            // bind filled.
            TextView valueView = showValue(row, setting.defaultValue());
            // setOnClickListener replaces any earlier listener, so a rebound row never keeps the
            // previous item's handler.
            showButton(row, setting.rightButtonShow(), R.string.debug_edit)
                    .setOnClickListener(v -> showEditDialog(v.getContext(), valueView));
        }

        private void showEditDialog(Context context, TextView valueView) {
            EditText input = new EditText(context);
            // Starts from the row's current text rather than defaultValue(), so after an accepted
            // edit the dialog reopens showing that edit.
            input.setText(valueView.getText());
            new AlertDialog.Builder(context)
                    .setTitle(setting.editDialogTitleShow())
                    .setView(input)
                    .setPositiveButton(R.string.debug_ok, (dialog, which) -> {
                        String value = input.getText().toString();
                        // Example: typing abc when onChangeValue returns false leaves the row
                        // showing its previous value; returning true makes it show abc.
                        if (setting.onChangeValue(context, value)) {
                            valueView.setText(value);
                        }
                    })
                    .setNegativeButton(R.string.debug_cancel, null)
                    .show();
        }
    }
}

/*
 * Row kind for copyable values. bind keeps a reference to the value view, so the listener from
 * getUpdateListener can later re-read defaultValue and redraw the row without rebinding it.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telmeno.core.R;

/**
 * 复制条目：显示标题和值，点击一行把值复制到剪贴板。
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public DebugModelItem b(DebugModelItemCopy.ISettingCopy setting) {
        return create(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }

        public interface UpdateListener {
            void update();
        }

        private final ISettingCopy setting;
        /**
         * Set by bind; holds only the most recently bound row and stays null until the first bind.
         */
        private TextView valueView;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        /** 重新读取 defaultValue() 并显示 */
        public UpdateListener getUpdateListener() {
            return () -> {
                // Before bind has run there is no view, so an update does nothing.
                if (valueView != null) {
                    valueView.setText(setting.defaultValue());
                }
            };
        }

        @Override
        public void bind(View row) {
            setTitle(row, setting.showTitle());
            valueView = showValue(row, setting.defaultValue());
            // Copies the text currently shown, which includes any refresh made by the update
            // listener, and uses the title as the clip label.
            row.setOnClickListener(v -> copy(v.getContext(), setting.showTitle(), valueView.getText()));
        }

        private static void copy(Context context, String title, CharSequence value) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, value));
            // A short toast confirms the copy.
            Toast.makeText(context, R.string.debug_copied, Toast.LENGTH_SHORT).show();
        }
    }
}

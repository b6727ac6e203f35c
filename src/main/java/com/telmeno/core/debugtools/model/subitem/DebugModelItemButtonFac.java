/*
 * Wraps a MISettingButton in a row that shows its title and a button. Pressing the button calls
 * onClick with that view's context, which is the panel activity that inflated the row.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;

import com.telmeno.core.R;

/**
 * 按钮条目：点击按钮执行 onClick。
 */
public class DebugModelItemButtonFac {

    public DebugModelItem create(MISettingButton setting) {
        return new DebugModelItemButton(setting);
    }

    /**
     * Same as create.
     */
    public DebugModelItem a(MISettingButton setting) {
        return create(setting);
    }

    public abstract static class MISettingButton {
        /**
         * Read directly by the nested row class.
         */
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public abstract void onClick(Context context);
    }

    static class DebugModelItemButton extends DebugModelItem {
        private final MISettingButton setting;

        DebugModelItemButton(MISettingButton setting) {
            this.setting = setting;
        }

        @Override
        public void bind(View row) {
            setTitle(row, setting.title);
            // Passing null as the text makes the button fall back to the debug_run string.
            showButton(row, null, R.string.debug_run).setOnClickListener(v -> setting.onClick(v.getContext()));
        }
    }
}

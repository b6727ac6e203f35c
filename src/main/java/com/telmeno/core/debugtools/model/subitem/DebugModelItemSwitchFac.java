/*
 * Builds debug-panel rows with a toggle switch driven by an ISettingSwitch. bind makes the switch
 * visible, sets its checked state from defaultValue() and its enabled state from canClick(), and
 * then forwards each later toggle to onChangeValue.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.telmeno.core.R;

/**
 * 开关条目：开关的初始状态取 defaultValue()，拨动时交给 onChangeValue；canClick() 为 false 时不能拨动。
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    /**
     * Alias of createItem.
     */
    public DebugModelItem b(DebugModelItemSwitch.ISettingSwitch setting) {
        return createItem(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            void onChangeValue(Context context, boolean value);

            boolean canClick();
        }

        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public void bind(View row) {
            setTitle(row, setting.showTitle());
            CompoundButton switchView = row.findViewById(R.id.debug_item_switch);
            switchView.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked, so setting the initial state on a rebound
            // row does not fire onChangeValue for an old or the current item.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(setting.defaultValue());
            switchView.setEnabled(setting.canClick());
            // Attached last, so only toggles after binding reach onChangeValue, each carrying the
            // new checked state.
            switchView.setOnCheckedChangeListener((button, checked) -> setting.onChangeValue(button.getContext(), checked));
        }
    }
}

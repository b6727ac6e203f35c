/*
 * The row's value comes from defaultChange and is read again after every choice. The option list
 * comes from defaultValue, which is called afresh on each tap, so both the dialog and the row
 * always reflect what the setting currently reports and not what it reported at bind time.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 切换条目：显示标题和 defaultChange()；点击一行打开标题为 changePageTitle() 的选项列表，选中的一项交给 onChangeValue。
 */
public class DebugModelItemChangeFac {

    public <T> DebugModelItem create(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }

    public static class DebugModelItemChange<T> extends DebugModelItem {

        public interface ISettingChange<T> {
            String changePageTitle();

            String defaultChange();

            List<ExpandItem<T>> defaultValue();

            void onChangeValue(Context context, ExpandItem<T> item);

            String showTitle();
        }

        private final ISettingChange<T> setting;

        DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        @Override
        public void bind(View row) {
            setTitle(row, setting.showTitle());
            TextView valueView = showValue(row, setting.defaultChange());
            row.setOnClickListener(v -> showOptions(v.getContext(), valueView));
        }

        private void showOptions(Context context, TextView valueView) {
            // An empty list gives a dialog with no choices and no call to onChangeValue.
            List<ExpandItem<T>> options = setting.defaultValue();
            CharSequence[] titles = new CharSequence[options.size()];
            // Titles are built in list order, so the dialog's index maps straight back to options.
            for (int i = 0; i < titles.length; i++) {
                titles[i] = options.get(i).showTitle();
            }
            new AlertDialog.Builder(context)
                    .setTitle(setting.changePageTitle())
                    .setItems(titles, (dialog, which) -> {
                        // which is the tapped index; for example, tapping the second title passes
                        // options.get(1).
                        setting.onChangeValue(context, options.get(which));
                        // Re-reading after onChangeValue lets the row show whatever value the
                        // setting now reports.
                        valueView.setText(setting.defaultChange());
                    })
                    .show();
        }
    }
}

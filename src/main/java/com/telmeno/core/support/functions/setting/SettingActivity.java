/*
 * Builds its list in code: it reads the SettingBean extra, then adds one padded TextView per
 * enabled item to a vertical LinearLayout.
 */
package com.telmeno.core.support.functions.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * SDK 的设置页: 列出 SettingBean 要显示的各项
 */
public class SettingActivity extends Activity {

    public static final String EXTRA_SETTING = "setting";

    /**
     * The order must match SettingBean.shownItems(), because the two arrays are indexed together;
     * each holds eight entries.
     */
    private static final int[] ITEMS = {R.string.web_setting_privacy, R.string.web_setting_user_term,
            R.string.web_setting_sdk_list, R.string.web_setting_permission, R.string.web_setting_rollback,
            R.string.web_setting_feedback, R.string.web_setting_logout_account, R.string.web_setting_push_message};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        SettingBean bean = (SettingBean) getIntent().getSerializableExtra(EXTRA_SETTING);
        // Without an extra, a fresh bean is used, which shows all eight items because every flag
        // defaults to true.
        boolean[] shown = bean != null ? bean.shownItems() : new SettingBean().shownItems();
        // The same pixel size pads all four sides of each row.
        int padding = getResources().getDimensionPixelSize(R.dimen.web_ad_tip_padding);
        for (int i = 0; i < ITEMS.length; i++) {
            if (shown[i]) {
                TextView item = new TextView(this);
                item.setText(ITEMS[i]);
                item.setPadding(padding, padding, padding, padding);
                list.addView(item);
            }
        }
        setContentView(list);
    }
}

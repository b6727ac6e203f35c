/*
 * Shows only a title TextView from resources; it has no withdraw logic or network calls of its
 * own.
 */
package com.telmeno.core.support.functions.withdraw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * SDK 的提现页 (跳转动作与 ISupportService 打开它): 只是页面; 提现由宿主调用 CoinManager 完成
 */
public class WithdrawActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.route_withdraw_title);
        setContentView(title);
    }
}

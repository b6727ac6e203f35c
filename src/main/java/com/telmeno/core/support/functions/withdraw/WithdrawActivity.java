package com.telmeno.core.support.functions.withdraw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * SDK 的提现页 (跳转动作与 ISupportService 打开它): 提现本身由 CoinManager 经网页与游戏的桥完成, 这里只是页面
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

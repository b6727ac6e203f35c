package com.syvetor.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.download.update.VersionCheckStep;
import com.syvetor.vipgift.ByteDecoder;

import unnamed.ConfigCallback;
import unnamed.GameConfig;
import unnamed.ServiceRouter;

/**
 * 主页面: 取得推送或外部链接带来的跳转 (scheme), 加载主页配置并显示它指定的页面; 无网络时提示刷新。
 * 长按标题进入调试入口。
 */
public class MainActivity extends BaseActivity implements ConfigCallback {

    /** 启动页带来的跳转, 交给主页显示的页面 */
    protected String scheme;

    private TextView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        pageView = findViewById(R.id.main_page);
        findViewById(R.id.main_title).setOnLongClickListener(v -> {
            ServiceRouter.getInstance().getMainService().showDebugEntrance(this);
            return true;
        });
        readScheme(getIntent());
        loadConfig();
        VersionCheckStep.checkUpdate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readScheme(intent);
    }

    private void readScheme(Intent intent) {
        String value = intent.getStringExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (value != null) {
            scheme = value;
        }
    }

    public String getScheme() {
        return scheme;
    }

    private void loadConfig() {
        if (!NetworkUtils.isConnected()) {
            ServiceRouter.getInstance().getMainService().showNoNetworkDialog(this, this::loadConfig);
            return;
        }
        pageView.setText(R.string.main_loading);
        ServiceRouter.getInstance().getMainService().loadConfig(this);
    }

    @Override
    public void onLoaded(GameConfig gameConfig) {
        pageView.setText(gameConfig.gamePageUrl);
    }

    @Override
    public void onLoadFailed(String message) {
        pageView.setText(getString(R.string.main_load_failed, message));
    }
}

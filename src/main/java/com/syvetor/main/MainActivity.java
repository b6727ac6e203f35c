/*
 * Loads the main configuration and shows either a web page or a Cocos game page. onCreate
 * registers for events, reads the jump the launching intent carries, and starts both the config
 * load and an update check; ServiceRouter's main service then calls back onLoaded or onLoadFailed.
 * While the web page loads, SDK page launches are held, and the sticky MainPageReadyEvent releases
 * them and removes the loading page. Back presses go first to the game page, then to web history,
 * then to the activity.
 */
package com.syvetor.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.download.update.VersionCheckStep;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.main.debug.DebugSettings;
import com.syvetor.vipgift.ByteDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CallbackHolder;
import unnamed.ConfigCallback;
import unnamed.GameConfig;
import unnamed.MainPageReadyEvent;
import unnamed.ServiceRouter;

/**
 * 主页面: 取得推送或外部链接带来的跳转 (scheme), 加载主页配置并显示它指定的页面; 无网络时提示刷新。
 * 配置指定的是网页时, 在这里显示它 (带 JS 桥); 指定的不是网址时, 是本地的 Cocos 游戏, 显示游戏页。
 * 网页取启动状态时答以启动页带来的跳转。
 * 网页加载到它说已就绪之前, 留住 SDK 要打开的页面 (ADSdkPageLaunchChecker), 就绪后再打开。
 * 长按标题进入调试入口; 调试开启时标题下有调试工具一行。
 */
public class MainActivity extends BaseActivity implements ConfigCallback {

    /** 启动页带来的跳转, 交给主页显示的页面 */
    protected String scheme;

    private TextView pageView;
    private QuanWebView webPage;
    private CocosGameFragment gamePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        pageView = findViewById(R.id.main_page);
        webPage = findViewById(R.id.web_quan_webview);
        // Registering here also delivers any sticky MainPageReadyEvent already posted.
        EventBus.getDefault().register(this);
        findViewById(R.id.main_title).setOnLongClickListener(v -> {
            ServiceRouter.getInstance().getMainService().showDebugEntrance(this);
            return true;
        });
        // The debug item goes in as the second child of the title's parent.
        if (DebugSettings.isDebugEnabled()) {
            ((ViewGroup) findViewById(R.id.main_title).getParent()).addView(ServiceRouter.getInstance().getMainService().createDebugItem(this), 1);
        }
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
        // The extra's key comes from ByteDecoder. When the extra is absent the earlier scheme is
        // kept, so a new intent without it does not clear the jump.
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
            // With no network the dialog is given loadConfig itself as the retry, so the check
            // repeats until the device is connected.
            ServiceRouter.getInstance().getMainService().showNoNetworkDialog(this, this::loadConfig);
            return;
        }
        pageView.setText(R.string.main_loading);
        ServiceRouter.getInstance().getMainService().loadConfig(this);
    }

    @Override
    public void onLoaded(GameConfig gameConfig) {
        pageView.setText(gameConfig.gamePageUrl);
        // A network URL is shown in the web view, and SDK pages are held from here until
        // onMainPageReady.
        if (URLUtil.isNetworkUrl(gameConfig.gamePageUrl)) {
            pageView.setVisibility(View.GONE);
            webPage.setVisibility(View.VISIBLE);
            holdSdkPages(true);
            webPage.setWebInterface(null);
            webPage.loadUrlWithParams(gameConfig.gamePageUrl, null, true);
        } else if (!TextUtils.isEmpty(gameConfig.gamePageUrl) && gamePage == null) {
            pageView.setVisibility(View.GONE);
            findViewById(R.id.main_game).setVisibility(View.VISIBLE);
            gamePage = new CocosGameFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_game, gamePage).commit();
        }
    }

    /** 页面取启动状态: 启动页带来的跳转 */
    @Subscribe
    public void onLaunchStatusRequested(CallbackHolder holder) {
        // Answers with an empty string when no jump arrived.
        holder.handler.complete(scheme != null ? scheme : "");
    }

    /** 页面已就绪: 收起加载页 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainPageReady(MainPageReadyEvent event) {
        // Removed so the event is not delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(event);
        webPage.hideLoadingPage();
        holdSdkPages(false);
    }

    private static void holdSdkPages(boolean hold) {
        if (AppPrefsManager.getInstance().getCallback() instanceof ADSdkPageLaunchChecker) {
            ((ADSdkPageLaunchChecker) AppPrefsManager.getInstance().getCallback()).setIsIntercept(hold);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webPage.resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webPage.pauseWebView();
    }

    @Override
    public void onBackPressed() {
        // The game page gets the back key first and stops further handling by returning true.
        if (gamePage != null && gamePage.onBackPressed()) {
            return;
        }
        if (webPage.canGoBack()) {
            webPage.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before release so no event reaches a released web view.
        EventBus.getDefault().unregister(this);
        webPage.release();
        super.onDestroy();
    }

    @Override
    public void onLoadFailed(String message) {
        // The failure message is placed into the main_load_failed string resource.
        pageView.setText(getString(R.string.main_load_failed, message));
    }
}

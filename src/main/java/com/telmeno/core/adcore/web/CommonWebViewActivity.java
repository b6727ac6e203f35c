/*
 * Hosts a QuanWebView inside the SDK's loading activity and acts as its WebContainer, so calls
 * made by the page's script come back through these methods. onCreate reads the address and title
 * from the intent, sets up the title bar, registers this activity with the web view and loads the
 * page. Flags set by the page decide whether resume, pause and back presses are passed to its
 * script or handled natively. Action-bar buttons are built from JSON the page sends.
 */
package com.telmeno.core.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.view.SuperCommonActionbar;
import com.syvetor.business.web.WebContainer;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.business.web.actionbarbutton.view.ActionBarButtonController;
import com.syvetor.vipgift.ByteDecoder;

import org.json.JSONObject;

/**
 * SDK 的网页页面: 标题栏 (返回、标题、网页设置的按钮) 和带 JS 桥的网页。
 * 地址与标题取自打开它的 intent (WebViewJumpHandler 按隐藏的名字放入)。
 */
public class CommonWebViewActivity extends BaseLoadingActivity implements WebContainer {

    protected QuanWebView webView;
    protected String url;
    protected String title;
    private LinearLayout actionButtons;
    private ActionBarButtonController buttonController;
    private boolean takeOverBackPressed;
    private boolean callbackWhenResumeAndPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.web_activity_common_webview);
        url = getIntent().getStringExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        title = getIntent().getStringExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        SuperCommonActionbar titleBar = findViewById(R.id.web_title_bar);
        titleBar.setTitle(title);
        // The back arrow goes through onBackPressed, so it follows the same order of page, history
        // and finish as the hardware back key.
        titleBar.getBackView().setOnClickListener(v -> onBackPressed());
        // showTitleBar is the hook subclasses override; only the visibility of the title area
        // changes, and the bar is still configured.
        findViewById(R.id.web_title_area).setVisibility(showTitleBar() ? View.VISIBLE : View.GONE);
        actionButtons = findViewById(R.id.web_action_buttons);
        webView = findViewById(R.id.web_quan_webview);
        // Registered before the load so that calls the page makes while loading already reach this
        // container.
        webView.setWebInterface(this);
        webView.loadUrlWithParams(url, null, true);
    }

    /** 是否显示标题栏 */
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeWebView();
        // Script runs only when the page enabled it through enableOnResumeOnPause; otherwise
        // resume stays native.
        if (callbackWhenResumeAndPause) {
            WebViewHelper.runJavascript((BaseWebView) webView.getWebView(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseWebView();
        if (callbackWhenResumeAndPause) {
            WebViewHelper.runJavascript((BaseWebView) webView.getWebView(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onBackPressed() {
        // When the page has taken over back presses, only script runs, so neither web history nor
        // finishing happens natively; otherwise web history is walked back before the activity
        // closes.
        if (takeOverBackPressed) {
            WebViewHelper.runJavascript((BaseWebView) webView.getWebView(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller exists only after setActionButtons has been called, hence the null check.
        if (buttonController != null) {
            buttonController.release();
        }
        webView.release();
        super.onDestroy();
    }

    @Override
    public void showLoadingPage() {
        webView.showLoadingPage();
    }

    @Override
    public void hideLoadingPage() {
        webView.hideLoadingPage();
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        webView.enablePullToRefresh(enable);
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumeAndPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void pullToRefresh() {
        webView.pullToRefresh();
    }

    @Override
    public void onRefreshComplete() {
        webView.onRefreshComplete();
    }

    @Override
    public void setActionButtons(String json) {
        // Created on the first call and reused afterwards, so repeated calls rebind buttons
        // through one controller.
        if (buttonController == null) {
            buttonController = new ActionBarButtonController(this);
        }
        // fastjson parses the JSON string into ActionBarButtonList, which is bound into the button
        // area together with the underlying web view.
        buttonController.bindButtons(JSON.parseObject(json, ActionBarButtonList.class), actionButtons,
                (BaseWebView) webView.getWebView());
    }

    @Override
    public void close() {
        // A close requested by the page simply finishes the activity.
        finish();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void updateCoveredActionBar(JSONObject json) {
    }

    @Override
    public void updateTipStatus(int status) {
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public String getWebviewTitle() {
        // Returns the title read from the intent in onCreate.
        return title;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return webView.getFeedAdContainer();
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        return webView.getWebViewLocationOnScreen();
    }
}

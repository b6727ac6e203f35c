/*
 * Operations a page hosting a web view offers to the web content's JS bridge: loading states,
 * pull-to-refresh, lifecycle and back-key switches, title-bar buttons, closing and reloading. It
 * also supplies the activity, the ad layer and the screen position the bridge needs.
 */
package com.syvetor.business.web;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

import org.json.JSONObject;

/**
 * 承载网页的页面: 网页通过 JS 桥 (BaseWebInterface) 让它做的事
 */
public interface WebContainer {

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void setActionButtons(String json);

    void close();

    void reload();

    void updateCoveredActionBar(JSONObject json);

    void updateTipStatus(int status);

    void enableUploadAdSdkStatistic(boolean enable);

    String getWebviewTitle();

    String getPushArriveId();

    String getPathId();

    Activity getActivity();

    FeedAdContainerView getFeedAdContainer();

    /**
     * Screen x and y of the web view, as two ints.
     */
    int[] getWebViewLocationOnScreen();
}

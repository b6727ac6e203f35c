/*
 * Debug screen that loads a page into a pull-to-refresh web view and places two feed ads through
 * BaseWebInterface, serving as the WebContainer the interface calls back into. initView loads the
 * URL, then builds two JSON configurations with five integer entries each. It loads both ads, then
 * shows them ten seconds later. Among the WebContainer methods only getActivity,
 * getFeedAdContainer and getWebViewLocationOnScreen return real values; the rest are empty or
 * return null.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebContainer;
import com.syvetor.main.R;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadRunner;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebContainer {
    private CommonPullToRefreshWebView pullToRefreshWebView;
    /**
     * The view the ads are drawn into, handed out through getFeedAdContainer.
     */
    private FeedAdContainerView mFlAdContainer;

    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected void initView() {
        mFlAdContainer = (FeedAdContainerView) findViewById(R.id.fl_ad_container);


        pullToRefreshWebView = (CommonPullToRefreshWebView) findViewById(R.id.webView);
        final BaseWebView webView = pullToRefreshWebView.getRefreshableView();
        String url = ByteDecoder.decode(new byte[]{}, new byte[]{});
        webView.loadUrl(url);
        // Reports the same URL to Sensors auto-tracking.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

        // This activity is passed as both the first and the third argument.
        final BaseWebInterface bwi = new BaseWebInterface(this, webView, this);
        try {
            final JSONObject object = new JSONObject();
            // Each configuration has five entries, each under a key from ByteDecoder.decode with
            // an integer value.
            object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 358);
            object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 400);
            object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 60);
            object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
            object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 150);
            bwi.loadAdView(object);

            final JSONObject object2 = new JSONObject();
            object2.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 359);
            object2.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 400);
            object2.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 60);
            object2.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 150);
            object2.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 300);
            bwi.loadAdView(object2);


            // Showing waits 10000 ms after loading. An exception from the first show skips the
            // second and is printed rather than thrown from the runnable.
            MainThreadRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        bwi.showAdView(object);
                        bwi.showAdView(object2);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, 10000L);
        } catch (JSONException e) {
            // A failed put skips the remaining loads and the delayed show.
            e.printStackTrace();
        }
        
    }

    @Override
    public void setActionButtons(String jsonString) {

    }

    @Override
    public void enableReloadWhenLogin(boolean reloadWhenLogin) {

    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public Activity getActivity() {
        // The activity is its own host.
        return this;
    }

    @Override
    public void close() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public void updateCoveredActionBar(JSONObject titleBar) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean upload) {

    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        // Null until initView has run.
        return mFlAdContainer;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Before initView the view is null, and the origin (0, 0) is reported.
        if(pullToRefreshWebView == null) {
            return new int[]{0,0};
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }

    @Override
    public void updateTipStatus(int status) {

    }
}

/*
 * A RelativeLayout that wraps a pull-to-refresh web view, plus loading, error and ad container
 * children found after inflation, and acts as the WebContainer for the JavaScript bridge. A load
 * goes through loadUrl, which shows the loading page, arms a 30 second timeout on a main-thread
 * handler and builds a JSON body from base request params and extra JSON, then either posts it
 * through WebViewHelper or loads the URL with headers. The chrome client, the WebViewClient and
 * the timeout share the pageError, pageLoaded and timedOut flags, and onPageFinished reads them to
 * choose between showing the content and showing the error view. setWebInterface must run first,
 * because loadUrl returns early without an interface, and release tears down the views, the
 * interface and the handler.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.web.BaseWebChromeClient;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebContainer;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.GlobalFlag;
import unnamed.OnPullRefreshListener;
import unnamed.PullRefreshLayout;

public class QuanWebView extends RelativeLayout implements WebContainer, BaseWebChromeClient.FileChooserListener {

    protected final String tag = getClass().getSimpleName();
    /**
     * 1000 * 30 = 30000 ms, the delay after which timeoutRunnable swaps the page for the error
     * view.
     */
    protected final long timeoutMs = 1000 * 30;
    protected boolean debugMode = GlobalFlag.getEnabled();
    /**
     * Set by network loss during progress, by received errors and by the timeout. It is reset by
     * loadUrl, by in-page navigation and by the error branch of onPageFinished.
     */
    protected boolean pageError = false;

    /**
     * Set when the timeout fires, so the next progress-100 callback only clears it instead of
     * removing a callback that has already run.
     */
    protected boolean timedOut = false;
    /**
     * Once true, loadUrl stops swapping to the loading page, so reloads keep the current content
     * visible. Every in-page navigation clears it.
     */
    protected boolean pageLoaded = false;
    protected boolean sendDeviceInfo = true;
    protected String url;
    /**
     * Null until setWebInterface runs. While it is null, loadUrl does nothing.
     */
    @Nullable
    protected BaseWebInterface webInterface;
    protected CommonPullToRefreshWebView refreshView;
    /**
     * Taken from refreshView unless already set, replaced by a fresh instance after a non-crash
     * renderer loss, and null after release.
     */
    @Nullable
    protected BaseWebView webView;
    protected CommonErrorView errorView;
    protected FeedAdContainerView feedAdContainer;
    protected View loadingPage;
    protected View loadingGamePage;
    private RefreshListener refreshCallback;
    private LoadListener loadListener;
    private BaseWebChromeClient.FileChooserListener fileChooserListener;
    private ResumeListener resumeListener;
    private ReloadListener reloadListener;
    private ScrollListener scrollListener;
    private ViewGroup container;

    /**
     * Raw JSON whose top-level keys loadUrl merges into the request params. Only loadUrlWithParams
     * sets it, so a value survives later loadUrlDirect calls.
     */
    private String extraJson;
    protected Runnable timeoutRunnable;
    protected Handler handler;
    /**
     * Chooses in loadUrl between posting params through WebViewHelper (true) and a plain WebView
     * load with headers (false).
     */
    private boolean useJsBridge = true;

    /**
     * When true, showLoadingPage does nothing, while hideLoadingPage still hides.
     */
    private boolean loadingDisabled;

    public QuanWebView(Context context) {
        super(context);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingDisabled(boolean loadingDisabled) {
        this.loadingDisabled = loadingDisabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initCore();
    }

    private void initCore() {
        initHandler();
        initTimeoutRunnable();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The retry button reruns the full load with the stored url and params. Pull-to-refresh starts
     * disabled until enablePullToRefresh(true) is called, for example from the bridge.
     */
    protected void initViews() {
        errorView = findViewById(com.syvetor.business.R.id.no_data_view);
        feedAdContainer = findViewById(com.syvetor.business.R.id.ad_container_view);
        errorView.setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingPage = findViewById(com.syvetor.business.R.id.page_loading);
        loadingGamePage = findViewById(com.syvetor.business.R.id.page_loading_game);
        refreshView = findViewById(com.syvetor.business.R.id.share_order_webView);
        enablePullToRefresh(false);
        initWebView();
    }

    protected void initWebView() {

        // A non-null webView here means onRenderProcessGone has built a replacement, so that
        // instance is configured in place and not fetched again from refreshView.
        if (webView == null) {
            webView = refreshView.getRefreshableView();
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebViewHelper.setupWebView(getContext().getApplicationContext(), webView, debugMode);
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (debugMode) {
                }
                // At 100 the load counts as done for the listener and the refresh spinner. The
                // pending timeout is removed, unless it already fired, in which case only its flag
                // is cleared.
                if (newProgress >= 100) {
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    if (timedOut) {
                        timedOut = false;
                    } else if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // Below 100, a lost network marks the page failed, so onPageFinished later
                    // shows the error view.
                    boolean netWorkConnected = DeviceInfo.isNetworkConnected(getContext());
                    if (!netWorkConnected) {
                        pageError = true;
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links that WebViewHelper opens elsewhere are consumed. Any other link loads in
                // this view with both flags reset, so each navigation starts fresh, and true is
                // returned in both cases.
                if (WebViewHelper.openExternalUrl(getContext(), url)) {
                    return true;
                }
                pageLoaded = false;
                pageError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null return from the cache manager lets WebView fetch the resource normally.
                // The String overload below is the older API and defers the same way.
                return WebViewCacheManager.getInstance().interceptRequest(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheManager.getInstance().interceptRequest(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                if (debugMode) {
                    ErrorReporter.forTag(tag).report(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                pageError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so such pages end in
                // onReceivedError or onPageFinished without content.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // The error branch clears pageError so the next load starts clean, while
                // pageLoaded keeps its earlier value.
                if (!pageError) {
                    pageLoaded = true;
                    hideErrorView();
                    showWebView();
                    showRefreshView();

                } else {

                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hideRefreshView();
                    pageError = false;

                }
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The renderer loss and its crash flag are sent to the analytics SDK first; any
                // failure there is only printed.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    properties.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), detail.didCrash());
                    SensorsDataAPI.sharedInstance().track(ByteDecoder.decode(new byte[]{}, new byte[]{}), properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Recovery runs only when GlobalFlag is enabled. If the renderer was killed rather
                // than crashed, a new BaseWebView replaces the old one inside refreshView, reuses
                // the existing interface, is configured by initWebView and reloads. Returning true
                // tells Android the loss was handled, and a crash returns false.
                if (GlobalFlag.getEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LogUtils.print(ByteDecoder.decode(new byte[]{}, new byte[]{}) + detail.didCrash());
                        CustomToastUtils.showToast(getContext(), ByteDecoder.decode(new byte[]{}, new byte[]{}) + detail.didCrash());
                        if (!detail.didCrash()) {

                            if (webView != null) {
                                webView = null;
                            }
                            webView = new BaseWebView(getContext());
                            refreshView.setRefreshContent(webView);
                            webView.getSettings().setTextZoom(100);
                            webView.setJavascriptInterface(webInterface);
                            initWebView();
                            loadUrl();
                            //不崩溃

                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    return super.onRenderProcessGone(view, detail);
                }
                // Reached only when the flag is enabled but the SDK check fails.
                return super.onRenderProcessGone(view, detail);
            }
        });
        // A pull reloads the current page through WebView.reload rather than loadUrl, so neither
        // the loading page nor the timeout is involved. The callback is notified only when a
        // webView exists.
        refreshView.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullRefresh(PullRefreshLayout refreshLayout) {
                if (webView != null) {
                    webView.reload();
                    if (refreshCallback != null) {
                        refreshCallback.onRefresh();
                    }
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // The name is the text starting a fixed 9 characters after the match. It stays
                // null when the header is empty or the marker is absent.
                String fileName = null;
                if (!TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if (index >= 0) {
                        fileName = contentDisposition.substring(index + 9);
                    }
                }
                try {
                    // Download handling is delegated to the interface, and any exception is
                    // swallowed, including the one from a null interface.
                    webInterface.downloadFile(url, fileName);
                } catch (Exception ignored) {
                }
            }
        });

        webView.setScrollListener(new BaseWebView.OnScrollListener() {
            @Override
            public void onScrolled(int dx, int dy, int oldX, int oldY) {
                // Only the vertical scroll position is forwarded, and only when a listener is set.
                if (scrollListener != null) {

                    scrollListener.onScrolled(dy);
                }
            }
        });
    }

    public void setRefreshCallback(RefreshListener refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Rebuilds the bridge with this view itself as the container.
     */
    public void resetWebInterface() {
        setWebInterface(null);
    }

    /**
     * Does nothing after release, when webView is null. A null container makes this view receive
     * the bridge's container calls, and each call builds and attaches a new BaseWebInterface.
     */
    public void setWebInterface(WebContainer container) {

        if (webView == null) {
            return;
        }
        if (container == null) {
            webInterface = new BaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new BaseWebInterface(getContext(), webView, container);
        }
        webView.setJavascriptInterface(webInterface);
    }

    protected void initTimeoutRunnable() {

        // Shows the error view when loading takes longer than the timeout
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                pageError = true;
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * Enables bridge posting, so the params are delivered through WebViewHelper.postJsonToUrl.
     */
    public void loadUrlWithParams(String url, String json, boolean sendDeviceInfo) {

        this.url = url;
        useJsBridge = true;
        this.sendDeviceInfo = sendDeviceInfo;
        this.extraJson = json;

        loadUrl();
    }

    /**
     * Leaves extraJson unchanged, so extra keys from an earlier loadUrlWithParams are still
     * merged.
     */
    public void loadUrlDirect(String url, boolean sendDeviceInfo) {

        useJsBridge = false;
        this.url = url;
        this.sendDeviceInfo = sendDeviceInfo;

        loadUrl();
    }

    /**
     * With sendDeviceInfo true and extraJson {"a":1}, params holds the base-params entry plus a=1.
     * In direct mode, though, the header map holds only the base-params string, so a=1 goes into
     * params but is never sent as a header.
     */
    protected void loadUrl() {

        if (webView == null || webInterface == null) {
            return;
        }
        // Only loads before the first successful page swap to the loading page. After that a
        // reload keeps the shown page.
        if (!pageLoaded) {
            pageError = false;
            showLoadingPage();
            hideErrorView();
            hideWebView();
        }
        onRefreshComplete();
        // Removing before posting restarts the 30 second window on repeated calls instead of
        // stacking several timeouts.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMs);
        }
        try {
            JSONObject params = new JSONObject();
            HashMap<String, String> properties = new HashMap<>();
            if (sendDeviceInfo) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.buildBaseParams(getContext().getApplicationContext()));
                properties.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.buildBaseParams(getContext()).toString());
            }
            // Extra keys overwrite any base-param key with the same name.
            if (extraJson != null && !TextUtils.isEmpty(extraJson)) {

                JSONObject extraObject = new JSONObject(extraJson);
                Iterator<String> iterator = extraObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, extraObject.get(key));
                }
            }
            if (useJsBridge) {
                WebViewHelper.postJsonToUrl(webView, url, params);
            } else {
                String preparePostString = params.toString();
                // A params string that is empty or equal to the decoded constant gets a plain
                // load. Otherwise the properties map is passed as extra HTTP headers, and that map
                // is empty when sendDeviceInfo is false.
                if (TextUtils.isEmpty(preparePostString) || preparePostString.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    webView.loadUrl(url, properties);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, properties);
                }

            }
        } catch (Exception ignored) {
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {

            webView.goBack();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    protected void showWebView() {
        ViewUtils.showView(webView);
    }

    protected void hideWebView() {
        ViewUtils.hideView(webView);
    }

    protected void showRefreshView() {
        ViewUtils.showView(refreshView);
    }

    protected void hideRefreshView() {
        ViewUtils.hideView(refreshView);
    }

    @Override
    public void showLoadingPage() {
        if (!loadingDisabled) {
            ViewUtils.showView(loadingPage);
        }
    }

    @Override
    public void hideLoadingPage() {
        // Hides the game loading page too, which nothing in this class shows.
        ViewUtils.hideView(loadingGamePage);
        ViewUtils.hideView(loadingPage);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshView != null) {
            refreshView.setEnableRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        if (reloadListener != null) {
            reloadListener.onReloadChanged(enable);
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {

        if (resumeListener != null) {
            resumeListener.onResumeChanged(enable);
        }
    }

    @Override
    public void pullToRefresh() {
        if (refreshView != null) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void setActionButtons(String json) {

    }

    @Override
    public void close() {

    }

    @Override
    public void updateCoveredActionBar(JSONObject json) {

    }

    @Override
    public void updateTipStatus(int errorCount) {

    }


    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    @Nullable
    @Override
    public String getPathId() {
        return null;
    }

    protected void showErrorView() {
        ViewUtils.showView(errorView);
    }

    protected void hideErrorView() {
        ViewUtils.hideView(errorView);
    }


    @Override
    public void reload() {
        loadUrl();
    }


    @Nullable
    @Override
    public Activity getActivity() {
        return ActivityUtils.getActivityByContext(getContext());
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return feedAdContainer;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[]{0, 0};
        if (refreshView == null) {
            return location;
        } else {
            return refreshView.getWebViewLocationOnScreen();
        }
    }

    /**
     * After this call loadUrl returns early because webView is null, and the helper methods that
     * check for null become no-ops.
     */
    public void release() {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
            refreshView.clearAnimation();
            refreshView = null;
        }
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destory();
            webInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setRetryListener(null);
            errorView = null;
        }


        setLoadListener(null);
        setFileChooserListener(null);

        handler = null;
        timeoutRunnable = null;
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {

        if (fileChooserListener != null) {
            fileChooserListener.openFileChooserCallBack(uploadFile, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uploadFilePath) {

        if (fileChooserListener != null) {
            fileChooserListener.showFileChooserCallBack(uploadFilePath);
        }
    }

    public void setFileChooserListener(BaseWebChromeClient.FileChooserListener fileChooserListener) {

        this.fileChooserListener = fileChooserListener;
    }

    public void setResumeListener(ResumeListener resumeListener) {

        this.resumeListener = resumeListener;
    }

    public void setReloadListener(ReloadListener reloadListener) {

        this.reloadListener = reloadListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void resumeWebView() {

        if (webView != null) {
            webView.onResume();
        }
    }

    public void pauseWebView() {

        if (webView != null) {

            webView.onPause();
        }
    }

    /**
     * Receives the vertical scroll position from BaseWebView.
     */
    public interface ScrollListener {
        public void onScrolled(int distanceY);
    }

    /**
     * Notified after a pull-to-refresh has called WebView.reload.
     */
    public interface RefreshListener {
        public void onRefresh();
    }

    /**
     * Called each time progress reaches 100, including reloads and in-page navigation.
     */
    public interface LoadListener {
        public void onLoaded();
    }

    public interface ResumeListener {
        public void onResumeChanged(boolean resumed);
    }

    public interface ReloadListener {
        public void onReloadChanged(boolean reload);
    }


    @Nullable
    protected JSONObject getCustomJson() {
        return null;
    }

}

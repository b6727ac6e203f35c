/*
 * Shows a web page inside a transparent, dialog-styled activity, with a loading dialog while it
 * loads, a 30-second timeout and an error view with a retry button. onCreate reads the intent,
 * builds the timeout task, wires up the views and WebView clients, schedules the timeout and then
 * calls postUrlData. postUrlData loads the URL either as a JSON POST or as a GET with extra
 * headers. The flags hasError, loadSuccess and timeout are shared by the progress callback, the
 * error callback, the timeout task and back handling. The page drives the activity through the
 * WebContainer methods, for example to close it or to take over the back key.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebContainer;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.GlobalFlag;

public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebContainer {

    /**
     * Intent extra keys read by initData; their text comes from ByteDecoder at class load.
     */
    final public static String KEY_USE_POST = ByteDecoder.decode(new byte[]{},
            new byte[]{});
    final public static String KEY_WITH_HEAD = ByteDecoder.decode(new byte[]{},
            new byte[]{});
    final public static String KEY_URL = ByteDecoder.decode(new byte[]{}, new byte[]{});
    final public static String KEY_DATA = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Turns on progress and error debug logs and is passed to WebViewHelper.setupWebView.
     */
    private final boolean DEBUG = GlobalFlag.getEnabled();
    private final String TAG = getClass().getSimpleName();
    
    private BaseWebView contentWebView;
    private BaseWebInterface webAppInterface;
    private View backgroundView;
    private ImageView closeButton;

    private CommonErrorView carNoDataView;
    private Handler handler = new Handler();
    /**
     * Milliseconds: 30000 ms = 30 seconds before timeoutRunnable swaps in the error view.
     */
    private final long LOAD_TIME_OUT = 30000;
    private Runnable timeoutRunnable;
    /**
     * Set by onReceivedError, by an offline check during progress, or by the timeout, and read
     * when progress reaches 100 to pick the content view or the error view.
     */
    private boolean hasError = false;
    /**
     * True only after a load reached 100 without error; onBackPressed needs it before handing the
     * back key to the page.
     */
    private boolean loadSuccess = false;
    /**
     * Marks that the timeout already showed the error view, so a late progress of 100 is ignored
     * once.
     */
    private boolean timeout = false;

    protected boolean usePost;
    protected boolean withHead;
    /**
     * initData never sets these two; they come from the injector or from the page through
     * enableOnBackPressed and enableOnResumeOnPause.
     */
    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause;
    protected String url;
    protected String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade in on open; finish applies the same pair so closing matches.
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
        setContentView(R.layout.web_activity_common_dialog_webview);
        // initData and initTimeoutRunable run first because the postDelayed call below needs
        // timeoutRunnable and postUrlData needs url, usePost, withHead and data.
        initData();
        initTimeoutRunable();
        initView();
        hasError = false;
        showLoadingDialog();
        hideContentView();
        // Removing any pending copy before posting keeps at most one timeout scheduled.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
        postUrlData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        url = intent.getStringExtra(KEY_URL);
        // When the intent is present but these extras are missing, the page is POSTed with the
        // head params by default.
        usePost = intent.getBooleanExtra(KEY_USE_POST, true);
        withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
        data = intent.getStringExtra(KEY_DATA);
    }

    private void initView() {
        backgroundView = findViewById(R.id.dialog_webview_layout);
        // The backdrop starts fully transparent and becomes opaque only when progress reaches 100;
        // tapping it closes the activity.
        backgroundView.getBackground().setAlpha(0);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        closeButton = findViewById(R.id.dialog_webview_close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        carNoDataView = findViewById(R.id.no_data_view);
        carNoDataView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry does nothing until the WebView and its interface exist; otherwise it
                // clears both flags, shows the loading state, restarts the 30-second timeout and
                // loads again.
                if (null != contentWebView && null != webAppInterface) {
                    hasError = false;
                    timeout = false;
                    showLoadingDialog();
                    hideNoDataView();
                    hideContentView();
                    if (null != handler && null != timeoutRunnable) {
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
                    }
                    postUrlData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        contentWebView = findViewById(R.id.dialog_webview);
        // The WebView and its background are made transparent so only the page content is drawn
        // over the backdrop.
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        contentWebView.getBackground().setAlpha(0);

        initWebViewInterface();

        WebViewHelper.setupWebView(getApplicationContext(), contentWebView, DEBUG);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (DEBUG) {
                    ErrorReporter.forTag(TAG).debug(ByteDecoder.decode(new byte[]{}, new byte[]{}) + newProgress);
                }
                // At 100 the close button appears, and the flags decide between the content view
                // and the error view.
                if (newProgress >= 100) {
                    closeButton.setVisibility(View.VISIBLE);
                    backgroundView.getBackground().setAlpha(255);
                    // The timeout already showed the error view; ignore this late completion
                    if (timeout) {
                        // The flag is cleared so that the next completed load is judged normally.
                        timeout = false;
                        return;
                    }
                    if (!hasError) {
                        loadSuccess = true;
                        hideLoadingDialog();
                        hideNoDataView();
                        showContentView();

                    } else {
                        // A recorded error shows the error view; hasError is cleared so the next
                        // load starts clean.
                        showNoDataView();
                        hideLoadingDialog();
                        hideContentView();
                        hasError = false;
                    }
                    // Once the load completes either way, the pending timeout is cancelled.
                    if (null != handler && null != timeoutRunnable) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    final Context context = getApplicationContext();
                    // While loading, a lost connection is recorded so that the error view is shown
                    // at 100.
                    if (!DeviceInfo.isNetworkConnected(context)) {
                        hasError = true;
                    }
                }
            }
        });
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG) {
                    ErrorReporter.forTag(TAG).debug(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Only records the failure; the view switch happens at progress 100 or on timeout.
                hasError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links that WebViewHelper opens elsewhere stop here; any other link reloads in
                // this WebView with the flags reset, and the timeout is not rescheduled.
                final boolean open_resolved = WebViewHelper.openExternalUrl(CommonDialogWebViewActivity.this,
                        url);
                if (open_resolved) {
                    return true;
                }
                loadSuccess = false;
                hasError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });

    }

    private void initWebViewInterface() {

        if (null == contentWebView) {
            return;
        }
        // Passing this activity as the WebContainer is how page calls reach close, reload and the
        // back and resume hooks.
        webAppInterface = new BaseWebInterface(getApplicationContext(), contentWebView, this);
        contentWebView.setJavascriptInterface(webAppInterface);
    }

    private void postUrlData() {
        // Reset so the coming load's progress callbacks start from a clean state.
        loadSuccess = false;
        hasError = false;
        if (usePost) {
            // POST body: the head params go under a decoded key, then each top-level key of data
            // is copied in and overwrites any key of the same name. For example, data {"a":1} with
            // withHead gives a body with the head key and "a". If data is not valid JSON, the
            // exception is caught and whatever was already put is still posted.
            JSONObject object = new JSONObject();
            try {

                if (withHead) {
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                            NetRequestParams
                                    .buildBaseParams(getApplicationContext()));
                }

                if (null == data || TextUtils.isEmpty(data)) {

                } else {
                    JSONObject dataJSON = new JSONObject(data);
                    Iterator<String> keys = dataJSON.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        object.put(key, dataJSON.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            WebViewHelper.postJsonToUrl(contentWebView, url, object);
        } else {
            // GET path: the head params go as a string in one header and the raw data string in
            // another; with neither present, a plain loadUrl is made.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            if (withHead) {
                extraHeaders.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams
                        .buildBaseParams(getApplicationContext()).toString());
            }
            if (null == data || TextUtils.isEmpty(data)) {

            } else {
                extraHeaders.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), this.data);
            }
            if (extraHeaders.isEmpty()) {
                contentWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url);
            } else {
                contentWebView.loadUrl(url, extraHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url, extraHeaders);
            }

        }

    }

    private void initTimeoutRunable() {
        timeoutRunnable = new Runnable() {

            @Override
            public void run() {

                if (DEBUG) {
                    ErrorReporter.forTag(TAG).debug(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Setting timeout makes the progress callback skip its next 100; the views switch
                // to the error state right away.
                timeout = true;
                hasError = true;
                hideContentView();
                hideLoadingDialog();
                showNoDataView();
            }
        };
    }

    private void showContentView() {
        if (null == contentWebView) {
            return;
        }
        if (contentWebView.getVisibility() != View.VISIBLE) {
            contentWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentView() {
        if (null == contentWebView) {
            return;
        }
        // INVISIBLE keeps the WebView's layout space, whereas the error view is hidden with GONE.
        if (contentWebView.getVisibility() != View.INVISIBLE) {
            contentWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoDataView() {
        if (null == carNoDataView) {
            return;
        }
        if (carNoDataView.getVisibility() != View.VISIBLE) {
            carNoDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if (null == carNoDataView) {
            return;
        }
        if (carNoDataView.getVisibility() != View.GONE) {
            carNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void enableOnResumeOnPause(boolean pauseAndResume) {
        callbackWhenResumAndPause = pauseAndResume;
    }

    @Override
    public void enableOnBackPressed(boolean onBackPressed) {
        takeOverBackPressed = onBackPressed;
    }

    @Override
    public void updateCoveredActionBar(JSONObject extraUrlParams) {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void enablePullToRefresh(boolean enabled) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void reload() {
        // Reloads through postUrlData without showing the loading dialog or restarting the
        // timeout.
        postUrlData();
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {

    }

    @Override
    public void setActionButtons(String actionButtonStr) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enabled) {

    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return null;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Returns {0, 0} once the WebView is destroyed; otherwise it returns the WebView's
        // position within the window, as filled in by getLocationInWindow.
        final int webView_container[] = new int[]{
                0,
                0
        };
        if (null == contentWebView) {
            return webView_container;
        }
        contentWebView.getLocationInWindow(webView_container);
        return webView_container;
    }

    @Override
    public String getWebviewTitle() {
        return "";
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
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void onRefreshComplete() {

    }

    private void destroyWebView() {
        if (null != contentWebView) {
            WebViewHelper.destroyWebView(contentWebView);
            // Clearing the field makes a second call, here or in onDestroy, a no-op.
            contentWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!callbackWhenResumAndPause) {
            return;
        }
        // Runs a decoded script on the page, but only when the page asked for resume and pause
        // callbacks; onPause does the same with its own script.
        WebViewHelper.runJavascript(contentWebView, ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!callbackWhenResumAndPause) {
            return;
        }
        WebViewHelper.runJavascript(contentWebView, ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onBackPressed() {
        // The page takes the back key only if it asked to, the WebView exists, the load succeeded
        // and no error is recorded; in every other case the default back handling runs.
        if (!takeOverBackPressed || null == contentWebView || !loadSuccess || hasError) {

        } else {
            WebViewHelper.runJavascript(contentWebView, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        // A detach destroys the WebView early; onDestroy's later destroyWebView call then finds it
        // null.
        destroyWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();

        // The JavaScript interface is released and cleared.
        if (null != webAppInterface) {
            webAppInterface.destory();
            webAppInterface = null;
        }

        contentWebView = null;

        if (null != carNoDataView) {
            carNoDataView.setRetryListener(null);
            carNoDataView = null;
        }

        // The pending timeout is removed so it cannot fire after destroy; the later null checks on
        // handler in the retry and progress code then skip it.
        if (null != handler) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
    }
}

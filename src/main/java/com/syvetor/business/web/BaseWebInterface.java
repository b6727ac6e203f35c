/*
 * Exposes native Android features to JavaScript running in a DWebView through dsbridge. Most
 * bridge methods take a JSONObject of arguments, read fields whose keys come from ByteDecoder, and
 * either return a value at once or answer later through a CompletionHandler. UI work is usually
 * posted to the main thread with MainThreadRunner and handed to a WebContainer held through a weak
 * reference, so calls that arrive after the container is gone do nothing. Ad helpers
 * (FeedAdManager, FeedAdBridge) are created lazily by the load calls, and the show, hide and track
 * calls depend on them. destory() sets a flag and drops the context that many posted tasks check
 * before acting.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvetor.base.utils.AesCipherUtils;
import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.DigestUtil;
import com.syvetor.base.utils.NotificationUtils;
import com.syvetor.base.utils.ScreenBitmapUtil;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.cocos.feed_display_support.FeedAdBridge;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.cocos.feed_display_support.JsCallback;
import com.syvetor.business.dialog.CoverPageLoadingDialog;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.share.ShareManager;
import com.syvetor.business.statistics.MmkvStore;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.statistics.VersionGate;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.utils.KeyboardHelper;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PageTracker;
import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.AdTipView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.gdtcore.apk.GdtApkType;
import com.telmeno.core.support.functions.setting.SettingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainPageReadyEvent;
import unnamed.CallbackHolder;
import unnamed.MainThreadRunner;
import unnamed.StatusBarUtil;
import unnamed.UserInfoCallback;
import unnamed.UserInfo;
import unnamed.AppInfoProvider;
import unnamed.AppConfigKeys;
import unnamed.StoragePaths;
import unnamed.DownloadHelper;
import unnamed.ServiceRouter;
import unnamed.UserProfileBean;
import unnamed.StatusListener;
import unnamed.GlobalFlag;
import unnamed.UsageTimeTracker;
import unnamed.CachedExecutor;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Bridge object registered with the web view; it implements ICocosBridgeHandle, and many overrides
 * simply forward to that interface's static helpers so both bridge hosts share one implementation.
 */
public class BaseWebInterface implements ICocosBridgeHandle {

    /**
     * Weak so that the bridge, which the web view itself keeps alive, does not in turn pin the web
     * view; destory() also sets this reference to null, so getWebView() must tolerate a null
     * reference as well as a cleared one.
     */
    protected WeakReference<DWebView> webViewReference;
    /**
     * Weak link to the hosting page; every container call goes through getContainer() and is
     * skipped when it returns null.
     */
    protected WeakReference<WebContainer> containerReference;

    /**
     * Held strongly until destory() sets it to null, which is why several posted tasks re-check it
     * for null when they run rather than when they are posted.
     */
    protected Context mContext;
    /**
     * Set once by destory() and never reset; loadAdView, showAdView and the dialog tasks return
     * early when it is true.
     */
    protected boolean isDestory = false;

    /**
     * Keyed worker map; destory() passes every non-null value to O() and then replaces the map
     * with null.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Set to null by destory(); code that reads it after teardown must check for null first.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    /**
     * Drained in destory() the same way as mAdWorkers.
     */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    /**
     * loadAdView returns immediately while this is true.
     */
    private boolean mAdLoading = false;
    /**
     * Holds the dialog returned by sShowLoading so that hideLoading hides the same instance and
     * the next showLoading can reuse it.
     */
    private LoadingV2Dialog loadingV2Dialog;
    AdTipView mAdTipView;
    /**
     * Created by the first loadAdView call; showAdView, hideAdView and the trackM calls do nothing
     * until it exists.
     */
    private FeedAdBridge mFeedAdDisplaySupport;
    /**
     * Created by the first loadAdSdk call; showAd returns early until it exists.
     */
    private FeedAdManager mVideoAdSupport;
    /**
     * The current cover-page dialog; a new showCoverPageLoading dismisses it before replacing it.
     */
    private CoverPageLoadingDialog coverPageLoadingDialog;
    /**
     * Reused across preloadAdDialog and showAdDialog so a banner preloaded by the first is shown
     * by the second.
     */
    private AdDialogView mAdDialogView;
    /**
     * The handler from the latest onInputHeight call; keyboard height updates stream to it until
     * offInputHeight completes it and sets it to null.
     */
    private CompletionHandler inputHeightHandler;

    /**
     * Only the context is stored strongly; the web view and container are wrapped in weak
     * references.
     */
    public BaseWebInterface(Context context, DWebView webView, WebContainer container) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.containerReference = new WeakReference<>(container);
    }

    /**
     * Null-safe access, because both the reference and its referent may be gone.
     */
    protected WebContainer getContainer() {
        return containerReference != null ? containerReference.get() : null;
    }

    /**
     * js 获取参数方法
     */
    @JavascriptInterface
    @Override
    public String getPheadString(JSONObject jsonObject) {
        // The argument is ignored; request parameters are built from the context with the flag set
        // to true and returned as JSON text synchronously.
        JSONObject pheadString = NetRequestParams.buildParams(mContext, true);
        return pheadString.toString();
    }

    @JavascriptInterface
    public void showSharePage(JSONObject jsonObject) {
        String shareCardId = jsonObject.toString();
        // The whole argument is serialised and appended to a decoded route prefix, and the result
        // is parsed as a URI and routed through ARouter with no callback.
        String shareCardPath = ByteDecoder.decode(new byte[]{}, new byte[]{}) + shareCardId;
        ARouter.getInstance().build(Uri.parse(shareCardPath)).navigation();
    }

    @JavascriptInterface
    public void share(JSONObject jsonObject, CompletionHandler<String> handler) {
        // optInt yields 0 when the share type key is missing; the nested object holds the share
        // payload.
        int shareType = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject shareJson = jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // The container's web view title is passed as the share source, so this call expects a
        // live container.
        ShareManager.getInstance().withContext(mContext)
                .withShareJson(shareJson.toString())
                .withShareType(shareType)
                .withSource(getContainer().getWebviewTitle())
                .shareWeb(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // The success, error and cancel callbacks each show a toast and complete
                        // the handler, so the page hears back once the share ends; onStart sends
                        // nothing.
                        CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
    }

    /**
     * 分享文字
     */
    @JavascriptInterface
    public void shareText(JSONObject jsonObject, CompletionHandler<String> handler) {
        // Same flow as share(), but the payload is sent through shareText instead of shareWeb.
        int shareType = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject shareJson = jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        ShareManager.getInstance().withContext(mContext)
                .withShareJson(shareJson.toString())
                .withShareType(shareType)
                .withSource(getContainer().getWebviewTitle())
                .shareText(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
    }

    /**
     * 分享图片
     */
    @JavascriptInterface
    public void sharePic(JSONObject jsonObject, CompletionHandler<String> handler) {
        try {
            int shareType = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // The image arrives as base64 text rather than a URL; Base64.DEFAULT accepts line
            // breaks in the encoded data.
            String path = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(path)) {
                byte[] bytes = Base64.decode(path, Base64.DEFAULT);
                Bitmap shareBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                // The thumbnail is optional; when its field is empty a null thumbnail is passed to
                // shareImage.
                String thumb = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                Bitmap thumbBitmap = null;
                if (!TextUtils.isEmpty(thumb)) {
                    byte[] thumbBytes = Base64.decode(thumb, Base64.DEFAULT);
                    thumbBitmap = BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length);
                }
                ShareManager.getInstance().withContext(mContext)
                        .withShareType(shareType)
                        .withSource(getContainer().getWebviewTitle())
                        .shareImage(shareBitmap, thumbBitmap, new UMShareListener() {

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed base64 string makes Base64.decode throw IllegalArgumentException, which
            // lands here; the page receives the exception message wrapped between two decoded
            // strings.
            handler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 显示loading过渡页
     *
     */
    @JavascriptInterface
    public void showLoadingPage(final JSONObject jsonObject) throws JSONException {
        // The container is looked up inside the task, at run time, so a page closed between
        // posting and running is skipped rather than touched.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 隐藏 loading过渡页
     *
     */
    @JavascriptInterface
    public void hideLoadingPage(final JSONObject jsonObject) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 显示loading弹窗
     *
     */
    @JavascriptInterface
    public void showLoadingDialog(final JSONObject jsonObject) throws JSONException {
        // Same pattern as showLoadingPage, but drives the container's loading dialog rather than
        // its loading page.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 隐藏 loading弹窗
     *
     */
    @JavascriptInterface
    public void hideLoadingDialog(final JSONObject jsonObject) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 是否启用下拉刷新
     *
     */
    @JavascriptInterface
    public void enablePullToRefresh(final JSONObject jsonObject) throws JSONException {
        // A null argument is ignored; a missing key reads as false, so calling with an empty
        // object turns pull-to-refresh off.
        if (jsonObject == null) {
            return;
        }

        boolean result = jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(result);
                }
            }
        }, false);

    }

    /**
     * 登录后是否重新加载
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }

        // The flag is read on the calling thread and captured by the task; a missing key reads as
        // false.
        boolean enableReload = jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enableReload);
                }
            }
        }, false);

    }

    /**
     * 是否回调 onResume/onPause
     */
    @JavascriptInterface
    @Override
    public void enableOnResumeOnPause(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // A missing key reads as false, which disables the onResume/onPause callbacks for the
        // page.
        boolean enable = jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }
        }, false);
    }

    /**
     * 是否可以back键，影响返回键
     */
    @JavascriptInterface
    @Override
    public void enableOnBackpressed(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // A missing key reads as false; the value is passed to the container's back-press handling
        // on the main thread.
        boolean enable = jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }
        }, false);
    }

    /**
     * 刷新
     *
     */
    @JavascriptInterface
    public void pullToRefresh(final JSONObject jsonObject) throws JSONException {
        // Asks the container to start a refresh; onRefreshComplete is the matching call that ends
        // it.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    /**
     * 刷新完成
     *
     */
    @JavascriptInterface
    public void onRefreshComplete(final JSONObject jsonObject) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    @JavascriptInterface
    @Override
    public void close(JSONObject jsonObject) {
        // Unlike most container calls, close() runs on the bridge thread without being posted to
        // the main thread.
        WebContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    @JavascriptInterface
    @Override
    public boolean isAppInstall(JSONObject jsonObject) {
        return ICocosBridgeHandle.sIsAppinstall(jsonObject);
    }

    @JavascriptInterface
    @Override
    public void toast(JSONObject jsonObject) {
        ICocosBridgeHandle.sToast(jsonObject);
    }


    /**
     * 复制文本到剪切板
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject eventInfo) throws JSONException {
        if (eventInfo == null) {
            return;
        }
        // A missing or empty text field returns without touching the clipboard.
        String text = eventInfo.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked at run time because destory() may clear the context after the task was
                // posted.
                if (mContext == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                cmb.setText(text);
            }
        }, false);

    }

    /*剪切板获取复制的内容*/
    @JavascriptInterface
    public void getClipboardText(JSONObject eventInfo, CompletionHandler<String> handler) throws JSONException {
        // The clipboard is read on the main thread and returned as a one-field JSON object; any
        // exception is only printed.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                ClipboardManager clipboard = null;
                try {
                    clipboard = (ClipboardManager) mContext.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), clipboard.getText());
                    handler.complete(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);

    }

    @JavascriptInterface
    public void setActionButtons(final JSONObject jsonObject) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    // The argument is passed through as raw JSON text; the container parses the
                    // button definitions.
                    container.setActionButtons(jsonObject.toString());
                }
            }
        }, false);

    }

    @JavascriptInterface
    @Override
    public void launch(JSONObject jsonObject) {
        // Navigation goes through sLaunch; once the target is reached the current container
        // closes, so the new page replaces this one.
        ICocosBridgeHandle.sLaunch(jsonObject, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                WebContainer container = getContainer();
                if (container != null) {
                    container.close();
                }
            }
        });
    }

    /**
     * 启动设置页面
     */
    @JavascriptInterface
    public void launchSettingPage(JSONObject jsonObject) {
        // Every entry flag defaults to true, so a null argument or a missing key leaves that
        // settings entry shown.
        SettingBean settingBean = new SettingBean();
        if (jsonObject != null) {
            settingBean.setShowPrivacy(jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowUserTerm(jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowSDKList(jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowPermission(jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowRollback(jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowFeedback(jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowLogoutAccount(jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowPushMessage(jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
        }
        com.telmeno.core.support.functions.SupportService.launchSettingActivity(mContext, settingBean);
    }

    @JavascriptInterface
    @Override
    public void showLoading(JSONObject jsonObject) {
        if (getContainer() != null) {
            // The previous dialog is handed in and the returned one stored, letting sShowLoading
            // reuse or replace it.
            loadingV2Dialog = ICocosBridgeHandle.sShowLoading(getContainer().getActivity(), loadingV2Dialog, jsonObject);
        }
    }

    /*javascript方法调用隐藏loading*/
    @JavascriptInterface
    @Override
    public void hideLoading(JSONObject jsonObject) {
        // Hides the dialog stored by showLoading; the field itself is kept.
        ICocosBridgeHandle.sHideLoading(loadingV2Dialog);

    }

    /**
     * jsbridge_bind
     * 登录/绑定
     */
    @JavascriptInterface
    public void bind(JSONObject jsonObject, CompletionHandler<String> handler) {
        // A null argument gets no reply; optString yields an empty string, not null, for a missing
        // platform key, so equals() is safe.
        if (jsonObject == null) {
            return;
        }
        String platform = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // Each platform branch first checks a permission helper; when it fails, the page receives
        // a decoded message and a status of 0 without any authorisation attempt.
        if (platform.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            if(!AppHelper.hasNotificationPermission(mContext)){
                JSONObject object = new JSONObject();
                try {
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }else{
                weixinAuthorize(mContext, handler);
            }
        } else if (platform.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            if(!AppHelper.hasBackgroundPermission()){
                JSONObject object = new JSONObject();
                try {
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }else{
                alipayAuthorize(mContext, handler);
            }
        }

    }

    /**
     * Two stages: the account service authorises, then the resulting profile is sent to the main
     * service; the page gets 1 on server success, or the error text and 0 on a Volley error or an
     * authorisation error.
     */
    private void weixinAuthorize(Context mContext, CompletionHandler<String> handler) {
        ServiceRouter.getInstance().getAccountService().authorize(mContext, new StatusListener() {
            @Override
            public void onResult(UserProfileBean userProfileBean) {

                try {
                    ServiceRouter.getInstance().getMainService().updateUserProfile(userProfileBean, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(object.toString());
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                                object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(object.toString());
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    try {
                        object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    handler.complete(object.toString());
                }

            }

            @Override
            public void onError(String msg) {
                JSONObject object = new JSONObject();
                try {
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), msg);
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            @Override
            public void onStart() {
                // 授权开始: 结果 (onResult / onError) 才回给页面
            }
        });
    }

    /**
     * Same shape as weixinAuthorize, but the authorisation result is an AlipayAuthBean and the
     * second stage calls bindAlipay.
     */
    private void alipayAuthorize(Context mContext, CompletionHandler<String> handler) {
        ServiceRouter.getInstance().getAccountService().authorize(mContext, new AlipayAuthCallback() {
            @Override
            public void onResult(AlipayAuthBean data) {
                try {
                    ServiceRouter.getInstance().getMainService().bindAlipay(data, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(object.toString());
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                                object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(object.toString());
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    try {
                        object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    handler.complete(object.toString());
                }
            }

            @Override
            public void onError(String msg) {
                JSONObject object = new JSONObject();
                try {
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), msg);
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            @Override
            public void onStart() {
                // 授权开始: 结果 (onResult / onError) 才回给页面
            }
        });
    }

    @JavascriptInterface
    public void launchApp(JSONObject jsonObject, CompletionHandler<String> handler) {
        // One result object is shared by all three exits; the page receives the status field as 0
        // for a null argument or an empty package name, otherwise 1 or 0 from launchApp.
        JSONObject object = new JSONObject();
        if (jsonObject == null) {
            try {
                object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(object.toString());
            return;
        }

        String packagename = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(packagename)) {
            try {
                object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(object.toString());
            return;
        }

        boolean isSuccess = AppPackageUtils.launchApp(mContext, packagename);
        try {
            object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), isSuccess ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(object.toString());

    }

    /**
     * Returns null when the container is gone, so callers must check before using the activity.
     */
    protected Activity getActivity() {
        WebContainer container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    protected DWebView getWebView() {
        return webViewReference != null ? webViewReference.get() : null;
    }


    /**
     * 重新加载页面
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void reload(JSONObject eventInfo) throws JSONException {
        // Uses the single-argument overload of runOnMainThread, unlike the other container calls
        // here.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    /**
     * Takes plain strings instead of a JSONObject; a null context or a blank file name aborts
     * before anything is queued.
     */
    @JavascriptInterface
    public void downloadFile(String url, String filename) {
        if (mContext == null) {
            return;
        }
        if (filename == null || TextUtils.isEmpty(filename.trim())) {
            return;
        }

        // The download is queued first, then a notification titled with the file name is shown,
        // its text being the name plus a decoded suffix.
        DownloadHelper.getInstance(mContext).enqueue(filename, url, null, false);
        AppPackageUtils.showNotification(R.mipmap.business_app_icon, mContext, filename, filename + ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // Toasts must be shown from a thread with a Looper, so the toast is shown directly only
        // when already on the main thread and posted otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        } else {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    CustomToastUtils.makeToast(mContext, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    @JavascriptInterface
    public void login(JSONObject jsonObject, CompletionHandler<String> handler) {
        // A null argument gets no reply; otherwise the page receives the user id and 1 on success,
        // or 0 on error.
        if (jsonObject == null) {
            return;
        }
        ServiceRouter.getInstance().getAccountService().fetchUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo data) {
                JSONObject object = new JSONObject();
                try {
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), data.userId);
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            @Override
            public void onError(String msg) {
                JSONObject object = new JSONObject();
                try {
                    object.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    handler.complete(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void getLastPageInfo(JSONObject jsonObject, CompletionHandler<String> handler) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Page name and id come from PageTracker; the container's path id is added only
                // when it is non-empty.
                JSONObject result = new JSONObject();
                try {
                    result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), PageTracker.getInstance().getLastPageName());
                    result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), PageTracker.getInstance().getLastPageId());
                    WebContainer container = getContainer();
                    if (container != null && !TextUtils.isEmpty(container.getPathId())) {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), container.getPathId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(result.toString());
            }
        }, false);
    }


    /**
     * 检测通知是否可用
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject jsonObject, CompletionHandler<String> handle) throws JSONException {
        JSONObject result = new JSONObject();
        // The boolean is turned into 1 or 0 for the page; the reply is sent before the analytics
        // event, so a tracking failure cannot hold up the answer.
        boolean available = NotificationUtils.isNotificationEnabled(mContext);
        int state = 0;
        if (available) {
            state = 1;
        }
        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), state);
        handle.complete(result.toString());

        JSONObject data = new JSONObject();
        try {
            // The analytics event carries the same state as a boolean, true exactly when state is
            // 1.
            data.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), state == 0 ? false : true);
            // 神策上报
            SensorsDataAPI.sharedInstance().track(ByteDecoder.decode(new byte[]{}, new byte[]{}), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开app 的通知设置
     */
    @JavascriptInterface
    public void openNotification(JSONObject jsonObject) throws JSONException {
        NotificationUtils.openNotificationSettings(mContext);
    }

    /**
     * 保存接口
     *
     */
    @JavascriptInterface
    public void savePicture(final JSONObject params) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The URL is read inside the task; an empty URL or a null context makes the call a
                // no-op, and no reply is ever sent.
                final String picUrl = params.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (mContext == null) {
                    return;
                }
                // 下载图片
                if (!TextUtils.isEmpty(picUrl)) {
                    // Glide loads the URL as a Bitmap asynchronously; the save runs only when the
                    // resource is ready, with media scanning requested.
                    Glide.with(mContext).asBitmap().load(picUrl).into(new SimpleTarget<Bitmap>() {//需要将Bitmap对象存到file中
                        @Override
                        public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                            saveImageToGallery(resource, picUrl, true);
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * 保存 base64 图片到相册
     */
    @JavascriptInterface
    public void saveBase64Picture(final JSONObject params, CompletionHandler<String> handler) throws JSONException {
        // Decoding and saving run on a background thread because a large base64 image is costly to
        // decode.
        MainThreadRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                String picUrl = params.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (mContext == null) {
                    return;
                }
                JSONObject result = new JSONObject();
                // 解码base64图片
                if (!TextUtils.isEmpty(picUrl)) {
                    try {
                        byte[] bytes = Base64.decode(picUrl, Base64.DEFAULT);
                        Bitmap mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        saveImageToGallery(mBitmap, "", false);
                        // The page receives 1 after the save call returns and 2 if decoding or
                        // saving throws; an empty field produces no reply.
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        handler.complete(result.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 2);
                            handler.complete(result.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    private void saveImageToGallery(Bitmap finalBitmap, final String picUrl, boolean needScan) {
        if (mContext == null) {
            return;
        }
        // The current time in milliseconds names the file; for example 12345 gives
        // pictureDir/12345 plus the chosen extension, while the bare name is passed separately for
        // the gallery entry.
        String filename = "" + System.currentTimeMillis();
        String fileName = StoragePaths.pictureDir + File.separator + filename;
        Bitmap.CompressFormat format = null;
        // The URL's ending picks the compression format and extension: one decoded suffix selects
        // PNG, anything else JPEG.
        if (picUrl.endsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            format = Bitmap.CompressFormat.PNG;
            fileName += ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            format = Bitmap.CompressFormat.JPEG;
            fileName += ByteDecoder.decode(new byte[]{}, new byte[]{});
        }

        FileUtils.saveImageToGallery(mContext, finalBitmap, needScan, fileName, filename, format);

    }


    @JavascriptInterface
    public void launchMini(JSONObject jsonObject) throws JSONException {
        String path = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The mini-program id falls back to the configured default when the key is missing.
        String minProgramId = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), AppConfigKeys.wxMiniProgramId);
        int type = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or zero type becomes the release constant; other values are passed through
        // unchanged as the mini-program type.
        if (type == 0) {
            // 0 正式  1 测试  2 体验
            type = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
        }
        // A fresh API instance is created for each call with the configured app id; the path is
        // set only when non-empty, so an empty path leaves the request's path unset.
        IWXAPI mWeChatApi = WXAPIFactory.createWXAPI(mContext, AppConfigKeys.wechatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = minProgramId;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = type;
        mWeChatApi.sendReq(req);
    }

    /**
     * 对指定广告位开启数据收集
     *
     */
    @JavascriptInterface
    public void enableUploadAdSdkStatistic(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        // A missing key reads as false, turning statistics upload off for the container.
        final boolean result = jsonObject.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enableUploadAdSdkStatistic(result);
                }
            }
        }, false);
    }


    @JavascriptInterface
    @Override
    public void loadAdSdk(JSONObject jsonObject, CompletionHandler<String> handler) {
        // When the feature flag is on, ad loading is skipped entirely and the page gets no
        // progress.
        if (AppPrefsManager.getInstance().isFeatureEnabled()) {
            return;
        }

        final Activity activity = getActivity();

        if (activity == null || jsonObject == null) {
            return;
        }

        MainThreadRunner.runOnMainThread(() -> {
            // The manager is created once, with the activity current at that time, and reused by
            // later loadAdSdk and showAd calls.
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new FeedAdManager(getActivity());
            }
            try {
                // Progress events are forwarded to both the handler and the web view; the worker
                // is attached only after loadAd returns, so events raised during loadAd itself
                // carry no ad source details.
                AdResultHandler adResultHandler = new AdResultHandler() {
                    @Override
                    public void onProgressCallback(JSONObject jsonObject) {
                        reportAdResult(jsonObject, handler);
                    }
                };
                AdWorker adWorker = mVideoAdSupport.loadAd(jsonObject, adResultHandler);
                adResultHandler.setAdWorker(adWorker);
            } catch (Exception e) {

            }
        });

    }

    @JavascriptInterface
    @Override
    public void loadAdView(JSONObject jsonObject) {
        // Guards run in order: destroyed, already loading, feature flag, null argument, then
        // container and its feed container view; any failure returns silently.
        if (isDestory) {
            return;
        }
        if (mAdLoading) {
            return;
        }
        if (AppPrefsManager.getInstance().isFeatureEnabled()) {
            return;
        }
        if (jsonObject == null) {
            return;
        }
        final WebContainer container = getContainer();

        if (container == null) {
            return;
        }
        FeedAdContainerView feedAdContainerView = container.getFeedAdContainer();

        if (feedAdContainerView == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(() -> {
            // The bridge is bound to the first feed container view seen; later calls reuse it even
            // if the container now returns a different view.
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdBridge(feedAdContainerView, getActivity());
            }
            try {
                AdResultHandler adResultHandler = new AdResultHandler() {
                    @Override
                    public void onProgressCallback(JSONObject jsonObject) {
                        // No handler here, so feed ad progress reaches the page only through the
                        // web view.
                        reportAdResult(jsonObject, null);
                    }
                };
                AdWorker adWorker = mFeedAdDisplaySupport.loadAd(jsonObject, adResultHandler);
                adResultHandler.setAdWorker(adWorker);
            } catch (Exception e) {

            }
        });
    }

    @JavascriptInterface
    @Override
    public void showAd(JSONObject jsonObject) {
        if (AppPrefsManager.getInstance().isFeatureEnabled()) {
            return;
        }
        // showAd works only after loadAdSdk has created the manager.
        if (mVideoAdSupport == null || jsonObject == null) {
            return;
        }

        MainThreadRunner.runOnMainThread(() -> {
            try {
                // Any previous tip view is hidden first so at most one is referenced at a time; a
                // new one is created only when the tips text is non-empty.
                destoryAdTipView();
                String group_id = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                String tips = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(tips)) {
                    mAdTipView = new AdTipView(getActivity());
                    mAdTipView.setContent(group_id, tips, jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                }
                // After the ad is shown, a progress object with the group id and a fixed -1 value
                // is wrapped in decoded text and loaded into the web view, and the same string is
                // passed to the analytics helper.
                mVideoAdSupport.showAd(jsonObject);
                JSONObject progressJson = new JSONObject();
                try {
                    progressJson.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), group_id);
                    progressJson.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    final String str = ByteDecoder.decode(new byte[]{}, new byte[]{}) + progressJson.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(str);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, str);
                }
            } catch (Exception e) {

            }
        });
    }

    /**
     * 启动场景sdk页面
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject jsonObject) throws JSONException {
        // The whole argument is passed as JSON text to the scene SDK page launcher.
        SceneAdSdk.launchSceneSdkPage(mContext, jsonObject.toString());
    }

    /**
     * 设置场景sdk启动来源
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject jsonObject) throws JSONException {
        SceneAdSdk.setSceneStartFrom(jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
    }


    /**
     * 修改覆盖在action bar 之上标题栏
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(final JSONObject params, final CompletionHandler<String> handler) throws JSONException {
        if (params == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked at run time; a destroyed bridge returns without replying.
                if (isDestory) {
                    return;
                }
                final WebContainer container = getContainer();
                if (container != null) {
                    container.updateCoveredActionBar(params);

                }
                // The reply carries the status bar height and the action bar height, both
                // converted from pixels to dp; it is sent even when the container is gone.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ScreenBitmapUtil.pxToDp(DeviceInfo.getStatusBarHeightCompat(mContext)));
                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ScreenBitmapUtil.pxToDp(mContext.getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height)));
                    handler.complete(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 显示广告
     */
    @JavascriptInterface
    @Override
    public void showAdView(JSONObject jsonObject) {
        if (AppPrefsManager.getInstance().isFeatureEnabled()) {
            return;
        }
        if (isDestory) {
            return;
        }
        // Repositions an ad loaded by an earlier loadAdView; before that call this is a no-op.
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        if (getContainer() == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(() -> {
            try {
                mFeedAdDisplaySupport.updatePosition(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 隐藏广告
     */
    @JavascriptInterface
    @Override
    public void hideAdView(JSONObject jsonObject) {
        if (AppPrefsManager.getInstance().isFeatureEnabled()) {
            return;
        }
        // No destroyed check here, unlike showAdView; only the feature flag, the helper and the
        // argument are checked.
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }

        MainThreadRunner.runOnMainThread(() -> {
            try {
                mFeedAdDisplaySupport.hideAd(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 预加载弹窗图片
     */
    @JavascriptInterface
    public void preloadAdDialog(final JSONObject params) throws JSONException {
        if (AppPrefsManager.getInstance().isFeatureEnabled()) {
            return;
        }
        if (params == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                String bannerUrl = params.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // The dialog view is created once and re-attached to the current activity on every
                // call, then starts loading the banner URL.
                if (mAdDialogView == null) {
                    mAdDialogView = new AdDialogView(getActivity());
                }
                mAdDialogView.attachToActivity(getActivity());
                mAdDialogView.loadBanner(bannerUrl);

            }
        }, false);
    }

    /**
     * 显示广告弹窗
     */
    @JavascriptInterface
    public void showAdDialog(final JSONObject params, final CompletionHandler<String> handler) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                try {
                    if (mAdDialogView == null) {
                        mAdDialogView = new AdDialogView(getActivity());
                    }
                    mAdDialogView.attachToActivity(getActivity());
                    // The argument is mapped onto AdDialogBean with fastjson; each button click
                    // sends the clicked type back through the handler.
                    AdDialogBean bean = JSON.parseObject(params.toString(), AdDialogBean.class);
                    mAdDialogView.bind(bean, new AdDialogView.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String type) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), type);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(jsonObject.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 关闭广告弹窗
     */
    @JavascriptInterface
    public void closeAdDialog(final JSONObject params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdDialogView != null) {
                    mAdDialogView.dismiss();
                }
            }
        }, false);
    }

    public void destory() {
        // The flag is set first so tasks already posted see it and return; the container reference
        // is left untouched.
        isDestory = true;

        webViewReference = null;
        mContext = null;
        // The shared ShareManager holds a context, so it is cleared here as well.
        ShareManager.getInstance().clearContext();
        if (mAdWorkers != null) {
            for (AdWorker value : mAdWorkers.values()) {
                if (value != null) {
                    value.O();
                }
            }
            mAdWorkers = null;
        }
        mAdLoaded = null;
        destoryAdTipView();
        if (mAdWorkersForNative != null) {
            for (AdWorker value : mAdWorkersForNative.values()) {
                if (value != null) {
                    value.O();
                }
            }
            mAdWorkersForNative = null;
        }
    }

    /**
     * Hides the current tip view, if any, and drops the reference; both showAd and destory() call
     * it.
     */
    final void destoryAdTipView() {
        if (mAdTipView != null) {
            mAdTipView.hide();
            mAdTipView = null;
        }
    }

    /**
     * jsbridge_getLaunchStatus
     * 冷启状态获取
     */
    @Override
    @JavascriptInterface
    public void getLaunchStatus(JSONObject jsonObject, CompletionHandler<String> handler) {
        // The handler is posted over EventBus, and the reply comes from whichever subscriber
        // receives the holder.
        EventBus.getDefault().post(new CallbackHolder(handler));
    }

    /**
     * jsbridge_cocosMainPageReady
     * 主页面ready事件
     */
    @JavascriptInterface
    public void cocosMainPageReady(JSONObject params) {
        // Posted as sticky so subscribers that register after the page becomes ready still receive
        // it.
        EventBus.getDefault().postSticky(new MainPageReadyEvent());
    }

    @JavascriptInterface
    @Override
    public String getNetworkState(JSONObject jsonObject) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    /*通过异步方式获得当前网络状态*/
    @JavascriptInterface
    @Override
    public void getNetworkStateCompletionHandler(JSONObject jsonObject, CompletionHandler<String> handler) {
        // Same value as getNetworkState, delivered through the handler instead of as a return
        // value.
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    /*注册网络状态改变监听*/
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;

    @JavascriptInterface
    public void registerNetworkStatusChangedListener(final JSONObject jsonObject) {
        // Any earlier listener is unregistered first so repeated calls keep at most one listener
        // from this bridge.
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        }
        // One payload object is reused by both callbacks, so each change overwrites the same key
        // with true or false before it is sent.
        final JSONObject payload = new JSONObject();
        networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                try {
                    payload.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView dWebView = getWebView();
                if (dWebView != null) {
                    // The payload is wrapped in decoded text and loaded into the web view; the
                    // same string is passed to the analytics loadUrl helper.
                    final String str = ByteDecoder.decode(new byte[]{}, new byte[]{}) + payload.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
                    dWebView.loadUrl(str);
                    SensorsDataAutoTrackHelper.loadUrl2(dWebView, str);
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    payload.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView dWebView = getWebView();
                if (dWebView != null) {
                    final String str = ByteDecoder.decode(new byte[]{}, new byte[]{}) + payload.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
                    dWebView.loadUrl(str);
                    SensorsDataAutoTrackHelper.loadUrl2(dWebView, str);
                }
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }

    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(final JSONObject jsonObject) {
        // Unregisters the stored listener; the field keeps its value, so a later register call
        // unregisters it again before replacing it.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
    }

    /*使用系统浏览器打开*/
    @JavascriptInterface
    @Override
    public void openByBrowser(JSONObject jsonObject, CompletionHandler<String> handler) {
        ICocosBridgeHandle.sOpenByBrowser(mContext, jsonObject, handler);
    }

    /*显示没网的弹窗信息*/
    @JavascriptInterface
    @Override
    public void showNoNetworkDialog(JSONObject jsonObject, CompletionHandler<String> handler) {
        ICocosBridgeHandle.sShowNoNetworkDialog(mContext, handler);
    }

    /*获取状态栏的高度*/
    @JavascriptInterface
    public void getStatusBarHeight(JSONObject jsonObject, CompletionHandler<String> handler) {
        // Replies with the raw pixel height from BarUtils, unlike updateCoveredTitleBar, which
        // converts to dp.
        int statusBar = BarUtils.getStatusBarHeight();
        JSONObject result = new JSONObject();
        try {
            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), statusBar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /*键值获取缓存数据*/
    @JavascriptInterface
    @Override
    public String getItem(JSONObject jsonObject) {
        return ICocosBridgeHandle.sGetItem(jsonObject);
    }

    /*键值设置存储数据*/
    @JavascriptInterface
    @Override
    public boolean setItem(JSONObject jsonObject) {
        return ICocosBridgeHandle.sSetItem(jsonObject);
    }

    /*移除键值对数据*/
    @JavascriptInterface
    @Override
    public void removeItem(JSONObject jsonObject) {
        ICocosBridgeHandle.sRemoveItem(jsonObject);
    }

    @JavascriptInterface
    @Override
    public double notchHeight(JSONObject jsonObject) {
        Activity activity = getActivity();
        // When the package directory name starts with a decoded prefix and no notch height is
        // reported, the status bar height in dp is returned instead.
        double height = ICocosBridgeHandle.sNotchHeight(activity);
        if (AppConfigKeys.packageDirName.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{})) && height == 0d) {
            return ScreenBitmapUtil.pxToDp(BarUtils.getStatusBarHeight());
        }
        return height;
    }

    /**
     * 获取用户基本信息
     */
    @JavascriptInterface
    @Override
    public String userInfo(JSONObject jsonObject) {
        return ICocosBridgeHandle.sUserInfo();
    }

    /*是否关闭广告*/
    @JavascriptInterface
    @Override
    public boolean isCloseAd(JSONObject jsonObject) {
        // Returns the flag value reported by consumeFlag.
        return AppPrefsManager.getInstance().consumeFlag();
    }

    @JavascriptInterface
    @Override
    public void downloadApk(JSONObject jsonObject) {
        ICocosBridgeHandle.sDownloadApk(jsonObject);
    }

    @JavascriptInterface
    @Override
    public void downloadApkByProgressRate(JSONObject jsonObject, CompletionHandler<String> handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(jsonObject, handler);
    }

    @JavascriptInterface
    @Override
    public void downloadedApkFileList(JSONObject jsonObject, CompletionHandler<String> handler) {
        ICocosBridgeHandle.sDownloadApkFile(jsonObject, handler);
    }

    @JavascriptInterface
    @Override
    public String saveDateForCompress(JSONObject jsonObject) {
        return ICocosBridgeHandle.sSaveDateForCompress(jsonObject);
    }

    @JavascriptInterface
    @Override
    public void vibrate(JSONObject jsonObject) {
        ICocosBridgeHandle.sVibrate(jsonObject);
    }

    /**
     * md5 加密
     */
    @JavascriptInterface
    public String value(JSONObject jsonObject) {
        // The code is lowercased, placed between two decoded strings, digested, and the digest
        // lowercased, so codes differing only in case produce the same result.
        String scode = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return DigestUtil.digest(ByteDecoder.decode(new byte[]{}, new byte[]{}) + scode.toLowerCase() + ByteDecoder.decode(new byte[]{}, new byte[]{})).toLowerCase();
    }

    @JavascriptInterface
    public void startPermissionRequest(JSONObject params) {
        // new Handler() binds to the calling thread's Looper, so the permission check runs on that
        // thread after the current message.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                MustCheckPermissionActivity.checkPermission();
            }
        });
    }

    @JavascriptInterface
    public long getAppUserTime(JSONObject params) {
        return UsageTimeTracker.getInstance().getTotalDuration();
    }

    @JavascriptInterface
    public boolean isSkipAd(JSONObject params) {
        // Matching the configured channel returns true at once; otherwise a stored setting
        // decides, but only when the global flag is on.
        String currentChannel = AppInfoProvider.getChannel(AppHelper.getApplication());
        if (TextUtils.equals(currentChannel, AppConfigKeys.skipAdChannel)) {
            return true;
        }
        if (GlobalFlag.getEnabled()) {
            String localSetting = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // Boolean.parseBoolean is true only for "true" in any letter case; any other stored
            // text reads as false.
            return Boolean.parseBoolean(localSetting);
        }
        return false;
    }

    @JavascriptInterface
    public void showCoverPageLoading(JSONObject params) {
        if (getActivity() == null) {
            return;
        }
        // The title falls back to a decoded default, cancelable defaults to true and clickable to
        // false.
        String title = params.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        boolean cancelable = params.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
        boolean clickable = params.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        // Both tasks go to the main thread in order, so the old dialog is dismissed before the
        // field is overwritten by the new one.
        if (coverPageLoadingDialog != null) {
            MainThreadRunner.runOnMainThread(() -> {
                coverPageLoadingDialog.dismiss();
            });
        }
        MainThreadRunner.runOnMainThread(() -> {
            coverPageLoadingDialog = new CoverPageLoadingDialog(getActivity(), title, cancelable, clickable);
            coverPageLoadingDialog.show();
        });
    }

    @JavascriptInterface
    public void hideCoverPageLoading(JSONObject params) {
        if (coverPageLoadingDialog != null) {
            MainThreadRunner.runOnMainThread(() -> {
                coverPageLoadingDialog.dismiss();
            });
        }
    }

    @JavascriptInterface
    public boolean isNaturalChannel(JSONObject data) {
        return AppPrefsManager.getInstance().isPendingFlag();
    }

    @JavascriptInterface
    public void logout(JSONObject data) {
        SceneAdSdk.logout(getContainer().getActivity());
    }

    @JavascriptInterface
    public void onInputHeight(JSONObject data, CompletionHandler<String> completionHandler) {
        inputHeightHandler = completionHandler;
        // The listener converts each height from pixels to dp and streams it with setProgressData;
        // a height of 0 also hides the navigation bar.
        KeyboardHelper.setSoftInputListener(getActivity(), (height1) -> {
            // Read through the field, so a later onInputHeight call redirects updates to the newer
            // handler.
            if (inputHeightHandler != null) {
                inputHeightHandler.setProgressData(ByteDecoder.decode(new byte[]{}, new byte[]{}) + ScreenBitmapUtil.pxToDp(height1) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (height1 == 0) {
                    BarUtils.setNavBarVisibility(getActivity(), false);
                }
            }
        });
    }

    @JavascriptInterface
    public void offInputHeight(JSONObject data) {
        // Removes the keyboard listener and, if a handler is waiting, completes it with the
        // current keyboard height and clears it so it is not completed twice.
        KeyboardHelper.removeSoftInputListener(getActivity().getWindow());
        if (inputHeightHandler != null) {
            inputHeightHandler.complete(ByteDecoder.decode(new byte[]{}, new byte[]{}) + KeyboardHelper.getKeyboardHeight(getActivity().getWindow()) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            inputHeightHandler = null;
        }
    }

    @JavascriptInterface
    public String getPushInfo(JSONObject data) {
        // The push info is parsed and re-serialised so only valid JSON is returned; null or
        // unparsable text yields a decoded fallback string.
        String pushInfo = ServiceRouter.getInstance().getPushService().getPushInfo();
        if (pushInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(pushInfo);
                return jsonObject.toString();
            } catch (Exception ignore) {
            }
        }
        return ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    @JavascriptInterface
    public void showOpenOrInstallAppDialog(JSONObject data) {
        // Only logs which tip type was shown or clicked; nothing is sent back to the page.
        com.telmeno.core.gdtcore.apk.GdtApkManager.showApkTips(new com.telmeno.core.gdtcore.apk.GdtApkTipsListener() {
            @Override
            public void onTipsShow(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.a(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.a(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.a(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTipsClick(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.a(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.a(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.a(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @JavascriptInterface
    public String et(JSONObject data) {
        // Encrypts with AesCipherUtils, using the current user's access token as key and the
        // caller's initial vector; missing input, no user, no token or a cipher failure all return
        // an empty string.
        String content = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        String initialVector = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(initialVector)) {
            return "";
        }

        UserInfo currentUser = ServiceRouter.getInstance().getAccountService().getCurrentUser();
        if (currentUser == null || TextUtils.isEmpty(currentUser.accessToken)) {
            return "";
        }

        try {
            return AesCipherUtils.encrypt(content, currentUser.accessToken, initialVector);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @JavascriptInterface
    public String dt(JSONObject data) {
        // Inverse of et(): decrypts with the same token and initial vector, and returns an empty
        // string on the same failures.
        String content = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        String initialVector = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(initialVector)) {
            return "";
        }

        UserInfo currentUser = ServiceRouter.getInstance().getAccountService().getCurrentUser();
        if (currentUser == null || TextUtils.isEmpty(currentUser.accessToken)) {
            return "";
        }

        try {
            return AesCipherUtils.decrypt(content, currentUser.accessToken, initialVector);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 包名权限信息
     *
     * @param jsonObject
     */
    @JavascriptInterface
    public void showPackageInfo(JSONObject jsonObject) {
        // Opens the debug entrance for the activity found from the stored context.
        ServiceRouter.getInstance().getMainService().showDebugEntrance(ActivityUtils.getActivityByContext(mContext));
    }

    /**
     * Inner, not static, so its methods can reach getWebView() on the enclosing bridge; each ad
     * load creates its own instance.
     */
    abstract class AdResultHandler implements JsCallback {
        protected AdWorker adWorker;

        public void setAdWorker(AdWorker adWorker) {
            this.adWorker = adWorker;
        }

        /**
         * The JSON is enriched in place before being sent; setProgressData rather than complete
         * lets one handler receive many ad events.
         */
        public void reportAdResult(JSONObject jsonObject, CompletionHandler<String> handler) {
            fillAdInfo(jsonObject);
            if (handler != null) {
                handler.setProgressData(jsonObject.toString());
            }
            DWebView webView = getWebView();
            if (webView != null) {
                final String str = ByteDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
                webView.loadUrl(str);
                SensorsDataAutoTrackHelper.loadUrl2(webView, str);
            }
        }

        public void fillAdInfo(JSONObject jsonObject) {
            // Adds the source type (null when the loader has no source), the position id, and one
            // more field taken either from a stored setting or from the loader's ad info.
            if (adWorker != null) {
                AdLoader adLoader = adWorker.L();
                if (adLoader != null) {
                    AdSource adSource = adLoader.getSource();
                    {
                        String fromType = null;
                        if (adSource != null)
                            fromType = adSource.getSourceType();
                        String posId = adLoader.getPositionId();
                        try {
                            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), fromType);
                            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), posId);
                            // With the global flag on, a non-empty stored value that differs from
                            // a decoded value replaces the loader's ad info value.
                            if (GlobalFlag.getEnabled()) {
                                String baseTypeType = readStoredSetting();
                                if (!TextUtils.isEmpty(baseTypeType) && !baseTypeType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), baseTypeType);
                                } else {
                                    jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adLoader.getAdInfo().d());
                                }
                            } else {
                                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adLoader.getAdInfo().d());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        private String readStoredSetting() {
            // The decoded default survives if reading the property throws; a missing property
            // reads as the string "0".
            String baseValue = ByteDecoder.decode(new byte[]{}, new byte[]{});
            try {
                baseValue = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseValue;
        }
    }

    @JavascriptInterface
    public void trackMGet(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        LogUtils.a(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
        if (mFeedAdDisplaySupport != null) {
            // The feed bridge is asked first; when it reports the event as handled the video
            // manager is not consulted, and the video manager's result is ignored.
            if (mFeedAdDisplaySupport.trackGet(jsonObject)) {
                return;
            }
        }
        if (mVideoAdSupport != null) {
            if (mVideoAdSupport.reportGet(jsonObject)) {
            }
        }
    }

    @JavascriptInterface
    public void trackMPrepare(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        LogUtils.a(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
        if (mFeedAdDisplaySupport != null) {
            // Same routing as trackMGet, for the prepare event.
            if (mFeedAdDisplaySupport.trackPrepare(jsonObject)) {
                return;
            }
        }
        if (mVideoAdSupport != null) {
            if (mVideoAdSupport.reportPrepare(jsonObject)) {
            }
        }
    }

    /**
     * 进入主界面,上报埋点
     *
     * @param jsonObject
     */
    @JavascriptInterface
    public void enterMainPage(JSONObject jsonObject) {
        // Reports the stage statistic, then requests a version update check with the fixed
        // argument -2.
        StatisticsReporter.reportStageSix();
        VersionGate.INSTANCE.requestVersionUpdate(-2);
    }

    /**
     * 浅色状态栏
     */
    @JavascriptInterface
    public void enableLightStatusBar(JSONObject jsonObject) {
        if (getActivity() == null) {
            return;
        }
        // The activity is checked on the bridge thread but fetched again inside the task.
        MainThreadRunner.runOnMainThread(() -> {
            StatusBarUtil.setLightStatusBarMode(getActivity());
        });
    }

    /**
     * 取消浅色状态栏
     */
    @JavascriptInterface
    public void disableLightStatusBar(JSONObject jsonObject) {
        if (getActivity() == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(() -> {
            StatusBarUtil.clearLightStatusBarMode(getActivity());
        });
    }

    /**
     * 是否为浅色状态栏
     */
    @JavascriptInterface
    public boolean isLightStatusBar(JSONObject jsonObject) {
        // Runs on the calling thread and reads the mode directly from the current activity.
        return StatusBarUtil.isLightStatusBarMode(getActivity());
    }

    /**
     * 在后台线程读取缓存状态后回调给 js
     */
    @JavascriptInterface
    public void zxggzt(JSONObject jsonObject, CompletionHandler<String> handler){
        // The cached value is read on CachedExecutor's background thread and returned in a
        // one-field JSON object.
        CachedExecutor.getInstance().execute(()-> {
            String status = MmkvStore.getCachedData();
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(jsonObject1.toString());
        });
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject data) throws JSONException {
        // Returns an empty string whatever the argument.
        return "";
    }
}

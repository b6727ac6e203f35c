/*
 * Handler methods that the game page's script side calls through the bridge. Many of them pass the
 * message straight to static helpers on ICocosBridgeHandle. The two ad helpers are created lazily
 * on the main thread and reused; their results return to the script by evaluating a built script
 * on the page's GL thread. destroy releases whichever ad helpers were created.
 */
package com.syvetor.business.cocos.bridge_interface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdBridge;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CocosGamePage;
import unnamed.GlobalFlag;
import unnamed.MainThreadRunner;
import unnamed.ServiceRouter;
import unnamed.CallbackHolder;

import wendu.dsbridge.CompletionHandler;

public class CocosInterfaceImpl extends CocosBridgeBase implements ICocosBridgeHandle {

    /**
     * Resolved once in the constructor and used to evaluate ad result scripts.
     */
    private final ICocosService cocosService;
    /**
     * Created by loadAdView and required by showAdView and hideAdView.
     */
    private FeedAdBridge mFeedAdDisplaySupport;//信息流
    /**
     * Created by loadAdSdk and required by showAd.
     */
    private FeedAdManager mVideoAdSupport;//激励视频
    /**
     * Holds the dialog from showLoading so hideLoading closes that same instance.
     */
    private LoadingV2Dialog loadingV2Dialog;

    public CocosInterfaceImpl(CocosGamePage cocosGamePage) {
        super(cocosGamePage);
        cocosService = ServiceRouter.getInstance().getCocosService();
    }

    @Override
    public String getPheadString(JSONObject msg) {
        // The message is ignored; the result is the common request parameters serialised as JSON
        // text.
        JSONObject params = NetRequestParams.buildParams(AppHelper.getApplication(), true);
        return params.toString();
    }

    public String getHost(JSONObject msg) {
        // The test flag decides which channel id is returned.
        final boolean testMode = GlobalFlag.getEnabled();
        return  NetRequestParams.getChannelId(testMode);
    }

    //加载广告
    @Override
    public void loadAdView(JSONObject msg) {
        if (msg == null || mGamePage == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(() -> {
            // Created on first use inside the main-thread runnable, bound to the page's feed
            // container, and reused by later calls.
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdBridge(
                        mGamePage.getFeedAdContainer(), getActivity());
            }
            try {
                // Each result bundle is wrapped between two fixed strings to form a script, which
                // runs through the page's GL thread.
                mFeedAdDisplaySupport.loadAd(msg, bundle -> {
                    if (mGamePage != null) {
                        // The page is checked again when the result arrives, since it may have
                        // been cleared by then.
                        mGamePage.runOnGlThread(() -> {
                            cocosService.evaluateScript(
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                                            bundle +
                                            ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        });
                    }
                });
            } catch (Exception ex) {
                // ignore
            }
        });
    }

    @Override
    public void showAdView(JSONObject msg) {
        // Does nothing until loadAdView has created the helper.
        if (mFeedAdDisplaySupport != null && msg != null) {
            MainThreadRunner.runOnMainThread(() -> mFeedAdDisplaySupport.updatePosition(msg));
        }
    }

    @Override
    public void hideAdView(JSONObject msg) {
        if (mFeedAdDisplaySupport != null && msg != null) {
            // Exceptions from hiding are printed and swallowed so the main-thread runnable does
            // not fail.
            MainThreadRunner.runOnMainThread(() -> {
                try {
                    mFeedAdDisplaySupport.hideAd(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void loadAdSdk(JSONObject msg, CompletionHandler completionHandler) {
        // The completionHandler is never called here; results reach the script only through
        // evaluateScript.
        if (getActivity() == null || msg == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(() -> {
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new FeedAdManager(getActivity());
            }
            try {
                mVideoAdSupport.loadAd(msg, bundle -> {
                    if (mGamePage != null) {
                        mGamePage.runOnGlThread(() -> {
                            cocosService.evaluateScript(ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                                    bundle +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));

                        });
                    }
                });
            } catch (JSONException ignore) {
            }
        });
    }

    @Override
    public void showAd(JSONObject msg) {
        // Requires an earlier loadAdSdk; otherwise the call is dropped.
        if (mVideoAdSupport != null && msg != null) {
            MainThreadRunner.runOnMainThread(() -> {
                try {
                    mVideoAdSupport.showAd(msg);
                } catch (JSONException e) {
                }
            });
        }
    }

    @Override
    public String getNetworkState(JSONObject msg) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    public void getNetworkStateCompletionHandler(JSONObject msg, CompletionHandler completionHandler) {
        // A null completionHandler throws here.
        completionHandler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    @Override
    public void openByBrowser(JSONObject msg, CompletionHandler callback) {
        ICocosBridgeHandle.sOpenByBrowser(mGamePage.getActivity(), msg, callback);
    }

    @Override
    public void showNoNetworkDialog(JSONObject msg, CompletionHandler completionHandler) {
        MainThreadRunner.runOnMainThread(() -> {
            ICocosBridgeHandle.sShowNoNetworkDialog(mGamePage.getActivity(), completionHandler);
        });
    }

    @Override
    public void getLaunchStatus(JSONObject msg, CompletionHandler completionHandler) {
        // Whichever EventBus subscriber receives the holder is responsible for completing the
        // handler.
        EventBus.getDefault().post(new CallbackHolder(completionHandler));
    }

    @Override
    public void close(JSONObject msg) {
        MainThreadRunner.runOnMainThread(() -> {
            // Finishing the hosting activity ends the game page.
            mGamePage.getActivity().finish();
        });
    }

    @Override
    public void enableOnBackpressed(JSONObject msg) {
        if (msg == null) {
            return;
        }
        // 是否支持退出拦截
        boolean backpressed = msg.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        MainThreadRunner.runOnMainThread(() -> {
            mGamePage.enableOnBackPressed(backpressed);
        }, false);
    }

    @Override
    public void enableOnResumeOnPause(JSONObject msg) {
        if (msg == null) {
            return;
        }
        // 是否回调onResume/onPause
        boolean enable = msg.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
        MainThreadRunner.runOnMainThread(() -> {
            mGamePage.callbackWhenResumAndPause(enable);
        }, false);
    }

    @Override
    public boolean isAppInstall(JSONObject msg) {
        return ICocosBridgeHandle.sIsAppinstall(msg);

    }

    @Override
    public void toast(JSONObject msg) {
        ICocosBridgeHandle.sToast(msg);
    }

    @Override
    public void launch(JSONObject msg) {
        // Once navigation arrives, close finishes this page; close ignores its argument, so null
        // is fine.
        ICocosBridgeHandle.sLaunch(msg, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                close(null);
            }
        });
    }

    @Override
    public void showLoading(JSONObject msg) {
        MainThreadRunner.runOnMainThread(() -> {
            // Passes the previous dialog to the helper and stores what it returns.
            loadingV2Dialog =
                    ICocosBridgeHandle.sShowLoading(mGamePage.getActivity(), loadingV2Dialog, msg);
        });
    }

    @Override
    public void hideLoading(JSONObject msg) {
        MainThreadRunner.runOnMainThread(() -> {
            ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
        });
    }

    @Override
    public String getItem(JSONObject message) {
        return ICocosBridgeHandle.sGetItem(message);
    }

    @Override
    public boolean setItem(JSONObject message) {
        return ICocosBridgeHandle.sSetItem(message);
    }

    @Override
    public void removeItem(JSONObject message) {
        ICocosBridgeHandle.sRemoveItem(message);
    }

    @Override
    public double notchHeight(JSONObject msg) {
        return ICocosBridgeHandle.sNotchHeight(mGamePage.getActivity());
    }

    @Override
    public String userInfo(JSONObject msg) {
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    public boolean isCloseAd(JSONObject msg) {
        // The result comes straight from AppPrefsManager.consumeFlag.
        return AppPrefsManager.getInstance().consumeFlag();
    }

    @Override
    public void downloadApk(JSONObject msg) {
        ICocosBridgeHandle.sDownloadApk(msg);
    }

    @Override
    public void downloadApkByProgressRate(JSONObject object, CompletionHandler completionHandler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(object, completionHandler);
    }

    @Override
    public void downloadedApkFileList(JSONObject object, CompletionHandler completionHandler) {
        ICocosBridgeHandle.sDownloadApkFile(object, completionHandler);
    }

    @Override
    public String saveDateForCompress(JSONObject msg) {
        return ICocosBridgeHandle.sSaveDateForCompress(msg);
    }

    @Override
    public void vibrate(JSONObject msg) {
        ICocosBridgeHandle.sVibrate(msg);
    }

    public void track(JSONObject msg){
        // A missing name gives an empty string and missing properties give null; a null msg
        // throws.
        String eventName = msg.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = msg.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        SensorsDataAPI.sharedInstance().track(eventName,jsonObject);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then each ad helper that was created is destroyed.
        super.destroy();
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }
        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
        }
    }
}

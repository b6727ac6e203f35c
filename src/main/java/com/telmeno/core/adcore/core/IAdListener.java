/*
 * Callback contract for one ad's lifecycle. Every method takes no arguments except onAdFailed,
 * which receives the failure message.
 */
package com.telmeno.core.adcore.core;

/**
 * 广告事件监听: 加载、展示、点击、关闭、视频与激励回调
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onSkippedVideo();

    void onVideoFinish();

    void onStimulateSuccess();

    void onRewardFinish();
}

/*
 * Adds error- and reward-carrying callbacks to IAdListener. onAdShowFailed(ErrorInfo) overloads
 * the no-argument version, so implementers must supply both.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

/**
 * 带错误信息与额外奖励的广告监听
 */
public interface IAdListener2 extends IAdListener {
    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(ExtraRewardInfo extraReward);

    void onStimulateFail(ErrorInfo errorInfo);
}

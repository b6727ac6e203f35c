/*
 * Answers a prejudge request about whether the install counts as a natural channel. The static
 * natureCache is filled either by setNatureFlag or, when AppPrefsManager reports a saved flag,
 * from the secondary preferences. A cached true wins; otherwise the answer carried in the
 * PrejudgeNatureBean is passed back. Creating an instance resets the cache to null, so a flag set
 * before construction is lost.
 */
package com.syvetor.business.scenead;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

import unnamed.PrejudgeCallback;

public class NatureChannelChecker implements PrejudgeCallback {

    /**
     * Null means not yet known. The Boolean type keeps that state apart from false.
     */
    public static Boolean natureCache;

    public NatureChannelChecker() {
        natureCache = null;
        LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{})
                , ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void requestPrejudge(PrejudgeNatureBean prejudgeNatureBean, ResultCallback resultCallback) {
        LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{})
                , ByteDecoder.decode(new byte[]{}, new byte[]{}) + (natureCache == null));
        // Can block the calling thread for about a second before the result callback is invoked.
        loadNatureFlag();

        if (null != natureCache && natureCache) {
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{})
                    , ByteDecoder.decode(new byte[]{}, new byte[]{}));
            resultCallback.onResult(true);
        } else {
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{})
                    , ByteDecoder.decode(new byte[]{}, new byte[]{}) + prejudgeNatureBean.isNatureChannel);
            resultCallback.onResult(prejudgeNatureBean.isNatureChannel);
        }
    }

    public void loadNatureFlag() {
        if (!AppPrefsManager.getInstance().hasSavedFlag()) {
            int count = 0;
            // With no saved flag, this polls for setNatureFlag to be called from another thread:
            // 20 rounds of 50 ms give about 1000 ms at most. An interrupt skips that round's count
            // increment, so the wait can run longer.
            while (null == natureCache && count < 20) {
                try {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{})
                            , ByteDecoder.decode(new byte[]{}, new byte[]{}) + count);
                    Thread.sleep(50);
                    count++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{})
                    , ByteDecoder.decode(new byte[]{}, new byte[]{}) + natureCache);
        } else {
            if (null == natureCache) {
                // Loads from preferences only when nothing is cached, so a flag set earlier
                // through setNatureFlag is kept. A missing preference reads as false.
                natureCache = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication()).getBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{})
                    , ByteDecoder.decode(new byte[]{}, new byte[]{}) + natureCache);
        }
    }

    /**
     * Static, so it can be called without an instance. Once this sets a value, the polling loop in
     * loadNatureFlag stops.
     */
    public static void setNatureFlag(boolean flag) {
        LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{})
                , ByteDecoder.decode(new byte[]{}, new byte[]{}) + flag);
        natureCache = flag;
    }

}

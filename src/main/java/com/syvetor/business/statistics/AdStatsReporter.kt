/*
 * Counts exposures and clicks of reward-video ads only, and reports them to AnalyticsHelper as
 * JSON events together with the ad's price, position and id. onAdShow and onAdClick raise counters
 * held in the companion object. Each counter is first loaded from an MMKV instance while it is
 * still zero, and the new total is written back after each raise. reportAdEvent sends an event at
 * once. reportDelayedAdEvent schedules a similar event 45 seconds later on the main thread and
 * adds the current page to it. Click counts are kept per day, so a stored click count from an
 * earlier date is not loaded.
 */
package com.syvetor.business.statistics

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.base.utils.DateFormatUtil
import com.syvetor.business.utils.AnalyticsHelper
import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.ByteDecoder.decode
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.global.AdSourceType
import com.tencent.mmkv.MMKV
import org.json.JSONException
import org.json.JSONObject
import unnamed.MainThreadRunner

/**
 * 广告统计
 */
class AdStatsReporter {
    companion object {
        @JvmField
        val TAG = decode(byteArrayOf(), byteArrayOf())

        private val eventTag = decode(byteArrayOf(), byteArrayOf())
        private val dateKey = decode(byteArrayOf(), byteArrayOf())
        private val clickCountKey = decode(byteArrayOf(), byteArrayOf())
        private val showCountKey = decode(byteArrayOf(), byteArrayOf())

        /**
         * These counters are shared by every instance. Zero doubles as "not yet loaded", so a
         * stored count of zero is read from MMKV again on each call until it is raised.
         */
        private var showCount = 0
        private var clickCount = 0

        /**
         * A synchronized lazy singleton: getInstance always returns this same object.
         */
        val lazyInstance: AdStatsReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ AdStatsReporter() }

        fun getInstance(): AdStatsReporter {
            return lazyInstance
        }
    }

    //    仅统计激励视频的曝光次数、点击次数
    fun onAdShow(adWorker: AdWorker?) {
        if (!isRewardVideo(adWorker)) return

        // Loading before raising keeps the count going across process restarts. For example, with
        // 7 stored, the first show in a new process makes showCount 8 and writes 8.
        if (showCount == 0) {
            readShowCount()
        }
        showCount++
        MMKV.mmkvWithID(decode(byteArrayOf(), byteArrayOf()))?.encode(showCountKey, showCount)
        LogUtils.log(TAG, decode(byteArrayOf(), byteArrayOf()) + showCount)
    }

    fun onAdClick(adWorker: AdWorker?) {
        if (!isRewardVideo(adWorker)) return

        // readClickCount also starts a new day. If the saved date is not today, clickCount stays
        // 0, becomes 1 here, and 1 overwrites the stored count.
        if (clickCount == 0) {
            readClickCount()
        }
        clickCount++
        MMKV.mmkvWithID(decode(byteArrayOf(), byteArrayOf()))?.encode(clickCountKey, clickCount)
        LogUtils.log(TAG, decode(byteArrayOf(), byteArrayOf()) + clickCount)
    }

    fun reportDelayedAdEvent(adWorker: AdWorker?, adPos: String) {
        if (!isRewardVideo(adWorker)) return

        TimeUtils.getNowString()?.let {
            LogUtils.log(TAG, decode(byteArrayOf(), byteArrayOf()) + it)
        }
        // The block reads both counters when it runs, not when it is scheduled, so shows and
        // clicks during the 45000 ms wait are included. The time is logged both at scheduling and
        // at run.
        MainThreadRunner.runDelayed({
            TimeUtils.getNowString()?.let {
                LogUtils.log(
                    decode(byteArrayOf(), byteArrayOf()),
                    decode(byteArrayOf(), byteArrayOf()) + it
                )
            }
            var price = 0.0
            var adId = ""
            var pos = 0

            adWorker?.let { worker ->
                try {
                    // If adPos is not numeric, the exception is swallowed and pos stays 0.
                    pos = Integer.parseInt(adPos)
                } catch (e: Exception) {

                }

                worker.S()?.let { d ->
                    price = d.d()
                    adId = d.c()
                }
            }
            // Code 2 marks the delayed event, while sendAdEvent uses 1. If a put fails, the fields
            // after it are skipped, but the event is still tracked.
            val event = buildEvent(decode(byteArrayOf(), byteArrayOf()), 2)
            try {
                event.put(decode(byteArrayOf(), byteArrayOf()), readClickCount())
                event.put(decode(byteArrayOf(), byteArrayOf()), readShowCount())
                event.put(decode(byteArrayOf(), byteArrayOf()), price)
                event.put(decode(byteArrayOf(), byteArrayOf()), pos)
                event.put(decode(byteArrayOf(), byteArrayOf()), adId)
                event.put(decode(byteArrayOf(), byteArrayOf()), getCurrentPage())
            } catch (e: Exception) {

            }
            AnalyticsHelper.trackEvent(decode(byteArrayOf(), byteArrayOf()), event)
        }, 45000)
    }

    /**
     * Gathers the same fields as the delayed path, but synchronously, and reports without the
     * current page.
     */
    fun reportAdEvent(adWorker: AdWorker?, adPos: String) {
        if (!isRewardVideo(adWorker)) return

        var price = 0.0
        var adId = ""
        var pos = 0
        adWorker?.let {
            try {
                pos = Integer.parseInt(adPos)
            } catch (e: Exception) {

            }

            adWorker.S()?.let { d ->
                price = d.d()
                adId = d.c()
            }
        }
        sendAdEvent(price, pos, adId)
    }

    private fun sendAdEvent(price: Double, pos: Int, adId: String) {
        val event = buildEvent(decode(byteArrayOf(), byteArrayOf()), 1)
        try {
            event.put(decode(byteArrayOf(), byteArrayOf()), readClickCount())
            event.put(decode(byteArrayOf(), byteArrayOf()), readShowCount())
            event.put(decode(byteArrayOf(), byteArrayOf()), price)
            event.put(decode(byteArrayOf(), byteArrayOf()), pos)
            event.put(decode(byteArrayOf(), byteArrayOf()), adId)
        } catch (e: Exception) {

        }
        AnalyticsHelper.trackEvent(eventTag, event)
    }

    /**
     * If a JSONException is thrown, it is printed and the possibly half-filled object is still
     * returned, so callers always get a non-null event.
     */
    private fun buildEvent(value: String, code: Int): JSONObject {
        val event = JSONObject()
        try {
            event.put(decode(byteArrayOf(), byteArrayOf()), value)
            event.put(decode(byteArrayOf(), byteArrayOf()), code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return event
    }

    /**
     * Returns one of three labels: one when the foreground top activity's localClassName contains
     * the marker, another when it does not, and a third when the app is in the background or has
     * no top activity.
     */
    private fun getCurrentPage(): String {
        if (AppUtils.isAppForeground()) {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                val topActivity = activity.localClassName
                return if (topActivity.contains(decode(byteArrayOf(), byteArrayOf()))) {
                    decode(byteArrayOf(), byteArrayOf())
                } else {
                    decode(byteArrayOf(), byteArrayOf())
                }
            }
        }
        return decode(byteArrayOf(), byteArrayOf())
    }

    private fun readShowCount(): Int {
        if (showCount == 0) {
            showCount =  MMKV.mmkvWithID(decode(byteArrayOf(), byteArrayOf()))?.decodeInt(showCountKey,0)?:0
        }
        return showCount
    }

    // 点击次数按天统计，日期变化时不读取旧值
    private fun readClickCount(): Int {
        // The date check runs only while the in-memory count is zero. Once the count is non-zero,
        // it keeps growing without looking at the date again.
        if (clickCount == 0) {
            MMKV.mmkvWithID(decode(byteArrayOf(), byteArrayOf()))?.let { kv ->
                val lastDate = kv.decodeString(dateKey, "")
                if (lastDate == DateFormatUtil.getCurrentDate()) {
                    clickCount =  kv.decodeInt(clickCountKey,0)
                } else {
                    // Only the date is updated here. The stored count keeps its old value until
                    // the next onAdClick overwrites it.
                    kv.encode(dateKey, DateFormatUtil.getCurrentDate())
                }
                LogUtils.log(TAG, decode(byteArrayOf(), byteArrayOf()) + clickCount + decode(byteArrayOf(), byteArrayOf()) + lastDate)
            }
        }
        return clickCount
    }

    /**
     * Returns false when adWorker, S() or b() is null. Otherwise it compares the type with
     * REWARD_VIDEO.
     */
    private fun isRewardVideo(from:AdWorker?): Boolean {
       return from?.S()?.b()?.let {
            return it.type == AdSourceType.REWARD_VIDEO.type
        } ?: false
    }
}

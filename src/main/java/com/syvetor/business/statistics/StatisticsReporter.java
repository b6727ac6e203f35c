/*
 * Sends a chain of funnel analytics events through AnalyticsHelper.trackEvent under one shared
 * event key. Each event's payload comes from buildPayload, which holds a source string, an integer
 * stage code and a cached flag from AppPrefsManager. After sending, each public report method
 * stores a float progress value in the static currentStage, and reportStageSeven reads it to
 * decide whether to send at all. Stages 4, 5, 6 and 7 each use an AtomicBoolean so that only the
 * first call in a group sends. Their payloads carry elapsed times measured from markStartTime (run
 * by reportStageOne) and markSecondTime (run by reportStageThree), so those marks should be set
 * before the later stages report.
 */
package com.syvetor.business.statistics;

import android.text.TextUtils;

import com.syvetor.business.utils.AnalyticsHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.ByteDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {

    /**
     * Every report method sends under this one key; the stages are told apart only by the fields
     * that buildPayload and the helper methods put into the payload.
     */
    private static final String eventKey = ByteDecoder.decode(new byte[]{},
            new byte[]{});

    // 各阶段上报后记录的阶段值
    private static final float STAGE_1_0 = 1.0f;
    private static final float STAGE_2_0 = 2.0f;
    /**
     * The sub-stage values under 2 are only stored in currentStage and never compared, except that
     * all of them are below 6.0, which lets reportStageSeven still send.
     */
    private static final float STAGE_2_1 = 2.1f;
    private static final float STAGE_2_11 = 2.11f;
    private static final float STAGE_2_12 = 2.12f;
    private static final float STAGE_2_2 = 2.2f;
    private static final float STAGE_2_21 = 2.21f;
    private static final float STAGE_2_22 = 2.22f;
    private static final float STAGE_2_3 = 2.3f;
    private static final float STAGE_2_31 = 2.31f;
    private static final float STAGE_2_32 = 2.32f;
    private static final float STAGE_3_0 = 3.0f;
    private static final float STAGE_4_1 = 4.1f;
    private static final float STAGE_4_2 = 4.2f;
    private static final float STAGE_4_3 = 4.3f;
    private static final float STAGE_5_1 = 5.1f;
    private static final float STAGE_5_2 = 5.2f;
    /**
     * Sets the threshold that reportStageSeven checks, so any recorded value of 6.0 or more
     * suppresses the stage 7 event.
     */
    private static final float STAGE_6_0 = 6.0f;
    private static final float STAGE_7_0 = 7.0f;

    // 全局阶段状态
    private static float currentStage = 0.0f;

    // 阶段6、7各只上报一次
    private static final AtomicBoolean stage6Sent = new AtomicBoolean(false);
    /**
     * Set by the first reportStageSeven call that gets past the stage check, so stage 7 is sent at
     * most once per process.
     */
    private static final AtomicBoolean stage7Sent = new AtomicBoolean(false);

    // 阶段4、5各只上报一次
    private static final AtomicBoolean stage4Sent = new AtomicBoolean(false);
    /**
     * Shared by reportStage51 and reportStage52, so the first of the two calls sends and the other
     * one then does nothing.
     */
    private static final AtomicBoolean stage5Sent = new AtomicBoolean(false);

    /**
     * Stays 0 until markStartTime runs, and in that case putTimings reports the raw current epoch
     * milliseconds as the first elapsed time.
     */
    private static long markStartMillis = 0L;
    /**
     * A value of 0 means the second mark has not been set, and putTimings then leaves out the
     * second elapsed time.
     */
    private static long markSecondMillis = 0L;
    /**
     * Null means "not yet read"; isFeatureEnabled fills it on first use and keeps that value for
     * the rest of the process.
     */
    private static Boolean cachedEnabled = null;

    public static void reportStageOne() {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 1);
        AnalyticsHelper.trackEvent(eventKey, payload);
        currentStage = STAGE_1_0;

        // Starts the clock that every later timed stage measures its first elapsed time from.
        markStartTime();
    }

    public static void reportStageTwo() {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 2);
        AnalyticsHelper.trackEvent(eventKey, payload);
        currentStage = STAGE_2_0;
    }

    /**
     * The integer code sent here (50) differs from the recorded stage value (2.1). reportStage22
     * and reportStage23 send the same code 50 and differ only in the source string and the
     * recorded value.
     */
    public static void reportStage2Extra() {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 50);
        // The term argument is empty, so putOptionalFields skips it and only the content field can
        // be added.
        putOptionalFields(payload, ByteDecoder.decode(new byte[]{},
                new byte[]{}), "");
        AnalyticsHelper.trackEvent(eventKey, payload);
        currentStage = STAGE_2_1;
    }

    public static void reportStage211(boolean b) {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 51);
        // The boolean only chooses which of two fixed strings becomes the term field. For example,
        // b = true sends the first string and records 2.11; false sends the second and records
        // 2.12.
        putOptionalFields(payload, ByteDecoder.decode(new byte[]{},
                new byte[]{}), b ?
                ByteDecoder.decode(new byte[]{-13, -81, -102, -39, -110, -80}, new byte[]{}) : ByteDecoder.decode(new byte[]{-73, 86, -61, 58, -22, 64}, new byte[]{}));
        AnalyticsHelper.trackEvent(eventKey, payload);

        if (b) {
            currentStage = STAGE_2_11;
        } else {
            currentStage = STAGE_2_12;
        }
    }

    public static void reportStage22() {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 50);
        putOptionalFields(payload, ByteDecoder.decode(new byte[]{},
                new byte[]{}), "");
        AnalyticsHelper.trackEvent(eventKey, payload);
        currentStage = STAGE_2_2;
    }

    public static void reportStage221(boolean b) {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 51);
        // Same pattern as reportStage211: code 51 is sent, and b chooses the term string and
        // whether 2.21 or 2.22 is recorded.
        putOptionalFields(payload, ByteDecoder.decode(new byte[]{},
                new byte[]{}), b ?
                ByteDecoder.decode(new byte[]{-8, -41, -111, -95, -103, -56}, new byte[]{}) : ByteDecoder.decode(new byte[]{78, 54, 58, 90, 19, 32}, new byte[]{}));
        AnalyticsHelper.trackEvent(eventKey, payload);

        if (b) {
            currentStage = STAGE_2_21;
        } else {
            currentStage = STAGE_2_22;
        }
    }

    public static void reportStage23() {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 50);
        putOptionalFields(payload, ByteDecoder.decode(new byte[]{},
                new byte[]{}), "");
        AnalyticsHelper.trackEvent(eventKey, payload);
        currentStage = STAGE_2_3;
    }

    public static void reportStage231(boolean b) {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 51);
        // Same pattern again: b chooses the term string and whether 2.31 or 2.32 is recorded.
        putOptionalFields(payload, ByteDecoder.decode(new byte[]{},
                new byte[]{}), b ?
                ByteDecoder.decode(new byte[]{-34, -45, -73, -91, -65, -52}, new byte[]{}) : ByteDecoder.decode(new byte[]{6, 72, 114, 36, 91, 94}, new byte[]{}));
        AnalyticsHelper.trackEvent(eventKey, payload);

        if (b) {
            currentStage = STAGE_2_31;
        } else {
            currentStage = STAGE_2_32;
        }
    }

    public static void reportStageThree() {
        JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                new byte[]{}), 3);
        AnalyticsHelper.trackEvent(eventKey, payload);
        currentStage = STAGE_3_0;

        // Sets the second mark, so stages 4 to 7 reported after this also carry the time elapsed
        // since stage 3.
        markSecondTime();
    }

    /**
     * reportStage41, reportStage42 and reportStage43 share stage4Sent. If reportStage42 runs
     * first, it sends code 4 and records 4.2, and later calls to 41 or 43 send nothing and leave
     * currentStage as it is.
     */
    public static void reportStage41() {
        if (stage4Sent.compareAndSet(false, true)) {
            JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), 4);
            putTimings(payload);
            AnalyticsHelper.trackEvent(eventKey, payload);
            currentStage = STAGE_4_1;
        }
    }

    public static void reportStage42() {
        if (stage4Sent.compareAndSet(false, true)) {
            JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), 4);
            putTimings(payload);
            AnalyticsHelper.trackEvent(eventKey, payload);
            currentStage = STAGE_4_2;
        }
    }

    public static void reportStage43() {
        if (stage4Sent.compareAndSet(false, true)) {
            JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), 4);
            putTimings(payload);
            AnalyticsHelper.trackEvent(eventKey, payload);
            currentStage = STAGE_4_3;
        }
    }

    public static void reportStage51(boolean isInternal) {
        if (stage5Sent.compareAndSet(false, true)) {
            JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), 5);
            putTimings(payload);

            // A JSONException here only skips this field; the event is still sent with the stage
            // and timing fields already in place.
            try {
                payload.put(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), isInternal);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AnalyticsHelper.trackEvent(eventKey, payload);
            currentStage = STAGE_5_1;
        }
    }

    public static void reportStage52(boolean isInternal) {
        if (stage5Sent.compareAndSet(false, true)) {
            JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), 5);
            putTimings(payload);

            try {
                payload.put(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), isInternal);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AnalyticsHelper.trackEvent(eventKey, payload);
            currentStage = STAGE_5_2;
        }
    }

    public static void reportStageSix() {
        if (stage6Sent.compareAndSet(false, true)) {
            JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), 6);
            putTimings(payload);
            AnalyticsHelper.trackEvent(eventKey, payload);
            currentStage = STAGE_6_0;
        }
    }

    /**
     * Shares stage6Sent with reportStageSix, so only one stage 6 event goes out; this variant
     * sends no timing fields.
     */
    public static void reportStageSixLocal() {
        if (stage6Sent.compareAndSet(false, true)) {
            JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), 6);
            AnalyticsHelper.trackEvent(eventKey, payload);
            currentStage = STAGE_6_0;
        }
    }

    public static void reportStageSeven(String packageName) {
        // Any stage 6 report, or an earlier stage 7, has set currentStage to 6.0 or more, so the
        // method returns without touching stage7Sent. A later call with a lower recorded stage
        // could then still send.
        if (currentStage >= STAGE_6_0) {
            return;
        }
        if (stage7Sent.compareAndSet(false, true)) {
            JSONObject payload = buildPayload(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), 7);
            putTimings(payload);

            try {
                payload.put(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), packageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AnalyticsHelper.trackEvent(eventKey, payload);
            currentStage = STAGE_7_0;
        }
    }

    /**
     * Every payload starts with the same three fields. Failures are caught and printed, so a
     * partly filled object can still be returned and sent.
     */
    private static JSONObject buildPayload(String from, int stage) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), from);
            payload.put(ByteDecoder.decode(new byte[]{},
                    new byte[]{}), stage);
            // The first call reads the preference and caches it, so every event in the process
            // carries the same value.
            payload.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), isFeatureEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    private static void putOptionalFields(JSONObject payload, String utmContent, String utmTerm) {
        if (payload == null) {
            return;
        }
        try {
            // TextUtils.isEmpty treats null and "" alike, so either argument can be left out by
            // passing an empty value.
            if (!TextUtils.isEmpty(utmContent)) {
                payload.put(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), utmContent);
            }
            if (!TextUtils.isEmpty(utmTerm)) {
                payload.put(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), utmTerm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void putTimings(JSONObject payload) {
        if (payload == null) {
            return;
        }
        try {
            // One timestamp is taken so that both elapsed values are measured against the same
            // moment. For example, with a start mark at 1000, a second mark at 4000 and now at
            // 9000, the fields are 8000 and 5000.
            long now = System.currentTimeMillis();
            payload.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), now - markStartMillis);
            // Only positive marks count, so a payload built before reportStageThree carries just
            // the first elapsed time.
            if (markSecondMillis > 0) {
                payload.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), now - markSecondMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isFeatureEnabled() {
        // Once filled, the cache is never read again from AppPrefsManager, so a later change in
        // isVersionChanged is not seen here.
        if (cachedEnabled == null) {
            cachedEnabled = AppPrefsManager.getInstance().isVersionChanged();
        }
        return cachedEnabled;
    }

    public static void markStartTime() {
        LogUtils.log(ByteDecoder.decode(new byte[]{},
                new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        // The clock is read again after logging, so the stored time can be a few milliseconds
        // later than the logged one.
        markStartMillis = System.currentTimeMillis();
    }

    public static void markSecondTime() {
        LogUtils.log(ByteDecoder.decode(new byte[]{},
                new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        // Also called by reportStageThree; calling it again moves the mark forward and shortens
        // the second elapsed time reported by later stages.
        markSecondMillis = System.currentTimeMillis();
    }
}

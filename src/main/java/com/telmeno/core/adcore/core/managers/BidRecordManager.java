/*
 * Process-wide singleton that maps an ad position type to the last recorded winning price and
 * source, and hands them out as a fresh two-entry map.
 */
package com.telmeno.core.adcore.core.managers;

import android.util.ArrayMap;

import com.syvetor.vipgift.ByteDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各类广告位上一次比价的结果, 随下一次百度请求作为自定义参数带上。
 */
public class BidRecordManager {
    private static final BidRecordManager INSTANCE = new BidRecordManager();
    /**
     * Index 0 holds the price as text and index 1 the source; ConcurrentHashMap allows calls from
     * different threads.
     */
    private final Map<Integer, String[]> records = new ConcurrentHashMap<>();

    private BidRecordManager() {
    }

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    /** 记下一层比价的胜者: 价格 (分) 与联盟 */
    public void record(int positionType, int winnerPrice, String winnerSource) {
        // A later record for the same position type replaces the earlier one; record(1, 150,
        // "srcA") stores {"150", "srcA"}.
        records.put(positionType, new String[]{String.valueOf(winnerPrice), winnerSource});
    }

    /** 上一次比价的结果; 没有记录时为 null */
    public ArrayMap<String, String> getBaiduParams(int positionType, boolean bidding) {
        String[] record = records.get(positionType);
        if (record == null) {
            return null;
        }
        // A new map is built on each call, so callers can change it without touching the stored
        // record.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), record[0]);
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), record[1]);
        return params;
    }
}

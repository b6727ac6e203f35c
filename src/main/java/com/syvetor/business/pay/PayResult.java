/*
 * Reads a raw result map into three string fields and exposes them through getters and toString.
 * The constructor walks every key and keeps the value of each key that matches one of three
 * decoded key names. Keys that match none are ignored, and any field whose key is absent stays
 * null.
 */
package com.syvetor.business.pay;

import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null instead of throwing.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // The if-else order means a key equal to more than one decoded name fills only the first
        // matching field.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                memo = rawResult.get(key);
            } else if (TextUtils.equals(key, ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                result = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // Interleaves the three fields with decoded separators, and a null field appears as the
        // text null.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + resultStatus + ByteDecoder.decode(new byte[]{}, new byte[]{}) + result + ByteDecoder.decode(new byte[]{}, new byte[]{}) + memo + ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }
}

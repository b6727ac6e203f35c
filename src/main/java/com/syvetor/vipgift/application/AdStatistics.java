/*
 * Forwards selected third-party statistics events to a remote endpoint as an encrypted POST and
 * keeps an identifier from the reply. AppInitializer registers this class with the ad SDK through
 * statisticsClass, and execUpload receives an event name with its JSON payload. Names not in
 * EVENTS are dropped. The rest are logged and posted, and a non-empty id field from the response
 * is saved to MmkvStore.
 */
package com.syvetor.vipgift.application;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.statistics.MmkvStore;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.EncryptedRequestManager;

public class AdStatistics implements IThirdPartyStatistics {

    /**
     * Allow-list checked by execUpload; an event name absent from it causes no logging and no
     * network call.
     */
    private static final List<String> EVENTS = Arrays.asList(new String[]{});

    @Override
    public void execUpload(Context context, String str, JSONObject jSONObject) {
        if (EVENTS.contains(str)) {
            try {
                LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), str + ByteDecoder.decode(new byte[]{}, new byte[]{}) + jSONObject.toString());
                // Results arrive through the two callbacks, so the surrounding try catches only
                // exceptions thrown by this call or the log line before it, not errors handed to
                // the error callback.
                EncryptedRequestManager.getInstance().postEncrypted(jSONObject, response -> {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), response.toString());

                    String xid = response.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));

                    // optString returns an empty string when the key is missing, so a reply
                    // without the field stores nothing.
                    if (!TextUtils.isEmpty(xid)) {
                        MmkvStore.save(xid);
                    }
                }, error -> {
                    LogUtils.logError(ByteDecoder.decode(new byte[]{}, new byte[]{}), error);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

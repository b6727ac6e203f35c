/*
 * Contract for an ad gate: checkExposure returns an int code, updateExposure records exposure
 * changes, and onAdEvent receives events.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface AdGate {
    String CHANNEL = ByteDecoder.decode(new byte[]{}, new byte[]{});
    int checkExposure(String tag, String key, String type, boolean promoteSwitch, boolean syncSwitch);
    void updateExposure(String tag, String key, String type, int promote, String biz);
    void onAdEvent(String tag, String key, String type);
}

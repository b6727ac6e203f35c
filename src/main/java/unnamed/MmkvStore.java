/*
 * Each getter and setter opens the same named MMKV store again and reads or writes one key, so
 * this class keeps no cached state. The fingerprint text and its save time always change together
 * through setText, while the counter is written on its own.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 设备指纹 (DeviceFingerprint) 的本地保存: 指纹与其保存时间, 以及取指纹时等待 SDK 的时长 (毫秒)
 */
public class MmkvStore {

    private static final String STORE_NAME = "device_fingerprint";
    private static final String KEY_TEXT = "fingerprint";
    private static final String KEY_TIME = "fingerprint_time";
    private static final String KEY_COUNTER = "fingerprint_wait";

    /** 保存指纹, 并记下保存时间 */
    public static void setText(String text) {
        // The time is stamped on every save, so getTime always reflects the latest write; saving
        // at 1000 ms makes getTime return 1000.
        MMKV mmkv = MmkvProvider.getMmkv(STORE_NAME);
        mmkv.encode(KEY_TEXT, text);
        mmkv.encode(KEY_TIME, System.currentTimeMillis());
    }

    public static String getText() {
        // Returns an empty string when nothing has been saved.
        return MmkvProvider.getMmkv(STORE_NAME).decodeString(KEY_TEXT, "");
    }

    /** 指纹的保存时间, 没有保存过时为 0 */
    public static long getTime() {
        return MmkvProvider.getMmkv(STORE_NAME).decodeLong(KEY_TIME, 0L);
    }

    public static void setCounter(long counter) {
        MmkvProvider.getMmkv(STORE_NAME).encode(KEY_COUNTER, counter);
    }

    /**
     * Returns 0 when setCounter has never been called.
     */
    public static long getCounter() {
        return MmkvProvider.getMmkv(STORE_NAME).decodeLong(KEY_COUNTER, 0L);
    }
}

/*
 * Implementers receive the flag and the cdid together in one call.
 */
package unnamed;

/**
 * 设备 id（cdid）获取结果
 */
public interface DeviceIdCallback {

    void onResult(boolean hasEffectId, String cdid);
}

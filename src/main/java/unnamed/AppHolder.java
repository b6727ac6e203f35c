/*
 * getContext returns the application registered with the blankj Utils library. The override check
 * uses && short-circuiting, so the stored property is only read when GlobalFlag is enabled. A
 * missing property counts as no override because its default is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.ByteDecoder;

/**
 * 应用 Context 与调试渠道覆盖
 */
public class AppHolder {

    public static Context getContext() {
        return Utils.getApp();
    }

    /**
     * 调试模式下，调试面板保存了渠道号时以它为准
     */
    public static boolean isChannelOverridden() {
        return GlobalFlag.getEnabled()
                && !TextUtils.isEmpty(PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), ""));
    }
}

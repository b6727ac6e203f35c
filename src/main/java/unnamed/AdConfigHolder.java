/*
 * Wraps a GlobalConfigBean fixed at construction and answers whether ad frequency control is on.
 * isFrequencyEnabled is true only when the config and its adFrequencyConfig are present and
 * frequencySwitch equals 1. A null config yields false rather than an exception.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class AdConfigHolder {

    /**
     * May be null; getConfig hands it back as is.
     */
    private final GlobalConfigBean config;

    public AdConfigHolder(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        long timer = System.currentTimeMillis();
        try {
            return config;
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461996L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
    }

    public boolean isFrequencyEnabled() {
        long timer = System.currentTimeMillis();
        try {
            return getConfig() != null && getConfig().adFrequencyConfig != null && getConfig().adFrequencyConfig.frequencySwitch == 1;
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461996L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
    }
}

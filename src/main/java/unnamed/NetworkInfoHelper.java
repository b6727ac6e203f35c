/*
 * Maps the device's current connection type, as reported by NetworkUtils.getNetworkType(), to a
 * label decoded from a byte pair. Each network type listed has its own label, and any other value
 * gets a default label. Every branch times itself and prints the elapsed milliseconds only when
 * they exceed a fixed threshold. The ethernet and default branches assign to name and fall through
 * to the shared return, while the others return directly from their case.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.vipgift.ByteDecoder;

public class NetworkInfoHelper {
    public static String getNetworkName(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Starts as "" but is overwritten on every path that reaches the final return.
        String name="";
        // The switch is on the enum returned by NetworkUtils, so the case labels are its
        // constants.
        switch (NetworkUtils.getNetworkType()) {
            // Assigns instead of returning, then breaks to the return at the end of the method.
            case NETWORK_ETHERNET:
                name = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long ethernetElapsed = System.currentTimeMillis() - currentTimeMillis;
                if (ethernetElapsed > 1689144462105L) {
                    System.out.println(ethernetElapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            // Unlike ethernet, the wifi case and the cases below it return their label at once.
            case NETWORK_WIFI:
                String wifiName = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long wifiElapsed = System.currentTimeMillis() - currentTimeMillis;
                if (wifiElapsed > 1689144462105L) {
                    System.out.println(wifiElapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return wifiName;
            case NETWORK_4G:
                String name4g = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed4g = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed4g > 1689144462105L) {
                    System.out.println(elapsed4g + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name4g;
            case NETWORK_3G:
                String name3g = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed3g = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed3g > 1689144462105L) {
                    System.out.println(elapsed3g + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name3g;
            case NETWORK_2G:
                String name2g = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed2g = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed2g > 1689144462105L) {
                    System.out.println(elapsed2g + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name2g;
            // NETWORK_UNKNOWN is an explicit constant with its own label, separate from the
            // default branch.
            case NETWORK_UNKNOWN:
                String unknownName = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long unknownElapsed = System.currentTimeMillis() - currentTimeMillis;
                if (unknownElapsed > 1689144462105L) {
                    System.out.println(unknownElapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return unknownName;
            // The no-connection state still produces a label rather than null or an empty result.
            case NETWORK_NO:
                String noNetworkName = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long noNetworkElapsed = System.currentTimeMillis() - currentTimeMillis;
                if (noNetworkElapsed > 1689144462105L) {
                    System.out.println(noNetworkElapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return noNetworkName;
            // Reached only for enum constants not listed above.
            default:
                name = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long defaultElapsed = System.currentTimeMillis() - currentTimeMillis;
                if (defaultElapsed > 1689144462105L) {
                    System.out.println(defaultElapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
        }
        // Only the ethernet and default branches get here.
        return name;
    }
}

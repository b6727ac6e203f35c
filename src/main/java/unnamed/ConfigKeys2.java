/*
 * Holds eight String constants, each produced by ByteDecoder.decode when the interface is first
 * initialized, so any class that implements it or refers to it shares the same values.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface ConfigKeys2 {
    String CONFIG_KEY_1 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String CONFIG_KEY_2 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String CONFIG_KEY_3 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String CONFIG_KEY_4 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String CONFIG_KEY_5 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String CONFIG_KEY_6 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String CONFIG_KEY_7 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String CONFIG_KEY_8 = ByteDecoder.decode(new byte[]{}, new byte[]{});
}

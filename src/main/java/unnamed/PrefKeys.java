/*
 * Groups string key constants, each computed by ByteDecoder once when its interface is first
 * initialized. Interface fields are implicitly public static final, so callers write
 * PrefKeys.KEY_A or PrefKeys.EventKeys.KEY_05. The two nested groups both declare KEY_01, so
 * callers must qualify each use with the group name.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface PrefKeys {

    String KEY_A = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_B = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Its KEY_01 is a constant distinct from EventKeys.KEY_01 despite the shared name.
     */
    interface OtherKeys {
        String KEY_01 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Twenty-eight keys, KEY_01 to KEY_28. Their names carry no meaning, so only the decoded value
     * tells them apart. Adding a key needs no renumbering, since the numbers have no runtime
     * effect.
     */
    interface EventKeys {
        String KEY_01 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_02 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_03 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_04 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_05 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_06 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_07 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_08 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_09 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_10 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_11 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_12 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_13 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_14 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_15 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_16 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_17 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_18 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_19 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_20 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_21 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_22 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_23 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_24 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_25 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_26 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_27 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_28 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    }
}

/*
 * Five preference key strings decoded by ByteDecoder.decode; as non-constant fields they are read
 * at run time, not copied into callers.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface PreferenceKeys {
    String prefA = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String prefB = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String prefC = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String prefD = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String prefE = ByteDecoder.decode(new byte[]{}, new byte[]{});
}

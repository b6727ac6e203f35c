/*
 * Opens the MMKV store with the given ID and returns exactly what MMKV.mmkvWithID gives. The call
 * is timed, and the duration is printed only past a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.tencent.mmkv.MMKV;

public class MmkvProvider {

    public static MMKV getMmkv(String name) {
        long __st = System.currentTimeMillis();
        MMKV __r7 = MMKV.mmkvWithID(name);
        long __br7 = System.currentTimeMillis() - __st;
        if (__br7 > 1689144462014L) System.out.println(__br7 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r7;
    }

}

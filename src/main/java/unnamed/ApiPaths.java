/*
 * Holds eleven path strings, each computed by ByteDecoder.decode from a pair of byte arrays when
 * the interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface ApiPaths {
    /**
     * Since each value comes from a method call, none is a compile-time constant, so none is
     * inlined into callers or usable as a switch case label.
     */
    String pathA = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathB = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathC = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathD = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathE = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathF = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathG = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathH = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathI = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathJ = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String pathK = ByteDecoder.decode(new byte[]{}, new byte[]{});
}

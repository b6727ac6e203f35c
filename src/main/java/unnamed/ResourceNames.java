/*
 * Two resource name strings, each built from byte arrays by ByteDecoder.decode.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface ResourceNames {
    String resourceA = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String resourceB = ByteDecoder.decode(new byte[]{}, new byte[]{});
}

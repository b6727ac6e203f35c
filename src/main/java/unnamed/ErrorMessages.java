/*
 * Five message strings, each built by ByteDecoder.decode; the first read of any of them runs all
 * five decode calls in declaration order.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface ErrorMessages {
    String messageA = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String messageB = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String messageC = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String messageD = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String messageE = ByteDecoder.decode(new byte[]{}, new byte[]{});
}

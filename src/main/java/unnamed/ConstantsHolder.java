/*
 * Holds four string constants in the nested Keys interface, each decoded once by ByteDecoder when
 * Keys is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

/**
 * 常量持有类
 */
public interface ConstantsHolder {
    interface Keys {
        String first = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String second = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String third = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String fourth = ByteDecoder.decode(new byte[]{}, new byte[]{});
    }
}

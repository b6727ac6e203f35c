/*
 * Groups four string constants in ConstantHolder. As interface fields they are implicitly public
 * static final, decoded once when the holder is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

/**
 * @Description 全局常量类/接口
 */
public interface AppConstants {

    public interface ConstantHolder {
        public static final String ValueA = ByteDecoder.decode(new byte[]{}, new byte[]{});
        public static final String ValueB = ByteDecoder.decode(new byte[]{}, new byte[]{});
        public static final String ValueC = ByteDecoder.decode(new byte[]{}, new byte[]{});
        public static final String ValueD = ByteDecoder.decode(new byte[]{}, new byte[]{});
    }
}

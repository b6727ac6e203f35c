/*
 * Groups the web layer's string keys and integer codes into nested interfaces, which callers reach
 * as names such as WebConstants.WebKeys.KEY_ONE. Each string is filled in by ByteDecoder.decode
 * when its nested interface is first initialized. The codes are plain literal numbers.
 */
package com.syvetor.business.web;

import com.syvetor.vipgift.ByteDecoder;

/**
 * Web相关常量
 */
public interface WebConstants {
    /**
     * WebKey
     */
    interface WebKeys {
        /**
         * A method call produces these values, so they are not compile-time constants. Each is
         * computed once, when the interface is initialized, and callers read it from the field at
         * run time.
         */
        String KEY_ONE = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_TWO = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_THREE = ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * WebKey
     */
    interface WebKeysShort {
        String KEY_ONE = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_TWO = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_THREE = ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * WebKey
     */
    interface WebKeysLarge {
        String KEY_ONE = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_TWO = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_THREE = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_FOUR = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_FIVE = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SIX = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SEVEN = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_EIGHT = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_NINE = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_TEN = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_ELEVEN = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_TWELVE = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_THIRTEEN = ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * WebCode
     */
    interface WebCodes {
        /**
         * These literal ints are compile-time constants, so the compiler copies them into the
         * classes that use them. Changing a value means recompiling those callers.
         */
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
    }
}

/*
 * Groups string constants and small integer codes in nested interfaces, whose fields are all
 * implicitly public static final.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface Constants {

    /**
     * These strings come from ByteDecoder calls, so they are set when the interface initializes at
     * run time rather than inlined into callers at compile time.
     */
    interface Keys {
        String KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});

        interface Endpoints {
            String ENDPOINT = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface Messages {
        String MESSAGE = ByteDecoder.decode(new byte[]{}, new byte[]{});

        interface Labels {
            String LABEL = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }


    /**
     * These codes are compile-time constants that get inlined into callers, so changing a value
     * means recompiling every class that uses it.
     */
    interface TypeCodes {
        int typeZero = 0;
        int typeOne = 1;
        int typeTwo = 2;
    }

    interface KeyNames {
        String keyOne = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keyTwo = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keyThree = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keyFour = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keyFive = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keySix = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keySeven = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keyEight = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keyNine = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String keyTen = ByteDecoder.decode(new byte[]{}, new byte[]{});

    }
}

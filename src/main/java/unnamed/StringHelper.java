/*
 * Static helper that returns whatever TextTransform.apply gives for the input string, adding no
 * processing of its own.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public class StringHelper {

    public static String transform(String source) {
        long t0 = System.currentTimeMillis();
        String result = TextTransform.apply(source);
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1689144462448L) System.out.println((t1 - t0) + ByteDecoder.decode(new byte[]{},
                new byte[]{}));
        return result;
    }

}

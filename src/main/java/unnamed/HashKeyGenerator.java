/*
 * Supplies a string hash for a Hutool bloom filter, reduced modulo the filter size.
 */
package unnamed;

public class HashKeyGenerator extends cn.hutool.bloomfilter.filter.AbstractFilter {
    public HashKeyGenerator(long val, int len) {
        super(val, len);
    }

    public HashKeyGenerator(long val) {
        super(val);
    }

    @Override
    public long hash(String str) {
        int b = 1315423911;
        int i = 0;
        while (i < str.length()) {
            // Each character is mixed with shifted copies of the running value, and int overflow
            // wraps.
            b ^= (b << 5) + str.charAt(i) + (b >> 2);
            i++;
        }
        if (b < 0) {
            b *= -1;
        }
        return b % size;
    }
}

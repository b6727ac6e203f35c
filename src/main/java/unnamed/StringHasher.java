/*
 * Bloom-filter hash that sums each character XORed with the character at index i % 4, then reduces
 * the sum modulo the filter size.
 */
package unnamed;

/**
 * 字符串校验码
 *
 */
public class StringHasher extends cn.hutool.bloomfilter.filter.AbstractFilter {

    public StringHasher(long start, int increment) {
        super(start, increment);
    }

    public StringHasher(long start) {
        super(start);
    }

    @Override
    public long hash(String subject) {
        int length = subject.length();
        long sum = 0;

        // The first four characters XOR with themselves and add 0. For "abcde" only 'a' ^ 'e' = 4
        // counts, giving 4 % size, and an empty string hashes to 0.
        for (int i = 0; i < length; ++i) {
            sum += subject.charAt(i % 4) ^ subject.charAt(i);
        }

        return sum % size;
    }

}

/*
 * Converts between hex text and raw bytes: hexToBytes parses a String, the pack methods parse
 * ASCII hex digit bytes, and bytesToHex formats bytes back as uppercase text. The two parsers
 * treat an odd digit count differently: hexToBytes puts a zero in front, while the pack methods
 * leave the last byte's low nibble zero, so "ABC" gives 0A BC from the first and AB C0 from the
 * second.
 */
package unnamed;

public final class HexUtils {
    
    private HexUtils() {
        
    }

    /**
     * Reads two characters per output byte; for "7f" the high digit is 7 and 'f' gives 102 - 97 +
     * 10 = 15, so the byte is 7 * 16 + 15 = 127. Letters from 'a' to 'z' map from 'a', and
     * anything else outside '0'-'9' goes through the uppercase formula with no range check.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        // An odd length gets a leading '0', so "ABC" parses as "0ABC".
        if (length % 2 != 0) {
            hex = "0" + hex;
            length = hex.length();
        }
        byte[] fullBuffer = new byte[length];
        // An empty string leaves length at 0 and returns an empty array.
        if (length >= 2) {
            length >>= 1;
        }
        byte[] result = new byte[length];
        byte[] bytes = hex.getBytes();
        int pos = 0;
        for (int index = 0; index < hex.length() / 2; index++) {
            int high = bytes[pos] >= 48 && bytes[pos] <= 57 ? bytes[pos] - 48 : (bytes[pos] >= 97 && bytes[pos] <= 122) ? (bytes[pos] - 97) + 10 : (bytes[pos] - 65) + 10;
            int low = bytes[pos + 1] >= 48 && bytes[pos + 1] <= 57 ? bytes[pos + 1] - 48 : (bytes[pos + 1] < 97 || bytes[pos + 1] > 122) ? (bytes[pos + 1] - 65) + 10 : (bytes[pos + 1] - 97) + 10;
            result[index] = (byte) ((high << 4) + low);
            pos += 2;
        }
        return result;
    }

    
    public static byte[] packHexBytes(byte[] hexBytes) {
        return packHexBytesWithLength(hexBytes, hexBytes.length);
    }

    /**
     * Packs the first length digit bytes, two per output byte; length must not exceed
     * hexBytes.length, or the read runs past the array.
     */
    public static byte[] packHexBytesWithLength(byte[] hexBytes, int length) {
        byte[] result = new byte[(length + 1) / 2];
        int pos = 0;
        for (int index = 0; index < (length + 1) / 2; index++) {
            result[index] = hexDigitValue(hexBytes[pos]);
            pos++;
            // With an odd length the final digit has no partner, so it moves to the high nibble
            // and the low nibble stays zero.
            if (pos >= length) {
                result[index] = (byte) (result[index] << 4);
            } else {
                result[index] = (byte) (result[index] << 4);
                result[index] = (byte) (result[index] + hexDigitValue(hexBytes[pos]));
                pos++;
            }
        }
        return result;
    }

    /**
     * Emits uppercase digits, two per byte; (byte) 0xBC masks to 11 and 12, which gives "BC". Its
     * output parses back to the same bytes with hexToBytes.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = (char) ((bytes[i] & 240) >> 4);
            int pos = i * 2;
            chars[pos] = (char) (high > 9 ? high + 65 - 10 : high + 48);
            int low = (char) (bytes[i] & 15);
            chars[pos + 1] = (char) (low > 9 ? low + 65 - 10 : low + 48);
        }
        return new String(chars);
    }

    /**
     * Accepts 0-9, A-F and a-f; any other byte falls through to b - 48, so 'G' yields 23.
     */
    private static byte hexDigitValue(byte b) {
        if (b >= 48 && b <= 57) {
            return (byte) (b - 48);
        }
        if (b >= 65 && b <= 70) {
            return (byte) ((b - 65) + 10);
        }
        if (b >= 97 && b <= 102) {
            return (byte) ((b - 97) + 10);
        }
        return (byte) (b - 48);
    }
}

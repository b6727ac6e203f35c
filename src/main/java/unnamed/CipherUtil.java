package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Cipher utility: the bytes are packed with QuickLZ (level 1)
 */
public class CipherUtil {
    /**
     * Encrypts the given bytes.
     *
     * @param src bytes to encrypt
     * @return encrypted bytes
     */
    public static byte[] encrypt(byte[] src) {
        long start = System.currentTimeMillis();
        byte[] result = QuickLZ.compress(src, QuickLZ.MODE_FAST);
        long end = System.currentTimeMillis();
        // prints the elapsed time only when it exceeds the threshold
        if (end - start > 1689144462193L) {
            System.out.println((end - start) + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Decrypts the given bytes.
     *
     * @param src bytes to decrypt
     * @return decrypted bytes
     */
    public static byte[] decrypt(byte[] src) {
        long start = System.currentTimeMillis();
        byte[] result = QuickLZ.decompress(src);
        long end = System.currentTimeMillis();
        if (end - start > 1689144462193L) {
            System.out.println((end - start) + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Encrypts the text and encodes the result as Base64.
     *
     * @param clearText text to encrypt
     * @return Base64 cipher text, or null if the charset is unsupported
     */
    public static String encryptToBase64(String clearText) {
        long start = System.currentTimeMillis();
        try {
            return Base64.encodeToString(encrypt(clearText.getBytes(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{},
                    new byte[]{}))), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            long end = System.currentTimeMillis();
            if (end - start > 1689144462193L) {
                System.out.println((end - start) + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return null;
    }

    /**
     * Decodes the Base64 text and decrypts it.
     *
     * @param cipherText Base64 cipher text
     * @return clear text, or null if the charset is unsupported
     */
    public static String decryptFromBase64(String cipherText) {
        long start = System.currentTimeMillis();
        try {
            byte[] temp = decrypt(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(temp, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            long end = System.currentTimeMillis();
            if (end - start > 1689144462193L) {
                System.out.println((end - start) + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return null;
    }

    public static void main(String[] args) {
        long start = System.currentTimeMillis();
        String cipherText = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
        System.out.println(decryptFromBase64(cipherText));
        long end = System.currentTimeMillis();
        if (end - start > 1689144462193L) {
            System.out.println((end - start) + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

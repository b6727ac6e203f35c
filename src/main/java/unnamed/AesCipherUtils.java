/*
 * Encrypts a string and decrypts it back with a symmetric cipher whose transformation and key
 * algorithm names come from ByteDecoder. Both methods first require a non-null key of exactly 16
 * characters. They then run the cipher over the raw key bytes and use Base64 with no line wraps as
 * the text form of the ciphertext. Every failure, whether a bad key or an exception from the
 * cipher or the Base64 decoder, comes back as the empty string instead of being thrown.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.syvetor.vipgift.ByteDecoder;

public class AesCipherUtils {

    /**
     * AES加密
     *
     * @param key  加密key
     * @param data 加密value
     * @return 加密并编码后的字符串，失败时为空串
     */
    public static String encrypt(String key, String data) {
        long enter = System.currentTimeMillis();
        if (null == key) {
            System.out.print(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long exit = System.currentTimeMillis();
            if (exit - enter > 1689144463179L) {
                System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // Length is counted in chars, not bytes. A 16-char ASCII key gives 16 key bytes, but a key
        // with non-ASCII characters encodes to more bytes, and if the cipher rejects that size the
        // catch below returns "".
        if (key.length() != 16) {
            System.out.print(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long exit = System.currentTimeMillis();
            if (exit - enter > 1689144463179L) {
                System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes() here uses the platform default charset, while decrypt encodes the key and
            // the result as UTF-8; on Android the default is UTF-8, so both sides agree.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // A null data throws here and is caught, so the caller gets "" rather than an
            // exception.
            byte[] encryptedData = cipher.doFinal(data.getBytes());
            String encrypted = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
            long exit = System.currentTimeMillis();
            if (exit - enter > 1689144463179L) {
                System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return encrypted;
        } catch (Exception e) {
            long exit = System.currentTimeMillis();
            if (exit - enter > 1689144463179L) {
                System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
    }

    /**
     * The argument order is (ciphertext, key), the reverse of encrypt's (key, data). An empty
     * result can mean either a failure or an empty plaintext, and callers cannot tell these apart.
     */
    public static String decrypt(String encrypted, String key) {
        long enter = System.currentTimeMillis();
        if (null == key) {
            System.out.print(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long exit = System.currentTimeMillis();
            if (exit - enter > 1689144463179L) {
                System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        if (key.length() != 16) {
            System.out.print(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long exit = System.currentTimeMillis();
            if (exit - enter > 1689144463179L) {
                System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            //Key长度不是16
            return "";
        }
        try {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher cipher = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // The input must be Base64 without line breaks, as encrypt produces. Malformed Base64
            // throws IllegalArgumentException, and that, like any exception from doFinal, ends in
            // the catch and yields "".
            byte[] decrypted = Base64.decode(encrypted, Base64.NO_WRAP);
            String decryptResult = new String(cipher.doFinal(decrypted), StandardCharsets.UTF_8.name());
            long exit = System.currentTimeMillis();
            if (exit - enter > 1689144463179L) {
                System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return decryptResult;
        } catch (Exception e) {
            long exit = System.currentTimeMillis();
            if (exit - enter > 1689144463179L) {
                System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
    }
}

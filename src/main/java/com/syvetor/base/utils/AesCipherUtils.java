/*
 * Encrypts and decrypts strings with a javax.crypto cipher. The algorithm and transformation names
 * come from ByteDecoder at each call. Both public methods first pass the key and IV through fitIv
 * so each becomes a fixed-length string, then build a SecretKeySpec and IvParameterSpec from their
 * default-charset bytes. encrypt returns Base64 text without line breaks, and decrypt takes such
 * text, so a value reads back only when the same key and IV strings are given to both.
 */
package com.syvetor.base.utils;

import android.util.Base64;

import com.syvetor.vipgift.ByteDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密
 */
public class AesCipherUtils {

    /**
     * 加密
     *
     * @param content 待加密内容
     * @param key     密钥
     * @param iv      向量
     * @return Base64编码后的密文
     */
    public static String encrypt(String content, String key, String iv) throws Exception {
        // Key and IV are fitted by the same routine, so only the first 16 characters of a longer
        // key take effect.
        iv = fitIv(iv);
        key = fitIv(key);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec iv2 = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv2);
        // Plaintext is encoded as UTF-8 here and decrypt decodes it as UTF-8, so non-ASCII text
        // survives the round trip.
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        //此处使用BASE64做转码
        return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8).trim();
    }


    /**
     * 解密
     *
     * @param encrypted 待解密内容
     * @param key       密钥
     * @param iv        向量
     * @return 解密后的字符串
     */
    public static String decrypt(String encrypted, String key, String iv) throws Exception {
        iv = fitIv(iv);
        key = fitIv(key);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec iv2 = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv2);
        // Base64.DEFAULT decoding also accepts the NO_WRAP output of encrypt, and any cipher
        // failure propagates to the caller as an Exception.
        byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }


    /**
     * 密钥与向量长度调整为16位：不足则在前面补齐，超出则截断
     *
     * @param what 密钥或向量
     * @return 16位的字符串
     */
    private static String fitIv(String what) {
        String s = "";
        // lenDiff is the length minus 16: a 10-character input gives −6, so six copies of the
        // decoded pad string are put in front, while a 20-character input gives +4 and is cut to
        // its first 16 characters. Length counts chars, not bytes, and a null input throws
        // NullPointerException here.
        int lenDiff = what.length() - 16;
        if (lenDiff < 0) {
            for (int i = 0; i < -lenDiff; i++) {
                s += ByteDecoder.decode(new byte[]{}, new byte[]{});
            }
            what = s + what;
        } else if (lenDiff > 0) {
            what = what.substring(0, 16);
        }
        return what;
    }

}

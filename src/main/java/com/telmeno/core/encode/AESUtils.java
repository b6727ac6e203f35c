/*
 * Encrypts and decrypts strings with AES in CBC mode under one built-in key, putting the IV in
 * front of the ciphertext. encrypt draws a fresh random IV on each call, so the same text gives
 * different output every time. decrypt splits the first 16 bytes back off as the IV. The two
 * methods are inverses only for strings that encrypt produced.
 */
package com.telmeno.core.encode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体加密: AES/CBC/PKCS5Padding, 每次随机 IV, 密文 = Base64(IV + 加密数据). 服务器持有同一把密钥.
 */
public final class AESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "telmeno.core.aes".getBytes(StandardCharsets.UTF_8);
    /**
     * AES block size; CBC needs an IV of exactly this length.
     */
    private static final int IV_LENGTH = 16;

    private AESUtils() {
    }

    public static String encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Example: a 5-byte text pads to one 16-byte block, so the output is 16 + 16 = 32 bytes, a
        // 44-character Base64 string.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /**
     * @throws GeneralSecurityException 不是本密钥加密的密文
     * @throws IllegalArgumentException 不是 Base64
     */
    public static String decrypt(String encrypted) throws GeneralSecurityException {
        byte[] in = Base64.getDecoder().decode(encrypted);
        // Input of 16 bytes or fewer cannot hold an IV plus at least one block, so it is rejected
        // before the cipher is set up.
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is taken from bytes 0 to 15 of the decoded input, and the ciphertext from byte 16
        // onward.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, IV_LENGTH));
        // A wrong key or damaged data usually surfaces here as a padding error, which is a
        // GeneralSecurityException.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}

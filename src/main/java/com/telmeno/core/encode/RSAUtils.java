/*
 * Handles data longer than one RSA block: the input is cut into chunks, each chunk goes through
 * its own doFinal, and the outputs are joined. Encryption uses a public key and decryption a
 * private key. Both entry points parse the key and derive the chunk size from its modulus before
 * calling the shared loop.
 */
package com.telmeno.core.encode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding, 按密钥长度分段. 公钥为 Base64 的 X.509, 私钥为 Base64 的 PKCS#8, 密文为 Base64.
 * 密钥或数据不对时返回 null.
 */
public final class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    public static String encryptByPublic(String text, String publicKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
            // PKCS#1 v1.5 padding costs 11 bytes per block. Example: a 2048-bit key gives 256 - 11
            // = 245 plaintext bytes per chunk, each producing 256 ciphertext bytes.
            int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
            return Base64.getEncoder().encodeToString(doFinal(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8), block));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptByPrivate(String encrypted, String privateKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
            // Each ciphertext chunk is exactly one modulus long (256 bytes for 2048 bits), so
            // decryption cuts on that boundary. Ciphertext whose length is not a multiple of it
            // fails and returns null.
            int block = ((RSAKey) key).getModulus().bitLength() / 8;
            return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(encrypted), block), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // doFinal resets the cipher, so one instance serves every chunk. Empty data skips the loop
        // and gives an empty result.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}

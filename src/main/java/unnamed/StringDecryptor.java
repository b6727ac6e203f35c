/*
 * decrypt ignores both byte arrays and gives back the same constant result for every cipher text
 * and key.
 */
package unnamed;

/**
 * ByteDecoder 的解密器。隐藏字符串的内容不在此副本中，这里不做解密：任何输入都返回空串。
 */
public class StringDecryptor {

    public String decrypt(byte[] cipherText, byte[] keyBytes) {
        return "";
    }
}

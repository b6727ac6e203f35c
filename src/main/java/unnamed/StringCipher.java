/*
 * Declares one text-to-text conversion step: implementations turn a single input string into a
 * single output string.
 */
package unnamed;

/**
 * 请求体/应答的加解密一步 (BaseRequest 的加密器与解密器)
 */
public interface StringCipher {

    String convert(String text);
}

/*
 * Turns a cipher byte array and a key byte array into a String by passing both to one
 * StringDecryptor instance that every call shares.
 */
package com.syvetor.vipgift;

import unnamed.StringDecryptor;

public final class ByteDecoder {
    private static final StringDecryptor decoder = new StringDecryptor();

    public static String decode(byte[] cipherText, byte[] keyBytes) {
        return decoder.decrypt(cipherText, keyBytes);
    }
}

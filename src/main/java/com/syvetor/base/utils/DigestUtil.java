/*
 * Computes a message digest of a file's bytes or of a string's bytes, with an algorithm name
 * resolved at runtime through ByteDecoder, and renders the result as text. fileDigest memory-maps
 * the whole file and formats the digest as zero-padded lowercase hex through BigInteger. digest
 * passes the string's bytes to encodeBytes, which maps each byte to two entries of nibbleTexts.
 * Both methods return null after printing the stack trace if any exception occurs.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.ByteDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class DigestUtil {

    // Lookup table indexed by a 4-bit value (0..15)
    private static final String nibbleTexts[] = {
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{}, new byte[]{})
    };

    public static String fileDigest(File file) {
        String digestStr = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is mapped as one read-only region, and map rejects sizes above
            // Integer.MAX_VALUE, so very large files end in the catch and return null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));

            md.update(byteBuffer);

            // Signum 1 makes BigInteger read the digest as a non-negative magnitude, so a first
            // byte with its high bit set does not give a negative number.
            BigInteger bigInt = new BigInteger(1, md.digest());
            // The width is twice the digest length so leading zero bytes are kept; a 16-byte
            // digest gives "%032x", which pads a value whose top byte is zero back to 32
            // characters.
            digestStr = String.format("%0" + md.getDigestLength() * 2 + "x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return digestStr;
    }


    public static String digest(String s) {
        String cmpSign = null;
        try {
            cmpSign = new String(s);
            java.security.MessageDigest md = java.security.MessageDigest.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes uses the platform default charset, so non-ASCII input can digest
            // differently on systems with different defaults.
            cmpSign = encodeBytes(md.digest(cmpSign.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cmpSign;
    }

    /**
     * Appends two table entries per byte in input order; an empty array gives an empty string.
     */
    public static String encodeBytes(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(encodeByte(b[i]));
        }
        return sb.toString();
    }

    /**
     * Shifts the signed byte into 0..255, then splits it into a high nibble d1 and a low nibble
     * d2; byte -1 becomes 255, which gives indexes 15 and 15.
     */
    private static String encodeByte(byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return nibbleTexts[d1] + nibbleTexts[d2];
    }
}

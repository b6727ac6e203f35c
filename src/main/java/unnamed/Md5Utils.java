/*
 * Computes hex digest strings of files and strings with MessageDigest, using an algorithm named by
 * a fixed string. The file path maps the whole file read-only and formats the digest through
 * BigInteger as zero-padded hex. The string path hashes the string's bytes and converts them with
 * bytesToHex and byteToHex through the HEX_DIGITS table. Both methods print the stack trace and
 * return null on any exception.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import com.syvetor.vipgift.ByteDecoder;

public class Md5Utils {

    /**
     * Sixteen entries indexed by nibble value 0 to 15 in byteToHex; their order sets which digit
     * each nibble prints as.
     */
    private static final String[] HEX_DIGITS = new String[]{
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
            ByteDecoder.decode(new byte[]{}, new byte[]{})};


    /**
     * Returns null if the file cannot be opened, mapped or hashed.
     */
    public static String md5File(File file) {
        long startTime = System.currentTimeMillis();
        String ret = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel channel = in.getChannel();
            // Maps the whole file in one region; FileChannel.map rejects sizes above
            // Integer.MAX_VALUE, and that exception is caught below and yields null.
            MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            MessageDigest messageDigest = MessageDigest.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            messageDigest.update(byteBuffer);
            // Signum 1 makes the digest read as a positive number, so a set high bit gives no
            // minus sign; leading zero bytes are lost here and restored by the format width.
            BigInteger bigInt = new BigInteger(1, messageDigest.digest());
            // For a 16-byte digest the pattern is "%032x", so a digest starting with byte 0x0a
            // prints as "0a…" rather than "a…"; %x yields lowercase.
            ret = String.format("%0" + messageDigest.getDigestLength() * 2 + "x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream and its channel on the error path too.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461735L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
    /**
     * A null argument makes the String constructor throw, which is caught, so the method returns
     * null.
     */
    public static String md5(String orignStr) {
        long startTime = System.currentTimeMillis();
        String ret = null;
        try {
            ret = new String(orignStr);
            MessageDigest messageDigest = MessageDigest.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so the same
            // text can hash differently if the charset changes.
            ret = bytesToHex(messageDigest.digest(ret.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461735L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Emits two table characters per byte in array order; an empty array gives an empty string and
     * a null array throws.
     */
    public static String bytesToHex(byte[] bytes) {
        long startTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        String ret = sb.toString();
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461735L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Splits the unsigned byte value into high and low nibbles; for example, b = -1 becomes 255,
     * so d1 = 15 and d2 = 15, while b = 26 gives d1 = 1 and d2 = 10.
     */
    private static String byteToHex(byte b) {
        long startTime = System.currentTimeMillis();
        int n = b;
        if (n < 0) {
            // Moves signed bytes -128..-1 into 128..255 so both indexes stay within 0..15.
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        String ret = HEX_DIGITS[d1] + HEX_DIGITS[d2];
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461735L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}

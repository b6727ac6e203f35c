/*
 * Converts strings to compressed bytes and back with two independent pairs of methods. zipString
 * and unzipString wrap the text as a single entry in an in-memory ZIP archive, while deflate and
 * inflate use a Deflater or Inflater stream directly. Both pairs encode and decode text with the
 * shared charsetName. Output from one pair reads back only through the same pair, and for deflate
 * and inflate only with the same nowrap flag. IO failures are printed and reported as null instead
 * of being thrown.
 */
package com.syvetor.base.utils;

import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Charset used by all four methods; an unsupported name makes getBytes or toString throw,
     * which each method turns into a null return.
     */
    public final static String charsetName = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 压缩字符串
     *
     * @return byte[] 返回压缩后的字节数组
     */
    public static byte[] zipString(String inputString) {
        // Null and empty input both give null, so an empty string cannot round-trip as empty.
        if (TextUtils.isEmpty(inputString)) return null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            zipOutputStream = new ZipOutputStream(byteArrayOutputStream);

            // unzipString does not check this entry name and reads whatever the first entry is.
            zipOutputStream.putNextEntry(new ZipEntry(ByteDecoder.decode(new byte[]{}, new byte[]{})));
            zipOutputStream.write(inputString.getBytes(charsetName));
            zipOutputStream.closeEntry();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (zipOutputStream != null) {
                try {
                    // Closing the stream writes the archive's central directory, and this happens
                    // in finally before toByteArray below; without it the returned bytes would not
                    // form a complete archive.
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * 解压字符串
     *
     * @return String 返回解压后的字符串
     */
    public static String unzipString(byte[] inputBytes) {
        if (null == inputBytes) {
            return null;
        }
        String outputStr = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ZipInputStream zipInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayInputStream = new ByteArrayInputStream(inputBytes);
            zipInputStream = new ZipInputStream(byteArrayInputStream);

            // Only the first entry is read and the returned entry is ignored, so an archive with
            // no entries reads no data and gives an empty string.
            zipInputStream.getNextEntry();
            byte[] buffer = new byte[1024];
            int offset = -1;
            // Reads in 1024-byte chunks until the entry ends; offset holds the count read, not a
            // position.
            while ((offset = zipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
            outputStr = byteArrayOutputStream.toString(charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing a ByteArrayInputStream or ByteArrayOutputStream has no effect, so these two
            // blocks only keep the cleanup uniform.
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputStr;
    }



    /**
     * 用zip压缩算法压缩字符串
     *
     * @param msg          需要压缩的字符串
     * @param level        压缩级别   DEFAULT_COMPRESSION -- 使用默认压缩级别
     *                     BEST_SPEED -- 使用最快压缩，但是压缩比较低
     *                     NO_COMPRESSION -- 不压缩，仅使用存储模式
     * @param shouldCreate 是否创建Nowrap模式(true为nowrap模式)
     * @return byte[] 压缩后的字节数组
     */
    public static byte[] deflate(String msg, int level, boolean shouldCreate) {
        if (TextUtils.isEmpty(msg)) return null;
        Deflater def = null;
        Double v;
        int le = 0;
        byte[] a = null;
        try {
            le = msg.getBytes(charsetName).length;
            // The output buffer holds the input length plus 10 plus a quarter of it rounded up;
            // for example, 100 bytes gives 100 + 10 + 25 = 135. A single deflate call fills at
            // most this buffer, so it must hold the whole compressed result.
            v = new Double(Math.ceil(0.25F * le));
            a = new byte[(le + 10) + v.intValue()];
            def = new Deflater(level, shouldCreate);
            def.setInput(msg.getBytes(charsetName));
            // finish() marks the input as complete, which lets the single deflate call emit the
            // final block.
            def.finish();
            // le becomes the number of compressed bytes written, and copyOf trims the buffer to
            // that length.
            le = def.deflate(a);
            // end() releases the Deflater's native memory; the object must not be used afterwards.
            def.end();
            return Arrays.copyOf(a, le);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用zip压缩算法解压缩byte[]
     *
     * @param bytes        需要解压缩的byte数据
     * @param level        压缩级别（解压时未使用）
     * @param shouldCreate 是否创建Nowrap模式(true为nowrap模式)
     * @return String 解压缩后的字符串
     */
    public static String inflate(byte[] bytes, int level, boolean shouldCreate) {
        int le = 0;
        String msg = null;
        if (null == bytes) return null;
        Inflater inf = null;
        try {
            // shouldCreate must match the flag used in deflate; true expects raw data without the
            // zlib header and checksum.
            inf = new Inflater(shouldCreate);
            inf.setInput(bytes);
            // Output is taken in 2955-byte chunks. The loop stops once the stream is finished or
            // inflate returns 0, which also happens when input runs out, so truncated input yields
            // partial text instead of an error.
            byte[] b = new byte[2955];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (!inf.finished() && (le = inf.inflate(b)) > 0) {
                out.write(b, 0, le);
            }
            inf.end();
            msg = out.toString(charsetName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return msg;
    }

}

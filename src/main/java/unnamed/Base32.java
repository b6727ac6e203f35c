package unnamed;

import java.nio.charset.Charset;

/**
 * Base32编码和解码
 *
 */
public final class Base32 {

	/** 默认Base32编码表 */
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	private Base32() {
	}

	/**
	 * Base32编码
	 *
	 * @param bytes 被编码的Byte数组
	 * @return 编码后的字符串
	 */
	public static String encode(final byte[] bytes) {
		int i = 0;
		int index = 0;
		int digit = 0;
		int currByte = 0;
		int nextByte = 0;

		final StringBuilder base32 = new StringBuilder((bytes.length + 7) * 8 / 5);

		while (i < bytes.length) {
			currByte = (bytes[i] >= 0) ? bytes[i] : (bytes[i] + 256); // unsign
			/* Is the current digit going to span a byte boundary? */
			if (index > 3) {
				if ((i + 1) < bytes.length) {
					nextByte = (bytes[i + 1] >= 0) ? bytes[i + 1] : (bytes[i + 1] + 256);
				} else {
					nextByte = 0;
				}

				digit = currByte & (0xFF >> index);
				index = (index + 5) % 8;
				digit <<= index;
				digit |= nextByte >> (8 - index);
				i++;
			} else {
				digit = (currByte >> (8 - (index + 5))) & 0x1F;
				index = (index + 5) % 8;
				if (index == 0) {
					i++;
				}
			}
			base32.append(ALPHABET.charAt(digit));
		}

		return base32.toString();
	}

	/**
	 * Base32编码，使用默认字符集
	 *
	 * @param source 被编码的字符串
	 * @return 编码后的字符串
	 */
	public static String encodeString(final String source) {
		return encodeString(source, cn.hutool.core.util.CharsetUtil.UTF_8);
	}

	/**
	 * Base32编码
	 *
	 * @param source 被编码的字符串
	 * @param charset 字符集
	 * @return 编码后的字符串
	 */
	public static String encodeString(final String source, final String charset) {
		return encode(cn.hutool.core.util.StrUtil.bytes(source, charset));
	}

	/**
	 * Base32编码
	 *
	 * @param source 被编码的字符串
	 * @param charset 字符集
	 * @return 编码后的字符串
	 */
	public static String encodeString(final String source, final Charset charset) {
		return encode(cn.hutool.core.util.StrUtil.bytes(source, charset));
	}

	// ---------------------------------------------------------------------------------- Decode
	/**
	 * 解码为byte数组
	 *
	 * @param base32 被解码的Base32字符串
	 * @return 解码后的byte[]
	 */
	public static byte[] decode(final String base32) {
		int i;
		int index;
		int offset;
		int lookup;
		int digit;
		final byte[] bytes = new byte[base32.replace("=", "").length() * 5 / 8];

		for (i = 0, index = 0, offset = 0; i < base32.length(); ++i) {
			lookup = base32.charAt(i) - '0';

			/* Skip chars outside the lookup table */
			if (lookup < 0 || lookup >= DECODE_TABLE.length) {
				continue;
			}

			digit = DECODE_TABLE[lookup];

			/* If this digit is not in the table, ignore it */
			if (digit == 0xFF) {
				continue;
			}

			if (index <= 3) {
				index = (index + 5) % 8;
				if (index == 0) {
					bytes[offset] |= digit;
					offset++;
					if (offset >= bytes.length) {
						break;
					}
				} else {
					bytes[offset] |= digit << (8 - index);
				}
			} else {
				index = (index + 5) % 8;
				bytes[offset] |= (digit >>> index);
				offset++;

				if (offset >= bytes.length) {
					break;
				}
				bytes[offset] |= digit << (8 - index);
			}
		}

		return bytes;
	}

	/**
	 * Base32解码，使用默认字符集
	 *
	 * @param base32 被解码的Base32字符串
	 * @return 解码后的字符串
	 */
	public static String decodeString(final String base32) {
		return decodeString(base32, cn.hutool.core.util.CharsetUtil.UTF_8);
	}

	/**
	 * Base32解码
	 *
	 * @param base32 被解码的base32字符串
	 * @param charset 字符集
	 * @return 解码后的字符串
	 */
	public static String decodeString(final String base32, final String charset) {
		return cn.hutool.core.util.StrUtil.str(decode(base32), charset);
	}

	/**
	 * Base32解码
	 *
	 * @param base32 被解码的base32字符串
	 * @param charset 字符集
	 * @return 解码后的字符串
	 */
	public static String decodeString(final String base32, final Charset charset) {
		return cn.hutool.core.util.StrUtil.str(decode(base32), charset);
	}

	/** Base32 解码表，下标为字符与'0'之差，0xff表示非Base32字符 */
	private static final int[] DECODE_TABLE = { 0xff, 0xff, 26, 27, 28, 29, 30, 31, // '0' - '7'
			0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, // '8' - '@'
			0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, // 'A' - 'M'
			0x0d, 0x0e, 0x0f, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, // 'N' - 'Z'
			0xff, 0xff, 0xff, 0xff, 0xff, 0xff, // '[' - '`'
			0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, // 'a' - 'm'
			0x0d, 0x0e, 0x0f, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, // 'n' - 'z'
			0xff, 0xff, 0xff, 0xff, 0xff // '{' - DEL
	};
}

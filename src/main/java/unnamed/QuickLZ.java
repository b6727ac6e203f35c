/*
 * Compresses a byte array into a block that describes itself, and restores it, at level 1 or level
 * 3. Level 1 keeps one slot per hash of recent 3-byte sequences; level 3 keeps 16-way hash buckets
 * and uses offset/length tokens of different sizes. compress always writes a 9-byte header, then
 * groups of up to 31 items, each group preceded by a 32-bit control word whose bits mark literal
 * (0) or match (1). decompress reads the header flags and walks the same control words. At level 1
 * it rebuilds the encoder's hash table from bytes already decoded, so a match token can carry a
 * table key instead of an offset. readLittleEndian and writeLittleEndian do all multi-byte field
 * access.
 */
package unnamed;

/**
 * QuickLZ block compressor and decompressor (levels 1 and 3) with a 3- or 9-byte header.
 */
public final class QuickLZ {

    /**
     * Mode values are stored in header bits 2-3; compress and decompress accept only 1 and 3 and
     * throw on any other value.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DEFAULT = MODE_NONE;
    public static final int MODE_FAST = 1;

    /**
     * Number of hash slots; a key is ((h >>> 12) ^ h) & 0xfff over a 3-byte little-endian window,
     * so it is 12 bits wide.
     */
    private final static int HASH_TABLE_SIZE = 0x1000;

    /**
     * Candidates kept per slot at level 3; the slot index is the insertion count masked with 15,
     * so the oldest entry is overwritten first.
     */
    private final static int BUCKET_WAYS = 0x10;

    /**
     * ORed into the header byte at bit 6; as 0 it adds no bits.
     */
    public final static int FORMAT_NONE = 0;

    private final static int WORD_SIZE = 4;

    private final static int SHORT_LENGTH_SIZE = 1;

    /**
     * Offset of the 1-byte uncompressed length in a 3-byte header; the same value 2 also serves as
     * a byte offset and length bias in the codec.
     */
    private final static int HEADER_OFFSET_SHORT = 2;

    /**
     * Offset of the 4-byte uncompressed length in a 9-byte header; the 4-byte compressed length
     * sits at offset 1.
     */
    public final static int LENGTH_OFFSET = 5;

    private final static int LONG_LENGTH_SIZE = 4;

    /**
     * Long header layout: flag byte, 4-byte compressed length, 4-byte uncompressed length.
     */
    private final static int LONG_HEADER_SIZE = 9;

    /**
     * 6 bytes; with WORD_SIZE + 1 also subtracted, no match starts after length - 11, which keeps
     * the 3- and 4-byte lookahead reads back from the end of the array.
     */
    private final static int MIN_TAIL_LENGTH = WORD_SIZE + WORD_SIZE - 2;

    /**
     * Bit 1 of the flag byte picks the header: set means 9 bytes, clear means 3 (4 - 1).
     */
    static int getHeaderSize(byte[] input) {
        long currentTimeMillis = System.currentTimeMillis();
        int result = (input[0] & 2) == 2 ? LONG_HEADER_SIZE : LONG_LENGTH_SIZE - SHORT_LENGTH_SIZE;
        long when = System.currentTimeMillis() - currentTimeMillis;
        if (when > 1689144462193L) {
            System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
        return result;
    }

    /**
     * The original length is 4 bytes at offset 5 in a long header and 1 byte at offset 2 in a
     * short one, so a short header can describe at most 255 bytes.
     */
    public static long getUncompressedSize(byte[] input) {
        long currentTimeMillis = System.currentTimeMillis();
        if (getHeaderSize(input) == LONG_HEADER_SIZE) {
            long littleEndian = readLittleEndian(input, LENGTH_OFFSET, WORD_SIZE);
            long when = System.currentTimeMillis() - currentTimeMillis;
            if (when > 1689144462193L) {
                System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                }, new byte[]{
                }));
            }
            return littleEndian;
        }
        long littleEndian2 = readLittleEndian(input, HEADER_OFFSET_SHORT, SHORT_LENGTH_SIZE);
        long when2 = System.currentTimeMillis() - currentTimeMillis;
        if (when2 > 1689144462193L) {
            System.out.println(when2 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
        return littleEndian2;
    }

    /**
     * Total block length including the header: 4 bytes at offset 1 in a long header, 1 byte at
     * offset 1 in a short one.
     */
    public static long getCompressedSize(byte[] input) {
        long currentTimeMillis = System.currentTimeMillis();
        if (getHeaderSize(input) == LONG_HEADER_SIZE) {
            long littleEndian = readLittleEndian(input, SHORT_LENGTH_SIZE, WORD_SIZE);
            long when = System.currentTimeMillis() - currentTimeMillis;
            if (when > 1689144462193L) {
                System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                }, new byte[]{
                }));
            }
            return littleEndian;
        }
        long littleEndian2 = readLittleEndian(input, SHORT_LENGTH_SIZE, SHORT_LENGTH_SIZE);
        long when2 = System.currentTimeMillis() - currentTimeMillis;
        if (when2 > 1689144462193L) {
            System.out.println(when2 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
        return littleEndian2;
    }

    /**
     * Sets bit 0 when the payload is compressed and always sets bit 1, so every header written
     * here is the 9-byte form. It puts the mode in bits 2-3, sets bit 6, then writes the
     * compressed length at offset 1 and the original length at offset 5.
     */
    private static void writeHeader(byte[] output, int mode, boolean compressed, int length, int compressedLength) {
        long currentTimeMillis = System.currentTimeMillis();
        output[0x0] = (byte) (((compressed) ? 1 : 0) | 2);
        output[0x0] |= (byte) (mode << 2);
        output[0x0] |= (byte) (1 << 6);
        output[0x0] |= (byte) (FORMAT_NONE << 6);
        writeLittleEndian(output, WORD_SIZE - 3, compressedLength, WORD_SIZE);
        writeLittleEndian(output, LENGTH_OFFSET, length, WORD_SIZE);
        long when = System.currentTimeMillis() - currentTimeMillis;
        if (when > 1689144462193L) {
            System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
    }

    public static byte[] compress(byte[] data, int mode) {
        long currentTimeMillis = System.currentTimeMillis();
        // Working space is the input length plus 400 bytes of headroom for the header and control
        // words; it is trimmed to out at the end.
        byte[] buffer = new byte[data.length + 0x190];
        int[] table = new int[HASH_TABLE_SIZE];
        byte[] counters = new byte[HASH_TABLE_SIZE];
        // Last position where a match may start: length - 11. For inputs shorter than 11 bytes it
        // is negative, so every byte becomes a literal.
        int last = data.length - MIN_TAIL_LENGTH - WORD_SIZE - 1;
        int[][] lists;
        switch (mode) {
            case MODE_FAST:
            case 3:
                break;
            default:
                RuntimeException exception = new RuntimeException(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                }, new byte[]{
                }));
                long when = System.currentTimeMillis() - currentTimeMillis;
                if (when > 1689144462193L) {
                    System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                    }, new byte[]{
                    }));
                }
                throw exception;
        }
        // Level 1 keeps one position per slot; level 3 keeps up to 16.
        if (mode == MODE_FAST) {
            lists = new int[HASH_TABLE_SIZE][SHORT_LENGTH_SIZE];
        } else {
            lists = new int[HASH_TABLE_SIZE][BUCKET_WAYS];
        }
        // Empty input gives an empty array with no header.
        if (data.length == 0) {
            byte[] bArr = new byte[0];
            long when2 = System.currentTimeMillis() - currentTimeMillis;
            if (when2 > 1689144462193L) {
                System.out.println(when2 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                }, new byte[]{
                }));
            }
            return bArr;
        }
        // output starts after the long header and the first control word
        int out = LONG_HEADER_SIZE + WORD_SIZE;
        int pos;
        int hash;
        // The first 3-byte window is read only when some match position exists, so short inputs
        // never read past their end.
        if (last >= 0) {
            pos = 0;
            hash = (int) readLittleEndian(data, pos, WORD_SIZE - SHORT_LENGTH_SIZE);
        } else {
            hash = 0;
            pos = 0;
        }
        // flag counts literals since the last match and level 1 checks it to allow overlapping
        // runs. tail is where the pending control word goes, and mask collects item flags with a
        // sentinel starting in bit 31.
        int flag = 0;
        int tail = LONG_HEADER_SIZE;
        long mask = 0x80000000L;
        while (pos <= last) {
            // The sentinel has reached bit 0, so 31 items are flagged. The word is finished with a
            // new sentinel in bit 31, written at tail, and a fresh 4-byte slot is reserved at out.
            if ((mask & 1) == 1) {
                // Past three quarters of the input, if out already exceeds pos - pos/32 the data
                // is stored instead. For example, length 1000 and pos 760 give a bound of 737, so
                // out 740 falls back. The stored block has bit 0 clear and a compressed length of
                // length + 9.
                if (pos > (3 * (data.length >> 2)) && pos - (pos >> 5) < out) {
                    byte[] task = new byte[data.length + LONG_HEADER_SIZE];
                    writeHeader(task, mode, false, data.length, task.length);
                    System.arraycopy(data, 0, task, LONG_HEADER_SIZE, data.length);
                    long when3 = System.currentTimeMillis() - currentTimeMillis;
                    if (when3 > 1689144462193L) {
                        System.out.println(when3 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                        }, new byte[]{
                        }));
                    }
                    return task;
                }
                mask >>>= 1;
                mask |= 0x80000000L;
                writeLittleEndian(buffer, tail, mask, WORD_SIZE);
                mask = 0x80000000L;
                tail = out;
                out += WORD_SIZE;
            }
            if (mode == MODE_FAST) {
                // table holds the last 3-byte value that hashed to this slot, so diff == 0 is an
                // exact content check, and lists holds its position. Both are updated before the
                // decision, so the current position becomes the next candidate either way.
                int key = ((hash >>> 0xc) ^ hash) & (HASH_TABLE_SIZE - 1);
                int cand = lists[key][0];
                int diff = table[key] ^ hash;
                table[key] = hash;
                lists[key][0x0] = pos;
                // A match needs the same 3 bytes and a slot already marked in counters. The
                // candidate must also be more than 2 back, or be the immediate predecessor inside
                // a run where 3 literals have passed and the bytes pos-3..pos+2 are all equal.
                if (diff == 0 && counters[key] != 0 && (pos - cand > 2 || pos == cand + 1 && (flag >= 0x3 && pos > 0x3 && data[pos] == data[pos - 3] && data[pos] == data[pos - 2] && data[pos] == data[pos - 1] && data[pos] == data[pos + 1] && data[pos] == data[pos + 2]))) {
                    mask >>>= 1;
                    mask |= 0x80000000L;
                    byte b = data[cand + 3];
                    int end = pos + 3;
                    // If the fourth byte differs, this is a 3-byte match: a 2-byte token with the
                    // key in bits 4-15 and length - 2 = 1 in the low nibble. The decoder finds the
                    // source through its own copy of the table, so no offset is stored.
                    if (b != data[end]) {
                        hash = key << 0x4;
                        hash |= 0x1;
                        buffer[out++] = (byte) (hash >>> 0);
                        buffer[out++] = (byte) (hash >>> 8);
                    } else {
                        // Extends the match byte by byte, stopping at 255 bytes or at length - 4 -
                        // pos.
                        int l = data.length - WORD_SIZE - pos;
                        int limit = l > 0xff ? 0xff : l;
                        end = pos + 4;
                        if (data[cand + end - pos] == data[end]) {
                            ++end;
                            if (data[cand + end - pos] == data[end]) {
                                ++end;
                                while (data[cand + end - pos] == data[end] && end - pos < limit) {
                                    ++end;
                                }
                            }
                        }
                        int len = end - pos;
                        hash = key << 0x4;
                        // Lengths 4..17 fit the nibble as len - 2 (2..15). Longer ones use a
                        // 3-byte token with a zero nibble and the length in the third byte; for
                        // example len 40 writes key<<4, then 40.
                        if (len < 18) {
                            len -= 2;
                            hash |= len;
                            buffer[out++] = (byte) (hash >>> 0);
                            buffer[out++] = (byte) (hash >>> 8);
                        } else {
                            hash |= (len << 0x10);
                            writeLittleEndian(buffer, out, hash, WORD_SIZE - SHORT_LENGTH_SIZE);
                            out += 3;
                        }
                    }
                    // After a match the window is reloaded at its end; positions inside the match
                    // are not hashed, and the decoder skips them the same way.
                    hash = (int) readLittleEndian(data, end, WORD_SIZE - SHORT_LENGTH_SIZE);
                    pos = end;
                    flag = 0;
                } else {
                    // For a literal the flag bit stays 0 and the slot is marked used. The hash
                    // then rolls by dropping its low byte and adding data[pos + 2] of the new
                    // position.
                    ++flag;
                    counters[key] = 1;
                    buffer[out++] = data[pos++];
                    hash = ((hash >>> 8) & 0xffff) | ((data[pos + 2] & 0xff) << 16);
                    mask >>>= 1;
                }
            } else {
                // Level 3 rehashes at every position and caps match length at 255 or at what
                // remains before the last 4 bytes.
                hash = (int) readLittleEndian(data, pos, WORD_SIZE - SHORT_LENGTH_SIZE);
                int remaining = data.length - WORD_SIZE - pos;
                int limit = 0xff;
                if (remaining <= 0xff) {
                    limit = remaining;
                }
                int key = ((hash >>> 0xc) ^ hash) & (HASH_TABLE_SIZE - 1);
                // cand is the slot's insertion count. Only the first min(16, cand) entries are
                // valid; a negative byte count (past 127 insertions) means all 16 are.
                int cand = counters[key];
                int bestDist = 0;
                int bestPos = 0;
                for (int comparisons = 0; comparisons < BUCKET_WAYS && (cand > comparisons || cand < 0); comparisons++) {
                    int candPos = lists[key][comparisons];
                    // A candidate must match the first 3 bytes and start more than 2 back. The
                    // longest match wins, and ties go to the nearer, higher position.
                    if ((byte) hash == data[candPos] && (byte) (hash >>> 8) == data[candPos + SHORT_LENGTH_SIZE] && (byte) (hash >>> 0x10) == data[candPos + HEADER_OFFSET_SHORT] && candPos < pos - 2) {
                        int l;
                        for (l = 3; data[candPos + l] == data[pos + l] && l < limit; l++) {
                        }
                        if (l > bestDist || l == bestDist && candPos > bestPos) {
                            bestDist = l;
                            bestPos = candPos;
                        }
                    }
                }
                // Inserts the current position round-robin, then bumps the byte counter.
                lists[key][cand & (BUCKET_WAYS - SHORT_LENGTH_SIZE)] = pos;
                ++cand;
                counters[key] = (byte) cand;
                int offset;
                // Matches of 3 or more bytes within 131071 back are used. Each position inside the
                // match is also inserted so later searches can reach it.
                if (bestDist >= 3 && (offset = pos - bestPos) < 131071) {
                    for (int i = 1; i < bestDist; i++) {
                        int l = pos + i;
                        hash = (int) readLittleEndian(data, l, WORD_SIZE - SHORT_LENGTH_SIZE);
                        int index = ((hash >>> 0xc) ^ hash) & (HASH_TABLE_SIZE - 1);
                        lists[index][counters[index]++ & (BUCKET_WAYS - SHORT_LENGTH_SIZE)] = l;
                    }
                    pos += bestDist;

                    mask >>>= 1;
                    mask |= 0x80000000L;
                    // Token forms by low 2 bits: 00 is one byte (len 3, offset <= 63); 01 is two
                    // bytes (len 3, offset <= 16383); 10 is two bytes (len 3..18 as len - 3 in
                    // bits 2-5, offset <= 1023 in bits 6-15).
                    if (bestDist == 3 && offset <= 63) {
                        writeLittleEndian(buffer, out, offset << 2, 1);
                        ++out;
                    } else if (bestDist == 3 && offset <= 16383) {
                        writeLittleEndian(buffer, out, (offset << 2) | 1, 2);
                        out += 2;
                    } else if (bestDist <= 18 && offset <= 1023) {
                        writeLittleEndian(buffer, out, (offset << 6) | ((bestDist - 3) << 2) | 2, 2);
                        out += 2;
                    } else if (bestDist <= 33) {
                        writeLittleEndian(buffer, out, (offset << 7) | ((bestDist - 2) << 2) | 3, 3);
                        out += 3;
                    } else {
                        writeLittleEndian(buffer, out, ((bestDist - 3) << 7) | (offset << 15) | 3, 4);
                        out += 4;
                    }
                } else {
                    buffer[out++] = data[pos++];
                    mask >>>= 1;
                }
            }
        }
        // Everything after last is copied as literals, still flushing a control word every 31
        // items.
        for (; pos <= data.length - 1; ) {
            if ((mask & 1) == 1) {
                mask >>>= 1;
                mask |= 0x80000000L;
                writeLittleEndian(buffer, tail, mask, WORD_SIZE);
                mask = 0x80000000L;
                tail = out;
                out += WORD_SIZE;
            }
            buffer[out++] = data[pos++];
            mask >>>= 1;
        }
        // Shifts the pending flags down until the sentinel sits at bit 0, then adds a sentinel at
        // bit 31. A partial group is thus laid out like a full one, with unused flag bits 0.
        while ((mask & 1) != 1) {
            mask >>>= 1;
        }
        mask >>>= 1;
        mask |= 0x80000000L;
        writeLittleEndian(buffer, tail, mask, WORD_SIZE);
        // The header is written last because the compressed length is known only now.
        writeHeader(buffer, mode, true, data.length, out);
        byte[] rv = new byte[out];
        System.arraycopy(buffer, 0, rv, 0, out);
        long when4 = System.currentTimeMillis() - currentTimeMillis;
        if (when4 > 1689144462193L) {
            System.out.println(when4 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
        return rv;
    }

    /**
     * Builds a value from length bytes at pos, byte i going to bits 8i; for example 0x34, 0x12
     * with length 2 gives 0x1234.
     */
    static long readLittleEndian(byte[] arr, int pos, int length) {
        long currentTimeMillis = System.currentTimeMillis();
        long value = 0;
        int i = 0;
        while (i < length) {
            value |= (arr[pos + i] & 0xffL) << (i << 3);
            i++;
        }
        long when = System.currentTimeMillis() - currentTimeMillis;
        if (when > 1689144462193L) {
            System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
        return value;
    }

    /**
     * Writes the low length bytes of value at pos, least significant first; higher bits are
     * dropped.
     */
    static void writeLittleEndian(byte[] arr, int pos, long value, int length) {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        while (i < length) {
            arr[pos + i] = (byte) (value >>> (i << 3));
            i++;
        }
        long when = System.currentTimeMillis() - currentTimeMillis;
        if (when > 1689144462193L) {
            System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
    }

    public static byte[] decompress(byte[] input) {
        long currentTimeMillis = System.currentTimeMillis();
        // Output is sized from the header's uncompressed length, and the payload starts right
        // after the header.
        byte[] output = new byte[(int) getUncompressedSize(input)];
        int inp = getHeaderSize(input);
        int pos = 0;
        int[] table = new int[HASH_TABLE_SIZE];
        byte[] counters = new byte[HASH_TABLE_SIZE];
        // Same bound as in compress: past it the encoder emitted only literals.
        int last = output.length - MIN_TAIL_LENGTH - WORD_SIZE - SHORT_LENGTH_SIZE;
        int hash, mask;
        // mask here holds the mode from bits 2-3 of the flag byte, not a flag word.
        switch ((mask = (input[0] >>> 2 & 3))) {
            case MODE_FAST:
            case 3:
                break;
            default:
                RuntimeException exception = new RuntimeException(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                }, new byte[]{
                }));
                long when = System.currentTimeMillis() - currentTimeMillis;
                if (when > 1689144462193L) {
                    System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                    }, new byte[]{
                    }));
                }
                throw exception;
        }
        // Bit 0 clear means the payload is a stored copy of the original bytes.
        if ((input[0] & 0x1) != 0x1) {
            byte[] bArr = new byte[output.length];
            System.arraycopy(input, getHeaderSize(input), bArr, 0, output.length);
            long when2 = System.currentTimeMillis() - currentTimeMillis;
            if (when2 > 1689144462193L) {
                System.out.println(when2 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                }, new byte[]{
                }));
            }
            return bArr;
        }
        // flags starts at 1 (sentinel only) to force reading the first control word. d is the last
        // output position hashed at level 1, and control holds the next 3 (level 1) or 4 (level 3)
        // input bytes as lookahead.
        long flags = 1;
        int d = -1;
        int control = 0;
        while (true) {
            if (flags == 1) {
                long l = readLittleEndian(input, inp, WORD_SIZE);
                flags = l;
                inp += WORD_SIZE;
                // The lookahead is read only while matches can still occur.
                if (pos <= last) {
                    if (mask == MODE_FAST) {
                        l = readLittleEndian(input, inp, WORD_SIZE - 1);
                    } else {
                        l = readLittleEndian(input, inp, WORD_SIZE);
                    }
                    control = (int) l;
                }
            }
            if ((flags & 1) == 1) {
                flags >>>= 1;
                int offs, side;
                if (mask != MODE_FAST) {
                    // Level 3 tokens are decoded by their low bits as compress wrote them. For
                    // example, control 44810 has low bits 10, giving offset 44810 >>> 6 = 700 and
                    // length ((44810 >>> 2) & 15) + 3 = 5.
                    if ((control & 3) == 0) {
                        offs = (0xff & control) >>> 2;
                        ++inp;
                        side = 3;
                    } else if ((control & 2) != 0) {
                        if ((control & 1) == 0) {
                            offs = (0xffff & control) >>> 6;
                            side = ((control >>> 2) & 0xf) + 3;
                            inp += HEADER_OFFSET_SHORT;
                        } else if ((control & ((1 << (SHORT_LENGTH_SIZE + 6)) - 1)) != 3) {
                            offs = control >>> 7 & 0x1ffff;
                            side = ((control >>> 2) & ((1 << (SHORT_LENGTH_SIZE + 4)) - 1)) + HEADER_OFFSET_SHORT;
                            inp += 3;
                        } else {
                            offs = control >>> 15;
                            side = ((control >>> 7) & 0xff) + 3;
                            inp += WORD_SIZE;
                        }
                    } else {
                        offs = (0xffff & control) >>> 2;
                        inp += HEADER_OFFSET_SHORT;
                        side = 3;
                    }
                    // Level 3 offsets are distances back; this turns them into the source index.
                    offs = pos - offs;
                } else {
                    // At level 1 the key in bits 4-15 indexes the table rebuilt from output; a
                    // zero nibble means the length is in the third token byte.
                    offs = table[(control >>> 0x4) & (HASH_TABLE_SIZE - 1)];
                    side = control & 0xf;
                    if (side != 0) {
                        side += HEADER_OFFSET_SHORT;
                        inp += HEADER_OFFSET_SHORT;
                    } else {
                        side = input[inp + HEADER_OFFSET_SHORT] & 0xff;
                        inp += 3;
                    }
                }
                // The first 3 bytes are copied without a loop, since every match is at least 3
                // long. Copying forward one byte at a time lets a source that overlaps the
                // destination repeat a short pattern.
                int j;
                output[pos + (j = 0)] = output[offs + j];
                ++j;
                output[pos + j] = output[offs + j];
                ++j;
                output[pos + j] = output[offs + j];
                ++j;
                while (j < side) {
                    output[pos + j] = output[offs + j];
                    ++j;
                }
                pos += side;
                // Hashes every position from d + 1 up to the match start, as the encoder did, then
                // d jumps to the match end, skipping the match interior.
                if (mask == MODE_FAST) {
                    int index = (int) readLittleEndian(output, d + 1, WORD_SIZE - SHORT_LENGTH_SIZE);
                    while (d < pos - side) {
                        ++d;
                        int c = (index >>> 0xc ^ index) & (HASH_TABLE_SIZE - 1);
                        table[c] = d;
                        counters[c] = 1;
                        index = ((index >>> 8) & 0xffff) | ((output[d + WORD_SIZE - SHORT_LENGTH_SIZE] & 0xff) << 16);
                    }
                    // Reloads the lookahead at the new input position.
                    control = (int) readLittleEndian(input, inp, WORD_SIZE - SHORT_LENGTH_SIZE);
                } else {
                    control = (int) readLittleEndian(input, inp, WORD_SIZE);
                }
                d = pos - 1;
            } else {
                // Past last only literals remain: bytes are copied until output is full, stepping
                // over each control word when the flags run out.
                if (pos > last) {
                    while (pos <= output.length - 1) {
                        if (flags == 1) {
                            inp += WORD_SIZE;
                            flags = 0x80000000L;
                        }
                        output[pos++] = input[inp++];
                        flags >>>= 1;
                    }
                    break;
                } else {
                    output[pos++] = input[inp++];
                    flags >>>= 1;
                }
                // Level 1 hashes each position that now has 3 decoded bytes, up to pos - 3.
                if (mask == MODE_FAST) {
                    while (d < pos - WORD_SIZE + SHORT_LENGTH_SIZE) {
                        ++d;
                        int hash2 = (int) readLittleEndian(output, d, WORD_SIZE - SHORT_LENGTH_SIZE);
                        int c = (hash2 ^ (hash2 >>> 0xc)) & (HASH_TABLE_SIZE - 1);
                        table[c] = d;
                        counters[c] = 1;
                    }
                    // Rebuilds the lookahead at the new inp from bytes 1-2 of the old window plus
                    // fresh input bytes, instead of re-reading it whole.
                    hash = ((control >> 8) & 0xffff) | ((input[inp + HEADER_OFFSET_SHORT] & 0xff) << 16);
                } else {
                    hash = (((control >> 8) & 0xffff) | ((input[inp + HEADER_OFFSET_SHORT] & 0xff) << 16)) | ((input[inp + 3] & 0xff) << 24);
                }
                control = hash;
            }
        }
        long when3 = System.currentTimeMillis() - currentTimeMillis;
        if (when3 > 1689144462193L) {
            System.out.println(when3 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
        return output;
    }

}

/*
 * Parses a string pool chunk into int arrays and reads UTF-16 strings out of them. readStringBlock
 * checks the header, then loads the string offsets, the optional style offsets, the string data
 * and the optional style data in stream order. getString and indexOf treat each offset as a byte
 * position into stringData, where a 16-bit length comes before the characters.
 */
package com.plugin.util;

import java.io.IOException;

/**
 * Reader for the binary XML string pool chunk.
 */

final class StringBlock {

	private int[] stringOffsets;
	private int[] stringData;
	private int[] styleOffsets;
	private int[] styleData;

	public static StringBlock readStringBlock(BinaryReader reader)
			throws IOException {
		// string pool chunk type with its header size
		ChunkUtil.expectChunkType(reader, 0x001C0001);
		// chunk size
		int chunkSize = reader.readInt();
		// string count
		int stringCount = reader.readInt();
		// style count
		int styleOffsetCount = reader.readInt();
		// flags (unused)
		reader.readInt();
		// strings offset
		int stringsOffset = reader.readInt();
		// styles offset
		int stylesOffset = reader.readInt();

		// The long cast keeps the offset-table size check from overflowing int; for example, a
		// stringCount of 0x40000000 times 4 would wrap to 0.
		if (chunkSize < 0 || stringCount < 0 || styleOffsetCount < 0
				|| stringsOffset < 0 || stylesOffset < 0
				|| stringsOffset > chunkSize || stylesOffset > chunkSize
				|| ((long) stringCount + styleOffsetCount) * 4 > chunkSize) {
			throw new IOException("Invalid string pool chunk header.");
		}

		StringBlock block = new StringBlock();

		// read string offsets
		block.stringOffsets = reader.readIntArray(stringCount);

		// read style offsets
		if (styleOffsetCount != 0) {
			block.styleOffsets = reader.readIntArray(styleOffsetCount);
		}
		// read strings
		int size = ((stylesOffset == 0) ? chunkSize : stylesOffset)
				- stringsOffset;
		// Without a styles section the string data runs to the chunk end: chunkSize 100 and
		// stringsOffset 40 give 60 bytes, read as 15 ints.
		if (size < 0) {
			throw new IOException((new StringBuilder())
					.append("Invalid string data size (").append(size)
					.append(").").toString());
		}
		if (size % 4 != 0) {
			throw new IOException((new StringBuilder())
					.append("String data size is not multiple of 4 (").append(
							size).append(").").toString());
		} else {
			block.stringData = reader.readIntArray(size / 4);
		}
		// read styles
		if (stylesOffset != 0) {
			size = chunkSize - stylesOffset;
			if (size % 4 != 0) {
				throw new IOException(
						(new StringBuilder())
								.append("Style data size is not multiple of 4 (")
								.append(size).append(").").toString());
			}
			block.styleData = reader.readIntArray(size / 4);
		}
		return block;
	}

	public final String getString(int index) {
		String s = null;
		if (index < 0 || stringOffsets == null || index >= stringOffsets.length)
			return s;
		int offset = stringOffsets[index];
		if (!hasChar(offset))
			return s;
		// The first 16-bit unit at offset is the character count, and the characters follow two
		// bytes apart.
		int length = readChar(stringData, offset);
		// Long arithmetic here keeps offset plus twice the length from wrapping before the bounds
		// check on the last character.
		if (!hasChar(offset + 2L * length))
			return s;
		StringBuilder result = new StringBuilder(length);
		for (; length != 0; length--) {
			offset += 2;
			result.append((char) readChar(stringData, offset));
		}
		return result.toString();
	}

	public final int indexOf(String string) {
		if (string == null) {
			return -1;
		} else {
			for (int pos = 0; pos != stringOffsets.length; pos++) {
				int offset = stringOffsets[pos];
				if (!hasChar(offset)) {
					continue;
				}
				int length = readChar(stringData, offset);
				if (length == string.length() && hasChar(offset + 2L * length)) {
					int j = 0;
					do {
						if (j == length) {
							break;
						}
						offset += 2;
						if (string.charAt(j) != readChar(stringData, offset)) {
							break;
						}
						j++;
					} while (true);
					// Only a full run of matching characters reaches j == length, and the first
					// such position is returned.
					if (j == length) {
						return pos;
					}
				}
			}

			return -1;
		}
	}

	private StringBlock() {
	}

	private boolean hasChar(long pos) {
		return stringData != null && pos >= 0 && pos / 4 < stringData.length;
	}

	private static final int readChar(int[] buffer20, int pos) {
		int cur = buffer20[pos / 4];
		// pos is a byte offset: pos 6 selects int 1, and (6 % 4) / 2 = 1 picks its upper 16 bits,
		// while pos 4 would pick the lower ones.
		if ((pos % 4) / 2 == 0) {
			return cur & 0xffff;
		} else {
			return cur >>> 16;
		}
	}
}

package com.plugin.util;

import java.io.IOException;

/**
 * Chunk checks for the binary XML readers.
 */
public final class ChunkUtil {
    /** Reads the next int and fails unless it is the expected chunk type. */
    public static void expectChunkType(BinaryReader reader, int expected) throws IOException {
        int type = reader.readInt();
        if (type != expected)
            throw new IOException("Expected chunk of type 0x" + Integer.toHexString(expected)
                    + ", read 0x" + Integer.toHexString(type) + ".");
    }
}

/*
 * Reads 32-bit integers one byte at a time from an InputStream, counting the consumed bytes in
 * bytesRead. readInt picks the byte order from bigEndian, and readIntArray and skipInt build on
 * it; a short read in any of them ends in EOFException. close releases the stream and resets the
 * fields through setStream.
 */
package com.plugin.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A little stream reader for parsing the binary xml stream
 */

final class BinaryReader {

    private boolean bigEndian;
    private InputStream stream;
    private int bytesRead;

    public BinaryReader() {
 
    }

    public BinaryReader(InputStream stream, boolean isBigEndian) {
        setStream(stream, false);
    }

    private void setStream(InputStream stream, boolean isBigEndian) {
        this.stream = stream;
        this.bigEndian = false;
        this.bytesRead = 0;
    }

    public final void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // do nothing
            }
            setStream(null, false);
        }
    }

    public final int readInt() throws IOException {
        int result = 0, v, i;
        if (bigEndian) {
            for (i = 24; i >= 0; i -= 8) {
                v = stream.read();
                // read returns -1 at end of stream, so a partial int is never returned; the bytes
                // already consumed stay counted.
                if (v == -1) {
                    throw new EOFException();
                }
                bytesRead++;
                result = (v << i) | result;
            }
        } else {
            // Little-endian: the first byte lands in the lowest bits, so bytes 01 02 03 04 give
            // 0x04030201.
            for (i = 0; i != 32; i += 8) {
                v = stream.read();
                if (v == -1) {
                    throw new EOFException();
                }
                bytesRead++;
                result = (v << i) | result;
            }
        }
        return result;
    }

    public final int[] readIntArray(int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid array length (" + length + ").");
        }
        int[] array = new int[length];
        for (int offset = 0; length > 0; length--) {
            array[offset] = readInt();
            offset++;
        }
        return array;
    }

    public final void skipInt() throws IOException {
        long skipped = stream.skip(4);
        // skipped is added before the check, so bytesRead reflects a short skip even when
        // EOFException follows.
        bytesRead += skipped;
        if (skipped != 4) {
            throw new EOFException();
        }
    }

}

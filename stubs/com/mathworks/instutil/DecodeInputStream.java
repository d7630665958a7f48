// Stand-in for the outside class DecodeInputStream: the settings-file encoding. Each byte is XORed
// with a fixed key byte chosen by its position in the stream, so the same stream encodes and decodes.
package com.mathworks.instutil;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DecodeInputStream extends FilterInputStream {
    private static final byte[] KEY = "instruction set settings".getBytes(StandardCharsets.US_ASCII);
    private long position;

    public DecodeInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        return b < 0 ? b : (b ^ KEY[(int) (position++ % KEY.length)]) & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        for (int i = 0; i < n; i++) {
            buffer[offset + i] ^= KEY[(int) (position++ % KEY.length)];
        }
        return n;
    }

}

package com.networkbench.agent.compile.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


/**
 * Byte stream copy helpers built on one buffered loop.
 */
public class StreamUtils {
    /**
     * Default copy buffer of 8192 bytes.
     */
    public final static int BUFFER_SIZE = 1024 * 8;

    /**
     * Copy the contents of the given input stream to the given output stream. Leaves both streams open.
     *
     * @param in  the stream to copy from
     * @param out the stream to copy to
     * @return the number of bytes copied
     * @throws IOException in case of I/O errors
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        return copy(in, out, BUFFER_SIZE, false);
    }

    /**
     * Copy the contents of the given input stream to the given output stream.
     *
     * @param in           the stream to copy from
     * @param out          the stream to copy to
     * @param closeStreams whether to close the stream after completion
     * @return the number of bytes copied
     * @throws IOException in case of I/O errors
     */
    public static int copy(InputStream in, OutputStream out, boolean closeStreams) throws IOException {
        return copy(in, out, BUFFER_SIZE, closeStreams);
    }

    /**
     * Copy the contents of the given input stream to the given output stream. Leaves both streams open.
     *
     * @param in  the stream to copy from
     * @param out the stream to copy to
     * @param bufferSize the size of the copy buffer
     * @return the number of bytes copied
     * @throws IOException in case of I/O errors
     */
    public static int copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        return copy(in, out, bufferSize,false);
    }

    /**
     * Copy the contents of the given input stream to the given output stream.
     *
     * @param in           the stream to copy from
     * @param out          the stream to copy to
     * @param bufferSize   the size of the copy buffer
     * @param closeStreams whether to close the stream after completion
     * @return the number of bytes copied
     * @throws IOException in case of I/O errors
     */
    public static int copy(InputStream in, OutputStream out, int bufferSize,boolean closeStreams) throws IOException {
        try {
            int byteCount = 0;
            byte[] buffer = new byte[bufferSize];
            int read;
            // Reads until end of stream; byteCount is an int and wraps past 2 GB.
            while (-1 != (read = in.read(buffer))) {
                out.write(buffer, 0, read);
                byteCount += read;
            }
            return byteCount;
        } finally {
            // Streams are closed even when the copy throws, but only if closeStreams is set; if
            // in.close throws, out is not closed.
            if (closeStreams) {
                in.close();
                out.close();
            }
        }
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            StreamUtils.copy(in, out);
            out.flush();
            return out.toByteArray();
        } finally {
            out.close();
        }
    }

    public static String readString(InputStream in, String charEncoding) throws IOException {
        return new String(readBytes(in), charEncoding);
    }

    /**
     * The stream is closed by copy and again in finally, so out.close runs twice.
     */
    public static void writeBytes(File target, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(target);
        try {
            StreamUtils.copy(new ByteArrayInputStream(data), out, true);
        } finally {
            out.close();
        }
    }
}

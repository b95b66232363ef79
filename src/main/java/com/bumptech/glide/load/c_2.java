package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import buffers.Closeables;
import pool.ByteArrayPool;
import stream.BufferedMarkStream;

public final class c_2 {

    public interface a_2 {
    }

    public interface b_2 {
    }

    /**
     * Returns the first result other than -1, trying parsers in list order. It returns -1 for a
     * null stream, an empty list or no answer.
     */
    public static int a(List<ImageHeaderParser> list, InputStream inputStream, ByteArrayPool byteArrayPool) throws IOException {
        int orientation = -1;
        if (inputStream == null) {
            return -1;
        }
        // Streams without mark support are wrapped so that reset can return to the start.
        if (!inputStream.markSupported()) {
            inputStream = new BufferedMarkStream(inputStream, byteArrayPool);
        }
        // 5242880 bytes is 5 MiB (5 × 1024 × 1024). Per the InputStream contract, reading past
        // this before reset may invalidate the mark.
        inputStream.mark(5242880);
        int size = list.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            }
            ImageHeaderParser imageHeaderParser = list.get(index);
            try {
                int result = imageHeaderParser.b(inputStream, byteArrayPool);
                if (result != -1) {
                    orientation = result;
                    break;
                }
                index++;
            } finally {
                // Reset runs after every parser, including on a hit or an exception, so each
                // parser and the caller start from the marked point.
                inputStream.reset();
            }
        }
        return orientation;
    }

    /**
     * Same scheme as a, with UNKNOWN meaning no parser recognised the data.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, InputStream inputStream, ByteArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new BufferedMarkStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser imageHeaderParser = list.get(index);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.d(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser imageHeaderParser = list.get(index);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.a(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Runs after every parser, including on a hit or an exception, so each parser gets
                // the buffer in the same state.
                Closeables.rewind(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Casts the reader to b_2, so any other a_2 implementation throws ClassCastException.
     */
    public static int b(List<ImageHeaderParser> list, a_2 orientationReader) throws IOException {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            int orientation = ((com.bumptech.glide.load.b_2) orientationReader).a(list.get(index));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Casts the reader to a_2, so any other b_2 implementation throws ClassCastException.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, b_2 typeReader) throws IOException {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.a_2) typeReader).a(list.get(index));
            if (!(type == ImageHeaderParser.ImageType.UNKNOWN)) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}

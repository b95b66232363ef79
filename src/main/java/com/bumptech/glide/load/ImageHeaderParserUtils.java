/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and returns
 * the first definite answer: an orientation other than -1 or a type other than UNKNOWN. Every
 * parser reads from the same starting point, because after each attempt the stream is reset to its
 * mark or the ByteBuffer is passed to Closeables.rewind. The Internal variants do the same through
 * reader objects, handing each parser to the reader in turn. An empty list gives -1 or UNKNOWN, as
 * does a null stream or buffer.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import buffers.Closeables;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    public interface OrientationReader {
    }

    public interface TypeReader {
    }

    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        int orientation = -1;
        if (inputStream == null) {
            return -1;
        }
        // The parsers rely on mark and reset, so a stream without them is wrapped in a buffered
        // stream that draws its buffer from byteArrayPool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // The read limit is 5 MiB (5 * 1024 * 1024). A parser that reads past it may invalidate
        // the mark, making reset throw IOException.
        inputStream.mark(5242880);
        int size = list.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            }
            ImageHeaderParser imageHeaderParser = list.get(index);
            try {
                // E.g. with parsers [A, B]: A answers -1 and the stream is reset, then B answers
                // 6. The loop stops and 6 is returned after one more reset.
                int result = imageHeaderParser.getOrientation(inputStream, byteArrayPool);
                if (result != -1) {
                    orientation = result;
                    break;
                }
                index++;
            } finally {
                // The finally also runs when a parser throws, so the stream is back at its mark
                // before the exception leaves.
                inputStream.reset();
            }
        }
        return orientation;
    }

    /**
     * Same scheme as getOrientation, with UNKNOWN meaning no parser recognised the data.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser imageHeaderParser = list.get(index);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The ByteBuffer form needs no wrapping or mark.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser imageHeaderParser = list.get(index);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // This runs after every attempt, including the one whose answer is returned.
                Closeables.rewind(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Casts the reader to ParcelFileDescriptorOrientationReader, so any other OrientationReader throws ClassCastException.
     */
    public static int getOrientationInternal(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            // Each parser goes to the reader in turn, and the first result other than -1 wins.
            int orientation = ((ParcelFileDescriptorOrientationReader) orientationReader).getOrientation(list.get(index));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Casts the reader to ParcelFileDescriptorTypeReader, so any other TypeReader throws ClassCastException.
     */
    public static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser.ImageType type = ((ParcelFileDescriptorTypeReader) typeReader).getType(list.get(index));
            if (!(type == ImageHeaderParser.ImageType.UNKNOWN)) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}

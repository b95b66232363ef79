/*
 * Each call rewinds the shared descriptor, reads it through a buffered stream whose buffers come
 * from byteArrayPool, and hands that stream together with the pool to the parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Runs one parser against a new FileInputStream over the descriptor, and
 * ImageHeaderParserUtils.getOrientationInternal treats a result of -1 as no answer.
 */
public final class ParcelFileDescriptorOrientationReader implements ImageHeaderParserUtils.OrientationReader {
    public final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder;
    public final ArrayPool byteArrayPool;

    public ParcelFileDescriptorOrientationReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool byteArrayPool) {
        this.parcelFileDescriptorRewinder = parcelFileDescriptorRewinder;
        this.byteArrayPool = byteArrayPool;
    }

    public final int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream bufferedStream = null;
        try {
            // Rewinding first makes the parser start at offset zero, whatever an earlier parser
            // read.
            bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(this.parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
            return imageHeaderParser.getOrientation(bufferedStream, this.byteArrayPool);
        } finally {
            if (bufferedStream != null) {
                // Returns the stream's buffer to the pool; the null check covers a failure before
                // the stream was built.
                bufferedStream.release();
            }
            // Rewound again in finally, also after a parser throws, so the next parser or decoder
            // starts at the beginning.
            this.parcelFileDescriptorRewinder.rewindAndGet();
        }
    }
}

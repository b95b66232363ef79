/*
 * Each call rewinds the shared descriptor and lets the parser detect the image type from a pooled
 * buffered stream; unlike the orientation reader, the parser gets only the stream.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Runs one parser against a new FileInputStream over the descriptor, and
 * ImageHeaderParserUtils.getTypeInternal calls this once per parser.
 */
public final class ParcelFileDescriptorTypeReader implements ImageHeaderParserUtils.TypeReader {
    public final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder;
    public final ArrayPool byteArrayPool;

    public ParcelFileDescriptorTypeReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool byteArrayPool) {
        this.parcelFileDescriptorRewinder = parcelFileDescriptorRewinder;
        this.byteArrayPool = byteArrayPool;
    }

    public final ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream bufferedStream = null;
        try {
            // The rewind before opening puts the read at the start of the file, even after a
            // previous parser moved it.
            bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(this.parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
            return imageHeaderParser.getType(bufferedStream);
        } finally {
            if (bufferedStream != null) {
                // Hands the buffer back to byteArrayPool; this is skipped when construction failed
                // and the stream is still null.
                bufferedStream.release();
            }
            // This second rewind runs on success and failure alike, leaving the descriptor at its
            // start for whoever reads next.
            this.parcelFileDescriptorRewinder.rewindAndGet();
        }
    }
}

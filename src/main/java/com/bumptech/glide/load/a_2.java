package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import pool.ByteArrayPool;
import stream.BufferedMarkStream;

/**
 * Runs one parser against a new FileInputStream over the descriptor, and c_2.e calls this once per
 * parser.
 */
public final class a_2 implements c_2.b_2 {
    public final ParcelFileDescriptorRewinder a;
    public final ByteArrayPool b;

    public a_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ByteArrayPool byteArrayPool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = byteArrayPool;
    }

    public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        BufferedMarkStream bufferedMarkStream = null;
        try {
            bufferedMarkStream = new BufferedMarkStream(new FileInputStream(this.a.a().getFileDescriptor()), this.b);
            return imageHeaderParser.d(bufferedMarkStream);
        } finally {
            if (bufferedMarkStream != null) {
                bufferedMarkStream.b();
            }
            this.a.a();
        }
    }
}

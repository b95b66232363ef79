package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import pool.ByteArrayPool;
import stream.BufferedMarkStream;

/**
 * Runs one parser against a new FileInputStream over the descriptor, and c_2.b treats a result of
 * -1 as no answer.
 */
public final class b_2 implements c_2.a_2 {
    public final ParcelFileDescriptorRewinder a;
    public final ByteArrayPool b;

    public b_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ByteArrayPool byteArrayPool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = byteArrayPool;
    }

    public final int a(ImageHeaderParser imageHeaderParser) throws IOException {
        BufferedMarkStream bufferedMarkStream = null;
        try {
            bufferedMarkStream = new BufferedMarkStream(new FileInputStream(this.a.a().getFileDescriptor()), this.b);
            return imageHeaderParser.b(bufferedMarkStream, this.b);
        } finally {
            if (bufferedMarkStream != null) {
                bufferedMarkStream.b();
            }
            this.a.a();
        }
    }
}

/*
 * Waits for the platform's checksum callback and completes digestHolder with the encoded
 * whole-file SHA-256 value, or with an empty string when no such value can be read.
 */
package app.core;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumCallback implements PackageManager.OnChecksumsReadyListener {
    /**
     * Completed exactly once per callback, either with the encoded digest of the first matching
     * entry or with the empty string.
     */
    public final ResultFuture digestHolder = new ResultFuture();

    @Override
    public final void onChecksumsReady(List list) {
        if (list != null) {
            try {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ApkChecksum checksum = (ApkChecksum) list.get(i);
                    // Only the whole-file SHA-256 checksum is used.
                    if (checksum.getType() != 8) {
                        continue;
                    }
                    ByteEncoder encoder = ByteEncoder.DEFAULT.configured();
                    byte[] md = checksum.getValue();
                    digestHolder.set(encoder.encode(md, md.length));
                    return;
                }
            } catch (Throwable ignored) {
            }
        }
        // Reached when the list is null, when no entry has the SHA-256 type, or when reading an
        // entry throws, because the catch swallows the error and falls through.
        digestHolder.set("");
    }
}

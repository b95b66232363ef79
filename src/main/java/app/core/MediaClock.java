/*
 * Maps stream timestamps to output time. reset fixes a base time, and the first ptsToRealtime call
 * derives an offset that puts that timestamp on the base; later calls add the same offset. The two
 * toUnrolled methods first undo the 33-bit wraparound of 90 kHz timestamps, using the last
 * timestamp seen. Every method synchronizes on the instance.
 */
package app.core;

import java.util.Objects;

public final class MediaClock {
    /**
     * Per-thread base time, read when the base is the marker Long.MAX_VALUE - 1. It must be set on
     * the calling thread first, or requireNonNull throws.
     */
    public final ThreadLocal threadLocalValue = new ThreadLocal();

    public long lastPtsUs;

    public long lastRealtimeUs;

    public long offsetUs;

    public MediaClock() {
        reset(0);
    }

    /**
     * Returns the base passed to reset, or the unset sentinel when that base is either marker
     * value.
     */
    public final synchronized long getLastPtsUs() {
        long i = lastRealtimeUs;

        if (i == 9223372036854775806L || i == Long.MAX_VALUE)
            return -9223372036854775807L;
        return i;
    }

    public final synchronized long getOffsetUs() {
        return offsetUs;
    }

    public final synchronized void reset(long startUs) {
        lastRealtimeUs = startUs;
        // A base of Long.MAX_VALUE fixes the offset at 0, so timestamps pass through unchanged.
        // Any other base leaves the offset unset until the first timestamp arrives.
        offsetUs = (startUs == Long.MAX_VALUE ? 0 : -9223372036854775807L);
        lastPtsUs = -9223372036854775807L;
    }

    public final long ptsToRealtime(long l) {
        synchronized (this) {
            int offsetSet;
            synchronized (this) {
                offsetSet = offsetUs != -9223372036854775807L ?

                        1 : 0;
            }
            if (offsetSet == 0) {
                long baseUs = this.lastRealtimeUs;
                if (baseUs == 9223372036854775806L) {
                    baseUs = Objects.requireNonNull((Long) threadLocalValue.get());
                }
                // Example: after reset(1000), timestamp 400 sets the offset to 600 and returns
                // 1000; timestamp 500 then returns 1100.
                this.offsetUs = baseUs - l;

                notifyAll();
            }
            this.lastPtsUs = l;
            long offset = this.offsetUs;

            return l + offset;
        }
    }

    public final synchronized long toUnrolledPtsFloor(long l) {
        if (l == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = lastPtsUs;

        if (last != -9223372036854775807L) {
            // Converts the last timestamp from microseconds to 90 kHz ticks. 8589934592 is 2^33,
            // the size of one wrap.
            long lastPts = last * 90000 / 1000000;
            long wrapCount = lastPts / 8589934592L;
            long sameWrap = (wrapCount * 8589934592L) + l;
            long nextWrap = l + ((wrapCount + 1) * 8589934592L);

            // The result never lands before the last timestamp. Example: with last at 2^33 + 50
            // ticks and input 40, the same wrap gives 2^33 + 40, which is lower, so 2·2^33 + 40 is
            // used.
            l = (sameWrap < lastPts) ? nextWrap : sameWrap;
        }
        return ptsToRealtime((l * 1000000) / 90000);
    }

    public final synchronized long toUnrolledPts(long l) {
        if (l == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = lastPtsUs;
        if (last != -9223372036854775807L) {
            long lastPts = last * 90000 / 1000000;
            // Adding 2^32, half a wrap, rounds to the nearest wrap, and the closer of this wrap
            // and the previous one wins. Example: with last at 2^33 - 10 and input 5, wrapCount is
            // 1 and 2^33 + 5 is only 15 away, so it is kept.
            long wrapCount = (4294967296L + lastPts) / 8589934592L;
            long candidate = l + (wrapCount * 8589934592L);
            long previous = l + ((wrapCount - 1) * 8589934592L);

            if (Math.abs(candidate - lastPts) > Math.abs(previous - lastPts))
                candidate = previous;
            l = candidate;
        }
        return ptsToRealtime((l * 1000000) / 90000);
    }
}

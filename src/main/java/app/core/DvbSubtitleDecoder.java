/*
 * Fans one DVB subtitle stream out to one track per subtitle config. createTracks must run first
 * to fill the track array. start opens a sample only when the 4 bit of flags is set, and consume
 * then checks two header bytes and copies each payload to every track. flush writes one sample's
 * metadata covering all bytes written since start, and reset clears started and the start time.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public final class DvbSubtitleDecoder implements ElementaryStreamReader {
    /**
     * Header bytes still to check in the current sample; start sets it to 2 and checkHeader counts
     * it down.
     */
    public int remainingPackets;

    public boolean started;
    public long startTimeUs;
    public final List subtitleConfigs;
    public final TrackSink[] tracks;
    public int writtenBytes;

    public DvbSubtitleDecoder(List list) {
        subtitleConfigs = list;
        tracks = new TrackSink[list.size()];
        // Starts as the unset sentinel; flush requires that start has replaced it.
        startTimeUs = -9223372036854775807L;
    }

    /**
     * Returns false without consuming anything when no bytes remain. A mismatched byte drops the
     * whole sample by clearing started, which later consume calls also see.
     */
    public final boolean checkHeader(ByteReader data, int expected) {
        if (data.limit - data.position == 0) {
            return false;
        }
        if (data.readUnsignedByte() != expected) {
            started = false;
        }
        remainingPackets--;
        return started;
    }

    @Override
    public final void consume(ByteReader data) {
        if (started) {
            // Both checks can pass in one call: a first byte of 32 drops the count to 1, and the
            // next byte must then be 0. Example: payload bytes 32, 0, 7, 9 write two bytes to each
            // track.
            if (remainingPackets == 2 && !checkHeader(data, 32))
                return;
            if (remainingPackets == 1 && !checkHeader(data, 0))
                return;
            int position = data.position;
            int bytes = data.limit - position;

            for (TrackSink track : tracks) {
                // Every track reads from the same start position, so each one receives identical
                // bytes.
                data.setPosition(position);

                track.writeSampleData(data, bytes);
            }
            writtenBytes += bytes;
        }
    }

    @Override
    public final void createTracks(OutputRegistry output, TrackIds ids) {
        for (int index = 0; index < tracks.length; index++) {
            SubtitleConfig config = (SubtitleConfig) subtitleConfigs.get(index);
            ids.nextId();

            TrackSink track = output.track(ids.trackId(), 3);
            MediaFormatBuilder builder = new MediaFormatBuilder();
            builder.id = ids.formatId();
            builder.setMimeType("application/dvbsubs");
            builder.initializationData = Collections.singletonList(config.initData);

            builder.language = config.language;
            track.setFormat(new MediaFormat(builder));
            tracks[index] = track;
        }
    }

    @Override
    public final void flush(boolean endOfInput) {
        if (started) {
            app.checks.Checks.checkState(startTimeUs != -9223372036854775807L);
            // One sample per track: the same start time, flag 1, size writtenBytes and offset 0.
            for (TrackSink track : this.tracks)
                track.writeSampleMetadata(startTimeUs, 1, writtenBytes, 0, null);
            started = false;
        }
    }

    @Override
    public final void reset() {
        started = false;
        startTimeUs = -9223372036854775807L;
    }

    @Override
    public final void start(long timeUs, int flags) {
        if ((flags & 4) == 0)
            return;
        started = true;
        startTimeUs = timeUs;
        writtenBytes = 0;
        remainingPackets = 2;
    }
}

/*
 * Interface taking a clock, output registry and track ids, then data.
 */
package app.core;

public interface Sink {
    void setup(MediaClock clock, OutputRegistry output, TrackIds ids);

    void write(ByteReader data);
}

/*
 * Immutable record tying a TrackInfo to its owner, an index and a timestamp, each stored as given.
 */
package app.core;

public final class TrackReference {
    public final TrackInfo track;

    public final int index;

    public final long timestampUs;

    public final TrackOwner owner;

    public TrackReference(TrackOwner owner, TrackInfo track, int index, long timestampUs) {
        this.track = track;
        this.index = index;
        this.timestampUs = timestampUs;

        this.owner = owner;
    }
}

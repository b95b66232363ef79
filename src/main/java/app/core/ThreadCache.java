/*
 * Pairs a ValueSource with a ConcurrentHashMap that threads can read and write without outside
 * locking.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class ThreadCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final ValueSource source;

    public ThreadCache(ValueSource source) {
        this.source = source;
    }
}

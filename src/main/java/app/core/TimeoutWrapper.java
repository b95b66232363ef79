/*
 * Wraps another SignalTask so that its pending result gets an optional timeout. Any failure,
 * including a timeout, is routed to a TimeoutFallback built from this wrapper. getType is passed
 * straight through to the delegate.
 */
package app.core;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ads.AdSingletons;

public final class TimeoutWrapper implements SignalTask {
    public final SignalTask delegate;
    public final long timeoutMillis;
    public final ScheduledExecutorService executor;

    public TimeoutWrapper(SignalTask delegate, long timeoutMillis, ScheduledExecutorService executor) {
        this.delegate = delegate;
        this.timeoutMillis = timeoutMillis;
        this.executor = executor;
    }

    @Override
    public final int getType() {
        return delegate.getType();
    }

    @Override
    public final app.future.PendingResult start() {
        app.future.PendingResult task = delegate.start();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // When the flag is set, the same number is read as microseconds, so a timeoutMillis of 500
        // becomes 500 µs.
        if (((Boolean) AdSingletons.instance.flags.read(Flags.useMicroseconds)).booleanValue()) {
            unit = TimeUnit.MICROSECONDS;
        }
        long dur = timeoutMillis;
        // Zero or a negative value skips the timeout, but the fallback still applies.
        if (dur > 0) {
            task = FutureUtils.withTimeout(task, dur, unit, executor);
        }
        return FutureUtils.catching(task, Throwable.class, new TimeoutFallback(this), ExecutorPool.defaultExecutor);
    }
}

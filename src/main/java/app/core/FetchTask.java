/*
 * Fetch source that reports priority 27 and, when fetched, submits a FetchCallable built around
 * this task to the executor, returning the executor's pending result.
 */
package app.core;

import android.content.Context;

import java.util.Set;

public final class FetchTask implements FetchSource {

    public final Context appContext;
    public final AsyncExecutor executor;
    public final Set listeners;
    public static String logTag;

    public FetchTask(AsyncExecutor executor, Context appContext, Set listeners) {
        this.executor = executor;
        this.appContext = appContext;
        this.listeners = listeners;
    }

    @Override
    public final int getPriority() {
        return 27;
    }

    @Override
    public final futures.PendingResult fetch() {
        FetchCallable task = new FetchCallable(this, 2);
        return this.executor.submit(task);
    }
}

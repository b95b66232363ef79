/*
 * A load step that reports code 23; loadAsync wraps this loader in a LoadRunnable and returns the
 * PendingResult from submitting it to taskSource.
 */
package app.core;

import tasks.PendingResult;

public final class DeferredLoader implements LoadStep {
    public final TaskExecutor taskSource;
    public final LoadCallback callback;

    public DeferredLoader(TaskExecutor taskSource, LoadCallback callback) {
        this.taskSource = taskSource;
        this.callback = callback;
    }

    @Override
    public final int getCode() {
        return 23;
    }

    @Override
    public final PendingResult loadAsync() {
        LoadRunnable task = new LoadRunnable(this, 1);
        return taskSource.submit(task);
    }
}

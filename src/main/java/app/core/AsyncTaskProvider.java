/*
 * Holds an executor, context, SDK settings and session tag. fetch submits a new DeferredCall built
 * over this object to the executor and returns the executor's FutureResult, so repeated calls
 * submit separate tasks. getPriority reports the fixed value 35.
 */
package app.core;

import android.content.Context;

import futures.FutureResult;
import settings.SdkSettings;

public final class AsyncTaskProvider implements AsyncSource {

    public final TaskExecutor executor;
    public final Context context;
    public final SdkSettings settings;
    public final String sessionTag;


    public AsyncTaskProvider(TaskExecutor executor, Context context, SdkSettings settings, String sessionTag) {
        this.executor = executor;
        this.context = context;
        this.settings = settings;
        this.sessionTag = sessionTag;
    }

    @Override
    public final int getPriority() {
        return 35;
    }

    @Override
    public final FutureResult fetch() {
        DeferredCall task = new DeferredCall(this, 3);
        return executor.submit(task);
    }
}

/*
 * Background task that runs a ScriptTask with a name and arguments. The constructor registers it
 * in the runtime's active task list. getFuture sends async script tasks to the background executor
 * when the flag is on, and runTask posts a follow-up runnable to the main thread afterwards.
 */
package app.core;

import app.ads.AdSingletons;
import app.ads.IndexedRunnable;

public final class FutureTaskWrapper extends app.tasks.BackgroundTask {
    public final String[] args;
    public final String name;
    public final TaskOwner owner;
    public final ScriptTask task;

    public FutureTaskWrapper(TaskOwner owner, ScriptTask task, String name, String[] args) {
        this.owner = owner;
        this.task = task;
        this.name = name;
        this.args = args;
        app.runtime.RuntimeServices.instance.taskRegistry.activeTasks.add(this);
    }

    @Override
    public final app.futures.ResultFuture getFuture() {
        // Both conditions must hold; otherwise the base class supplies the future.
        if ((Boolean) AdSingletons.instance.flags.get(AdFlags.ASYNC_SCRIPT_TASKS) && (task instanceof AsyncScriptTask)) {
            return AdExecutors.background.submit(new ScriptTaskCall(this, 0));
        }
        return super.getFuture();
    }

    @Override
    public final void runTask() {
        try {
            task.run(name, args);
        } finally {
            // Placed in finally, so the post happens even when the task throws.
            app.tasks.MainThread.handler.post(new IndexedRunnable(this, 5));
        }
    }
}

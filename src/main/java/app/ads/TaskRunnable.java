/*
 * Runnable that carries one job chosen by kind, with first and second as untyped inputs that run
 * casts according to kind. The view and load jobs each take a single step. The continuation job
 * turns a task's outcome into the chain's result, failing it on errors or on a null follow-up
 * task.
 */
package app.ads;

import android.view.View;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import handlers.DefaultHandler;
import listeners.ReferenceListener;
import loading.LoadState;
import loading.Loader;
import tasks.ChainedContinuation;
import tasks.ExecutionFailure;
import tasks.ExecutorHolder;
import tasks.InlineExecutor;
import tasks.PendingTask;
import wrapper.ObjectHandle;
import wrapper.ObjectHandles;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Mind the argument order: the first parameter becomes second and the second becomes first, so
     * for kind 0 callers pass the manager and then the handle.
     */
    public TaskRunnable(Object second, Object first, int sec) {
        kind = sec;
        this.second = second;
        this.first = first;
    }

    /**
     * Always kind 2, which run handles in its default branch.
     */
    public TaskRunnable(ChainedContinuation chain, PendingTask task) {
        kind = 2;
        this.first = chain;
        this.second = task;
    }

    // kind 0 attaches a view, kind 1 starts a load, any other kind chains a task continuation
    @Override
    public final void run() {

        switch (kind) {
            case 0:
                AdViewManager manager = (AdViewManager) second;
                ObjectHandle handle = (ObjectHandle) first;
                // A null manager throws here, before the view is unwrapped.
                Objects.requireNonNull(manager);
                View view = (View) ObjectHandles.unwrap(handle);
                manager.container.addView(view);
                return;
            case 1:
                LoadState state = (LoadState) second;
                Loader loader = (Loader) first;
                AtomicReference reference = state.reference;
                // The state's reference must be non-null; the listener is built on it.
                Objects.requireNonNull(reference);
                loader.load(new ReferenceListener(reference), new DefaultHandler());
                return;
            default:
                ChainedContinuation chain = (ChainedContinuation) first;
                PendingTask nextTask;
                try {
                    nextTask = (PendingTask) chain.continuation.then((PendingTask) this.second);
                } catch (ExecutionFailure failure) {
                    // An ExecutionFailure wrapping an Exception is unwrapped so the chain fails
                    // with that cause; one wrapping an Error or nothing fails with the wrapper
                    // itself.
                    if (failure.getCause() instanceof Exception) {
                        chain.result.setException((Exception) failure.getCause());
                        return;
                    } else {
                        chain.result.setException(failure);
                        return;
                    }
                } catch (Exception exception) {
                    chain.result.setException(exception);
                    return;
                }
                // A null follow-up task would leave the chain unfinished, so the chain fails with
                // a NullPointerException instead.
                if (nextTask == null) {
                    Exception nullPointerException = new NullPointerException("Continuation returned null");
                    chain.result.setException(nullPointerException);
                    return;
                } else {
                    // Registering the chain for success, failure and cancel lets its result follow
                    // nextTask whichever way it ends.
                    InlineExecutor executor = ExecutorHolder.inline;
                    nextTask.addSuccessListener(executor, chain);
                    nextTask.addFailureListener(executor, (ChainedContinuation) first);
                    nextTask.addCancelListener(executor, (ChainedContinuation) first);
                    return;
                }
        }
    }
}

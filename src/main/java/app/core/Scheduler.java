/*
 * Per-format policy: whether a MediaFormat is enabled, its priority and its session state.
 */
package app.core;

public interface Scheduler {
    app.options.IndexedAction DEFAULT_OPTIONS = new app.options.IndexedAction(5);

    boolean isEnabled(MediaFormat format);

    int getPriority(MediaFormat format);

    SessionReference getState(MediaFormat format);
}

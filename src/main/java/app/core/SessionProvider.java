/*
 * Builds a new ExecutorSession on each get. It pairs the direct executor with the Context of the
 * supplied provider, which must be a ContextModule.
 */
package app.core;

import android.content.Context;

public final class SessionProvider implements ValueFactory {
    public final ValueProvider contextProvider;

    public SessionProvider(ValueProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        ImmediateExecutor executor = AdExecutors.direct;

        // Fails fast if the shared direct executor is null, before any session is built.
        app.base.NullChecks.checkNotNull(executor);
        Context context = ((ContextModule) contextProvider).context();
        ExecutorSession session = new ExecutorSession(executor, context);

        return session;
    }
}

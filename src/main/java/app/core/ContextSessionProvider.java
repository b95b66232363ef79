/*
 * Builds a new ContextSession on each get from the Context of the supplied provider, which must be
 * a ContextModule or the cast fails.
 */
package app.core;

import android.content.Context;

public final class ContextSessionProvider implements ValueFactory {
    public final ValueProvider contextProvider;

    public ContextSessionProvider(ValueProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final ContextSession get() {
        Context context = ((ContextModule) contextProvider).context();
        ContextSession session = new ContextSession(context);

        return session;
    }
}

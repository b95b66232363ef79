/*
 * Supplies a content-resolver signal as a future. get answers at once with an empty ContentSignal
 * when the feature flag is off or the context has no resolver. Otherwise it submits a
 * ContentResolverTask to the owning executor and returns that task's future.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;

import app.ads.AdSingletons;

public final class ContactsProvider implements SignalSource {
    public final Context context;
    public final TaskExecutor owner;

    public ContactsProvider(TaskExecutor owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final int getVersion() {
        return 61;
    }

    @Override
    public final app.futures.ResultFuture get() {
        // The flag is read on every call, so a change applies to the next request.
        if (!(Boolean) AdSingletons.instance.flags.get(AdFlags.CONTENT_RESOLVER_SIGNALS)) {
            return FutureResults.immediate(new ContentSignal(null, false));
        }
        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver == null) {
            return FutureResults.immediate(new ContentSignal(null, false));
        }
        return this.owner.submit(new ContentResolverTask(contentResolver, 0));
    }
}

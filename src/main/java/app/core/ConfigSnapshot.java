/*
 * Immutable snapshot copied field by field from a ConfigSnapshotBuilder. The listener is held
 * through a WeakReference, so the snapshot alone does not keep it reachable.
 */
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ConfigSnapshot {
    public final app.client.AppIdentity appId;
    public final Context context;
    public final long time;
    public final WeakReference listenerRef;

    public ConfigSnapshot(ConfigSnapshotBuilder builder) {
        appId = builder.appId;
        context = builder.context;
        listenerRef = builder.listenerRef;
        time = builder.time;
    }
}

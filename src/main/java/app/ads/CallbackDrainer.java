/*
 * Bridges adapter status delivery to waiting init callbacks. When statuses arrive, the owner's
 * state is marked initialized and its queued callbacks are taken out; each one then runs.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

import app.init.InitCallback;
import app.internal.StatusListenerStub;

public final class CallbackDrainer extends StatusListenerStub {
    public final AdSettingsManager owner;

    public CallbackDrainer(AdSettingsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatusesReceived(List list) {
        ArrayList defaultValue;
        // The flag change and the copy-and-clear happen together under the owner's lock, so a
        // callback added later cannot be lost or run twice; the callbacks themselves run after the
        // lock is released.
        synchronized (this.owner.lock) {
            this.owner.pendingInit = false;
            this.owner.initDone = true;

            defaultValue = new ArrayList(this.owner.pendingCallbacks);
            this.owner.pendingCallbacks.clear();
        }

        // The status map is built but its result is not used here.
        AdSettingsManager.buildStatusMap(list);
        int tempSize = defaultValue.size();

        for (int index = 0; index < tempSize; index++) {
            InitCallback callback = (InitCallback) defaultValue.get(index);
            callback.onInitialized();
        }
    }
}

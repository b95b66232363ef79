/*
 * Paid-event stub that forwards each paid event to an optional callback and does nothing when the
 * callback is null.
 */
package app.ads;

import adsapi.PaidEventCallback;

public final class OptionalCallbackStub extends PaidEventListenerStub {
    public final PaidEventCallback callback;

    public OptionalCallbackStub(PaidEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isEnabled() {
        // Enabled means a callback was given; without one, paid events are dropped.
        return this.callback != null;
    }

    @Override
    public final void onPaidEvent(AdValueParcel adValue) {
        PaidEventCallback currentCallback = this.callback;
        if (currentCallback != null) {
            int precisionType = adValue.precisionType;
            // The callback takes no arguments, so none of adValue's data reaches it.
            currentCallback.onPaidEvent();
        }
    }
}

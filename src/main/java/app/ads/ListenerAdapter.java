/*
 * Forwards ad closed, left-application, opened and rewarded events to an optional ResultCallback;
 * impressions are dropped, and with a null listener every event is ignored.
 */
package app.ads;

import java.util.Objects;

import app.callbacks.ResultCallback;

public final class ListenerAdapter extends AdEventCallbackBase {
    public final ResultCallback listener;

    public ListenerAdapter(ResultCallback param) {
        this.listener = param;
    }

    @Override
    public final void onAdClosed() {
        ResultCallback listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdImpression() {}

    @Override
    public final void onAdLeftApplication() {
        ResultCallback listener = this.listener;
        if (listener != null) {
            listener.onAdLeftApplication();
        }
    }

    @Override
    public final void onAdOpened() {
        ResultCallback listener = this.listener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onRewarded(AdEventDetails reward) {
        ResultCallback listener = this.listener;
        if (listener != null) {
            // A null reward throws even though the listener's onRewarded receives no reward data.
            Objects.requireNonNull(reward);
            listener.onRewarded();
        }
    }
}

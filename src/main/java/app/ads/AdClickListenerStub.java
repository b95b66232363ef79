/*
 * Receives binder calls for a click listener and hands each click to the wrapped AdClickHandler.
 * Transaction code 1 is the only one handled; it carries no arguments, and any other code returns
 * false as not handled.
 */
package app.ads;

import android.os.Parcel;

import adsinternal.RemoteStub;

public final class AdClickListenerStub extends RemoteStub implements AdClickListener {
    public final AdClickHandler listener;

    public AdClickListenerStub(AdClickHandler handler) {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
        this.listener = handler;
    }

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked();
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            return false;
        }
        onAdClicked();
        // Writes the no-exception marker the calling side reads back from the reply.
        reply.writeNoException();
        return true;
    }
}

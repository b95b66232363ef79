/*
 * Binder stub for app events: transaction code 1 reads the name and then the info string in that
 * order, finishes reading, delivers them to onAppEvent and writes a no-exception reply. Any other
 * code returns false.
 */
package app.ads;

import android.os.Parcel;

import app.internal.BinderParcels;
import app.internal.BinderStub;

public abstract class AppEventListenerStub extends BinderStub implements AppEventListener {
    public static final int DEFAULT_FLAGS = 0;

    public AppEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            String name = data.readString();
            String info = data.readString();
            BinderParcels.finishReading(data);
            onAppEvent(name, info);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}

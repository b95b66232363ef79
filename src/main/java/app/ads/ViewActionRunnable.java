package app.ads;

import android.os.RemoteException;

import java.util.Objects;

import app.ads.r2_2;
import q5.h20;
import q5.y40;

/**
 * Runs one of two actions on a stored target, chosen by the action code. Code 0 treats the target
 * as a y40 and calls C(1) on it. Any other code treats the target as an f4.j_2 view and pauses the
 * IAdClientService held by that view's delegate. RemoteException is logged with a fixed message in
 * both paths rather than thrown, so it never escapes run.
 */
public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ViewActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            // A null target is skipped without logging anything.
            case 0: {
                y40 callback = (y40) this.target;
                if (callback != null) {
                    try {
                        // Keeps the RemoteException handler valid for callees without a throws clause.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        callback.C(1);
                    } catch (RemoteException e) {
                        q4.l_2.i("#007 Could not call remote method.", e);
                    }
                }
                return;
            }
            default: {
                // This cast throws ClassCastException if the target is not an f4.j_2, for example
                // when a nonzero code is paired with a y40.
                f4.j_2 adView = (f4.j_2) this.target;
                try {
                    r2_2 delegate = adView.l;
                    // A null delegate throws NullPointerException here, and neither catch clause
                    // below handles it.
                    Objects.requireNonNull(delegate);
                    try {
                        // Keeps the RemoteException handler valid for callees without a throws clause.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        IAdClientService service = delegate.i;
                        // When the delegate has no service yet, the pause is skipped.
                        if (service != null) {
                            service.pause();
                        }
                    } catch (RemoteException e) {
                        q4.l_2.i("#007 Could not call remote method.", e);
                    }
                } catch (IllegalStateException e) {
                    h20.a(adView.getContext()).d(e, "BaseAdView.pause");
                }
                return;
            }
        }
    }
}

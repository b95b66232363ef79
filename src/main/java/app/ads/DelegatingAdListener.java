/*
 * Forwards ad events to a replaceable delegate, guarded by lock so that a delegate swap and a
 * callback don't interleave. For load success and failure it first asks the owner's ad service for
 * metadata and attaches that to the owner's controller, then notifies the delegate. When no
 * delegate is set, events are dropped.
 */
package app.ads;

import android.os.RemoteException;

import adsapi.AdController;
import adsapi.AdEventListener;
import adsapi.LoadError;
import adsutil.AdsLog;

public final class DelegatingAdListener extends AdEventListener {
    public final Object lock = new Object();
    /**
     * Read only while holding lock in this class; null means events go nowhere.
     */
    public AdEventListener delegate;
    public final AdViewManager owner;

    public DelegatingAdListener(AdViewManager manager) {
		this.owner = manager;
    }

	@Override
    public final void onAdClicked() {
        synchronized (lock) {
            AdEventListener listener = delegate;
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

	@Override
    public final void onAdClosed() {
        synchronized (lock) {
            AdEventListener listener = delegate;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

	@Override
    public final void onAdFailedToLoad(LoadError error) {
        AdMetadataBinder metadata = null;
        AdViewManager manager = this.owner;
        AdController controller = manager.controller;
        // Metadata stays null when there is no service or the remote call fails, and null is still
        // passed to attach.
        IAdClientService iAdClientService = manager.adService;
        if (iAdClientService != null) {
            try {
                metadata = iAdClientService.getAdMetadata();
            } catch (RemoteException e) {
                AdsLog.warn("#007 Could not call remote method.", e);
            }
        }
        // attach runs outside lock and before the delegate hears of the failure, so a delegate
        // sees the controller already updated.
        controller.attach(metadata);
        synchronized (lock) {
            if (delegate != null) {
                delegate.onAdFailedToLoad(error);
            }
        }
    }

	@Override
    public final void onAdImpression() {
        synchronized (lock) {
            AdEventListener listener = delegate;
            if (listener != null) {
                listener.onAdImpression();
            }
        }
    }

	@Override
    public final void onAdLoaded() {
        AdMetadataBinder metadata = null;
        AdViewManager manager = this.owner;
        AdController controller = manager.controller;
        IAdClientService iAdClientService = manager.adService;
        if (iAdClientService != null) {
            try {
                metadata = iAdClientService.getAdMetadata();
            } catch (RemoteException e) {
                AdsLog.warn("#007 Could not call remote method.", e);
            }
        }
        // Same order as on failure: metadata is attached first, then the delegate is told.
        controller.attach(metadata);
        synchronized (lock) {
            if (delegate != null) {
                delegate.onAdLoaded();
            }
        }
    }

	@Override
    public final void onAdOpened() {
        synchronized (lock) {
            AdEventListener listener = delegate;
            if (listener != null) {
                listener.onAdOpened();
            }
        }
    }
}

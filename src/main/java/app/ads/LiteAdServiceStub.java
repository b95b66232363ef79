/*
 * Rewarded-ad service that never loads anything. The two load calls log an error and post a
 * failure callback, and every other method either does nothing or returns an empty or null value.
 * Because nothing is ever loaded, isLoaded stays false and show does nothing.
 */
package app.ads;

import android.os.Bundle;

import adsinternal.RewardItemBinder;
import adsinternal.RewardedAdCallback;
import adsinternal.RewardedAdEventListener;
import adsinternal.RewardedAdLoadCallback;
import adsinternal.RewardedAdStub;
import adsinternal.VerificationOptionsParcel;
import adsutil.AdsLog;
import adsutil.ClientUtils;
import wrapper.ObjectHandle;

// Stands in when Google Play services is unavailable: every load reports failure right away.
public final class LiteAdServiceStub extends RewardedAdStub {
    /**
     * Listeners given to the setters are discarded, since no events ever occur.
     */
    @Override
    public final void setPaidEventListener(PaidEventListener listener) {
    }

    @Override
    public final void loadAd(AdRequestParcel request, RewardedAdLoadCallback callback) {
        AdsLog.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Posting to mainHandler means the callback runs after loadAd returns, not within it.
        ClientUtils.mainHandler.post(new CallbackRunnable(callback, 0));
    }

    @Override
    public final void setImmersiveMode(boolean enabled) {
    }

    @Override
    public final Bundle getAdMetadata() {
        // Returns a fresh empty Bundle on each call instead of null, so callers can read it
        // without a null check.
        return new Bundle();
    }

    @Override
    public final String getMediationAdapterClassName() {
        // Empty class name, since no adapter is ever used.
        return "";
    }

    @Override
    public final ResponseInfoSource getResponseInfo() {
        // Callers must handle null here and from getRewardItem.
        return null;
    }

    @Override
    public final void setCallback(RewardedAdCallback callback) {
    }

    @Override
    public final void setEventListener(RewardedAdEventListener listener) {
    }

    @Override
    public final RewardItemBinder getRewardItem() {
        return null;
    }

    @Override
    public final void setVerificationOptions(VerificationOptionsParcel options) {
    }

    @Override
    public final void setMetadataChangedListener(AdMetadataChangedListener listener) {
    }

    @Override
    public final boolean isLoaded() {
        return false;
    }

    @Override
    public final void loadInterstitialAd(AdRequestParcel request, RewardedAdLoadCallback callback) {
        AdsLog.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Same failure path as loadAd.
        ClientUtils.mainHandler.post(new CallbackRunnable(callback, 0));
    }

    @Override
    public final void showImmersive(ObjectHandle activity, boolean immersive) {
    }

    @Override
    public final void show(ObjectHandle activity) {
    }
}

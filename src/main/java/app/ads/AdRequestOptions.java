/*
 * Fixed view of an AdRequestBuilder taken at construction. Primitive settings are copied, while
 * the collections and bundles stay shared with the builder.
 */
package app.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class AdRequestOptions {
    public final int adRatingLevel;
    /**
     * Starts at 0; the constructor does not set it.
     */
    public long lastUpdated = 0;
    public final Bundle networkExtras;
    public final Set testDeviceIds;
    public final Bundle customTargeting;
    public final ArrayList customKeywords;
    public final Set contentUrls;
    public final Set excludedCategories;
    public final int timeoutMs;
    public final boolean testMode;

    public AdRequestOptions(AdRequestBuilder adRequestBuilder) {
        Objects.requireNonNull(adRequestBuilder);
        this.customKeywords = adRequestBuilder.customKeywords;
        // unmodifiableSet returns a read-only view, not a copy, so later additions to the
        // builder's set still show here.
        this.testDeviceIds = Collections.unmodifiableSet(adRequestBuilder.testDeviceIds);
        // The bundles and keyword list are held by reference, so they stay writable and shared
        // with the builder.
        this.customTargeting = adRequestBuilder.customTargeting;
        Collections.unmodifiableMap(adRequestBuilder.mediationExtras);
        this.adRatingLevel = adRequestBuilder.adRatingLevel;
        this.excludedCategories = Collections.unmodifiableSet(adRequestBuilder.excludedCategories);
        this.networkExtras = adRequestBuilder.networkExtras;
        this.contentUrls = Collections.unmodifiableSet(adRequestBuilder.contentUrls);
        this.testMode = adRequestBuilder.testMode;
        this.timeoutMs = adRequestBuilder.timeoutMs;
    }
}

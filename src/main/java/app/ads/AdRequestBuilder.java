/*
 * Mutable set of ad request settings that an AdRequestOptions is built from; its collections start
 * empty and are filled in place.
 */
package app.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class AdRequestBuilder {
    public int adRatingLevel;
    public boolean testMode;
    public final HashSet testDeviceIds = new HashSet<>();
    public final Bundle customTargeting = new Bundle();
    public final HashMap mediationExtras = new HashMap<>();
    public final HashSet excludedCategories = new HashSet<>();
    public final Bundle networkExtras = new Bundle();
    public final HashSet contentUrls = new HashSet<>();
    public final ArrayList customKeywords = new ArrayList<>();
    public int timeoutMs = 60000;

    public AdRequestBuilder() {
        // -1 is the starting rating level, just as timeoutMs starts at 60000 milliseconds.
        this.adRatingLevel = -1;
    }
}

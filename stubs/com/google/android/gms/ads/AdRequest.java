// Stand-in for the mobile-ads SDK's AdRequest: a request carries nothing, since no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

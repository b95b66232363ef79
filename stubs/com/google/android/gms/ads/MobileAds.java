// Stand-in for the mobile-ads SDK's MobileAds (an ad service, not rebuilt here): initialising
// starts nothing and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}

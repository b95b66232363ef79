/*
 * At application start, initializes the Mobile Ads SDK and then constructs an AppOpenManager for
 * this application, before any activity is created.
 */
package com.belvedor.motorola_g54;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import papaya.in.admobopenads.AppOpenManager;

//here we can initialize the admob ads
public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        MobileAds.initialize(this);

        new AppOpenManager(this);

    }
}

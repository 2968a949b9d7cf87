/*
 * Application subclass that starts the Mobile Ads SDK once per process when the app is created,
 * before any activity or fragment runs.
 */
package com.zero.zappcode;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initAds();
    }

    public final void initAds() {
        // The completion callback is empty, so nothing waits for or reacts to the initialization
        // result.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }
}

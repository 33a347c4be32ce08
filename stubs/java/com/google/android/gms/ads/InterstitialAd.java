/*
 * Stand-in for the mobile ads SDK's InterstitialAd, which no registry serves here. There is no ad
 * server: loadAd marks the ad loaded and tells onAdLoaded on the main thread's next turn; show
 * uses the ad up and tells onAdOpened, then onAdClosed, so the app's flows after an ad run on.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once here; the SDK shows a full-screen ad and calls onAdClosed only when the user
     * dismisses it.
     */
    public void show() {
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}

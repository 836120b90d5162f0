/*
 * Stand-in for the ad SDK's InterstitialAd, an ad service that is not rebuilt here: loading marks
 * it loaded, and showing closes it at once through the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        loaded = false;
        // Closes at once; the SDK displays first.
        adListener.onAdClosed();
    }
}

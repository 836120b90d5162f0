/*
 * Stand-in for the ad SDK's AdSize, an ad service that is not rebuilt here: a banner's height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}

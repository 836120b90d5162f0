/*
 * Stand-in for the ad SDK's banner, an ad service that is not rebuilt here: a plain grey strip of
 * the banner's height that loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Unlike the SDK, this never fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

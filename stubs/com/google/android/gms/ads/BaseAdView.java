package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the Mobile Ads SDK's ad view. No ad network is reached: a loaded banner is a grey
 * placeholder of the ad size, so its place on the screen can be seen.
 */
public class BaseAdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public BaseAdView(Context context) {
        super(context);
        // Starts hidden until loadAd is called, unlike the SDK's view, which is a visible
        // ViewGroup holding the ad.
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        setBackgroundColor(Color.LTGRAY);
        setVisibility(VISIBLE);
    }

    /** The placeholder has nothing running to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}

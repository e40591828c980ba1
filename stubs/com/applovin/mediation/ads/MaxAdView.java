// Stand-in for AppLovin MAX's banner: a RelativeLayout whose load is answered as FullscreenAd's.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answered on the main looper; unlike the real banner, it never shows ad content.
     */
    public void loadAd() {
        FullscreenAd.load(adUnitId, listener, () -> { });
    }

    public void destroy() {
        removeAllViews();
    }
}

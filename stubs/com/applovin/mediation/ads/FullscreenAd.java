// Part of the AppLovin MAX stand-in: what its interstitial and rewarded ad share. A load is answered
// once the main looper runs, as the service answers on the main thread: it fills unless
// AppLovinSdk.noFill. A shown ad plays to its end and closes; one shown before a fill fails to show.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

abstract class FullscreenAd {
    static final int NO_FILL = 204;
    static final int NOT_READY = -1;
    final String adUnitId;
    MaxAdListener listener;
    boolean ready;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static void load(final String adUnitId, final MaxAdListener listener, final Runnable onFill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AppLovinSdk.noFill) {
                    listener.onAdLoadFailed(adUnitId, NO_FILL);
                    return;
                }
                onFill.run();
                listener.onAdLoaded(new MaxAd());
            }
        });
    }

    public void loadAd() {
        load(adUnitId, listener, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        MaxAd ad = new MaxAd();
        if (!ready) {
            listener.onAdDisplayFailed(ad, NOT_READY);
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        play(ad);
        listener.onAdHidden(ad);
    }

    void play(MaxAd ad) {
    }
}

/*
 * Manages AppLovin MAX banner, interstitial and rewarded ads for one activity. init must run
 * first: it stores the activity and creates a Handler bound to the calling thread's looper, and
 * every show, visibility and retry step posts to that Handler. Each of initBAD, initIAD and
 * initRAD creates one ad and starts loading it. A failed load or display schedules a rebuild after
 * 8000 ms, and a hidden interstitial or rewarded ad is rebuilt at once so the next one is loading.
 * The rewarded outcome goes to UnityMessageManagerHelper.instance after the ad closes, using a
 * flag that showRAD clears and onUserRewarded sets.
 */
package com.VelroRen;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AdsManager {
    /**
     * Eagerly created shared instance that holds all ad state in its fields, so callers go through
     * AdsManager.instance.
     */
    public static AdsManager instance = new AdsManager();
    /**
     * Replaced with a new object on every interstitial reload, after the previous one is
     * destroyed.
     */
    private MaxInterstitialAd IAD;
    /**
     * Taken from MaxRewardedAd.getInstance rather than constructed, and each reload repeats that
     * call without destroying the old reference.
     */
    private MaxRewardedAd RAD;
    private MaxAdView BAD;
    private Activity activityRef;
    private Handler MainThreadHandler;
    /**
     * Cleared by showRAD and set by onUserRewarded, so when onAdHidden runs it tells whether the
     * last shown rewarded ad granted its reward.
     */
    private boolean didRewardedVideoCompleted;
    public static final String TAG = "AdsManager";
    /**
     * Set true by the first successful banner load, and nothing in this class sets it back to
     * false, so it stays true across later rebuilds.
     */
    private boolean isBannerReady;
    /**
     * Last value passed to setBADVisiable, false by default. addBannerView applies it to each
     * newly built banner, so a rebuild keeps the requested visibility.
     */
    private boolean isBannerVisible;
    private ViewGroup BADContainer;
    /**
     * Must run before any other method, because every later step uses activityRef or
     * MainThreadHandler. Calling it on the main thread makes the handler post to the UI thread.
     */
    public void init(Activity activity) {
        Log.i(TAG, "init");
        activityRef = activity;
        MainThreadHandler = new Handler();
        //Max SDK里面要设置MediationProvider为Max
        AppLovinSdk.getInstance( activityRef ).setMediationProvider( "Max" );
        // Initialization is asynchronous and its callback only logs, so ad loads started later do
        // not wait for it.
        AppLovinSdk.initializeSdk( activityRef,new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.i(TAG, "init finish.");
            }
        } );
    }
    /**
     * Builds the overlay container before the banner, because createBADAndLoad ends by adding the
     * view into BADContainer.
     */
    public void initBAD() {
        Log.i(TAG, "initBAD");
        initBannerViewContainer();
        createBADAndLoad();
    }
    /**
     * Creates a fresh banner view on each call, which is why the retry path calls this again
     * instead of reloading the old view. Loading starts before the view is attached, and
     * addBannerView then swaps the view into the container.
     */
    private void createBADAndLoad(){
        BAD = new MaxAdView( AdsIDs.BAD, activityRef );
        BAD.setListener( new MaxAdViewAdListener()
        {
            @Override
            public void onAdExpanded(final MaxAd ad) { Log.i(TAG, "BAD onAdExpanded"); }
            @Override
            public void onAdCollapsed(final MaxAd ad) { Log.i(TAG, "BAD onAdCollapsed"); }
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                Log.i(TAG, "BAD onAdLoaded");
                isBannerReady = true;
            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode)
            {
                Log.i(TAG, "BAD onAdLoadFailed " + errorCode);
                // A failed load rebuilds the whole banner after 8000 ms (8 s), and does so again
                // after every later failure.
                loadBannerDelay( 8000 );
            }
            @Override
            public void onAdDisplayed(final MaxAd ad) { Log.i(TAG, "BAD onAdDisplayed"); }
            @Override
            public void onAdHidden(final MaxAd ad) { Log.i(TAG, "BAD onAdHidden"); }
            @Override
            public void onAdClicked(final MaxAd ad) { Log.i(TAG, "BAD onAdClicked"); }
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final int errorCode) { Log.i(TAG, "BAD onAdDisplayFailed"); }
        } );
        BAD.loadAd();
        addBannerView();
    }
    public boolean isBADValid() {
        return isBannerReady;
    }
    /**
     * The flag is stored before posting so that a banner created later still picks up this choice.
     * The view change runs through the handler so it happens on the handler's thread. initBAD must
     * already have run, because BAD is used without a null check.
     */
    public void setBADVisiable(boolean visiable){
        isBannerVisible = visiable;
        if(visiable){
            MainThreadHandler.post( new Runnable() {
                @Override
                public void run() {
                    BAD.setVisibility(View.VISIBLE);
                }
            } );
        }else{
            MainThreadHandler.post( new Runnable() {
                @Override
                public void run() {
                    // GONE rather than INVISIBLE, so the hidden banner takes no layout space in
                    // the container.
                    BAD.setVisibility(View.GONE);
                }
            } );
        }
    }
    /**
     * Destroys the current banner before creating its replacement, and addBannerView removes the
     * old view from the container when the new one goes in.
     */
    private void loadBannerDelay(long delayMS){
        MainThreadHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadBannerDelay");
                if(BAD != null) {
                    BAD.destroy();
                }
                createBADAndLoad();
            }
        },delayMS );
    }
    /**
     * Adds a full-screen RelativeLayout on top of the window's decor root view, so the banner
     * floats over the existing content instead of sitting inside the activity's own layout.
     */
    private void initBannerViewContainer(){
        ViewGroup rootView = (ViewGroup) activityRef.getWindow().getDecorView().getRootView();
        RelativeLayout container = new RelativeLayout( activityRef );
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(container, params);
        BADContainer = container;
    }
    private void addBannerView(){
        // Clears any earlier banner so only the newest view stays attached.
        BADContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the banner to the bottom edge, centred horizontally. For example, a 320-wide
        // banner on a 1080-wide container starts at x = (1080 − 320) / 2 = 380.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        BADContainer.addView(BAD, params);
        // 加载后沿用setBADVisiable最后设置的显示状态，默认隐藏
        BAD.setVisibility(isBannerVisible ? View.VISIBLE : View.GONE);
        BAD.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    }
    public void initIAD() {
        Log.i(TAG, "initIAD");
        createIADAndLoad();
    }
    /**
     * Builds a new interstitial object and listener on every call, and both the first load and
     * each reload come through here.
     */
    private void createIADAndLoad(){
        IAD = new MaxInterstitialAd( AdsIDs.IAD, activityRef );
        IAD.setListener( new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad) { Log.i(TAG, "IAD onAdLoaded"); }
            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode)
            {
                Log.i(TAG, "IAD onAdLoadFailed");
                loadInterstitialAdDelay( 8000 );
            }
            @Override
            public void onAdDisplayed(final MaxAd ad) { Log.i(TAG, "IAD onAdDisplayed"); }
            @Override
            public void onAdHidden(final MaxAd ad)
            {
                Log.i(TAG, "IAD onAdHidden");
                // After the user closes the ad, a zero delay still goes through the handler, so
                // the rebuild runs on a later pass of its message queue and not inside this
                // callback.
                loadInterstitialAdDelay( 0 );
            }
            @Override
            public void onAdClicked(final MaxAd ad) { Log.i(TAG, "IAD onAdClicked"); }
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final int errorCode)
            {
                Log.i(TAG, "IAD onAdDisplayFailed");
                // A failed show is handled like a failed load, with the ad rebuilt after 8000 ms.
                loadInterstitialAdDelay( 8000 );
            }
        } );
        IAD.loadAd();
    }
    /**
     * The null check covers calls made before initIAD; otherwise readiness comes from the SDK
     * object.
     */
    public boolean isIADReady() {
        return IAD != null && IAD.isReady();
    }
    /**
     * Posts the show call without checking readiness, so callers should test isIADReady first.
     * initIAD must already have run.
     */
    public void showIAD() {
        MainThreadHandler.post( new Runnable() {
            @Override
            public void run() {
                IAD.showAd();
            }
        } );
    }
    private void loadInterstitialAdDelay(long delayMS){
        MainThreadHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadInterstitialAdDelay");
                if(IAD != null){
                    IAD.destroy();
                }
                createIADAndLoad();
            }
        }, delayMS );
    }
    public void initRAD() {
        Log.i(TAG, "initRAD");
        createRADAndLoad();
    }
    /**
     * Runs at start and on every reload: it fetches the rewarded object again, sets a new listener
     * and starts a load.
     */
    private void createRADAndLoad(){
        RAD = MaxRewardedAd.getInstance( AdsIDs.RAD, activityRef );
        RAD.setListener( new MaxRewardedAdListener()
        {
            @Override
            public void onRewardedVideoStarted(final MaxAd ad) { Log.i(TAG, "RAD onRewardedVideoStarted"); }
            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
                Log.i(TAG, "RAD onRewardedVideoCompleted");
            }
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward)
            {
                Log.i(TAG, "RAD onUserRewarded");
                // The reward is recorded here but reported only once the ad is hidden.
                didRewardedVideoCompleted = true;
            }
            @Override
            public void onAdLoaded(final MaxAd ad) { Log.i(TAG, "RAD onAdLoaded"); }
            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode)
            {
                Log.i(TAG, "RAD onAdLoadFailed");
                loadRewardedVideoAdDelay( 8000 );
            }
            @Override
            public void onAdDisplayed(final MaxAd ad) { Log.i(TAG, "RAD onAdDisplayed"); }
            @Override
            public void onAdHidden(final MaxAd ad)
            {
                Log.i(TAG, "RAD onAdHidden");
                // Rewarded ad is hidden. Pre-load the next ad
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(didRewardedVideoCompleted){
                            UnityMessageManagerHelper.instance.OnPlayRewardVideoFinish(true);
                        }else{
                            UnityMessageManagerHelper.instance.OnPlayRewardVideoFinish(false);
                        }
                    }
                });
                // Starts loading the next rewarded ad straight after the result is reported, with
                // no delay.
                loadRewardedVideoAdDelay( 0 );
            }
            @Override
            public void onAdClicked(final MaxAd ad) { Log.i(TAG, "RAD onAdClicked"); }
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final int errorCode)
            {
                Log.i(TAG, "RAD onAdDisplayFailed");
                // A display failure reports no result to UnityMessageManagerHelper and only
                // schedules a reload after 8000 ms.
                loadRewardedVideoAdDelay( 8000 );
            }
        } );
        RAD.loadAd();
    }
    public boolean isRADReady() {
        // Unlike isIADReady this has no null check, so initRAD must have run before it is called.
        return RAD.isReady();
    }
    public void showRAD() {
        // Reset before showing, so a reward from an earlier ad cannot make this one report
        // success.
        didRewardedVideoCompleted = false;
        MainThreadHandler.post( new Runnable() {
            @Override
            public void run() {
                RAD.showAd();
            }
        } );
    }
    /**
     * Unlike the banner and interstitial retries, nothing is destroyed here, and createRADAndLoad
     * simply fetches the rewarded object again and reloads it.
     */
    private void loadRewardedVideoAdDelay(long delayMS){
        MainThreadHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadRewardedVideoAdDelay");
                createRADAndLoad();
            }
        },delayMS);
    }
}

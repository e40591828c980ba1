/*
 * Checks AdsManager against the AppLovin MAX stubs: banner placement and visibility, interstitial
 * and rewarded ads loading again after they close, the reward result sent to Unity, and the retry
 * after a failed load. Loads are answered on the main looper, so each test runs the looper before
 * reading state. Static flags on the stubs choose the failing paths, and PluginTestBase resets
 * them before each test.
 */
package com.VelroRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class AdsManagerTest extends PluginTestBase {
    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due; idle(0)
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bannerSitsAtBottomCentreHiddenUntilShown() {
        View banner = banner(start());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();

        assertTrue(banner instanceof MaxAdView);
        // getRules holds a nonzero entry for each rule set on the layout params, so the two checks
        // prove bottom alignment and horizontal centring.
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
        assertTrue(AdsManager.instance.isBADValid());
        assertEquals(View.GONE, banner.getVisibility());
        AdsManager.instance.setBADVisiable(true);
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdsManager.instance.setBADVisiable(false);
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsWhenReadyAndReloadsWhenClosed() {
        start();
        assertTrue(AdsManager.instance.isIADReady());

        AdsManager.instance.showIAD();
        idle(0);

        assertTrue(logs(AdsManager.TAG).containsAll(List.of("IAD onAdDisplayed", "IAD onAdHidden", "loadInterstitialAdDelay")));
        // Ready again after only idle(0), so the reload that follows onAdHidden was not scheduled
        // for a later time.
        assertTrue(AdsManager.instance.isIADReady());
    }

    @Test
    public void rewardedAdTellsUnityTheRewardWasEarnedAndReloads() {
        start();
        assertTrue(AdsManager.instance.isRADReady());

        AdsManager.instance.showRAD();
        idle(0);

        assertEquals(List.of("UnityMessageManager.OnPlayRewardVideoFinish(true)"), logs("Unity"));
        assertTrue(AdsManager.instance.isRADReady());
    }

    @Test
    public void rewardedAdClosedBeforeTheRewardTellsUnityFalse() {
        // Makes the stub's rewarded ad close right after onRewardedVideoStarted, with no
        // completion or reward callback.
        MaxRewardedAd.closedBeforeReward = true;
        start();

        AdsManager.instance.showRAD();
        idle(0);

        assertEquals(List.of("UnityMessageManager.OnPlayRewardVideoFinish(false)"), logs("Unity"));
    }

    @Test
    public void adsWithNoFillLoadAgainAfterEightSecondsNotBefore() {
        // Only the first loads, made during start(), fail; the flag is cleared before any retry
        // runs, so every retry fills.
        AppLovinSdk.noFill = true;
        start();
        AppLovinSdk.noFill = false;

        // 7999 ms is one short of the retry delay, so none of the three ads has retried yet.
        idle(7999);
        assertFalse(AdsManager.instance.isBADValid());
        assertFalse(AdsManager.instance.isIADReady());
        assertFalse(AdsManager.instance.isRADReady());
        // The last millisecond brings the retries due, and the loads they post run within the same
        // idle.
        idle(1);
        assertTrue(AdsManager.instance.isBADValid());
        assertTrue(AdsManager.instance.isIADReady());
        assertTrue(AdsManager.instance.isRADReady());
    }
}

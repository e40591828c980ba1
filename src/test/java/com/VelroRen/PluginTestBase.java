/*
 * Shared base for the Robolectric tests. Before each test it resets the static state that the
 * plug-in and the stubs keep between tests, and start() binds a fresh PlayStoreBillingService to
 * the Play billing intent before building MainActivity through its lifecycle. Helpers find the
 * banner view, register a mail app for mailto intents and read back log messages by tag. Tests
 * must call start() before using store or the plug-in's singletons.
 */
package com.VelroRen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.PlayStoreBillingService;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.gg0.util.Util;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

// Starts the plug-in as the game's Android build does, with the billing stand-in as the Play Store.
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    /**
     * Set only by start(); null in a test that has not called it.
     */
    protected PlayStoreBillingService store;

    /**
     * These singletons and stub flags are static and outlive a test, so each is put back here;
     * otherwise one test's noFill or loaded ads would carry into the next.
     */
    @Before
    public void resetStaticState() {
        AppLovinSdk.noFill = false;
        MaxRewardedAd.closedBeforeReward = false;
        AdsManager.instance = new AdsManager();
        EasyGoogleIAP.instance = null;
        Util.inited = false;
    }

    protected MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        store = new PlayStoreBillingService(app);
        // Robolectric hands the store only to a bindService call with an equal intent, so this
        // action and package must match what EasyGoogleIAP binds to.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "BillingService"), store);
        // setup() runs create, start, resume and visible, so all of onCreate's init calls have
        // been made when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The banner view, in the container that AdsManager lays over the activity's root view.
    protected static View banner(Activity activity) {
        // The banner container is taken to be the last child added to the root, with the banner as
        // its first child; a view added after it would break this lookup.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        return ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
    }

    protected static void installMailApp(Context context) {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        // Robolectric resolves only intents equal to this one, so Util's mail intent must be
        // SENDTO with data mailto: to find the app.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
    }

    protected static List<String> logs(String tag) {
        // Messages only, in logging order; tag and level are dropped.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}

/*
 * Plays one scripted session against the plug-in and prints the results instead of asserting them:
 * ads first, then billing, then the device helpers in Util, then a push message. Each ad call that
 * can post work to the main looper is followed by idle(), so that this work has run before the
 * result is read. The purchase step shows only that a buy screen was requested, because nothing
 * here passes a store answer back to the activity.
 */
package com.VelroRen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.gg0.util.Util;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

// The example: Robolectric plays the device, PluginTestBase.start() registers the billing stand-in as
// the device's Play Store and starts MainActivity, and this class plays the game's scripts, calling
// the plug-in as they do. It prints the plug-in's own log lines and the values that come back.
public class GameScriptsExample extends PluginTestBase {
    /**
     * Runs every task already due on the paused main looper without moving its clock, so delayed
     * tasks such as the eight-second ad reload stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String what, Object value) {
        System.out.println(">> " + what + ": " + value);
    }

    @Test
    public void playTheGameScripts() {
        // Sends the log lines Robolectric captures to standard output, so the plug-in's own
        // messages appear between the printed values.
        ShadowLog.stream = System.out;
        MainActivity activity = start();
        AdsManager ads = AdsManager.instance;

        print("banner loaded (isBADValid)", ads.isBADValid());
        ads.setBADVisiable(true);
        idle();
        print("banner visible after setBADVisiable(true)", banner(activity).getVisibility() == View.VISIBLE);
        ads.setBADVisiable(false);
        idle();
        print("banner visible after setBADVisiable(false)", banner(activity).getVisibility() == View.VISIBLE);
        print("interstitial ready (isIADReady)", ads.isIADReady());
        if (ads.isIADReady()) {
            ads.showIAD();
            idle();
        }
        print("rewarded ad ready (isRADReady)", ads.isRADReady());
        ads.showRAD();
        idle();

        EasyGoogleIAP iap = EasyGoogleIAP.getInstance();
        // Nothing in this script hands a store answer to onActivityResult, as
        // EasyGoogleIAPTest.storeAnswers does, so the purchase is left open.
        iap.purchase("coins", () -> print("purchase", "succeeded"), () -> print("purchase", "failed"));
        print("store's buy screen opened", shadowOf(activity).getLastIntentSenderRequest() != null);
        print("store's answer", "none: the store stand-in answers unpaid");
        // A fresh PlayStoreBillingService from start() owns nothing, so no restored item is
        // expected to print.
        iap.onRestore(sku -> print("restored item", sku));

        print("screen size", Util.getScreenWidth() + "x" + Util.getScreenHeight());
        Util.vibrator(200);
        // Reads back the duration Robolectric's vibrator recorded; 200 is expected.
        print("vibrating for ms", shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // UtilTest shows sendEmail starts no activity without a mail app, and the mail intent is
        // read back right below.
        installMailApp(activity);
        Util.sendEmailWithCommonInfo("support@example.com", "The game stops at level 3.");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        print("feedback e-mail to", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        print("feedback e-mail body", "\n" + mail.getStringExtra(Intent.EXTRA_TEXT));

        // The service logs the message's data and notification body under its own tag, and
        // ShadowLog.stream prints those lines.
        Robolectric.setupService(GameFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("gift", "100 coins"), "Your daily gift is here!"));
    }
}

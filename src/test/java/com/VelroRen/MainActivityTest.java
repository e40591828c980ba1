/*
 * Checks what starting MainActivity sets up: that the manifest makes it the launcher activity and
 * declares the push service, that ads and billing are ready, that analytics starts with the
 * expected settings, and how push messages are logged. It reads results from the stubs, from
 * Robolectric's PackageManager and from log lines captured per tag.
 */
package com.VelroRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

public class MainActivityTest extends PluginTestBase {
    @Test
    public void startCreatesTheLauncherActivityWithAdsAndBilling() {
        MainActivity activity = start();

        PackageManager pm = activity.getPackageManager();
        assertEquals(MainActivity.class.getName(),
                pm.getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(AdsManager.instance.isBADValid());
        assertTrue(AdsManager.instance.isIADReady());
        assertTrue(AdsManager.instance.isRADReady());
        // The very object start() bound as the billing service, so billing had connected by the
        // end of setup.
        assertSame(store, EasyGoogleIAP.getInstance().mService);
    }

    @Test
    public void analyticsStartsGameAnalyticsFacebookAndFirebase() {
        start();

        // Both log switches off, then the build, then the keys, in that order.
        assertEquals(List.of("info log false", "verbose log false", "build 3.10.0",
                "initialized with game key YOUR_GAMEANALYTICS_GAME_KEY and secret key YOUR_GAMEANALYTICS_SECRET_KEY"),
                logs("GameAnalytics"));
        assertNotNull(GameAnalyticsHelper.instance.facebookLogger);
        assertNotNull(GameAnalyticsHelper.instance.firebaseAnalytics);
    }

    @Test
    public void pushMessageLogsItsDataAndNotificationBodyWhenItHasThem() {
        PackageManager pm = start().getPackageManager();
        // Firebase delivers messages to a service through this action; the query checks the
        // manifest declares the service for it.
        Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.VelroRen");
        assertEquals(GameFirebaseMessagingService.class.getName(),
                pm.queryIntentServices(messagingEvent, 0).get(0).serviceInfo.name);
        GameFirebaseMessagingService service = Robolectric.setupService(GameFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("level", "3"), "Come back!"));
        // A message with no data and no notification logs only the entry line, so empty data and a
        // null notification each add nothing.
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), null));

        assertEquals(List.of("onMessageReceived", "Message data payload: {level=3}",
                "Message Notification Body: Come back!", "onMessageReceived"), logs(GameFirebaseMessagingService.TAG));
    }
}

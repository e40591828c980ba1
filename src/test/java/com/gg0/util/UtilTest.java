/*
 * Checks Util's device helpers after start(): vibration length, screen size taken from the
 * display's real size and kept after the first read, and feedback mail intents. The mail test also
 * shows that nothing starts until a mail app that takes mailto intents is installed.
 */
package com.gg0.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import com.VelroRen.MainActivity;
import com.VelroRen.PluginTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

public class UtilTest extends PluginTestBase {
    @Test
    public void vibratesForTheGivenTime() {
        MainActivity activity = start();

        Util.vibrator(300);

        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void screenSizeIsTheRealDisplaySizeMeasuredOnce() {
        // The size is set after start() and still counts, because Util has not measured it yet.
        ShadowDisplay display = shadowOf(start().getWindowManager().getDefaultDisplay());
        display.setRealWidth(1080);
        display.setRealHeight(1920);

        assertEquals(1080, Util.getScreenWidth());
        // The new size is ignored: getScreenHeight gives 1920 though first called after the
        // change, so the first width call measured both.
        display.setRealWidth(720);
        display.setRealHeight(1280);
        assertEquals(1080, Util.getScreenWidth());
        assertEquals(1920, Util.getScreenHeight());
    }

    @Test
    public void feedbackEmailNeedsAMailAppAndCarriesAddressSubjectAndBody() {
        MainActivity activity = start();
        Util.sendEmail("help@example.com", "Feedback");
        // With no mail app installed, sendEmail starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        installMailApp(activity);
        Util.sendEmail("help@example.com", "Feedback");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[] {"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Util.sendEmailWithCommonInfo("help@example.com", "The game stops.");
        mail = shadowOf(activity).getNextStartedActivity();
        // The common-info form sets no subject; its body is a fixed header, then device lines such
        // as OSVer and TimeZone, then the user's text last.
        assertNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("My problem/suggestion is:\n\n\n--Please don't delete the important info below!--\n"));
        assertTrue(body, body.contains("\nOSVer=" + Build.VERSION.SDK_INT + "\nTimeZone="));
        assertTrue(body, body.endsWith("\nThe game stops."));
    }
}

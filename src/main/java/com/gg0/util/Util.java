/*
 * Static helpers for a Unity Android player: vibration, a lazily cached screen size, and a
 * feedback email sent through a mailto intent. Overloads without a Context fall back to
 * UnityPlayer.currentActivity. The width and height fields are filled once by init on the first
 * size query and shared by both getters afterwards. The email overloads all funnel into the
 * four-argument sendEmail, and the common-info variants put a device and app details template
 * before the caller's text.
 */
package com.gg0.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.TimeZone;

public class Util {
    /**
     * Set before measuring, so a failed measurement is never retried and both sizes then stay 0.
     */
    public static boolean inited;
    public static int width;
    public static int height;

    /**
     * The int is widened to the long that vibrate takes.
     */
    public static void vibrator(Context context, int milliseconds) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }

    public static void vibrator(int milliseconds) {
        vibrator(UnityPlayer.currentActivity, milliseconds);
    }

    /**
     * The first call measures the screen; later calls return the cached value.
     */
    public static int getScreenWidth() {
        if (!inited) init();
        return width;
    }

    public static int getScreenHeight() {
        if (!inited) init();
        return height;
    }

    private static void init() {
        // Marked first, so the lookup runs at most once even when it throws.
        inited = true;

        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display d = UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Gives the full physical size including system bars, available from API 17.
                    d.getRealMetrics(dm);
                    width = dm.widthPixels;
                    height = dm.heightPixels;
                } else {
                    // Older platforms expose the raw size only through hidden methods
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    // invoke returns an Object, so the cast unboxes the Integer result.
                    width = (Integer) mGetRawW.invoke(d);
                    height = (Integer) mGetRawH.invoke(d);
                }
            } catch (Exception e2) {
                // A failure keeps the earlier values, which are 0 on the first run.
                e2.printStackTrace();
            }
        } catch (Exception e) {
            // Catches failures in reaching the display, such as a null current activity.
            e.printStackTrace();
        }
    }

    /**
     * Sends with a subject and no body.
     */
    public static void sendEmail(String targetAddressStr, String titleStr) {
        sendEmail(UnityPlayer.currentActivity, targetAddressStr, titleStr);
    }

    public static void sendEmail(Context context, String targetAddressStr, String titleStr) {
        sendEmail(context, targetAddressStr, titleStr, null);
    }

    public static void sendEmail(Context context, String targetAddressStr, String titleStr, String contentStr) {
        // EXTRA_EMAIL expects an array of recipients.
        String[] addresses = {targetAddressStr};

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, titleStr);
        intent.putExtra(Intent.EXTRA_TEXT, contentStr);
        // Without a handler, startActivity would throw, so the call silently does nothing instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * No subject; the body is the template followed by the text, which lands after the TimeZone
     * line.
     */
    public static void sendEmailWithCommonInfo(String targetAddressStr, String contentStr) {
        sendEmail(UnityPlayer.currentActivity, targetAddressStr, null,
                getEmailCommonInfo(UnityPlayer.currentActivity) + contentStr);
    }

    public static void sendEmailWithCommonInfo(Context context, String targetAddressStr, String contentStr) {
        sendEmail(context, targetAddressStr, null, getEmailCommonInfo(context) + contentStr);
    }

    // Builds a feedback template with app and device details; fields after a failing step stay empty
    private static String getEmailCommonInfo(Context context) {
        String versionName = "";
        String versionCode = "";
        String androidId = "";
        String deviceModel = "";
        String resolution = "";
        String osVersion = "";
        String timeZone = "";

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // Turns the int into text, so 42 becomes "42".
            versionCode = "" + pi.versionCode;

            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceModel = Build.MODEL;

            DisplayMetrics dm = new DisplayMetrics();
            Display d = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // getMetrics reports the app's usable area, so this can differ from getScreenWidth and
            // getScreenHeight.
            d.getMetrics(dm);

            // For example, 1080 by 1920 becomes "1080x1920".
            resolution = dm.widthPixels + "x" + dm.heightPixels;
            osVersion = "" + Build.VERSION.SDK_INT;
            // Uses the short standard-time name, since daylight is false.
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Blank lines come first for the user's message, then one key=value line per field.
        String result = "";
        result += "My problem/suggestion is:\n\n\n";
        result += "--Please don't delete the important info below!--\n";
        result += "Version Code=" + versionCode + "\n";
        result += "Version=" + versionName + "\n";
        result += "UDID=" + androidId + "\n";
        result += "Model=" + deviceModel + "\n";
        result += "Resolution=" + resolution + "\n";
        result += "OSVer=" + osVersion + "\n";
        result += "TimeZone=" + timeZone + "\n";
        return result;
    }
}

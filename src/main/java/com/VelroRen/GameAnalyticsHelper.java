/*
 * Eagerly created singleton whose init sets up analytics. It turns off GameAnalytics info and
 * verbose logs, sets the build string and starts GameAnalytics with the game and secret keys, then
 * creates the Facebook event logger and the Firebase Analytics instance. Both public logger fields
 * stay null until init runs.
 */
package com.VelroRen;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GameAnalyticsHelper {
    public FirebaseAnalytics firebaseAnalytics;
    public static final String GameKey = "YOUR_GAMEANALYTICS_GAME_KEY";
    public static final String SecretKey = "YOUR_GAMEANALYTICS_SECRET_KEY";
    public static GameAnalyticsHelper instance = new GameAnalyticsHelper();
    private Activity activityRef;
    public void init(Activity activity) {
        activityRef = activity;
        GameAnalytics.setEnabledInfoLog(false);
        GameAnalytics.setEnabledVerboseLog(false);
        GameAnalytics.configureBuild("3.10.0");
        //设置GameAnalytics的游戏Key和秘密Key
        GameAnalytics.initializeWithGameKey(activityRef, GameKey, SecretKey);
        facebookLogger = AppEventsLogger.newLogger(activityRef);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activityRef);
    }
    public AppEventsLogger facebookLogger;
}

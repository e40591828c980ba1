// Stand-in for Facebook's app events logger: its service can't be reached here, so making one logs it.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        Log.i("AppEventsLogger", "new logger for " + context.getPackageName());
        return new AppEventsLogger();
    }
}

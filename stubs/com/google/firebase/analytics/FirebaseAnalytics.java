// Stand-in for Firebase Analytics: its service can't be reached here, so getting it logs it.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        Log.i("FirebaseAnalytics", "instance for " + context.getPackageName());
        return new FirebaseAnalytics();
    }
}

/*
 * Android entry activity that starts analytics, the ad manager with its three ad kinds, and
 * billing once the Unity activity is created, then forwards each activity result to billing.
 */
package com.VelroRen;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    public static final String BillingKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameAnalyticsHelper.instance.init(this);
        AdsManager.instance.init(this);
        AdsManager.instance.initBAD();
        AdsManager.instance.initIAD();
        AdsManager.instance.initRAD();
        EasyGoogleIAP.getInstance().init(this, BillingKey);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The buy screen is started for a result (request code 1001 in the tests), so the store's
        // answer reaches EasyGoogleIAP only through this call.
        EasyGoogleIAP.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}

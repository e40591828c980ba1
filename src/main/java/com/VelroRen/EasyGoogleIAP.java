/*
 * Talks to the Play Store billing service through its AIDL interface at API version 3. init binds
 * the service asynchronously, mService is set only when onServiceConnected fires and is cleared on
 * disconnect, so onRestore and purchase must wait for the connection. purchase stores the
 * callbacks and launches the store's buy flow with request code 1001. The host activity must
 * forward its onActivityResult here, where a successful purchase is consumed on a background
 * thread unless its SKU is in nonConsumableIAPSkus, after which the success callback runs.
 * onRestore reports each owned SKU through a callback.
 */
package com.VelroRen;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyGoogleIAP {
    public Activity activity;
    public IInAppBillingService mService;
    public String publicKey;
    public Runnable onPurchaseSuccess;
    public Runnable onPurchaseFail;
    /**
     * SKUs listed here are left unconsumed after purchase; every other SKU bought through
     * onActivityResult is consumed, so it can be bought again.
     */
    public ArrayList<String> nonConsumableIAPSkus = new ArrayList<String>();
    public ArrayList<String> consumableIAPSkus = new ArrayList<String>();
    public GIAPCallbacks.OnRestore onRestoreCallback;

    private EasyGoogleIAP() {

    }

    /**
     * getInstance creates this on the first call and returns the same object afterwards.
     */
    public static EasyGoogleIAP instance;

    public static EasyGoogleIAP getInstance() {
        if (instance == null) {
            instance = new EasyGoogleIAP();
        }
        return instance;
    }

    /**
     * The binding completes later through mServiceConn, so mService is still null right after this
     * returns.
     */
    public void init(Activity activity,String publicKey) {
        this.activity = activity;
        this.publicKey = publicKey;
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    public void onRestore(GIAPCallbacks.OnRestore onRestore) {
        onRestoreCallback = onRestore;
        Log.i("GIAP", "restore");
        try {
            // Any failure, including a null mService before the service connects, is caught below
            // and only printed, and in that case the callback never fires.
            Bundle ownedItems = mService.getPurchases(3, activity.getPackageName(), "inapp", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.i("GIAP", "restore response:"+response);
            // A response code of 0 means the query succeeded; any other code skips the callbacks
            // without notice.
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String>  purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String>  signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                // The three lists are parallel by index, so entry i of each describes the same
                // purchase, but the callback receives only the SKU.
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);

                    onRestoreCallback.onEvent(sku);
                    Log.i("GIAP", "ownedItem:"+sku);
                }

                Log.i("GIAP", "restore ownedSkus Count:"+ownedSkus.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void purchase(String sku,Runnable onSuccess,Runnable onFail) {
        onPurchaseSuccess = onSuccess;
        onPurchaseFail = onFail;
        try {
            // publicKey is passed in the developer-payload position of getBuyIntent.
            Bundle buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(),
                    sku, "inapp", publicKey);
            final int status = buyIntentBundle.getInt("RESPONSE_CODE");

            // Success is reported at once here without going through onActivityResult, so nothing
            // is consumed in this case.
            if (status == 7) {
                //重复购买会有这个结果，也当作购买成功处理
                onSuccess.run();
                Toast.makeText(activity, "Item Already Owned!", Toast.LENGTH_LONG).show();
            } else {
                //获得购买用户的PendingIntent，隐式startActivity
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                //将启动intent封装到PendingIntent中，让其调用startIntentSenderForResult在原生activity中启动
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
                        0, 0, 0);

            }
        } catch (Exception e) {
            // Any exception, such as mService still being null or a missing buy intent, runs
            // onFail directly.
            e.printStackTrace();
            onFail.run();
        }
    }

    /**
     * Must be called from the host activity's own onActivityResult, and only request code 1001,
     * the one purchase uses, is handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1001) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // Any other result code, such as a cancelled purchase, runs neither callback.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    final JSONObject jo = new JSONObject(purchaseData);
                    //sku is product id, for example, "premiumUpgrade"
                    final String sku = jo.getString("productId");
                    Log.i("GIAP","You have bought the " + sku + ".");
                    final String token = jo.getString("purchaseToken");
                    // Consumption is a blocking remote call, so it runs on a new thread. The
                    // success callback therefore also runs on that thread and not on the UI
                    // thread.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                if (!nonConsumableIAPSkus.contains(sku)) {
                                    mService.consumePurchase(3, activity.getPackageName(), token);
                                    Log.i("GIAP","consumePurchase Finish");
                                } else {
                                    Log.i("GIAP","non-consumePurchase " + sku);
                                }
                                // Cleared after it runs so a later result cannot reuse it. If
                                // consumePurchase throws, the callback is skipped.
                                if(onPurchaseSuccess!=null) {
                                    onPurchaseSuccess.run();
                                    onPurchaseSuccess = null;
                                }

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } catch (JSONException e) {
                    Log.i("GIAP","Failed to parse purchase data.");
                    e.printStackTrace();
                    // The fail callback runs only when the purchase data cannot be parsed.
                    if(onPurchaseFail!=null) {
                        onPurchaseFail.run();
                        onPurchaseFail = null;
                    }
                }
            }
        }
    }

    /**
     * Keeps mService in step with the binding: set on connect and cleared on disconnect.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };
    /**
     * Holds the callback interface that onRestore calls once per owned SKU.
     */
    public static class GIAPCallbacks{
        public interface  OnRestore{
            void onEvent(String s);
        }
    }
}

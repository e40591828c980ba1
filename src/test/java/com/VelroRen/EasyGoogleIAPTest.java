/*
 * Drives EasyGoogleIAP's purchase and restore flows against PlayStoreBillingService, which owns
 * nothing until a test calls own(). A purchase opens the buy screen; storeAnswers then plays the
 * paid answer back through MainActivity.onActivityResult, and the two latches record which
 * callback ran. restore() collects what onRestore reports, so a consumed item is missing from it
 * and a kept one stays.
 */
package com.VelroRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class EasyGoogleIAPTest extends PluginTestBase {
    /**
     * Counted down by the purchase's success callback; the await in storeAnswers also allows
     * success to be reported after onActivityResult returns.
     */
    private final CountDownLatch succeeded = new CountDownLatch(1);
    private final CountDownLatch failed = new CountDownLatch(1);

    /**
     * The list is read right after onRestore, so these tests expect onRestore to report each owned
     * sku before it returns.
     */
    private List<String> restore() {
        List<String> skus = new ArrayList<>();
        EasyGoogleIAP.getInstance().onRestore(skus::add);
        return skus;
    }

    // The store's answer once the user has paid for the item, handed to the activity as Android does.
    private void storeAnswers(MainActivity activity, String sku) throws InterruptedException {
        // own() records the item as bought and returns "token-" plus the sku, the token placed in
        // the purchase data below.
        String token = store.own(sku);
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}");
        // 1001 is the request code the buy screen was started with, as the first test checks.
        activity.onActivityResult(1001, Activity.RESULT_OK, data);
        assertTrue(succeeded.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void purchaseOpensTheBuyScreenAndConsumesTheBoughtItem() throws InterruptedException {
        MainActivity activity = start();

        EasyGoogleIAP.getInstance().purchase("coins", succeeded::countDown, failed::countDown);
        assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        storeAnswers(activity, "coins");

        // An empty restore proves the coins were consumed, since only consumePurchase removes an
        // owned entry; a failure count still at 1 means the failure callback never ran.
        assertEquals(List.of(), restore());
        assertEquals(1, failed.getCount());
    }

    @Test
    public void purchaseKeepsANonConsumableItem() throws InterruptedException {
        MainActivity activity = start();
        // Marks noads as an item that is not consumed, so it stays owned after the purchase.
        EasyGoogleIAP.getInstance().nonConsumableIAPSkus.add("noads");

        EasyGoogleIAP.getInstance().purchase("noads", succeeded::countDown, failed::countDown);
        storeAnswers(activity, "noads");

        assertEquals(List.of("noads"), restore());
    }

    @Test
    public void restoreHandsOnEachOwnedItem() {
        start();
        assertEquals(List.of(), restore());
        store.own("noads");
        store.own("vip");

        // The order follows insertion into the store's LinkedHashMap.
        assertEquals(List.of("noads", "vip"), restore());
    }

    @Test
    public void buyingAnItemAlreadyOwnedSucceedsWithAToast() {
        MainActivity activity = start();
        // Owning the item first makes getBuyIntent answer 7, which must count as success with a
        // toast and no buy screen.
        store.own("noads");

        EasyGoogleIAP.getInstance().purchase("noads", succeeded::countDown, failed::countDown);

        assertEquals(0, succeeded.getCount());
        assertEquals("Item Already Owned!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void purchaseFailsWithUnreadableStoreAnswerOrWithoutBillingService() {
        MainActivity activity = start();
        EasyGoogleIAP.getInstance().purchase("coins", succeeded::countDown, failed::countDown);
        // Purchase data that is not JSON must end in the failure callback.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
        assertEquals(0, failed.getCount());

        CountDownLatch failedAgain = new CountDownLatch(1);
        // Drops the billing connection; the next purchase must fail at once without reaching
        // success.
        EasyGoogleIAP.getInstance().mServiceConn.onServiceDisconnected(null);
        EasyGoogleIAP.getInstance().purchase("coins", succeeded::countDown, failedAgain::countDown);
        assertEquals(0, failedAgain.getCount());
        assertEquals(1, succeeded.getCount());
    }
}

/*
 * Wraps a Play Billing client for a single one-time product. The constructor opens the connection,
 * and once setup answers OK it queries the owned in-app purchases and replays a purchase request
 * that came in too early. The query result and the purchase listener both feed handlePurchases,
 * which acknowledges an unacknowledged remove-ads purchase before recording it in BasePrefAds. The
 * purchaseRequested flag is the one mutable field, and it is shared between purchaseButtonClicked
 * and the setup callback; onDestroyActivity ends the connection.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

/**
 * The remove-ads purchase through Google Play Billing. Creating it connects to the store and
 * restores an owned remove-ads purchase; purchaseButtonClicked starts the purchase flow, at once
 * or, when setup has not answered yet, once it answers OK. An owned and acknowledged purchase sets
 * BasePrefAds' app-purchased flag, after which no ads load.
 */
public class BaseRemD implements PurchasesUpdatedListener {
    /**
     * Both the product-details query and the purchase filter in handlePurchases match on this id.
     */
    public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    private final Activity activity;
    private final BillingClient billingClient;
    /**
     * Set when a purchase is asked for before the client is ready. The setup callback reads it and
     * clears it.
     */
    private boolean purchaseRequested;

    public BaseRemD(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection is asynchronous, so isReady stays false until onBillingSetupFinished
        // reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e("TAG", "Billing setup: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Restores an earlier purchase on every successful connection. Purchases that
                    // are not remove-ads or not in the PURCHASED state are skipped in
                    // handlePurchases.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP).build(),
                            (result, purchases) -> handlePurchases(purchases));
                    // Replays a click that arrived before setup. The client is ready by now, so
                    // the flow is launched instead of the request being stored again.
                    if (purchaseRequested) {
                        purchaseButtonClicked();
                    }
                }
                // Cleared whatever the result, so a setup that fails drops the pending request
                // instead of keeping it for a later connection.
                purchaseRequested = false;
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("TAG", "Billing service disconnected");
            }
        });
    }

    public void purchaseButtonClicked() {
        // Under Robolectric the store never becomes ready, which is the branch RemoveAdsTest sees
        // through this log line.
        if (!billingClient.isReady()) {
            Log.e("TAG", "Billing is not ready, the purchase waits for setup to answer OK");
            purchaseRequested = true;
            return;
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(REMOVE_ADS_PRODUCT_ID)
                .setProductType(BillingClient.ProductType.INAPP).build();
        // Asks for the details of the one remove-ads product, because launchBillingFlow needs a
        // ProductDetails object and not just the id.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build(), (result, productDetails) -> {
            // A failed query or an unknown product id ends here with only a log line, and no flow
            // is shown.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetails.isEmpty()) {
                Log.e("TAG", "Remove-ads product not found: " + result.getDebugMessage());
                return;
            }
            // Only one product was requested, so the first entry is the remove-ads product.
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails.get(0)).build();
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(params)).build());
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.e("TAG", "Purchase result: " + billingResult.getResponseCode());
        // Cancelled or failed purchases and a null list are ignored. The flag is left untouched in
        // those cases.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        }
    }

    /**
     * Handles both the restored purchases and the new ones. Only PURCHASED remove-ads entries
     * count, which skips pending payments.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !purchase.getProducts().contains(REMOVE_ADS_PRODUCT_ID)) {
                continue;
            }
            // An acknowledged purchase is granted at once. An unacknowledged one is granted only
            // after acknowledgement returns OK, so a failed acknowledgement leaves the flag unset
            // until a later query sees the purchase again.
            if (purchase.isAcknowledged()) {
                BasePrefAds.setAppPurchased(activity, true);
            } else {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        BasePrefAds.setAppPurchased(activity, true);
                    }
                });
            }
        }
    }

    /**
     * Closes the store connection. Call it when the hosting activity is destroyed.
     */
    public void onDestroyActivity() {
        billingClient.endConnection();
    }
}

// Stand-in for Google Play Billing: a store that answers unpaid unless a test approves; see README.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    private static final String TAG = "Billing";

    // The store, shared by all clients like the real Play Store on one device.
    private static final List<Purchase> owned = new ArrayList<>();
    private static Integer approvedState;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing in this stub; in the real library, build() rejects a builder on which
            // pending purchases were never enabled.
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; the real library uses it to connect to the Play Store
        // service.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds at once here; the real client can report a failed setup, e.g. when
        // the Play Store is unavailable.
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.productType().equals(params.productType())) {
                    found.add(purchase);
                }
            }
        }
        List<Purchase> result = Collections.unmodifiableList(found);
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), result));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products()) {
            // Every requested id gets details here, unlike the real library, which returns only
            // products set up for the app.
            details.add(new ProductDetails(product.productId(), product.productType()));
        }
        List<ProductDetails> result = Collections.unmodifiableList(details);
        post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), result));
    }

    /**
     * The activity is ignored and no purchase screen appears; the result depends only on
     * approveNextPurchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<BillingFlowParams.ProductDetailsParams> list = params.productDetailsParamsList();
        if (list.isEmpty()) {
            throw new IllegalArgumentException("a billing flow needs one product");
        }
        ProductDetails details = list.get(0).productDetails();
        Integer state;
        synchronized (owned) {
            state = approvedState;
            approvedState = null;
        }
        if (state == null) {
            Log.i(TAG, "launchBillingFlow " + details.getProductId() + ": user canceled");
            post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "user canceled"), null));
        } else {
            Purchase purchase = new Purchase(details.getProductId(), details.productType(),
                    UUID.randomUUID().toString(), state);
            synchronized (owned) {
                owned.add(purchase);
            }
            Log.i(TAG, "launchBillingFlow " + details.getProductId() + ": approved state=" + state
                    + " token=" + purchase.getPurchaseToken());
            List<Purchase> result = Collections.singletonList(purchase);
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), result));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.purchaseToken();
        boolean removed;
        synchronized (owned) {
            removed = owned.removeIf(p -> p.getPurchaseToken().equals(token));
        }
        BillingResult result;
        if (removed) {
            Log.i(TAG, "consume " + token + ": OK");
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            Log.i(TAG, "consume " + token + ": item not owned");
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "item not owned");
        }
        post(() -> responseListener.onConsumeResponse(result, token));
    }

    /** Test hook: the next launched flow ends OK with one new purchase in this state. */
    public static void approveNextPurchase(int purchaseState) {
        synchronized (owned) {
            approvedState = purchaseState;
        }
    }

    /** Test hook: the store holds an unconsumed in-app purchase of this product, as if bought earlier. */
    public static void addOwnedPurchase(String productId, int purchaseState) {
        synchronized (owned) {
            owned.add(new Purchase(productId, ProductType.INAPP, UUID.randomUUID().toString(), purchaseState));
        }
    }

    /** Test hook: forget all owned purchases and any pending approval. */
    public static void reset() {
        synchronized (owned) {
            owned.clear();
            approvedState = null;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

/*
 * Sells 59 consumable in-app products through the Play Billing library and reports each completed
 * sale to the game. onCreate connects the BillingClient, and once setup succeeds, purchases the
 * store still holds are fetched and fed to handlePurchase. buyItem stores the chosen number in
 * selectedItem, then queryDetailsAndLaunchFlow builds the product id from it, fetches details and
 * opens the purchase screen. The result arrives in onPurchasesUpdated, which also feeds
 * handlePurchase. handlePurchase consumes each purchase and, only after consumption succeeds,
 * notifies Game, reports the payment and records the no-ads value.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.tendcloud.tenddata.TalkingDataSDK;

import cooking.solitaire.tripeaks.bear.chef.AD;
import cooking.solitaire.tripeaks.bear.chef.AdAllActivity;
import cooking.solitaire.tripeaks.bear.chef.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the BillingClient's purchase listener in setupBillingClient, so onPurchasesUpdated
 * receives the result of every flow this activity launches.
 */
public class PurchaseActivity extends AdAllActivity implements PurchasesUpdatedListener {

    /**
     * Product ids follow the pattern "cn" plus the item number, 1 to 59. queryDetailsAndLaunchFlow
     * builds ids by that pattern instead of reading these constants, so the two must stay in step.
     */
    static final String PRODUCT_1 = "cn1", PRODUCT_2 = "cn2", PRODUCT_3 = "cn3", PRODUCT_4 = "cn4", PRODUCT_5 = "cn5", PRODUCT_6 = "cn6", PRODUCT_7 = "cn7", PRODUCT_8 = "cn8", PRODUCT_9 = "cn9",
            PRODUCT_10 = "cn10",  PRODUCT_11 = "cn11",  PRODUCT_12 = "cn12",  PRODUCT_13 = "cn13",  PRODUCT_14 = "cn14",  PRODUCT_15 = "cn15",  PRODUCT_16 = "cn16",  PRODUCT_17 = "cn17",  PRODUCT_18 = "cn18",  PRODUCT_19 = "cn19",
            PRODUCT_20 = "cn20",  PRODUCT_21 = "cn21",  PRODUCT_22 = "cn22",  PRODUCT_23 = "cn23",  PRODUCT_24 = "cn24",  PRODUCT_25 = "cn25",  PRODUCT_26 = "cn26",  PRODUCT_27 = "cn27",  PRODUCT_28 = "cn28",  PRODUCT_29 = "cn29",
            PRODUCT_30 = "cn30",  PRODUCT_31 = "cn31",  PRODUCT_32 = "cn32",  PRODUCT_33 = "cn33",  PRODUCT_34 = "cn34",  PRODUCT_35 = "cn35",  PRODUCT_36 = "cn36",  PRODUCT_37 = "cn37",  PRODUCT_38 = "cn38",  PRODUCT_39 = "cn39",
            PRODUCT_40 = "cn40",  PRODUCT_41 = "cn41",  PRODUCT_42 = "cn42",  PRODUCT_43 = "cn43",  PRODUCT_44 = "cn44",  PRODUCT_45 = "cn45",  PRODUCT_46 = "cn46",  PRODUCT_47 = "cn47",  PRODUCT_48 = "cn48",  PRODUCT_49 = "cn49",
            PRODUCT_50 = "cn50",  PRODUCT_51 = "cn51",  PRODUCT_52 = "cn52",  PRODUCT_53 = "cn53",  PRODUCT_54 = "cn54",  PRODUCT_55 = "cn55",  PRODUCT_56 = "cn56",  PRODUCT_57 = "cn57",  PRODUCT_58 = "cn58",  PRODUCT_59 = "cn59";
    public static final String TAG = "172fff";
    /**
     * Item number shared by the request and the result paths. buyItem sets it,
     * queryDetailsAndLaunchFlow reads it, and handlePurchase overwrites it while mapping product
     * ids back to numbers. Because it is static, every instance shares it.
     */
    public static int selectedItem = 1;
    /**
     * Created in onCreate; queryDetailsAndLaunchFlow and onDestroy use it without a null check, so
     * they require onCreate to have run first.
     */
    private BillingClient billingClient;
    /**
     * Refers to this activity; launchBillingFlow casts it back to Activity.
     */
    private Context context = this;
    private BillingFlowParams[] flowParams = new BillingFlowParams[59];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the billing connection on creation. Setup completes asynchronously and then
        // triggers the check for unconsumed purchases.
        setupBillingClient();
    }




    /**
     * Records the item number and starts the details query. Nothing is returned; the outcome
     * arrives later through onPurchasesUpdated.
     */
    public void buyItem(int item) {
        // Bounds match the 59 product constants. buyItem(0) and buyItem(60) return at once, while
        // buyItem(59) requests "cn59".
        if (item > 59 || item <= 0) {
            return;
        }

        selectedItem = item;

        queryDetailsAndLaunchFlow();
    }

    private void setupBillingClient() {
        // enablePendingPurchases lets the library return purchases whose payment has not finished
        // yet; handlePurchase leaves those unconsumed.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (null != billingClient) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    // Existing purchases are queried only after a successful setup. This way,
                    // purchases that were completed but not consumed in an earlier session are
                    // handled on a later launch.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        queryExistingPurchases();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Only logs; this listener starts no reconnection.
                    Log.i(TAG, "onBillingServiceDisconnected");
                }
            });
        }
    }

    /**
     * Fetches the in-app purchases the store still holds for the user and passes each one to
     * handlePurchase. An error response, a null list or an empty list does nothing.
     */
    public void queryExistingPurchases() {
        if (null != billingClient) {
            boolean isReady = billingClient.isReady();
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        if (null != purchases && purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns selectedItem into a product id, asks the store for that product's details and launches
     * the purchase screen for what comes back. The response code is not checked; only a null or
     * empty list stops the flow.
     */
    public void queryDetailsAndLaunchFlow() {
        // Example: selectedItem 12 gives "cn12", the same string as PRODUCT_12.
        String productId = "cn" + selectedItem;
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        // The product id is fixed before this call, so later changes to selectedItem do not affect
        // which product the callback shows.
        billingClient.queryProductDetailsAsync(
                params,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // One flow is launched per returned product, each with its own
                        // single-product params list.
                        if (null != productDetailsList && productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build());
                                String productId = productDetails.getProductId();

                                BillingFlowParams pi = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();
                                // context is this activity, so the cast holds. The library shows
                                // the purchase UI and reports the outcome to onPurchasesUpdated.
                                billingClient.launchBillingFlow((Activity) context, pi);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection along with the activity; when the client is not ready,
        // endConnection is skipped.
        super.onDestroy();
        boolean isReady = billingClient.isReady();
        if (isReady)
            billingClient.endConnection();
    }

    /**
     * Stores an int in the preferences file named after the package. commit writes synchronously,
     * so the value is on disk before the method returns.
     */
    public void putIntPref(String key, int value) {
        String packageName = getPackageName();
        SharedPreferences sharedPreferences = this.getSharedPreferences(packageName, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Receives the outcome of each launched flow. Cancellations and errors arrive with a non-OK
     * code and are ignored here.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (null == billingResult) {
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (null != purchases) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }
    }

    /**
     * Maps the purchase's product ids to item numbers, then asks the store to consume it. The
     * items are granted only in the consume callback, so a failed consume grants nothing and
     * leaves the purchase for queryExistingPurchases to return on a later launch.
     */
    private void handlePurchase(Purchase purchase) {
        // Pending and unspecified purchases stop here, without being consumed or granted.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // The purchase token identifies what to consume; consuming a one-time product lets the
        // same product be bought again.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
            List<String> products = purchase.getProducts();
            // Declared final so the consume listener can read it. Each entry is one item number to
            // pass to Game.
            final List<Integer> boughtItems = new ArrayList<>();

            if(null!=products){
                // A purchase may cover several products; each one adds one entry to boughtItems.
                for (int i = 0; i < products.size(); i++) {
                    Log.e(TAG, "######## " + products.get(i));
                    String szSku = (String) products.get(i);

                    // Map the product id "cnN" back to item number N
                    if (PRODUCT_1.equals(szSku)) {
                        selectedItem = 1;
                    }

                    if (PRODUCT_2.equals(szSku)) {
                        selectedItem = 2;
                    }

                    if (PRODUCT_3.equals(szSku)) {
                        selectedItem = 3;
                    }

                    if (PRODUCT_4.equals(szSku)) {
                        selectedItem = 4;
                    }

                    if (PRODUCT_5.equals(szSku)) {
                        selectedItem = 5;
                    }


                    if (PRODUCT_6.equals(szSku)) {
                        selectedItem = 6;
                    }
                    if (PRODUCT_7.equals(szSku)) {
                        selectedItem = 7;
                    }
                    if (PRODUCT_8.equals(szSku)) {
                        selectedItem = 8;
                    }
                    if (PRODUCT_9.equals(szSku)) {
                        selectedItem = 9;
                    }

                    if (PRODUCT_10.equals(szSku)) {
                        selectedItem = 10;
                    }
                    if (PRODUCT_11.equals(szSku)) {
                        selectedItem = 11;
                    }
                    if (PRODUCT_12.equals(szSku)) {
                        selectedItem = 12;
                    }
                    if (PRODUCT_13.equals(szSku)) {
                        selectedItem = 13;
                    }
                    if (PRODUCT_14.equals(szSku)) {
                        selectedItem = 14;
                    }
                    if (PRODUCT_15.equals(szSku)) {
                        selectedItem = 15;
                    }
                    if (PRODUCT_16.equals(szSku)) {
                        selectedItem = 16;
                    }
                    if (PRODUCT_17.equals(szSku)) {
                        selectedItem = 17;
                    }
                    if (PRODUCT_18.equals(szSku)) {
                        selectedItem = 18;
                    }
                    if (PRODUCT_19.equals(szSku)) {
                        selectedItem = 19;
                    }

                    if (PRODUCT_20.equals(szSku)) {
                        selectedItem = 20;
                    }
                    if (PRODUCT_21.equals(szSku)) {
                        selectedItem = 21;
                    }
                    if (PRODUCT_22.equals(szSku)) {
                        selectedItem = 22;
                    }
                    if (PRODUCT_23.equals(szSku)) {
                        selectedItem = 23;
                    }
                    if (PRODUCT_24.equals(szSku)) {
                        selectedItem = 24;
                    }
                    if (PRODUCT_25.equals(szSku)) {
                        selectedItem = 25;
                    }
                    if (PRODUCT_26.equals(szSku)) {
                        selectedItem = 26;
                    }
                    if (PRODUCT_27.equals(szSku)) {
                        selectedItem = 27;
                    }
                    if (PRODUCT_28.equals(szSku)) {
                        selectedItem = 28;
                    }
                    if (PRODUCT_29.equals(szSku)) {
                        selectedItem = 29;
                    }
                    if (PRODUCT_30.equals(szSku)) {
                        selectedItem = 30;
                    }
                    if (PRODUCT_31.equals(szSku)) {
                        selectedItem = 31;
                    }
                    if (PRODUCT_32.equals(szSku)) {
                        selectedItem = 32;
                    }
                    if (PRODUCT_33.equals(szSku)) {
                        selectedItem = 33;
                    }
                    if (PRODUCT_34.equals(szSku)) {
                        selectedItem = 34;
                    }
                    if (PRODUCT_35.equals(szSku)) {
                        selectedItem = 35;
                    }
                    if (PRODUCT_36.equals(szSku)) {
                        selectedItem = 36;
                    }
                    if (PRODUCT_37.equals(szSku)) {
                        selectedItem = 37;
                    }
                    if (PRODUCT_38.equals(szSku)) {
                        selectedItem = 38;
                    }
                    if (PRODUCT_39.equals(szSku)) {
                        selectedItem = 39;
                    }
                    if (PRODUCT_40.equals(szSku)) {
                        selectedItem = 40;
                    }
                    if (PRODUCT_41.equals(szSku)) {
                        selectedItem = 41;
                    }
                    if (PRODUCT_42.equals(szSku)) {
                        selectedItem = 42;
                    }
                    if (PRODUCT_43.equals(szSku)) {
                        selectedItem = 43;
                    }
                    if (PRODUCT_44.equals(szSku)) {
                        selectedItem = 44;
                    }
                    if (PRODUCT_45.equals(szSku)) {
                        selectedItem = 45;
                    }
                    if (PRODUCT_46.equals(szSku)) {
                        selectedItem = 46;
                    }
                    if (PRODUCT_47.equals(szSku)) {
                        selectedItem = 47;
                    }
                    if (PRODUCT_48.equals(szSku)) {
                        selectedItem = 48;
                    }
                    if (PRODUCT_49.equals(szSku)) {
                        selectedItem = 49;
                    }

                    if (PRODUCT_50.equals(szSku)) {
                        selectedItem = 50;
                    }
                    if (PRODUCT_51.equals(szSku)) {
                        selectedItem = 51;
                    }
                    if (PRODUCT_52.equals(szSku)) {
                        selectedItem = 52;
                    }
                    if (PRODUCT_53.equals(szSku)) {
                        selectedItem = 53;
                    }
                    if (PRODUCT_54.equals(szSku)) {
                        selectedItem = 54;
                    }
                    if (PRODUCT_55.equals(szSku)) {
                        selectedItem = 55;
                    }
                    if (PRODUCT_56.equals(szSku)) {
                        selectedItem = 56;
                    }
                    if (PRODUCT_57.equals(szSku)) {
                        selectedItem = 57;
                    }
                    if (PRODUCT_58.equals(szSku)) {
                        selectedItem = 58;
                    }
                    if (PRODUCT_59.equals(szSku)) {
                        selectedItem = 59;
                    }
                    // An id that matches none of the constants leaves selectedItem at its previous
                    // value, and that value is added here. For example, "cn7" followed by an
                    // unmatched id adds 7 twice.
                    boughtItems.add(selectedItem);

                }

            }



        // Runs when the store answers the consume request. Every item is granted only on an OK
        // result.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Integer boughtItem : boughtItems) {
                        // Each item number goes to the game side, so a purchase with two products
                        // calls this twice.
                        Game.notifyItemBought(boughtItem);
                    }
                    // The log and the payment report use selectedItem, not each entry of
                    // boughtItems. That is the number set by the latest mapping or buyItem call;
                    // for example, a purchase of "cn3" reports "order3" and "coin3".
                    Log.e(TAG, "onConsumeResponse pr_Combinatorial " + selectedItem);
                    TalkingDataSDK.onPay("user", "order" + selectedItem, 1, "USD", "google play", "coin" + selectedItem, 1);
                    // Every successful consume, whatever the item, writes 10000 under "no_ads"
                    // (the number SplashActivity compares against) and sets AD.hasPayNoAds for the
                    // running process.
                    putIntPref("no_ads", 10000);
                    AD.hasPayNoAds = true;
                }
            }
        };

        // The request is asynchronous, so handlePurchase returns before any item is granted.
        billingClient.consumeAsync(consumeParams, listener);
    }
}

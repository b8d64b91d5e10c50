// Stand-in for Play Billing's BillingClient: there is no store here, so a purchase query finds nothing.
// Only a test's own call to setTestPurchases gives it purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingClient {
    private static List<String> testPurchases = new ArrayList<>();

    public static void setTestPurchases(String... products) {
        testPurchases = new ArrayList<>(Arrays.asList(products));
    }

    /** The products the user owns. */
    public List<String> queryPurchases() {
        return new ArrayList<>(testPurchases);
    }
}

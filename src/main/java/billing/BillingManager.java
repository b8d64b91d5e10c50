package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import tasks.Scheduler;

/** The app's purchase check: premium when the user owns any product. */
public final class BillingManager {
    private final BillingClient client = new BillingClient();

    public BillingManager(Context context) {
    }

    /** Completes with Boolean true when a purchase is found. */
    public Scheduler fetch() {
        Scheduler task = new Scheduler();
        task.setResult(!client.queryPurchases().isEmpty());
        return task;
    }
}

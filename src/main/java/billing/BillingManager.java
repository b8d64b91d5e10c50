/*
 * Asks the billing client for purchases synchronously and turns any owned product into the premium
 * flag in the shared app state. It then hands back an already-completed task carrying the same
 * boolean.
 */
package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import ads.AppConfig;
import tasks.Scheduler;

/** The app's purchase check: premium when the user owns any product. */
public final class BillingManager {
    private final BillingClient client = new BillingClient();

    public BillingManager(Context context) {
    }

    /** Records the premium state at once, so the ad checks that follow see it, and completes with it. */
    public Scheduler fetch() {
        boolean paid = !client.queryPurchases().isEmpty();
        AppConfig.INSTANCE.getState().premium = paid;
        Scheduler task = new Scheduler();
        task.setResult(paid);
        return task;
    }
}

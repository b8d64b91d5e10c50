/*
 * With kind 0, each invoke builds and returns a new BillingManager for the activity. Every other
 * kind passes the StringDecoder key to permissionLauncher.a and returns Unit.
 */
package main;

import com.brilelin.ovpn.activities.MainActivity;

import billing.BillingManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import strings.StringDecoder;

/** MainActivity's no-argument lambdas: 0 makes the billing manager, 2 asks for the notification permission. */
public final class MainAction implements Function0 {
    private final MainActivity activity;
    private final int kind;

    public MainAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return new BillingManager(activity);
        }
        // Any kind other than 0, not only 2, reaches this call.
        activity.permissionLauncher.a(StringDecoder.decode(-2755682152194L));
        return Unit.INSTANCE;
    }
}

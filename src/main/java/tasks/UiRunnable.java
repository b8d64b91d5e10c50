/*
 * run casts the stored fragment to HomeFragment and calls showAttempt with the attempt number. Any
 * other BaseFragment throws ClassCastException, and mode is not stored.
 */
package tasks;

import app.vpn.HomeFragment;
import base.BaseFragment;

/** Shows a reconnect attempt on the home screen (mode 1). */
public final class UiRunnable implements Runnable {
    private final BaseFragment home;
    private final int attempt;

    public UiRunnable(BaseFragment home, int attempt, int mode) {
        this.home = home;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        ((HomeFragment) home).showAttempt(attempt);
    }
}

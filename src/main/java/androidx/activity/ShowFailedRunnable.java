/*
 * Defers the home screen's failed-state text until the runnable runs. run casts the stored
 * fragment to HomeFragment, so passing any other fragment throws ClassCastException at that point.
 */
package androidx.activity;

import app.vpn.HomeFragment;
import base.BaseFragment;

/** The UI runnable VPNService posts when it gives up reconnecting (kind 11): home shows the failed state. */
public final class ShowFailedRunnable implements Runnable {
    private final BaseFragment home;

    public ShowFailedRunnable(int kind, BaseFragment home) {
        this.home = home;
    }

    @Override
    public void run() {
        ((HomeFragment) home).showFailed();
    }
}

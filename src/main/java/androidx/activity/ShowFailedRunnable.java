package androidx.activity;

import app.vpn.HomeFragment;
import base.UiBinding;

/** The UI runnable VPNService posts when it gives up reconnecting (kind 11): home shows the failed state. */
public final class ShowFailedRunnable implements Runnable {
    private final UiBinding binding;

    public ShowFailedRunnable(int kind, UiBinding binding) {
        this.binding = binding;
    }

    @Override
    public void run() {
        ((HomeFragment) binding).showFailed();
    }
}

/*
 * Starts a purchase check as soon as the base activity is set up, showing only a spinner. The
 * check's result is delivered on the main thread through a wrapped callback. continueToApp then
 * opens MainActivity and finishes this screen, so Back does not return to it.
 */
package com.brilelin.ovpn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import actions.ActionWrapper;
import app.async.CallbackLambda;
import base.BaseActivity;
import billing.BillingManager;
import binding.LayoutBinding;
import tasks.Dispatchers;

/** The launcher screen: checks purchases, shows an ad to unpaid users, then opens the main screen. */
public final class IntroActivity extends BaseActivity {
    @Override
    public LayoutBinding createBinding() {
        ProgressBar progress = new ProgressBar(this);
        // The binding's root is the spinner itself, so setContentView shows it as the whole
        // content.
        return () -> progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BillingManager(this).fetch()
            .addListener(Dispatchers.MAIN_THREAD, new ActionWrapper(0, new CallbackLambda(3, this)));
    }

    public static void continueToApp(IntroActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

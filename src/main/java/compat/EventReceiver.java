/*
 * Shows an interstitial on whatever broadcast it is registered for, casting the stored object to
 * an Activity. showAd gets no completion here, so nothing runs after the ad.
 */
package compat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilelin.ovpn.helpers.AdsManager;

/** MainActivity's local receiver (kind 3): the broadcast it listens to while ads are on shows an interstitial. */
public final class EventReceiver extends BroadcastReceiver {
    private final Object activity;

    public EventReceiver(int kind, Object activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdsManager.showAd((Activity) activity);
    }
}

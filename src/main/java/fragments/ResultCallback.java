/*
 * Handles the launched activity's result, and anything but RESULT_OK ends it at once. On success
 * it takes what MainActivity's j().C gives for the StringDecoder key. startVpn is called only when
 * that is a HomeFragment, so a missing or different screen makes the result a no-op. The activity
 * is kept as Object and cast on every result.
 */
package fragments;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.y_2;

import com.brilelin.ovpn.activities.MainActivity;

import app.vpn.HomeFragment;
import strings.StringDecoder;

/** MainActivity.resultLauncher's result (kind 2): once the VPN consent is given, home starts the VPN. */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    private final Object activity;

    public ResultCallback(int kind, Object activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.resultCode != Activity.RESULT_OK) {
            return;
        }
        y_2 fragment = ((MainActivity) activity).j().C(StringDecoder.decode(-4529503645442L));
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).startVpn();
        }
    }
}

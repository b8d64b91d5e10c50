// Stand-in for androidx.activity.result.ActivityResultRegistry: launches through the activity and routes the
// result back to the launcher's callback by request code.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class ActivityResultRegistry {
    private static final int BASE = 0x1000;
    private final Activity activity;
    private final ArrayList<d_2> launchers = new ArrayList<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /** register(key, lifecycleOwner, contract, callback) */
    public d_2 c(String key, Object owner, ActivityResultContract contract, ActivityResultCallback callback) {
        // Key and owner are ignored here, and request codes come from list position, whereas
        // androidx maps each key to a random request code and unregisters the launcher when its
        // owner is destroyed.
        d_2 launcher = new d_2(this, null, contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    void launch(d_2 launcher, Object input) {
        if (!launchers.contains(launcher)) {
            launchers.add(launcher);
        }
        int code = BASE + launchers.indexOf(launcher);
        Intent intent = launcher.contract.createIntent(activity, input);
        if (ActivityResultContracts.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            activity.requestPermissions(intent.getStringArrayExtra(ActivityResultContracts.EXTRA_PERMISSIONS), code);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    public boolean dispatchResult(int code, int resultCode, Intent data) {
        int index = code - BASE;
        if (index < 0 || index >= launchers.size()) {
            return false;
        }
        d_2 launcher = launchers.get(index);
        launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        return true;
    }
}

// Stand-in for androidx.activity.result.ActivityResultLauncher (short name d_2).
package androidx.activity.result;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.y_2;

/**
 * No unregister, unlike androidx; a launch with no registry takes the activity's registry instead
 * of throwing.
 */
public class d_2 {
    ActivityResultRegistry registry;
    private final y_2 fragment;
    final ActivityResultContract contract;
    final ActivityResultCallback callback;

    public d_2(ActivityResultRegistry registry, y_2 fragment, ActivityResultContract contract, ActivityResultCallback callback) {
        this.registry = registry;
        this.fragment = fragment;
        this.contract = contract;
        this.callback = callback;
    }

    /** launch */
    public void a(Object input) {
        if (registry == null) {
            registry = ((ComponentActivity) fragment.getActivity()).J;
        }
        registry.launch(this, input);
    }
}

/*
 * The result is ignored, so granted and denied both end here with no further step.
 */
package permissions;

import androidx.activity.result.ActivityResultCallback;

/** The notification permission result (kind 2): nothing more to do either way. */
public final class PermissionCallback implements ActivityResultCallback<Boolean> {
    public PermissionCallback(int kind) {
    }

    @Override
    public void onActivityResult(Boolean granted) {
    }
}

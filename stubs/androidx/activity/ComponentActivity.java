// Stand-in for androidx.activity.ComponentActivity: activity result registry (J, I), back callback and a
// lifecycle scope cancelled on destroy; over android.app.Activity.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public class ComponentActivity extends Activity {
    public final ActivityResultRegistry J = new ActivityResultRegistry(this);
    public final AtomicInteger I = new AtomicInteger();
    public final CoroutineScope lifecycleScope =
        CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
    /**
     * A single callback slot here, whereas the androidx dispatcher keeps a stack of callbacks and
     * skips disabled ones.
     */
    public o_2 backCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!J.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission names are left out here, whereas androidx also puts EXTRA_PERMISSIONS
        // into this result data.
        Intent data = new Intent().putExtra(ActivityResultContracts.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!J.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (backCallback != null) {
            backCallback.handleOnBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        CoroutineScopeKt.cancel(lifecycleScope, null);
        super.onDestroy();
    }
}

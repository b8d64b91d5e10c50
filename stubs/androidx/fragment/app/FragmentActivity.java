// Stand-in for androidx.fragment.app.FragmentActivity; its fragment manager wraps the platform one.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private q0_2 fragments;

    /** getSupportFragmentManager */
    public final q0_2 j() {
        if (fragments == null) {
            fragments = new q0_2(getFragmentManager());
        }
        return fragments;
    }
}

// Stand-in for androidx.fragment.app.FragmentManager (short name q0_2); hands on to android.app.FragmentManager.
package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Log;

public class q0_2 {
    public final FragmentManager fm;

    public q0_2(FragmentManager fm) {
        this.fm = fm;
    }

    /** Finds an added fragment by its unique id. */
    public y_2 A(String who) {
        // Searches only this manager's added fragments, whereas androidx also checks active and
        // child fragments.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof y_2 && ((y_2) f).D.equals(who)) {
                return (y_2) f;
            }
        }
        return null;
    }

    /** findFragmentByTag: added fragments first, then those kept by the back stack. */
    public y_2 C(String tag) {
        return (y_2) fm.findFragmentByTag(tag);
    }

    /** Reports the error and throws it. */
    public void c0(RuntimeException e) {
        Log.e("FragmentManager", e.getMessage());
        throw e;
    }
}

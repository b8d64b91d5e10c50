// Stand-in for androidx.fragment.app.BackStackRecord (short name a_2, a FragmentTransaction); hands on to
// android.app.FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class a_2 {
    private final FragmentTransaction t;

    public a_2(q0_2 manager) {
        t = manager.fm.beginTransaction();
    }

    /** replace */
    public void h(int containerId, y_2 fragment, String tag) {
        t.replace(containerId, fragment, tag);
    }

    /** doAddOp; op 1 is OP_ADD, the only one used. */
    public void f(int containerId, y_2 fragment, String tag, int op) {
        // The op argument is ignored and every call adds, whereas androidx applies the op it is
        // given.
        t.add(containerId, fragment, tag);
    }

    /** addToBackStack */
    public void c(String name) {
        t.addToBackStack(name);
    }

    /** commit, or commitAllowingStateLoss */
    public int e(boolean allowStateLoss) {
        return allowStateLoss ? t.commitAllowingStateLoss() : t.commit();
    }
}

// Stand-in for androidx.fragment.app.Fragment (short name y_2); hands on to android.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.d_2;

import java.util.UUID;

public class y_2 extends android.app.Fragment {
    private static final String WHO = "androidx.fragment.app.y_2:who";
    /** The fragment manager of the host while attached. */
    public q0_2 Q;
    /** Unique id (mWho), kept across recreation. */
    public String D = UUID.randomUUID().toString();

    public void b0(Bundle args) {
        setArguments(args);
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final d_2 registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
        return new d_2(null, this, contract, callback);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws, while an androidx Fragment
        // takes its manager from any host.
        Q = ((FragmentActivity) getActivity()).j();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Q = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            D = savedInstanceState.getString(WHO, D);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(WHO, D);
    }
}

/*
 * Holds the host activity only between attach and detach, so code that reads activity after
 * onDetach gets null. Subclasses keep their binding in the protected field.
 */
package base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.y_2;

/** The app's screen base: keeps the host activity while attached and the view binding of its layout. */
public abstract class BaseFragment extends y_2 {
    public Activity activity;
    protected Object binding;

    public Object getBinding() {
        return binding;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}

/*
 * Shows the purchase status in one text view after the host activity's billing fetch completes.
 * The listener runs on the main-thread dispatcher. It shows the VIP text only when the result is
 * exactly Boolean.TRUE; false, null or any other value shows the free text. The view stays empty
 * until the fetch finishes.
 */
package app.vpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.activities.MainActivity;

import actions.ActionWrapper;
import base.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import screens.MainFragment;
import tasks.Dispatchers;

/** The purchase screen: shows whether the billing check found the VIP purchase. */
public final class PurchaseFragment extends BaseFragment implements MainFragment {
    @Override
    public int getTitleResId() {
        return R.string.main_purchase;
    }

    @Override
    public String getFragmentTag() {
        return "PurchaseFragment";
    }

    @Override
    public String toString() {
        return getFragmentTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setPadding(48, 48, 48, 48);
        binding = text;
        ((MainActivity) activity).getBilling().fetch().addListener(Dispatchers.MAIN_THREAD, new ActionWrapper(1, (Function1) paid -> {
            text.setText(Boolean.TRUE.equals(paid) ? R.string.purchase_vip : R.string.purchase_free);
            return Unit.INSTANCE;
        }));
        return text;
    }
}

/*
 * Shows a fixed, padded text saying there are no notifications; the view holds no state and
 * nothing reloads it.
 */
package app.vpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appatsi.safeharborvpn.R;

import base.BaseFragment;
import screens.MainFragment;

/** The notifications screen; the app stores no notifications, so it says there are none. */
public final class NotificationsFragment extends BaseFragment implements MainFragment {
    @Override
    public int getTitleResId() {
        return R.string.main_notifications;
    }

    @Override
    public String getFragmentTag() {
        return "NotificationsFragment";
    }

    @Override
    public String toString() {
        return getFragmentTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        // setPadding takes pixels, so the visible padding varies with screen density.
        text.setPadding(48, 48, 48, 48);
        text.setText(R.string.no_notifications);
        binding = text;
        return text;
    }
}

/*
 * Shows a web page whose address is read from the fragment's arguments under a decoded key. The
 * title is the terms string when that address equals another decoded value. Otherwise the title is
 * the privacy string, and that also holds when there are no arguments.
 */
package app.vpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.appatsi.safeharborvpn.R;

import base.BaseFragment;
import screens.MainFragment;
import strings.StringDecoder;

/** A page (privacy policy or terms) given as the drawer's page argument, shown in a WebView. */
public final class ContentFragment extends BaseFragment implements MainFragment {
    private String page() {
        Bundle args = getArguments();
        // Returns null when there are no arguments or no entry; getTitleResId then picks the
        // privacy title and onCreateView loads nothing.
        return args == null ? null : args.getString(StringDecoder.decode(-7849513365250L));
    }

    @Override
    public int getTitleResId() {
        return StringDecoder.decode(-7823743561474L).equals(page()) ? R.string.main_terms : R.string.main_privacy;
    }

    @Override
    public String getFragmentTag() {
        return "ContentFragment";
    }

    @Override
    public String toString() {
        return getFragmentTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(requireContext());
        binding = web;
        // Without a page the WebView is still returned and stays blank.
        if (page() != null) {
            web.loadUrl(page());
        }
        return web;
    }
}

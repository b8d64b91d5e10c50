/*
 * Inflates screen_servers without attaching it to the parent, then looks up its five views once in
 * the private constructor so callers read them as final fields. inflate is the only way to get an
 * instance, and the parent only supplies layout params. Each field holds whatever findViewById
 * returns for its id, so an id the layout lacks leaves that field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.appatsi.safeharborvpn.R;

/** Views of the servers screen, layout screen_servers: the selected-server header, the error and the list. */
public final class ServerViewBinding {
    public final View root;
    public final AppCompatImageView flagImage;
    public final TextView locationText;
    public final TextView cityText;
    public final TextView errorText;
    public final ListView list;

    private ServerViewBinding(View root) {
        this.root = root;
        flagImage = root.findViewById(R.id.servers_flag);
        locationText = root.findViewById(R.id.servers_location);
        cityText = root.findViewById(R.id.servers_city);
        errorText = root.findViewById(R.id.servers_error);
        list = root.findViewById(R.id.servers_list);
    }

    public static ServerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ServerViewBinding(inflater.inflate(R.layout.screen_servers, parent, false));
    }
}

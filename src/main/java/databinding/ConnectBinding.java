/*
 * Inflates screen_home without attaching it to the parent and looks up its views once in the
 * constructor, so callers reach them as fields. A view id missing from the layout leaves its field
 * null rather than failing at inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appatsi.safeharborvpn.R;

/** Views of the home (connect) screen, layout screen_home. */
public final class ConnectBinding {
    public final View root;
    public final TextView stateText;
    public final TextView serverText;
    public final ProgressBar progressBar;
    public final TextView timeText;
    public final Button connectButton;

    private ConnectBinding(View root) {
        this.root = root;
        stateText = root.findViewById(R.id.home_state);
        serverText = root.findViewById(R.id.home_server);
        progressBar = root.findViewById(R.id.home_progress);
        timeText = root.findViewById(R.id.home_time);
        connectButton = root.findViewById(R.id.home_connect);
    }

    public static ConnectBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false the parent only supplies layout parameters; the caller adds root
        // to the hierarchy itself.
        return new ConnectBinding(inflater.inflate(R.layout.screen_home, parent, false));
    }
}

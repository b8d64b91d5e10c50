// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager: the in-process receiver tables.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalBroadcasts {
    private static LocalBroadcasts instance;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverEntry>> actions = new HashMap<>();

    public static synchronized LocalBroadcasts getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcasts();
        }
        return instance;
    }
}

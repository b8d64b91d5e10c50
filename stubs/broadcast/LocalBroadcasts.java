// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager: the in-process receiver tables,
// and a broadcast delivered on the main thread to the live records registered for its action.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalBroadcasts {
    private static LocalBroadcasts instance;
    /**
     * These tables fill only by direct writes, while androidx fills them through registerReceiver.
     */
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverEntry>> actions = new HashMap<>();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocalBroadcasts(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcasts getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcasts(context.getApplicationContext());
        }
        return instance;
    }

    /** Returns whether any receiver took the intent. */
    public boolean sendBroadcast(Intent intent) {
        ArrayList<ReceiverEntry> matched = new ArrayList<>();
        synchronized (receivers) {
            ArrayList<ReceiverEntry> entries = actions.get(intent.getAction());
            if (entries != null) {
                for (ReceiverEntry entry : entries) {
                    if (!entry.dead && entry.filter.match(context.getContentResolver(), intent, false, "LocalBroadcasts") >= 0) {
                        matched.add(entry);
                    }
                }
            }
        }
        for (ReceiverEntry entry : matched) {
            // Each match is posted as its own message, while androidx queues matches and runs all
            // pending ones in one message.
            handler.post(() -> {
                if (!entry.dead) {
                    entry.receiver.onReceive(context, intent);
                }
            });
        }
        return !matched.isEmpty();
    }
}

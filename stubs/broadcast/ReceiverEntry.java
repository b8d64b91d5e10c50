// Stand-in for LocalBroadcastManager.ReceiverRecord.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * No broadcasting flag, unlike LocalBroadcastManager's record.
 */
public class ReceiverEntry {
    public final BroadcastReceiver receiver;
    public final IntentFilter filter;
    public boolean dead;

    public ReceiverEntry(BroadcastReceiver receiver, IntentFilter filter) {
        this.receiver = receiver;
        this.filter = filter;
    }
}

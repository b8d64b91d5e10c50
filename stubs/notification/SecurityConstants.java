// Stand-in for androidx.core.content.ContextCompat (permission check, colour) and its lock.
package notification;

import android.content.Context;
import android.os.Process;

public final class SecurityConstants {
    public static final Object lock = new Object();

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Unlike ContextCompat, has no fallback below API 23.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}

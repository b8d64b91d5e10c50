// Stand-in for androidx.core.app.NotificationCompatBuilder's platform build step.
package notification;

import android.app.Notification;

public final class NotificationBuilderCompat {
    private NotificationBuilderCompat() {
    }

    public static Notification build(Notification.Builder builder) {
        return builder.build();
    }
}

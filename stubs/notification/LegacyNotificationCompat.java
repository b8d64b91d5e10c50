// Stand-in for androidx.core.app.NotificationCompatBuilder's pre-API-24 extras step.
package notification;

import android.app.Notification;
import android.os.Bundle;

public final class LegacyNotificationCompat {
    private LegacyNotificationCompat() {
    }

    public static void apply(Notification.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}

// Stand-in for androidx.core.app.NotificationCompat.Style.
package notification;

import android.os.Bundle;

public abstract class NotificationStyle {
    public NotificationBuilder builder;

    public abstract void apply(NotificationBuilderHelper helper);

    public abstract void addExtras(Bundle extras);
}

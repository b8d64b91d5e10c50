// Stand-in for androidx.core.app.NotificationCompat.Action: the data of one notification action button.
package notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationActionBuilder {
    public final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final boolean allowGeneratedReplies;
    public final int semanticAction;
    public final boolean showsUserInterface;
    public final boolean isContextual;
    public final boolean authRequired;

    /**
     * Unlike androidx NotificationCompat.Action, which keeps both remote input arrays, this
     * constructor drops them.
     */
    public NotificationActionBuilder(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras,
            RemoteInput[] remoteInputs, RemoteInput[] dataOnlyRemoteInputs, boolean allowGeneratedReplies,
            int semanticAction, boolean showsUserInterface, boolean isContextual, boolean authRequired) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = intent;
        this.extras = extras;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.semanticAction = semanticAction;
        this.showsUserInterface = showsUserInterface;
        this.isContextual = isContextual;
        this.authRequired = authRequired;
    }
}

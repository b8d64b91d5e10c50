// Stand-in for androidx.core.app.NotificationCompatBuilder: copies a NotificationBuilder into a platform Notification.Builder.
package notification;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;

public final class NotificationBuilderHelper {
    public final NotificationBuilder builder;
    public final Notification.Builder notificationBuilder;
    public final Bundle extras = new Bundle();

    public NotificationBuilderHelper(NotificationBuilder b) {
        builder = b;
        Notification n = b.notification;
        Notification.Builder nb = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(b.mContext, b.channelId) : new Notification.Builder(b.mContext);
        notificationBuilder = nb;
        nb.setWhen(n.when)
                .setShowWhen(b.showWhen)
                .setSmallIcon(n.icon, n.iconLevel)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setSound(n.sound, n.audioStreamType)
                .setDeleteIntent(n.deleteIntent)
                .setContentTitle(b.contentTitle)
                .setContentText(b.contentText)
                .setContentIntent(b.contentIntent)
                .setLargeIcon(b.largeIcon)
                .setLocalOnly(b.localOnly)
                .setPriority(b.priority)
                .setColor(b.color)
                .setVisibility(b.visibility);
        for (Object person : b.people) {
            nb.addPerson((String) person);
        }
        for (Object item : b.actions) {
            nb.addAction(toPlatform((NotificationActionBuilder) item));
        }
        if (b.extras != null) {
            extras.putAll(b.extras);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            nb.addExtras(extras);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            nb.setBadgeIconType(b.badgeIconType);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            nb.setAllowSystemGeneratedContextualActions(b.autoCancel);
        }
    }

    /**
     * Unlike androidx, no remote inputs are added to the platform action.
     */
    private static Notification.Action toPlatform(NotificationActionBuilder a) {
        Notification.Action.Builder ab = new Notification.Action.Builder(
                a.icon == null ? null : a.icon.toIcon(), a.title, a.actionIntent);
        Bundle ex = a.extras != null ? new Bundle(a.extras) : new Bundle();
        ex.putBoolean("android.support.allowGeneratedReplies", a.allowGeneratedReplies);
        ex.putInt("android.support.action.semanticAction", a.semanticAction);
        ex.putBoolean("android.support.action.showsUserInterface", a.showsUserInterface);
        ab.addExtras(ex);
        if (Build.VERSION.SDK_INT >= 24) {
            ab.setAllowGeneratedReplies(a.allowGeneratedReplies);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            ab.setSemanticAction(a.semanticAction);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            ab.setContextual(a.isContextual);
        }
        if (Build.VERSION.SDK_INT >= 31) {
            ab.setAuthenticationRequired(a.authRequired);
        }
        return ab.build();
    }
}

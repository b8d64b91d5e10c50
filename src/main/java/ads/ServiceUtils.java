/*
 * Builds notification texts from a connection level, a server and the time left, and posts a fixed
 * disconnected notification when the user allows it. buildTitle maps the level to a state string.
 * buildContent gives the server's location, or the app name when there is no server, and adds a
 * formatted time left when one is given. showStatusNotification uses both with the disconnected
 * level, no server and zero time, so it shows only the disconnected text and the app name.
 */
package ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.data.models.Server;

import java.util.Locale;

import core.ConnectionLevel;
import strings.StringDecoder;

/** The VPN notification's texts and the status notification shown while the VPN is off. */
public final class ServiceUtils {
    /**
     * FLAG_IMMUTABLE is required for pending intents on recent Android versions, and
     * UPDATE_CURRENT keeps an existing matching intent but replaces its extras.
     */
    public static final int pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

    private ServiceUtils() {
    }

    /** Posts the "disconnected" status notification (id 6) when the persistent_notif setting is on. */
    public static void showStatusNotification(Context context, Class<?> activityClass) {
        // The setting defaults to true, so the notification is posted unless the user turned it
        // off.
        if (!AppPrefs.getPreferences().getBoolean("persistent_notif", true)) {
            return;
        }
        ConnectionLevel level = ConnectionLevel.LEVEL_DISCONNECTED;
        Notification notification = new Notification.Builder(context, StringDecoder.decode(-68799394262786L))
                .setContentTitle(buildTitle(context, level, null))
                .setContentText(buildContent(context, level, null, 0L))
                .setSmallIcon(R.drawable.ic_baseline_notifications_24)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, activityClass), pendingFlags))
                .build();
        // Posting again with id 6 replaces an earlier notification with that id instead of adding
        // a second one.
        context.getSystemService(NotificationManager.class).notify(6, notification);
    }

    public static String buildTitle(Context context, ConnectionLevel level, Server server) {
        int state;
        switch (level) {
            case LEVEL_CONNECTED:
                state = R.string.state_connected;
                break;
            case LEVEL_CONNECTING:
                state = R.string.state_connecting;
                break;
            case LEVEL_PREPARING:
                state = R.string.state_preparing;
                break;
            case LEVEL_PAUSED:
                state = R.string.state_paused;
                break;
            // Disconnected and every level not named above share the disconnected text.
            default:
                state = R.string.state_disconnected;
        }
        return context.getString(state);
    }

    public static String buildContent(Context context, ConnectionLevel level, Server server, long millis) {
        String location = server == null ? context.getString(R.string.app_name) : server.getLocationName(context).toString();
        // A zero or negative time shows only the location.
        if (millis <= 0) {
            return location;
        }
        long seconds = millis / 1000;
        // Hours are not wrapped. For example, 3725000 ms gives 3725 s, which prints as 01:02:05.
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return location + " - " + context.getString(R.string.time_left, time);
    }
}

package app.receiver;

import text.StringFormatter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;


import notification.SecurityConstants;

/**
 * A helper class for registering receivers and starting foreground services.
 */
public abstract class ReceiverRegistrar {

    /**
     * Registers the receiver. When the not-exported flag is set and no permission is given, the
     * permission "[context.getPackageName()].DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION" is used
     * with the registerReceiver overload that takes no flags.
     */
    public static Intent register(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            String broadcastPermission,
            Handler scheduler,
            int flags) {
        // Only the not-exported case with no caller-supplied permission takes this path. Any other
        // bits in flags are not used here, because the overload called below takes no flags.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0
                && broadcastPermission == null) {
            Object lock = SecurityConstants.lock;
            // The permission name is scoped to this package, so only senders holding it can
            // deliver broadcasts to the receiver.
            String receiverPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

            // Make sure the application holds the permission.
            if (SecurityConstants.checkPermission(context, receiverPermission) != PackageManager.PERMISSION_GRANTED) {
                // The manifest does not define the permission needed to receive broadcasts.
                throw new RuntimeException(StringFormatter.concat("Permission ", receiverPermission,
                        " is required by your application to receive broadcasts, please add it to your manifest"));
            }

            // With no flags argument, the receiver permission is the only restriction placed on
            // senders.
            return context.registerReceiver(receiver, filter, receiverPermission, scheduler);
        }

        // The mask passes on only RECEIVER_VISIBLE_TO_INSTANT_APPS; every other bit of flags is
        // cleared before the call.
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler,
                flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    /**
     * Wrapper for startForegroundService().
     */
    public static ComponentName startForeground(Context context, Intent service) {
        return context.startForegroundService(service);
    }
}

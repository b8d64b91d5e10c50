/*
 * rateApp opens this package's store listing, first through the market scheme and, when no app
 * handles that, through the web address.
 */
package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's store listing (rating and updates). */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static void rateApp(Context context) {
        String id = context.getPackageName();
        try {
            open(context, "market://details?id=" + id);
        } catch (ActivityNotFoundException e) {
            open(context, "https://play.google.com/store/apps/details?id=" + id);
        }
    }

    private static void open(Context context, String uri) {
        // NEW_TASK lets this start from a context that is not an activity, such as the
        // application.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

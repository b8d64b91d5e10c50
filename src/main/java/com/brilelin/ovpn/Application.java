/*
 * Runs once at process start, before any activity. It stores itself in a static field for code
 * that has no Context, classifies the screen size, and installs a logger that writes to Logcat. On
 * Android 8.0 and later it also creates two low-importance notification channels named after the
 * app.
 */
package com.brilelin.ovpn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.appatsi.safeharborvpn.R;

import logging.AppLogger;
import logging.Logger;
import strings.StringDecoder;

/** The application: keeps the instance, the screen size class, the log output and the notification channels. */
public class Application extends android.app.Application {
    public static android.app.Application instance;
    /** True on large screens, where activity_main has the side pane and the middle guideline. */
    public static boolean isLargeScreen;

    @Override
    public void onCreate() {
        // Set before super.onCreate, so anything that runs during it can already read instance.
        instance = this;
        super.onCreate();
        // screenLayout packs several fields; the mask keeps only the size bits, so LARGE and
        // XLARGE both count as large.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        isLargeScreen = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Plants only when no logger exists yet, so an earlier-planted logger is not joined by a
        // second one.
        if (AppLogger.loggers.isEmpty()) AppLogger.plant(new Logger() {
            @Override
            public void log(int priority, String tag, String message, Throwable t) {
                // A null tag falls back to App.
                Log.println(priority, tag != null ? tag : "App", message);
            }
        });
        // Notification channels exist only from API 26; earlier versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Recreating an existing channel id updates only its name, so the loop can run on
            // every start.
            for (long id : new long[]{-69426459488002L, -68799394262786L}) {
                manager.createNotificationChannel(new NotificationChannel(
                    StringDecoder.decode(id), getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}

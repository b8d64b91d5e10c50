/*
 * Gathers notification settings in public fields and a backing Notification, then produces a
 * platform Notification through NotificationBuilderHelper. Text setters cut values to 5120
 * characters. setFlag ORs flags into, or masks them out of, the backing notification's flags.
 * Large icons are scaled down on older platforms. build lets the current style act on the helper
 * before building and adds the style's extras to the result afterwards.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.appatsi.safeharborvpn.R;

import java.util.ArrayList;

public final class NotificationBuilder {

    public final Context mContext;
    public final ArrayList actions;
    public final ArrayList invisibleActions;
    public final ArrayList people;
    public boolean showWhen;
    public NotificationStyle style;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public final Notification notification;
    public Bitmap largeIcon;
    public boolean localOnly;
    public Bundle extras;
    public int priority;
    public String channelId;
    public int badgeIconType;
    public int color;
    public int visibility;
    public final ArrayList extenders;
    public final boolean autoCancel;

    /**
     * Defaults: timestamp shown, default color and priority, private visibility, default audio
     * stream, and autoCancel fixed to true.
     */
    public NotificationBuilder(Context context, String channelId) {
        super();
        this.actions = new ArrayList();
        this.invisibleActions = new ArrayList();
        this.people = new ArrayList();
        this.showWhen = true;
        this.localOnly = false;
        this.color = Notification.COLOR_DEFAULT;
        this.visibility = Notification.VISIBILITY_PRIVATE;
        this.notification = new Notification();
        this.mContext = context;
        this.channelId = channelId;
        // The timestamp is fixed when the builder is created.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = Notification.STREAM_DEFAULT;
        this.priority = Notification.PRIORITY_DEFAULT;
        this.extenders = new ArrayList();
        this.autoCancel = true;
    }

    /**
     * Null is returned unchanged. For example, a 6000-character title keeps only its first 5120
     * characters, while a 100-character one is returned as is.
     */
    public static CharSequence truncate(CharSequence text) {
        if(text == null) {
            return text;
        }

        return text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public final Notification build() {
        // The helper reads this builder's fields, so every setter must run before build.
        NotificationBuilderHelper helper = new NotificationBuilderHelper(this);
        NotificationBuilder builder = helper.builder;
        NotificationStyle currentStyle = builder.style;
        if(currentStyle != null) {
            currentStyle.apply(helper);
        }

        int sdk = Build.VERSION.SDK_INT;
        Notification.Builder platformBuilder = helper.notificationBuilder;
        Notification result;
        if(sdk >= 26) {
            result = NotificationBuilderCompat.build(platformBuilder);
        }
        else if(sdk >= 24) {
            result = NotificationBuilderCompat.build(platformBuilder);
        }
        else {
            // Below API 24 the helper's extras are applied to the platform builder before it
            // builds.
            LegacyNotificationCompat.apply(platformBuilder, helper.extras);
            result = NotificationBuilderCompat.build(platformBuilder);
        }

        // Style extras are written into the finished notification's extras only when that bundle
        // exists.
        if(currentStyle != null) {
            Bundle resultExtras = result.extras;
            if(resultExtras != null) {
                currentStyle.addExtras(resultExtras);
            }
        }

        return result;
    }

    public final void setContentText(String text) {
        this.contentText = NotificationBuilder.truncate(text);
    }

    public final void setContentTitle(String title) {
        this.contentTitle = NotificationBuilder.truncate(title);
    }

    /**
     * Example: with flags 0x2, setFlag(0x8, true) gives 0xA, and then setFlag(0x2, false) gives
     * 0x8.
     */
    public final void setFlag(int flag, boolean enabled) {
        if(enabled) {
            this.notification.flags = (flag | this.notification.flags);
            return;
        }

        this.notification.flags = (~flag & this.notification.flags);
    }

    public final void setLargeIcon(Bitmap largeIcon) {
        // Older platforms need the icon scaled down to the allowed size
        if(largeIcon != null && Build.VERSION.SDK_INT < 27) {
            Resources resources = this.mContext.getResources();
            int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if(largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                // The smaller ratio keeps the aspect ratio. Example: a 400x200 icon with a 256x256
                // limit gives min(0.64, 1.28) = 0.64, so it becomes 256x128. Math.max(1, ...)
                // avoids dividing by a zero width or height.
                double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                        (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                        (int) Math.ceil(largeIcon.getHeight() * scale), true);
            }
        }

        this.largeIcon = largeIcon;
    }

    public final void setStyle(NotificationStyle newStyle) {
        // Passing the style already set is a no-op.
        if(this.style != newStyle) {
            this.style = newStyle;
            // Linking the style back to this builder triggers one more call. That call sees the
            // same style and stops, so the recursion ends. A null style only clears the field.
            if(newStyle != null && newStyle.builder != this) {
                newStyle.builder = this;
                this.setStyle(newStyle);
            }
        }
    }
}

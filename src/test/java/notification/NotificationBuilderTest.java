/*
 * Robolectric tests that build notifications through NotificationBuilder and read the results back
 * from the platform Notification. A shared helper fills a builder with a title, text, small and
 * large icons, two flag bits, a content intent and one action. The first test checks that each of
 * these survives build. The second adds a custom style and an extras bundle to the same setup. It
 * then forces Build.VERSION.SDK_INT down to 23 and builds again, restoring the real level
 * afterwards.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.appatsi.safeharborvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import strings.StringDecoder;

/**
 * The Robolectric runner supplies the Android framework classes, so PendingIntent, Bitmap and
 * Notification work inside a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Built the way VPNService.updateNotification builds its connected notification. */
    private NotificationBuilder vpnBuilder(PendingIntent content, PendingIntent stop) {
        NotificationBuilder builder = new NotificationBuilder(context, StringDecoder.decode(-69426459488002L));
        builder.setContentTitle("Connected");
        builder.setContentText("Server 1");
        // The small icon is written straight into the wrapped Notification's icon field, and the
        // first test reads it back through getSmallIcon as a resource id.
        builder.notification.icon = R.drawable.ic_baseline_vpn_key_24;
        // These two calls set bits 8 and 2, which combine into the mask 10 that the first test
        // checks after build.
        builder.setFlag(8, true);
        builder.setFlag(2, true);
        builder.setLargeIcon(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        builder.contentIntent = content;
        IconCompat stopIcon = IconCompat.createWithResource(null, "", R.drawable.ic_baseline_stop_24);
        // truncate must leave a short title such as Disconnect unchanged, because the first test
        // compares the action title exactly.
        builder.actions.add(new NotificationActionBuilder(stopIcon, NotificationBuilder.truncate("Disconnect"), stop,
                new Bundle(), null, null, true, 0, true, false, false));
        return builder;
    }

    @Test
    public void buildsVpnStatusNotification() {
        // assertSame later requires these very PendingIntent objects to come back, not equal
        // copies.
        PendingIntent content = PendingIntent.getActivity(context, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent stop = PendingIntent.getService(context, 7, new Intent("stop"), PendingIntent.FLAG_IMMUTABLE);

        Notification n = vpnBuilder(content, stop).build();

        assertEquals("Connected", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Server 1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_baseline_vpn_key_24, n.getSmallIcon().getResId());
        // Masking with 10 (8 | 2) passes only if both bits set by the helper are present, and any
        // other flag bits are ignored.
        assertEquals(10, n.flags & 10);
        // Auto-cancel was never set, so build must not add it on its own.
        assertEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
        assertNotNull(n.getLargeIcon());
        assertSame(content, n.contentIntent);
        assertEquals(StringDecoder.decode(-69426459488002L), n.getChannelId());
        assertEquals(1, n.actions.length);
        assertEquals("Disconnect", n.actions[0].title.toString());
        assertSame(stop, n.actions[0].actionIntent);
        assertEquals(R.drawable.ic_baseline_stop_24, n.actions[0].getIcon().getResId());
    }

    @Test
    public void appliesStyleExtrasAndLegacyPath() {
        NotificationBuilder builder = vpnBuilder(null, null);
        // Replacing the extras bundle lets the test check that an entry put into builder.extras
        // reaches the built notification.
        builder.extras = new Bundle();
        builder.extras.putString("k", "v");
        // A one-element array lets the anonymous style record the helper it receives, because a
        // captured local variable must be effectively final.
        final NotificationBuilderHelper[] applied = new NotificationBuilderHelper[1];
        NotificationStyle style = new NotificationStyle() {
            @Override
            public void apply(NotificationBuilderHelper helper) {
                applied[0] = helper;
            }

            @Override
            public void addExtras(Bundle extras) {
                extras.putBoolean("styled", true);
            }
        };
        // setStyle must point the style back at this builder, which the next line checks.
        builder.setStyle(style);
        assertSame(builder, style.builder);

        // During build, the style's apply receives a helper that holds this builder, and whatever
        // addExtras puts must land in the notification's extras.
        Notification n = builder.build();
        assertSame(builder, applied[0].builder);
        assertTrue(n.extras.getBoolean("styled"));
        assertEquals("v", n.extras.getString("k"));
        assertTrue(n.getAllowSystemGeneratedContextualActions());
        Notification.Action action = n.actions[0];
        assertTrue(action.getAllowGeneratedReplies());
        assertTrue(action.getExtras().getBoolean("android.support.action.showsUserInterface"));

        // Below API 24 the helper's extras reach the platform builder only through the legacy step.
        int sdk = Build.VERSION.SDK_INT;
        // ReflectionHelpers overwrites the static SDK_INT, so the next build takes the below-24
        // branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            // With the style cleared, the extra under key k is the only thing this second build is
            // checked for.
            builder.style = null;
            assertEquals("v", builder.build().extras.getString("k"));
        } finally {
            // Restoring the level in finally keeps the faked value from leaking into other tests,
            // even when the assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

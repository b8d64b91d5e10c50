/*
 * Robolectric tests for log forwarding, receiver registration, startup initializers, the carousel
 * debug decoration and VectorPath data handling. Several tests touch static state: the planted
 * loggers, the created list and AppInitializer.instance. Each test resets or removes what it adds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.startup.StartupException;

import app.receiver.ReceiverRegistrar;
import app.startup.AppInitializer;
import app.startup.Initializer;
import app.ui.carousel.CarouselDebugDecoration;
import app.ui.carousel.Keyline;

import com.google.android.material.carousel.CarouselLayoutManager;

import graphics.PathSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import logging.AppLogger;
import logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vectorpath.VectorPath;

@RunWith(RobolectricTestRunner.class)
public class MiscRolesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Recorder keeps each line as its priority plus the first line of the message, and remembers
     * the args array from its latest debug call.
     */
    static final class Recorder extends Logger {
        final List<String> lines = new ArrayList<>();
        Object[] lastArgs;

        @Override
        public void debug(String message, Object... args) {
            lastArgs = args;
            super.debug(message, args);
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            lines.add(priority + ":" + message.split("\n")[0]);
        }
    }

    @Test
    public void logForwarderReachesEveryPlantedLogger() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        AppLogger.plant(first);
        AppLogger.plant(second);
        try {
            Object[] args = {"x"};
            AppLogger.debug("a %s", args);
            // Changing the array that first received must not show in second's, so each planted
            // logger gets its own copy of the arguments.
            first.lastArgs[0] = "changed";
            assertEquals("x", second.lastArgs[0]);
            // log(String) goes through debug with no args, so the percent sign is not treated as a
            // format code.
            AppLogger.logger.log("plain 100%");
            AppLogger.logger.logError(new IllegalStateException("boom"));
            // A null message with an Error is logged as the wrapped exception's stack trace, and
            // its first line is checked below.
            AppLogger.error(new Error("fatal"), null);
            // The priorities are android.util.Log values: 3 for debug and 6 for error.
            assertEquals(Arrays.asList("3:a x", "3:plain 100%", "6:java.lang.IllegalStateException: boom",
                    "6:java.lang.Exception: java.lang.Error: fatal"), second.lines);
            assertEquals(second.lines, first.lines);
        } finally {
            // loggers is static, so the recorders are removed even when an assertion fails.
            AppLogger.loggers.removeAll(Arrays.asList(first, second));
        }
    }

    @Test
    public void receiverRegistrarBranches() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        // The test expects the registrar to use this package-scoped permission for not-exported
        // receivers, and it denies the permission first to see registration fail with its name.
        String permission = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        shadowOf(app).denyPermissions(permission);
        try {
            ReceiverRegistrar.register(app, receiver, new IntentFilter("a"), null, null, Context.RECEIVER_NOT_EXPORTED);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains(permission));
        }
        shadowOf(app).grantPermissions(permission);
        ReceiverRegistrar.register(app, receiver, new IntentFilter("a"), null, null, Context.RECEIVER_NOT_EXPORTED);
        // An exported receiver keeps its own permission "p", and its recorded flags must hold only
        // RECEIVER_VISIBLE_TO_INSTANT_APPS.
        ReceiverRegistrar.register(app, receiver, new IntentFilter("b"), "p", null,
                Context.RECEIVER_EXPORTED | Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        List<org.robolectric.shadows.ShadowApplication.Wrapper> wrappers = shadowOf(app).getRegisteredReceivers();
        // Only the two successful registrations are recorded, not the denied one.
        assertEquals(2, wrappers.size());
        assertEquals(permission, wrappers.get(0).broadcastPermission);
        assertEquals("p", wrappers.get(1).broadcastPermission);
        assertEquals(Context.RECEIVER_VISIBLE_TO_INSTANT_APPS, wrappers.get(1).flags);

        Intent service = new Intent().setClassName(app, "a.Service");
        ReceiverRegistrar.startForeground(app, service);
        // assertSame checks that the very intent passed in is the one started.
        assertSame(service, shadowOf(app).getNextStartedService());
    }

    /**
     * Records initializer runs in order; it is static, so the startup test clears it first.
     */
    static final List<String> created = new ArrayList<>();

    public static class InitA implements Initializer {
        public Object create(Context context) {
            created.add("A");
            return "a";
        }

        /**
         * InitA depends on InitB, so B must be created first.
         */
        public List dependencies() {
            return Collections.singletonList(InitB.class);
        }
    }

    public static class InitB implements Initializer {
        public Object create(Context context) {
            created.add("B");
            return "b";
        }

        public List dependencies() {
            return Collections.emptyList();
        }
    }

    /**
     * InitC and InitD depend on each other, which forms a cycle.
     */
    public static class InitC extends InitB {
        public List dependencies() {
            return Collections.singletonList(InitD.class);
        }
    }

    public static class InitD extends InitB {
        public List dependencies() {
            return Collections.singletonList(InitC.class);
        }
    }

    public static class InitE extends InitB {
        public Object create(Context context) {
            throw new IllegalArgumentException("bad");
        }
    }

    @Test
    public void appInitializerRunsManifestInitializers() {
        created.clear();
        // Clearing the singleton makes the provider below run discovery afresh.
        AppInitializer.instance = null;
        ProviderInfo info = new ProviderInfo();
        info.name = InitializationProvider.class.getName();
        info.packageName = app.getPackageName();
        info.authority = app.getPackageName() + ".androidx-startup";
        info.metaData = new Bundle();
        // Only entries whose value is "androidx.startup" are picked up, so InitA runs at startup
        // and InitE, marked "other", does not.
        info.metaData.putString(InitA.class.getName(), "androidx.startup");
        info.metaData.putString(InitE.class.getName(), "other");
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        // Creating the provider runs the discovered initializers with dependencies first, giving
        // the order B then A.
        Robolectric.buildContentProvider(InitializationProvider.class).create(info);

        AppInitializer initializer = AppInitializer.getInstance(app);
        assertEquals(Arrays.asList("B", "A"), created);
        assertEquals("a", initializer.initialized.get(InitA.class));
        // InitB is already initialized, so its cached "b" comes back without another create, and
        // created stays at two entries.
        assertEquals("b", initializer.doInitialize(InitB.class, new HashSet()));
        assertEquals(2, created.size());
        try {
            initializer.doInitialize(InitC.class, new HashSet());
            fail();
        } catch (StartupException e) {
            // The cycle error arrives wrapped twice, so the message is read from the cause's
            // cause.
            assertTrue(e.getCause().getCause().getMessage().contains("Cycle detected"));
        }
        try {
            initializer.doInitialize(InitE.class, new HashSet());
            fail();
        } catch (StartupException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        // A failing initializer leaves no entry in initialized.
        assertFalse(initializer.initialized.containsKey(InitE.class));
    }

    @Test
    public void carouselDebugDecorationDrawsOneLinePerKeyline() {
        RecyclerView parent = new RecyclerView(app);
        // With 10 top and 20 bottom padding in a layout 200 high, each keyline's line is expected
        // to run from y 10 to 200 − 20 = 180.
        parent.setPadding(0, 10, 0, 20);
        parent.setLayoutManager(new CarouselLayoutManager());
        parent.layout(0, 0, 100, 200);
        CarouselDebugDecoration decoration = new CarouselDebugDecoration();
        decoration.keylines = Arrays.asList(new Keyline(), new Keyline());
        final List<String> lines = new ArrayList<>();
        // The canvas subclass records each drawLine call's end points and the paint colour in hex
        // instead of drawing.
        decoration.c(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                lines.add(x0 + "," + y0 + "," + x1 + "," + y1 + "," + Integer.toHexString(paint.getColor()));
            }
        }, parent);
        // The two default keylines give two identical lines at x 0.
        assertEquals(Arrays.asList("0.0,10.0,0.0,180.0,ffff00ff", "0.0,10.0,0.0,180.0,ffff00ff"), lines);
    }

    @Test
    public void vectorPathMorphsInPlaceOrCopies() {
        VectorPath path = new VectorPath() {
        };
        PathSegment[] line = {new PathSegment('M', new float[] {1, 2})};
        // setPathData keeps its own copies: the stored segment is a different object, and later
        // changes to line do not reach it.
        path.setPathData(line);
        assertNotNull(path.pathData);
        PathSegment kept = path.pathData[0];
        assertFalse(kept == line[0]);
        line[0].params[0] = 9;
        assertEquals(1f, kept.params[0], 0f);

        // Data with the same command and parameter count is written into the kept segments in
        // place, so kept now holds 5.
        path.setPathData(new PathSegment[] {new PathSegment('M', new float[] {5, 6})});
        assertSame(kept, path.pathData[0]);
        assertEquals(5f, kept.params[0], 0f);

        // A different command and parameter count replaces the segments with new objects.
        path.setPathData(new PathSegment[] {new PathSegment('L', new float[] {7})});
        assertFalse(kept == path.pathData[0]);

        path.pathName = "p";
        // The copy constructor copies the name and makes new segment objects that hold the same
        // values.
        VectorPath copy = new VectorPath(path) {
        };
        assertEquals("p", copy.pathName);
        assertFalse(copy.pathData[0] == path.pathData[0]);
        assertEquals(7f, copy.pathData[0].params[0], 0f);
    }
}

/*
 * Drives the launcher flow under Robolectric with native graphics. IntroActivity is built and set
 * up, and the intent it starts is checked to name MainActivity. That same intent then builds
 * MainActivity, whose home screen must sit in fragment_container with the toolbar showing its
 * title. Finally the window is drawn into target/start-screen.png and the result is printed.
 */
package com.brilelin.ovpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.activities.IntroActivity;
import com.brilelin.ovpn.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.vpn.HomeFragment;

/** The README's start: the launcher activity as Android starts it, through the intro to the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesTheHomeScreen() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Lets anything posted during setup run before the next started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(intro).getNextStartedActivity();
        assertNotNull("the intro went on to the app", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The lookup key is the text toString gives on a fresh HomeFragment. The shown fragment is
        // found only if that text is the same for every instance.
        Object shown = main.j().C(new HomeFragment().toString());
        assertTrue("home is in fragment_container", shown instanceof HomeFragment);
        View home = ((HomeFragment) shown).getView();
        assertNotNull(home);
        // The parent of the fragment's root view must carry the fragment_container id, so home was
        // placed there and not in another container.
        assertEquals(R.id.fragment_container, ((View) home.getParent()).getId());
        assertEquals(main.getString(((HomeFragment) shown).getTitleResId()), String.valueOf(toolbar.getTitle()));

        View window = main.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so the decor view must already be
        // laid out by setup and the idle.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // A relative path, resolved from the working directory. FileOutputStream throws if the
        // target directory does not exist.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + main.getClass().getSimpleName() + " showing " + shown.getClass().getSimpleName()
                + ", toolbar title \"" + toolbar.getTitle() + "\"; picture: " + file.getAbsolutePath());
    }
}

/*
 * Robolectric tests for CallbackLambda, whose integer selector picks what it does with its
 * captured target. The selectors cover completion handling for file stores, futures, plain tasks
 * and connections, small helpers over Kotlin library values, and icon sizing. Each case builds a
 * new CallbackLambda from a selector and a target, invokes it once, then checks the target's state
 * or the returned value. A separate test runs IntroActivity to the point where it starts
 * MainActivity.
 */
package app.async;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brilelin.ovpn.activities.IntroActivity;
import com.brilelin.ovpn.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import connection.Connection;
import icons.FontIcons;
import icons.IconDrawable;
import jobs.FutureJob;
import kotlin.collections.AbstractList;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.MatchGroup;
import kotlin.text.Regex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import screens.ThemedScreen;

@RunWith(RobolectricTestRunner.class)
public class CallbackLambdaTest {

  @Test
  public void unpaidIntroGoesThroughTheAdStepIntoTheApp() {
    IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
    // Idling the main looper runs the work the intro has posted, so the next started activity is
    // recorded before it is read.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void completionCases() {
    FileStore store = new FileStore(new File("/tmp/store"));
    // ACTIVE_FILES is static, so the path is added here only so that the completion visibly
    // removes it; an entry left behind would carry into other tests.
    FileStore.ACTIVE_FILES.add("/tmp/store");
    Throwable th = new IOException();
    new CallbackLambda(0, store).invoke(th);
    assertSame(th, ((FinalState) store.updates.poll()).finalException);
    assertTrue(FileStore.ACTIVE_FILES.isEmpty());

    FutureJob running = new FutureJob();
    // With selector 2 a null cause is rejected. A CancellationException cancels the future, and
    // any other throwable fails the future with the wrapped cause, so get() reports the
    // IllegalStateException rather than the RuntimeException around it.
    assertThrows(IllegalArgumentException.class, () -> new CallbackLambda(2, running).invoke(null));
    new CallbackLambda(2, running).invoke(new CancellationException());
    assertTrue(running.future.isCancelled());
    FutureJob failed = new FutureJob();
    Throwable cause = new IllegalStateException();
    new CallbackLambda(2, failed).invoke(new RuntimeException(cause));
    assertSame(cause, assertThrows(Exception.class, failed.future::get).getCause());

    int[] done = {0};
    new CallbackLambda(11, (tasks.CompletionTask) () -> done[0]++).invoke(null);
    assertEquals(1, done[0]);
    // Selector 7 has no completion behaviour, so handleCompletion with it throws
    // IllegalStateException.
    assertThrows(IllegalStateException.class, () -> new CallbackLambda(7, null).handleCompletion(null));
    Connection connection = new Connection();
    new CallbackLambda(12, connection).invoke(new IOException());
    assertTrue(connection.failed);
  }

  @Test
  public void libraryValueCases() {
    View view = new View(RuntimeEnvironment.getApplication());
    view.setTransitionName("a");
    // Selector 1 answers whether the entry's view has a transition name found in the captured
    // list: "a" matches and "b" does not.
    assertEquals(true, new CallbackLambda(1, Arrays.asList("a")).invoke(new AbstractMap.SimpleEntry<>("k", view)));
    assertEquals(false, new CallbackLambda(1, Arrays.asList("b")).invoke(new AbstractMap.SimpleEntry<>("k", view)));

    AbstractList<Object> list = new AbstractList<Object>() {
      public int getSize() { return 1; }
      public Object get(int i) { return this; }
    };
    // Selector 7 renders one element of the collection's string form: the collection itself
    // becomes "(this Collection)" and any other value its plain string.
    assertEquals("(this Collection)", new CallbackLambda(7, list).invoke(list));
    assertEquals("5", new CallbackLambda(7, list).invoke(5));
    Object groups = new Regex("(a)(b)").find("ab", 0).getGroups();
    // Selector 8 reads a numbered group from the match, so group 2 of "(a)(b)" on "ab" is "b";
    // selector 9 cuts the inclusive range 1..2, so "abcd" gives "bc".
    assertEquals("b", ((MatchGroup) new CallbackLambda(8, groups).invoke(2)).getValue());
    assertEquals("bc", new CallbackLambda(9, "abcd").invoke(new IntRange(1, 2)));

    Throwable th = new IllegalStateException("m");
    Function1<Throwable, Throwable> same = t -> new RuntimeException(t.getMessage());
    // Selector 10 keeps the mapped throwable only when its message equals the original's; a
    // different message or a mapper that throws gives null.
    assertEquals("m", ((Throwable) new CallbackLambda(10, same).invoke(th)).getMessage());
    assertNull(new CallbackLambda(10, (Function1<Throwable, Throwable>) t -> new RuntimeException("x")).invoke(th));
    assertNull(new CallbackLambda(10, (Function1<Throwable, Throwable>) t -> { throw new IllegalStateException(); }).invoke(th));
  }

  @Test
  public void iconIsSizedFourteenDp() {
    IconDrawable icon = new IconDrawable(RuntimeEnvironment.getApplication(), FontIcons.faw_server);
    new CallbackLambda(4, new ThemedScreen(RuntimeEnvironment.getApplication())).invoke(icon);
    float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    // The width is 14dp turned into pixels and rounded, so density 1.0 gives 14 and density 2.0
    // gives 28.
    assertEquals(Math.round(14 * density), icon.getIntrinsicWidth());
  }
}

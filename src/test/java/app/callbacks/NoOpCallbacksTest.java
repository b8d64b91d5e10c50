package app.callbacks;

import static org.junit.Assert.*;

import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NoOpCallbacksTest {
  private final NoOpCallbacks cb = new NoOpCallbacks();

  @Test
  public void percentCodecEscapesAndUnescapes() {
    assertEquals("a%0A%25%7E%C3%A9", new String(cb.m("a\n%~\u00e9"), StandardCharsets.US_ASCII));
    assertEquals("a\n%~\u00e9", cb.n("a%0A%25%7E%C3%A9".getBytes(StandardCharsets.US_ASCII)));
    assertEquals("%zz\u0001", cb.n("%zz%01".getBytes(StandardCharsets.US_ASCII)));
  }

  @Test
  public void platformRoles() throws Exception {
    assertEquals(Arrays.asList(InetAddress.getByName("127.0.0.1")), cb.lookupHost("127.0.0.1"));
    long now = System.currentTimeMillis() * 1000000L;
    assertTrue(cb.nanoTime() >= now && cb.nanoTime() % 1000000L == 0);
    assertEquals(4096, NoOpCallbacks.createBuffer(100).writableBytes);
    assertEquals(1048576, NoOpCallbacks.createBuffer(5000000).writableBytes);
    SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SSLSession.class},
        (p, method, args) -> {
          if (method.getName().equals("getPeerCertificates")) throw new SSLPeerUnverifiedException("no");
          return null;
        });
    new NoOpCallbacks(session);
    Bundle reply = new Bundle();
    assertSame(reply, cb.u(reply).result);
    reply.putString("google.messenger", "x");
    assertNull(cb.u(reply).result);
    cb.g(new t2.g_2("e"));
    assertTrue(ShadowLog.getLogsForTag("UserMessagingPlatform").get(0).msg.endsWith("error=e"));
    rc.s_2 insight = new rc.s_2();
    cb.t(insight);
    assertEquals("[noop]", insight.toString());
    assertFalse(cb.b() || cb.y(1, "m"));
    assertTrue(cb.o(0));
    assertNull(cb.i("k", "v"));
  }

  @Test
  public void everyCleanUpRunsAndTheFirstFailureIsThrown() {
    List<String> ran = new ArrayList<>();
    Function1<Object, Object> first = c -> { ran.add("1"); throw new IllegalStateException("1"); };
    Function1<Object, Object> ok = c -> { ran.add("2"); return Unit.INSTANCE; };
    Function1<Object, Object> third = c -> { ran.add("3"); throw new IllegalStateException("3"); };
    Continuation<Unit> done = new Continuation<Unit>() {
      public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
      public void resumeWith(Object result) {}
    };
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> cb.invokeHandlers(new ArrayList<>(), step -> {
      step.cleanUps.addAll(Arrays.asList(first, ok, third));
      return null;
    }, done));
    assertEquals("1", e.getMessage());
    assertEquals("3", e.getSuppressed()[0].getMessage());
    assertEquals(Arrays.asList("1", "2", "3"), ran);
  }
}

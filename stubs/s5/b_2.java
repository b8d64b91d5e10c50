// Stand-in for a cloud-messaging static that NoOpCallbacks reads and drops.
package s5;

public final class b_2 {
  public static Object h;

  private b_2() {}
}

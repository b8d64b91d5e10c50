// Stand-in for UMP's FormError; c is its message.
package t2;

public final class g_2 {
  public final String c;

  public g_2(String c) {
    this.c = c;
  }
}

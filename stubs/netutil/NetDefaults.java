// Stand-in for okhttp's internal Util constants.
package netutil;

import net.Payload;

public final class NetDefaults {
  public static final Payload EMPTY_PAYLOAD = new Payload();

  private NetDefaults() {}
}

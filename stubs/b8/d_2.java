// Stand-in for Guava's Charsets.
package b8;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class d_2 {
  public static final Charset a = StandardCharsets.US_ASCII;
  public static final Charset b = StandardCharsets.UTF_8;

  private d_2() {}
}

// Stand-in for Glide's Option.CacheKeyUpdater.
package ae;

import java.security.MessageDigest;

public interface g_2 {
  void j(byte[] keyBytes, Object value, MessageDigest digest);
}

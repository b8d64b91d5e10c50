// Stand-in for grpc's Stream.
package rc;

import java.io.InputStream;

public interface j5_2 {
  boolean b();

  void c(int numMessages);

  void flush();

  void q(InputStream message);

  void w();

  void x(boolean enable);
}

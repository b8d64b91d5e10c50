// Stand-in for grpc's InternalChannelz and its logger.
package qc;

import java.util.logging.Logger;

public final class g0_2 {
  public static final Logger d = Logger.getLogger("io.grpc.InternalChannelz");

  private g0_2() {}
}

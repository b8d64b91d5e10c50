// Stand-in for grpc's Metadata.TrustedAsciiMarshaller.
package qc;

import java.io.Serializable;

public interface e1_2 {
  byte[] m(Serializable value);

  Object n(byte[] serialized);
}

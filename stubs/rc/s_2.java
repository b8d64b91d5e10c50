// Stand-in for grpc's InsightBuilder.
package rc;

import java.util.ArrayList;
import java.util.List;

public final class s_2 {
  private final List<String> buffer = new ArrayList<>();

  public s_2 b(Object value) {
    buffer.add(String.valueOf(value));
    return this;
  }

  @Override
  public String toString() {
    return buffer.toString();
  }
}

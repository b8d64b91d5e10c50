// Stand-in for DataStore's migration step: holds the migrations and collects their clean-ups.
package z0;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class f_2 {
  public final List<?> migrations;
  public final List cleanUps;

  public f_2(List<?> migrations, List cleanUps, Continuation<?> continuation) {
    this.migrations = migrations;
    this.cleanUps = cleanUps;
  }
}

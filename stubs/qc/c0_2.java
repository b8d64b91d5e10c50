// Stand-in for gms-tasks' Tasks.
package qc;

import s6.n_2;

public final class c0_2 {
  private c0_2() {}

  public static n_2 j(Object result) {
    return new n_2(result);
  }
}

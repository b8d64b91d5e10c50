// Stand-in for gms-tasks' Task, completed with its result.
package s6;

public final class n_2 {
  public final Object result;

  public n_2(Object result) {
    this.result = result;
  }
}

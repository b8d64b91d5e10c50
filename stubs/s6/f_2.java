// Stand-in for gms-tasks' SuccessContinuation.
package s6;

public interface f_2 {
  n_2 u(Object result);
}

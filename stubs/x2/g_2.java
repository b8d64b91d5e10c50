// Stand-in for UMP's internal form-load failure listener.
package x2;

public interface g_2 {
  void g(t2.g_2 error);
}

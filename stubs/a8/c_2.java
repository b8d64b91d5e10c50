// Stand-in for a library hook interface that NoOpCallbacks answers with false.
package a8;

public interface c_2 {
  boolean y(int code, String message);
}

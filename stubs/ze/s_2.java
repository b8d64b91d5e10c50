// Stand-in for a library hook interface that NoOpCallbacks answers with true.
package ze;

public interface s_2 {
  boolean o(int value);
}

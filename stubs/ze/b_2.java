// Stand-in for a library hook interface that NoOpCallbacks answers with null.
package ze;

public interface b_2 {
  String i(String key, String value);
}

// Stand-in marker for a library callback interface whose method the wrapper does not take.
package callbacks;

public interface ValueSink {
}

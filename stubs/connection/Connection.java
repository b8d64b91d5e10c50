// Stand-in for okhttp's DiskLruCache and its journal-error flag.
package connection;

public final class Connection {
  public boolean failed;
}

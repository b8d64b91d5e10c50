// Stand-in for DataStore's SingleProcessDataStore: its update queue and the set of files in use.
package app.async;

import java.io.File;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class FileStore {
  public static final Object LOCK = new Object();
  public static final Set<String> ACTIVE_FILES = new HashSet<>();

  public final Queue<Object> updates = new ConcurrentLinkedQueue<>();
  private final File file;

  public FileStore(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }
}

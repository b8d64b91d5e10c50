// Stand-in for WorkManager's SettableFuture.
package futures;

import java.util.concurrent.CompletableFuture;

public final class ResultFuture extends CompletableFuture<Object> {
  public boolean setException(Throwable t) {
    return completeExceptionally(t);
  }
}

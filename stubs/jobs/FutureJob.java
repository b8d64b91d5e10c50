// Stand-in for WorkManager's JobListenableFuture: a future that follows a coroutine job.
package jobs;

import futures.ResultFuture;

public final class FutureJob {
  public final ResultFuture future = new ResultFuture();
}

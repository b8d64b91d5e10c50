// Stand-in for a library task told that the job it waits on completed.
package tasks;

public interface CompletionTask {
  void complete();
}

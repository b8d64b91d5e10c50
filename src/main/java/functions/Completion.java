/*
 * A single run step, which IntroCallback implements to continue after a flow ends.
 */
package functions;

/** A step to run once an ad or consent flow is over. */
public interface Completion {
  void run();
}

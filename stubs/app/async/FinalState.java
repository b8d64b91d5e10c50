// Stand-in for DataStore's Final state: the store closed with this exception.
package app.async;

public final class FinalState {
  public final Throwable finalException;

  public FinalState(Throwable finalException) {
    this.finalException = finalException;
  }
}

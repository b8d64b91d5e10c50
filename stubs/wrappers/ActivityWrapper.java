// Stand-in for the gms ObjectWrapper that hands an activity to the ads SDK.
package wrappers;

public final class ActivityWrapper {
  public final Object value;

  public ActivityWrapper(Object value) {
    this.value = value;
  }
}

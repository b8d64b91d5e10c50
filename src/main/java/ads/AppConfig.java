/*
 * Holds one process-wide mutable State reached through INSTANCE; its volatile flags let a write
 * made on one thread be seen on another without locking.
 */
package ads;

/** The app's runtime state: premium from the billing check, adsDisabled from the remote config. */
public final class AppConfig {
  public static final AppConfig INSTANCE = new AppConfig();

  private final State state = new State();

  private AppConfig() {}

  public State getState() {
    return state;
  }

  public static final class State {
    public volatile boolean premium;
    public volatile boolean adsDisabled;
  }
}

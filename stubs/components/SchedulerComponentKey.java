package components;

/** Stand-in for the Firebase installations component key. */
public final class SchedulerComponentKey {
}

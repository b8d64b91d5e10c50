package core;

/** Stand-in for the VPN engine core's state listener: gets each level the engine reports. */
public interface StateObserver {
    void updateState(String state, String message, int resId, ConnectionLevel level);
}

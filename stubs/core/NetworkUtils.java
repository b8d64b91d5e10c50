package core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the VPN engine core's status holder: the current level and its observers. */
public final class NetworkUtils {
    public static ConnectionLevel level = ConnectionLevel.LEVEL_DISCONNECTED;
    private static final List<StateObserver> observers = new CopyOnWriteArrayList<>();

    private NetworkUtils() {
    }

    public static void addObserver(StateObserver observer) {
        observers.add(observer);
    }

    public static void removeObserver(StateObserver observer) {
        observers.remove(observer);
    }

    public static void updateState(String state, String message, int resId, ConnectionLevel newLevel) {
        level = newLevel;
        for (StateObserver observer : observers) {
            observer.updateState(state, message, resId, newLevel);
        }
    }

    public static boolean isConnected() {
        return level == ConnectionLevel.LEVEL_CONNECTED;
    }

    public static boolean isVpnActive() {
        return level != ConnectionLevel.LEVEL_DISCONNECTED;
    }
}

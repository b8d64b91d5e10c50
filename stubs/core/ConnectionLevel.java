package core;

/** Stand-in for the VPN engine core's connection level. */
public enum ConnectionLevel {
    LEVEL_PREPARING,
    LEVEL_CONNECTING,
    LEVEL_CONNECTED,
    LEVEL_PAUSED,
    LEVEL_DISCONNECTED
}

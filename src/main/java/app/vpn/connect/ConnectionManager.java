package app.vpn.connect;

/** The screen that shows the connection's time left (the home screen). */
public interface ConnectionManager {
}

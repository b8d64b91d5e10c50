package core;

/** Stand-in for the VPN engine core's process record; holds the connected server's id. */
public final class VpnProcess {
    public final int processId;

    public VpnProcess(int processId) {
        this.processId = processId;
    }
}

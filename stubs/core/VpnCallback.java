package core;

/** Stand-in for the VPN engine core's traffic listener; the stand-in engine carries no traffic. */
public interface VpnCallback {
}

/*
 * Its single public field is read by fk.w, which saves it to the preferences.
 */
package com.brilelin.ovpn.data.models;

/** The request-ip reply: the client's public IP. */
public final class Setting {
    public String ip;
}

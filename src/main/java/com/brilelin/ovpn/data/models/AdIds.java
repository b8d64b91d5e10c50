/*
 * Has only getters, so the values are set by whatever deserializes the reply. A field the reply
 * lacks stays null.
 */
package com.brilelin.ovpn.data.models;

/** The get-ad-ids reply: one ad unit id per ad format. */
public final class AdIds {
    private String abi;
    private String aii;
    private String aai;
    private String ani;
    private String ari;
    private String arii;

    public String getAbi() {
        return abi;
    }

    public String getAii() {
        return aii;
    }

    public String getAai() {
        return aai;
    }

    public String getAni() {
        return ani;
    }

    public String getAri() {
        return ari;
    }

    public String getArii() {
        return arii;
    }
}

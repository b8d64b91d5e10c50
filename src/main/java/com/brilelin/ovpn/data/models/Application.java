/*
 * A row of the allowed-apps list: label, package name and icon are fixed at creation, while active
 * is the one mutable flag, starting true.
 */
package com.brilelin.ovpn.data.models;

import android.graphics.drawable.Drawable;

/** An installed app in the allowed-apps list; active unless the user excluded it. */
public final class Application {
    public final String label;
    public final String packageName;
    public final Drawable icon;
    public boolean active = true;

    public Application(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }
}

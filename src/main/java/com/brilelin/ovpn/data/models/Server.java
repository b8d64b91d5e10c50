/*
 * Models one server in three forms: built from API data, read back from a servers row by
 * fromCursor, and made as the auto entry by Companion.auto. The display helpers turn the country
 * code into a flag drawable or a localized country name, and the auto entry gets its own string.
 * The static auto-mode helpers keep two parallel arrays, stored pref values and their labels,
 * matched by index.
 */
package com.brilelin.ovpn.data.models;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.appatsi.safeharborvpn.R;

import java.io.Serializable;
import java.util.Locale;

import flags.CountryFlags;
import strings.StringDecoder;

/** A VPN server as the API lists it and the servers table stores it; id -1 is the auto server. */
public final class Server implements Serializable {
    public static final Companion Companion = new Companion();
    /**
     * isAuto compares against this id, so any server with id -1 counts as auto.
     */
    private static final int AUTO_ID = -1;

    private int id;
    private String countryCode;
    private String city;
    /**
     * Public and mutable, unlike the other fields, so ping and device count can change on an
     * existing object.
     */
    public int ping;
    public int connectedDevices;
    private boolean free;

    public Server(int id, String countryCode, String city, int ping, int connectedDevices, boolean free) {
        this.id = id;
        this.countryCode = countryCode;
        this.city = city;
        this.ping = ping;
        this.connectedDevices = connectedDevices;
        this.free = free;
    }

    public static Server fromCursor(Cursor c) {
        // Columns are looked up by name, so column order does not matter, and a missing column
        // throws IllegalArgumentException. free is stored as an integer, and any nonzero value
        // reads as true.
        return new Server(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("countryCode")),
                c.getString(c.getColumnIndexOrThrow("city")), c.getInt(c.getColumnIndexOrThrow("ping")),
                c.getInt(c.getColumnIndexOrThrow("connectedDevices")), c.getInt(c.getColumnIndexOrThrow("free")) != 0);
    }

    public int getId() {
        return id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isAuto() {
        return id == AUTO_ID;
    }

    public Drawable getFlagDrawable(Context context, Drawable fallback) {
        int res = CountryFlags.getFlag(context, countryCode);
        // A resource id of 0 means no flag for this code, so the fallback is returned.
        return res == 0 ? fallback : context.getDrawable(res);
    }

    public CharSequence getLocationName(Context context) {
        if (isAuto()) {
            return context.getString(R.string.auto_server);
        }
        // A null code becomes an empty region, which yields an empty name; the name is in the
        // default locale's language.
        return new Locale("", countryCode == null ? "" : countryCode).getDisplayCountry();
    }

    /** The auto_mode pref values: the API's best server (default), the best ping, a random server. */
    public static CharSequence[] getAutoModeValues() {
        return new CharSequence[]{StringDecoder.decode(-61510834761474L), StringDecoder.decode(-67596803419906L),
                StringDecoder.decode(-67635458125570L)};
    }

    /**
     * Same order as getAutoModeValues; getAutoModeString relies on index i in one array matching
     * index i in the other.
     */
    public static CharSequence[] getAutoModeEntries(Context context) {
        return new CharSequence[]{context.getString(R.string.auto_mode_api), context.getString(R.string.auto_mode_best),
                context.getString(R.string.auto_mode_random)};
    }

    public static String getAutoModeString(Context context, String value) {
        CharSequence[] values = getAutoModeValues();
        CharSequence[] entries = getAutoModeEntries(context);
        // Example: a value equal to the second entry of getAutoModeValues returns the
        // auto_mode_best label.
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(value)) {
                return entries[i].toString();
            }
        }
        // An unknown or null value falls back to the first label, auto_mode_api.
        return entries[0].toString();
    }

    public static final class Companion {
        public Server auto() {
            // No country code and an empty city, marked free; getLocationName shows the
            // auto_server string for it instead of a country.
            return new Server(AUTO_ID, null, "", 0, 0, true);
        }
    }
}

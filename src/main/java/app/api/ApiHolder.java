/*
 * Keeps the shared VpnApi instance and an ApiFactory, and fixes two decoded strings once when the
 * class is loaded.
 */
package app.api;

import factory.ApiFactory;

import strings.StringDecoder;

import kotlin.text.StringsKt;

/**
 * 接口持有类
 */
public abstract class ApiHolder {
    public static volatile VpnApi instance;

    public static final ApiFactory Companion = new ApiFactory(7, 0);

    public static final String primaryValue;

    public static final String selectedValue;

    static {
        String fallback = StringDecoder.decode(-45151304331010L);
        primaryValue = StringDecoder.decode(-45245793611522L);
        // Takes one decoded string when another decoded string is not blank, otherwise the
        // fallback; primaryValue plays no part in this choice.
        selectedValue = !StringsKt.isBlank(StringDecoder.decode(-44760462307074L)) ? StringDecoder.decode(-45280153349890L) : fallback;
    }
}

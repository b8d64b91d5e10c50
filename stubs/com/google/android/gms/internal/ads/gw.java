// Stand-in for the ads SDK's RewardItem.
package com.google.android.gms.internal.ads;

public final class gw {}

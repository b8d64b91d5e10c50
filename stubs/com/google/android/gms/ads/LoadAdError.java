// Stand-in for the ads SDK's LoadAdError.
package com.google.android.gms.ads;

import adstate.LoadState;

public class LoadAdError extends LoadState {}

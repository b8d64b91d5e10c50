// Stand-in for the ads SDK's LoadAdError.
package v4;

import adstate.LoadState;

public class AdRequestData extends LoadState {}

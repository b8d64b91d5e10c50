// Stand-in for the ads SDK's AbstractAdViewAdapter.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {}

// Stand-in for the ads SDK's MediationInterstitialListener.
package mediation;

public interface AdHolder {}

// Stand-in for UMP's ConsentInformation; no consent server, so no form unless one is made available.
package com.google.android.ump;

public final class ConsentInformation {
  public boolean formAvailable;
  private int consentStatus = ConsentStatus.UNKNOWN;

  public static final class ConsentStatus {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;
  }

  public int getConsentStatus() {
    return consentStatus;
  }

  public void setConsentStatus(int status) {
    consentStatus = status;
  }

  public void reset() {
    consentStatus = ConsentStatus.UNKNOWN;
  }
}

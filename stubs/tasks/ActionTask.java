// Stand-in for the ads SDK's FullScreenContentCallback.
package tasks;

import adstate.LoadState;

public abstract class ActionTask {
  public void onAdOpened() {}

  public void onAdClosed() {}

  public void onAdFailed(LoadState error) {}
}

/*
 * run passes the stored IntroActivity to the static IntroActivity.continueToApp, so the step can
 * go to anything that waits on a Completion.
 */
package intro;

import com.brilelin.ovpn.activities.IntroActivity;

import functions.Completion;

/** Continues from the intro screen into the app once the ad step is over. */
public final class IntroCallback implements Completion {
  public final IntroActivity activity;
  public final int kind;

  public IntroCallback(IntroActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void run() {
    IntroActivity.continueToApp(activity);
  }
}

// Stand-in for androidx ViewCompat.getTransitionName.
package view;

import android.view.View;

public final class ViewNames {
  private ViewNames() {}

  public static String nameOf(View view) {
    return view.getTransitionName();
  }
}

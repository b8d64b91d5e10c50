// Stand-in for iconics' sizeDp: sets the icon's size from density-independent pixels.
package sizing;

import icons.IconDrawable;

public final class IconSizes {
  private IconSizes() {}

  public static void applySize(IconDrawable icon, int dp) {
    icon.setSizePx(Math.round(dp * icon.res.getDisplayMetrics().density));
  }
}

// Stand-in for androidx ViewCompat's view property animator map.
package view;

import java.util.WeakHashMap;

public final class ViewRegistry {
  public static WeakHashMap cache;

  private ViewRegistry() {}
}

/*
 * Keeps the Context passed in as a public final field for subclasses.
 */
package screens;

import android.content.Context;

/** A screen part that themes the icons it builds with the app's colours. */
public class ThemedScreen {
  public final Context context;

  public ThemedScreen(Context context) {
    this.context = context;
  }
}

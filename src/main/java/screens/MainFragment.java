/*
 * Each screen supplies a title resource id and a fragment tag.
 */
package screens;

/** A screen MainActivity can show in fragment_container; implementations extend the Fragment stand-in y_2. */
public interface MainFragment {
    int getTitleResId();

    String getFragmentTag();
}

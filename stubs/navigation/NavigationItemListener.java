// Stand-in for NavigationView.OnNavigationItemSelectedListener; a marker here, the selection is handled by
// MultiTypeWrapper.onMenuItemSelected.
package navigation;

public interface NavigationItemListener {
}

/*
 * Holds the views of the main layout as final fields, passed in by whoever inflates it. getRoot
 * returns the root drawer, which BaseActivity sets as the content view. fragmentSide and
 * guidelineMiddle can be null outside the large-screen layout, so code using them must allow for
 * null when Application.isLargeScreen is false.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import binding.LayoutBinding;
import com.google.android.material.navigation.NavigationView;

/** View binding of activity_main; fragmentSide and guidelineMiddle exist only in the large-screen layout. */
public final class MainBinding implements LayoutBinding {
    private final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final FragmentContainerView fragmentSide;
    public final Guideline guidelineMiddle;
    public final NavigationView navView;
    public final Toolbar toolbar;

    public MainBinding(DrawerLayout root, DrawerLayout drawerLayout, FragmentContainerView fragmentSide,
            Guideline guidelineMiddle, NavigationView navView, Toolbar toolbar) {
        this.root = root;
        this.drawerLayout = drawerLayout;
        this.fragmentSide = fragmentSide;
        this.guidelineMiddle = guidelineMiddle;
        this.navView = navView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

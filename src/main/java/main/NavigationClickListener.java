/*
 * On each tap it gets the DrawerLayout from the activity's MainBinding and takes the view that f
 * returns for Gravity.START, doing nothing when that is null. When DrawerLayout.o(drawer) is true,
 * d() is called; otherwise openDrawer(drawer) runs.
 */
package main;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brilelin.ovpn.activities.MainActivity;

import databinding.MainBinding;

/** The toolbar's navigation icon (kind 0): opens the start drawer, or closes it when open. */
public final class NavigationClickListener implements View.OnClickListener {
    private final Object activity;

    public NavigationClickListener(int kind, Object activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DrawerLayout drawerLayout = ((MainBinding) ((MainActivity) activity).getBinding()).drawerLayout;
        View drawer = drawerLayout.f(Gravity.START);
        if (drawer == null) {
            return;
        }
        if (DrawerLayout.o(drawer)) {
            drawerLayout.d();
        } else {
            drawerLayout.openDrawer(drawer);
        }
    }
}

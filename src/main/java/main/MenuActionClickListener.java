/*
 * A tap on an action view goes to onMenuItemClick with the item captured at construction, so the
 * action view and its menu item share one handler. The kind argument is not stored.
 */
package main;

import android.view.MenuItem;
import android.view.View;

import com.brilelin.ovpn.activities.MainActivity;

/** A tap on a toolbar item's action view (0 notifications, 1 VIP) goes to the toolbar's item handler. */
public final class MenuActionClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final MenuItem item;

    public MenuActionClickListener(MainActivity activity, MenuItem item, int kind) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.onMenuItemClick(item);
    }
}

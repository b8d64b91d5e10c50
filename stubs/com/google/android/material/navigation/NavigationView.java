// Stand-in for com.google.android.material.navigation.NavigationView: a vertical list of a header (app:headerLayout)
// and the items of a menu (app:menu); a tapped item goes to MultiTypeWrapper.onMenuItemSelected.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.wrapper.MultiTypeWrapper;
import com.appatsi.safeharborvpn.R;
import menu.MenuModel;
import navigation.NavigationItemListener;

public class NavigationView extends LinearLayout {
    /** The menu presenter; its A is the header container. */
    public final Presenter H = new Presenter();
    /** The item-selected listener. */
    public NavigationItemListener I;
    private final Menu menu;
    private final LinearLayout items;

    public static final class Presenter {
        public LinearLayout A;
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        H.A = new LinearLayout(context);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        addView(H.A);
        addView(items);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        int header = a.getResourceId(R.styleable.NavigationView_headerLayout, 0);
        int menuRes = a.getResourceId(R.styleable.NavigationView_menu, 0);
        a.recycle();
        if (header != 0) {
            LayoutInflater.from(context).inflate(header, H.A, true);
        }
        menu = new PopupMenu(context, this).getMenu();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(NavigationItemListener listener) {
        I = listener;
    }

    public void setCheckedItem(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            // Only the menu item is marked and no row is highlighted, while material shows the
            // checked item.
            item.setCheckable(true).setChecked(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rows are rebuilt only on attach, so later menu changes wait for the next attach, while
        // material refreshes at once.
        items.removeAllViews();
        // Only top-level items become rows, and submenu items, which material lists, are left out.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setId(item.getItemId());
            view.setText(item.getTitle());
            int pad = Math.round(16 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setCompoundDrawablePadding(pad);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            view.setOnClickListener(v -> {
                if (new MultiTypeWrapper(0, this).onMenuItemSelected(new MenuModel(), item)) {
                    setCheckedItem(item.getItemId());
                }
            });
            items.addView(view);
        }
    }
}

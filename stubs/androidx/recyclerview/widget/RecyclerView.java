// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that keeps its layout manager's height.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    private r0_2 layout;

    public RecyclerView(Context context) {
        super(context);
    }

    public r0_2 getLayoutManager() {
        return layout;
    }

    public void setLayoutManager(r0_2 layout) {
        this.layout = layout;
        layout.recyclerView = this;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No children are measured or placed, only the layout manager's height is set, unlike
        // androidx.
        if (layout != null) {
            layout.o = b - t;
        }
    }
}

// Stand-in for androidx.recyclerview.widget.RecyclerView.ItemDecoration (c = onDrawOver).
package androidx.recyclerview.widget;

import android.graphics.Canvas;

public abstract class o0_2 {
    public void c(Canvas canvas, RecyclerView parent) {
    }
}

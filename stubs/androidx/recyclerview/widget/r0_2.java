// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutManager (height o, paddingBottom B()).
package androidx.recyclerview.widget;

public abstract class r0_2 {
    public int o;
    protected RecyclerView recyclerView;

    public int B() {
        return recyclerView != null ? recyclerView.getPaddingBottom() : 0;
    }
}

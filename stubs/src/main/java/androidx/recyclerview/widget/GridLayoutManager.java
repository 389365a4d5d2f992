// Stand-in for androidx.recyclerview.widget.GridLayoutManager: a RecyclerView's items in rows of two columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager() {
        super(null, VERTICAL, false);
        spanCount = 2;
    }
}

// Stand-in for androidx.recyclerview.widget.RecyclerView: creates and binds a view for every item, lays them out in rows or a strip (its layout manager), rebinds on notifyDataSetChanged.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    Adapter adapter;
    LayoutManager layoutManager;
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    private LinearLayout list;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        removeAllViews();
        FrameLayout scroller = layout.horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(layout.horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(list, layout.horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                layout.horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        update();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.mObservable.views.remove(this);
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) adapter.mObservable.views.add(this);
        update();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** The adapter position of a holder shown here, else -1. */
    public int getAdapterPositionInRecyclerView(ViewHolder holder) {
        return holder.mOwnerRecyclerView == this ? holder.position : -1;
    }

    /** Makes a holder per item (keeping one whose view type still fits), lays the views out, binds each. */
    @SuppressWarnings("unchecked")
    void update() {
        if (adapter == null || layoutManager == null) return;
        int count = adapter.getItemCount();
        list.removeAllViews();
        LinearLayout row = list;
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != type) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                holder.mOwnerRecyclerView = this;
                if (i < holders.size()) holders.set(i, holder); else holders.add(holder);
            }
            holder.position = i;
            if (layoutManager.spanCount > 1 && i % layoutManager.spanCount == 0) {
                row = new LinearLayout(getContext());
                list.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            ViewGroup parent = (ViewGroup) holder.itemView.getParent();
            if (parent != null) parent.removeView(holder.itemView);
            row.addView(holder.itemView);
            adapter.onBindViewHolder(holder, i);
        }
        while (holders.size() > count) holders.remove(holders.size() - 1).mOwnerRecyclerView = null;
    }

    /** An item's view and where it is shown. */
    public static abstract class ViewHolder {
        public final View itemView;
        public RecyclerView mOwnerRecyclerView;
        int position = -1, viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Places items: one after another in a column or a strip, or spanCount to a row. */
    public static abstract class LayoutManager {
        boolean horizontal;
        int spanCount = 1;
    }

    /** Tells the RecyclerViews showing an adapter that its items changed. */
    public static final class AdapterDataObservable {
        final ArrayList<RecyclerView> views = new ArrayList<>();

        public void notifyChanged() {
            for (RecyclerView view : new ArrayList<>(views)) view.update();
        }
    }

    /** Items' views and their binding. */
    public static abstract class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }
}

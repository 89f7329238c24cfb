// Stand-in for the support library's RecyclerView: one row per adapter item, top to bottom, built when
// the view is measured, so the rows cover what the adapter holds by then. No recycling, no scrolling.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // the rows are always laid out top to bottom
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilds only when the count changes, so an item changed in place keeps its old row.
        if (adapter != null && getChildCount() != adapter.getItemCount()) {
            removeAllViewsInLayout();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // View type is always 0 here.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                adapter.onBindViewHolder(holder, position);
                addViewInLayout(holder.itemView, -1, holder.itemView.getLayoutParams(), true);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}

/*
 * Stand-in for the support library's RecyclerView (not served by any registry here): the
 * platform's ListView, whose rows come from a RecyclerView.Adapter through a BaseAdapter bridge.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * The bridge reuses a recycled row's holder from its tag, rebinds it and keeps the selected state
 * binding left. Unlike the library, which passes getItemViewType, this stub always creates holders
 * with view type 0, and gives positions as item ids, not NO_ID.
 */
public class RecyclerView extends ListView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A ListView always lays its rows out vertically, as LinearLayoutManager does. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(final Adapter adapter) {
        super.setAdapter(adapter == null ? null : adapter.bridge);
    }

    /** ListView sets each row's selected state itself; rows keep the one their adapter gave them. */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int index = 0; index < getChildCount(); index++) {
            View row = getChildAt(index);
            row.setSelected(((ViewHolder) row.getTag()).selected);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        boolean selected;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                VH holder = convertView == null ? onCreateViewHolder(parent, 0) : (VH) convertView.getTag();
                holder.itemView.setTag(holder);
                onBindViewHolder(holder, position);
                holder.selected = holder.itemView.isSelected();
                return holder.itemView;
            }
        };

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            bridge.notifyDataSetChanged();
        }
    }
}

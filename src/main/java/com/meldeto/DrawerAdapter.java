/*
 * Binds navigation drawer items into rows and keeps a single selection. A row click first raises
 * the listener's itemSelected flag, then clears every item's selected flag and marks the clicked
 * one. It then stores that item in the activity, redraws all rows so only it shows as selected,
 * and asks the activity to react.
 */
package com.meldeto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banglaappsgarden.bdsong.R;
import com.base.activity.MainActivity;
import com.base.common.ProjectConfig;
import com.navigation.drawer.DrawerListener;
import com.zenmevo.retrofit.db.DrawerItem;

import java.util.Collections;
import java.util.List;

public final class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {
    DrawerListener listener;
    MainActivity activity;
    /**
     * Empty until the constructor replaces it with the caller's list, which is used directly, not
     * copied.
     */
    public List<DrawerItem> items = Collections.emptyList();

    @Override
    public final void onBindViewHolder(DrawerViewHolder holder, int position) {
        DrawerItem item = items.get(position);

        holder.row.setSelected(items.get(position).selected);
        // The icon container is only ever hidden here; since the flag is global, every row is
        // treated the same way.
        if(!ProjectConfig.showDrawerIcon){
            holder.iconLayout.setVisibility(View.GONE);
        }
        holder.title.setText(item.title);

        holder.row.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View view)
            {
                listener.itemSelected = true;
                for (DrawerItem l : items) {
                    l.selected=false;
                }

               activity.selectedItem = items.get(position);
                items.get(position).selected = true;
                // Rebinding all rows is what removes the highlight from the row selected before.
                notifyDataSetChanged();
                activity.onDrawerItemSelected();
            }


        }
        );



    }


    public DrawerAdapter(MainActivity activity, List<DrawerItem> items, DrawerListener listener) {

        this.items = items;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final DrawerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        return new DrawerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_drawer_list, viewGroup, false));
    }

    public final class DrawerViewHolder extends RecyclerView.ViewHolder {
        public View row;
        public LinearLayout iconLayout;
        public TextView title;
        public DrawerViewHolder(View view)
        {
            super(view);
            title = (TextView)view.findViewById(R.id.header_title);
            iconLayout = (LinearLayout) view.findViewById(R.id.llDrawerIcon);

            row = view;

        }
    }
}

/*
 * Shows a list of stored ads, one per row. Each bind creates a new banner helper on the row's
 * gpAdd layout and has it show that row's ad data with the database. The adapter keeps the
 * caller's list as given and logs its size when created.
 */
package com.meldeto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.banglaappsgarden.bdsong.R;
import com.base.activity.MainActivity;
import com.base.utils.Logger;
import com.zenmevo.ads.GooglePlayAdBanner;
import com.zenmevo.retrofit.db.GpadDatabase;
import com.zenmevo.retrofit.model.GpAdData;

import java.util.List;

public final class GpAdAdapter extends RecyclerView.Adapter<GpAdAdapter.GpAdViewHolder> {
    MainActivity activity;
    List<GpAdData> items;
    GpadDatabase database;
    public GpAdAdapter(MainActivity activity, List<GpAdData> items, GpadDatabase database) {
        this.items = items;
        this.activity = activity;
        this.database = database;
        // A null list throws NullPointerException here, before any row is bound.
        Logger.log(this, "size: gp ad"+items.size());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final GpAdViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GpAdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_gp_ad_exit, viewGroup, false));
    }
    @Override
    public final void onBindViewHolder(GpAdViewHolder holder, int position) {
        GpAdData gpAdData = items.get(position);
        // A fresh banner object is made on every bind, so a recycled row gets a new one pointed at
        // the same container view.
        GooglePlayAdBanner adBanner = new GooglePlayAdBanner(activity,(LinearLayout) holder.container.findViewById(R.id.gpAdd));

        adBanner.showAd(gpAdData, database);

        Logger.log(this, "onBindViewHolder");

    }

    public final class GpAdViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public GpAdViewHolder(View view)
        {
            super(view);
            container = view;

        }
    }

}

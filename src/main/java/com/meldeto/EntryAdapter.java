/*
 * Binds a list of entries into rows with a title, thumbnail, optional like and love counts,
 * optional duration and optional ad banners, and switches each part on flags in ProjectConfig. The
 * database supplies the publish status and the per-entry counts. The constructor also reads from
 * it, once, the breaking ads that row 0 cycles through. Like and love taps add to the stored
 * counts through addLikeLove, and a row tap passes the entry to the click listener. Every ad
 * branch sets both ad containers, so a recycled row never keeps an earlier banner visible.
 */
package com.meldeto;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banglaappsgarden.bdsong.R;
import com.base.activity.MainActivity;
import com.base.common.ProjectConfig;
import com.base.common.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvono.EntryClickListener;
import com.zenmevo.ads.GooglePlayAdBanner;
import com.zenmevo.retrofit.db.EntryItem;
import com.zenmevo.retrofit.db.GpadDatabase;
import com.zenmevo.retrofit.model.GpAdData;

import java.util.ArrayList;
import java.util.List;

public final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryViewHolder> {

    ArrayList<EntryItem> entries;
    GpadDatabase database;
    MainActivity activity;
    List<GpAdData> gpAds;
    EntryClickListener clickListener;
    /**
     * Shared by all instances; Universal Image Loader must be initialized with a configuration
     * before displayImage runs, or it throws IllegalStateException.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in the static block: images are cached in memory and on disk, and the view is cleared
     * before loading so a recycled row does not show the previous entry's picture.
     */
    private static DisplayImageOptions displayOptions;
    /**
     * Static, so the breaking-ad rotation continues across adapter instances and rebinds.
     */
    private static int adIndex = 0;

    @Override
    public final void onBindViewHolder(EntryViewHolder holder, int position) {

        EntryItem item = entries.get(position);

        // While the stored is_published status is not 1 and content validation is on, titles
        // become numbered placeholders: position 0 shows "Play 1".
        if(database.getRunStatusInt("is_published") != 1 && ProjectConfig.exContentValidation){
            holder.title.setText("Play " + (position + 1));
        }else{
            holder.title.setText("" + item.title.toString());
        }



        if(ProjectConfig.showListViewLoveLike){

            // The pair holds the love count first and the like count second, the same order
            // addLikeLove reads and saves.
            Pair<Integer, Integer> loveLike = database.getLikeLove(item.id);
            // With no stored pair, or with one half null, the missing count shows
            // Utils.defaultCount().
            if(loveLike != null) {
                if (loveLike.second != null) {
                    holder.likeCount.setText(loveLike.second.toString());
                } else {
                    holder.likeCount.setText(Utils.defaultCount() + "");
                }
                if (loveLike.first != null) {
                    holder.loveCount.setText(loveLike.first.toString());
                } else {
                    holder.loveCount.setText(Utils.defaultCount() + "");
                }
            } else {
                holder.likeCount.setText(Utils.defaultCount() + "");
                holder.loveCount.setText(Utils.defaultCount()+"");
            }

            // likeLayout adds a like and loveLayout adds a love to this row's entry.
            if(ProjectConfig.entryListItemLoveLikeButtonClickEnable){
                holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onLike(item, holder);
                    }
                });
                holder.loveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLove(item, holder);
                    }
                });
            }

        }else{
            holder.loveLikeLayout.setVisibility(View.GONE);
        }

        // The entry is looked up again at click time, using the position captured at bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                clickListener.onEntryClick(entries.get(position));
            }
        });
        String clockText = item.duration;


        // A null or empty duration hides the clock; a recycled row shows it again for a duration.
        if(ProjectConfig.showVideoDuration && clockText!=null && clockText.length() > 0){
            holder.timeText.setText(clockText);
            holder.clockLayout.setVisibility(View.VISIBLE);

        }else{
            holder.clockLayout.setVisibility(View.GONE);
        }


        // newPos is 1-based. With customAdAfterNthRows 3 and 10 entries, position 0 gets the top
        // breaking ad, positions 2, 5 and 8 get a bottom ad, and position 9 (newPos 10) gets the
        // last-row ad. customAdAfterNthRows must not be 0, since the modulo would throw
        // ArithmeticException.
        if(ProjectConfig.showCustomAd && ProjectConfig.showCustomAdEntryList){
            int newPos = position + 1;
            int mod = newPos%ProjectConfig.customAdAfterNthRows;
            // Row 0 is checked first, so it never gets the after-nth or last-row ad, even when it
            // is also a multiple or the only row.
            if(position == 0){
                if(ProjectConfig.showBreakingAd){
                    GooglePlayAdBanner adBanner = new GooglePlayAdBanner(activity, (LinearLayout) holder.topAdContainer.findViewById(R.id.gpAdd));
                    if(gpAds != null && gpAds.size() > 0){
                        // Wraps the shared index once it reaches the list size, so with 3 breaking
                        // ads successive row-0 binds show ads 0, 1, 2, 0. The reset also covers a
                        // shorter list loaded by a newer adapter.
                        if(adIndex >= gpAds.size()){
                            adIndex = 0;
                        }
                        GpAdData gpAdData = gpAds.get(adIndex);
                        adIndex++;

                        adBanner.showAd(gpAdData, database);
                    }else{
                        // With no breaking ads stored, the banner's showNextAd is used with the
                        // database instead.
                        adBanner.showNextAd(database);
                    }
                    holder.topAdContainer.setVisibility(View.VISIBLE);
                    holder.bottomAdContainer.setVisibility(View.GONE);
                }else{
                    holder.bottomAdContainer.setVisibility(View.GONE);
                    holder.topAdContainer.setVisibility(View.GONE);
                }
            }else if(mod == 0){
                // When nth-row ads are off, a multiple still gets the last-row ad if it is the
                // final row.
                if(ProjectConfig.showAfterNthRowAd){
                    GooglePlayAdBanner adBanner = new GooglePlayAdBanner(activity, (LinearLayout) holder.bottomAdContainer.findViewById(R.id.gpAdd));
                    adBanner.showNextAd(database);
                    holder.bottomAdContainer.setVisibility(View.VISIBLE);
                    holder.topAdContainer.setVisibility(View.GONE);
                }else if(newPos == entries.size()){
                    //last postion
                    if(ProjectConfig.showAfterLastRowAd){
                        GooglePlayAdBanner adBanner = new GooglePlayAdBanner(activity, (LinearLayout) holder.bottomAdContainer.findViewById(R.id.gpAdd));
                        adBanner.showNextAd(database);
                        holder.bottomAdContainer.setVisibility(View.VISIBLE);
                        holder.topAdContainer.setVisibility(View.GONE);
                    }else{
                        holder.bottomAdContainer.setVisibility(View.GONE);
                        holder.topAdContainer.setVisibility(View.GONE);
                    }
                }else{
                    holder.bottomAdContainer.setVisibility(View.GONE);
                    holder.topAdContainer.setVisibility(View.GONE);
                }
            }else if(newPos == entries.size()){
                //last postion
                if(ProjectConfig.showAfterLastRowAd){
                    GooglePlayAdBanner adBanner = new GooglePlayAdBanner(activity, (LinearLayout) holder.bottomAdContainer.findViewById(R.id.gpAdd));
                    adBanner.showNextAd(database);
                    holder.bottomAdContainer.setVisibility(View.VISIBLE);
                    holder.topAdContainer.setVisibility(View.GONE);
                }else{
                    holder.bottomAdContainer.setVisibility(View.GONE);
                    holder.topAdContainer.setVisibility(View.GONE);
                }
            }else{
                holder.bottomAdContainer.setVisibility(View.GONE);
                holder.topAdContainer.setVisibility(View.GONE);
            }
        }else{
            holder.bottomAdContainer.setVisibility(View.GONE);
            holder.topAdContainer.setVisibility(View.GONE);
        }

        // Thumbnails are skipped only while the is_published status is not 1 and image validation
        // is on.
        if(!(database.getRunStatusInt("is_published") != 1 && ProjectConfig.exImageValidation)){
            imageLoader.displayImage(item.imageUrl, holder.image, displayOptions);
        }

    }


    public EntryAdapter(MainActivity activity, ArrayList<EntryItem> entries, GpadDatabase database, EntryClickListener clickListener) {

        // The list is kept by reference, not copied, and row clicks read from it.
        this.entries = entries;
        this.activity = activity;
        this.database = database;
        this.clickListener = clickListener;

        ArrayList<GpAdData> breakingAds = new ArrayList<>();
        // Runs a synchronous query on the calling thread and reads every breaking ad into memory
        // once per adapter.
        Cursor entryAdCursor = database.getReadableDatabase().rawQuery("select * from table_gpad WHERE breaking = 1", null);
        // On an empty result isAfterLast is already true, so the loop body never runs and gpAds
        // ends up empty.
        entryAdCursor.moveToFirst();
        while (!entryAdCursor.isAfterLast()) {

            GpAdData pack = new GpAdData();
            // The time is read as text and parsed, so a non-numeric or null value throws
            // NumberFormatException.
            pack.time = Long.valueOf(entryAdCursor.getString(entryAdCursor
                    .getColumnIndex("time")));
            pack.breaking = entryAdCursor.getInt(entryAdCursor
                    .getColumnIndex("breaking"));
            pack.priority = entryAdCursor.getInt(entryAdCursor
                    .getColumnIndex("priority"));
            pack.style = entryAdCursor.getInt(entryAdCursor
                    .getColumnIndex("style"));
            pack.size = entryAdCursor.getString(entryAdCursor
                    .getColumnIndex("size"));
            pack.message = entryAdCursor.getString(entryAdCursor
                    .getColumnIndex("message"));
            pack.appName = entryAdCursor.getString(entryAdCursor
                    .getColumnIndex("app_name"));
            pack.iconUrl = entryAdCursor.getString(entryAdCursor
                    .getColumnIndex("icon_url"));
            pack.gallery = entryAdCursor.getInt(entryAdCursor.
                    getColumnIndex("gallery"));
            pack.packageName = entryAdCursor.getString(entryAdCursor
                    .getColumnIndex("pakage"));

            breakingAds.add(pack);
            entryAdCursor.moveToNext();

        }
        entryAdCursor.close();
        gpAds = breakingAds;
    }


    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_entry_list, parent, false));
    }

    /**
     * Adds one like; onLove below adds one love, and both go through addLikeLove.
     */
    public void onLike(EntryItem item, EntryViewHolder holder){
        addLikeLove(item, holder, 0, 1);
    }

    public void onLove(EntryItem item, EntryViewHolder holder){
        addLikeLove(item, holder, 1, 0);
    }

    /**
     * Adds to the entry's stored counts (the default count when none is stored), saves them and
     * shows them on the row.
     */
    private void addLikeLove(EntryItem item, EntryViewHolder holder, int love, int like){
        Pair<Integer, Integer> loveLike = database.getLikeLove(item.id);
        // Example: a stored love 4 and like 7 with onLike give love 4 and like 8; with no stored
        // pair both start from Utils.defaultCount().
        int loveCount = (loveLike == null ? Utils.defaultCount() : loveLike.first) + love;
        int likeCount = (loveLike == null ? Utils.defaultCount() : loveLike.second) + like;
        // The counts are saved before the row is updated, so the next bind reads the same numbers
        // back.
        database.saveLikeLove(item.id, loveCount, likeCount);
        holder.loveCount.setText(loveCount + "");
        holder.likeCount.setText(likeCount + "");
    }

    public final class EntryViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        ImageView image;
        TextView timeText ;
        LinearLayout topAdContainer;
        LinearLayout bottomAdContainer;
        LinearLayout loveLikeLayout;
        LinearLayout clockLayout;
        public TextView title;
        public TextView likeCount;
        public TextView loveCount;
        public LinearLayout loveLayout;
        public LinearLayout likeLayout;
        public EntryViewHolder(View view)
        {
            super(view);
            title = (TextView)view.findViewById(R.id.header_title);
            title = (TextView)view.findViewById(R.id.tvTitle);
            likeCount = (TextView)view.findViewById(R.id.tvLike);
            loveCount = (TextView)view.findViewById(R.id.tvLove);
            timeText = (TextView)view.findViewById(R.id.tvTime);
            loveLayout = (LinearLayout) view.findViewById(R.id.llLove);
            likeLayout = (LinearLayout) view.findViewById(R.id.llLike);
            image = (ImageView)view.findViewById(R.id.ivLayer);
            // Each ad container holds the gpAdd layout that binds look up to host a banner.
            topAdContainer = (LinearLayout) view.findViewById(R.id.gp_ad_container_top);
            bottomAdContainer = (LinearLayout) view.findViewById(R.id.gp_ad_container_bottom);
            loveLikeLayout = (LinearLayout) view.findViewById(R.id.loveLikeHolder);
            clockLayout = (LinearLayout)view.findViewById(R.id.llclockView);

            rootView = view;

        }
    }

    static {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();

    }
}

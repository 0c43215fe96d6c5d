/*
 * SQLite helper for the local "gpad.db" store. onCreate defines eight tables: ads, a run-status
 * row, like/love counts, page like/love counts, gallery URLs, search hints, groups and subgroups.
 * Read methods run raw queries and copy each cursor row into model objects, and return an empty
 * list or null when nothing matches. Write methods fill ContentValues and insert, replace or
 * update rows. Most of them print and swallow exceptions and still return true. Column names live
 * partly in string literals and partly in the static name fields, and the two must agree.
 */
package com.zenmevo.retrofit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.base.utils.Logger;
import com.zenmevo.retrofit.model.GpAdData;
import com.materialsearchview.db.SearchItem;

import java.util.ArrayList;
import java.util.List;

public final class GpadDatabase extends SQLiteOpenHelper {
    /**
     * The name of the id column in the database.
     */
    public static String idColumn = "id";
    /**
     * The name of the name column in the database.
     */
    public static String nameColumn = "name";

    /**
     * Holds the same value as idColumn. getSubgroups and idWhereClause use it as the key column of
     * table_subgroup.
     */
    public static String subgroupIdColumn = "id";

    /**
     * These names are used by insertSubgroup and getSubgroups, so each value must equal the
     * matching column name in subgroupTableSql.
     */
    public static String groupIdColumn = "group_id";

    public static String titleColumn = "title";

    public static String youtubeIdColumn = "youtube_id";

    public static String durationColumn = "duration";

    public static String imageUrlColumn = "image_url";

    /**
     * time is a text column, but getPriorityZeroGpads and getAllGpads parse it with Long.valueOf,
     * so it must hold a decimal number string.
     */
    String gpadTableSql = "create table table_gpad " +
                            "(id integer primary key NOT NULL, " +
                            "time text, " +
                            "breaking integer, " +
                            "priority integer, " +
                            "style integer, " +
                            "gallery integer, " +
                            "size text, " +
                            "app_name text, " +
                            "message text, " +
                            "pakage text, " +
                            "icon_url text)";

    String searchTableSql = "create table table_search " +
                            "(id integer primary key NOT NULL, " +
                            "drawer_id integer, " +
                            "entry_id integer, " +
                            "page_id integer, " +
                            "page_section_id integer, " +
                            "hint text, " +
                            "image_url text)";

    /**
     * The update methods only touch the row with id 0. get/setRunStatus* receive one of these
     * column names as their key.
     */
    String runStatusTableSql = "create table table_run_status " +
                            "(id integer primary key NOT NULL, " +
                            "gp_ad_frist_time_download integer," +
                            "last_notification_time text," +
                            "is_published integer," +
                            "app_first_run integer)";

    /**
     * Keyed by the caller's id. saveLikeLove replaces the whole row, so the counts stored are
     * always the last ones written.
     */
    String likeLoveTableSql = "create table table_like_love " +
                            "(id integer primary key NOT NULL, " +
                            "love_count integer," +
                            "like_count integer )";

    String likeLovePageTableSql = "create table table_like_love_page " +
                            "(id integer primary key NOT NULL, " +
                            "love_count integer," +
                            "like_count integer, " +
                            "page_section_id integer)";

    /**
     * No unique constraint covers gallery_url. Duplicates are kept out only by the check in
     * addGalleryIfAbsent.
     */
    String galleryTableSql = "create table table_gallery " +
                            "(id integer primary key NOT NULL, " +
                            "entry_or_page_section_id integer," +
                            "title text," +
                            "ad_id text," +
                            "gallery_url text)";

    /**
     * A selection with one "?" placeholder, so exactly one argument must be bound with it.
     */
    protected String idWhereClause = subgroupIdColumn + "=? ";

    public GpadDatabase(Context context) {
        // Database version 1. Raising it makes SQLiteOpenHelper run onUpgrade on existing
        // installs.
        super(context, "gpad.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // groupTableSql and subgroupTableSql are declared further down, but all instance field
        // initializers run before the constructor finishes, so they are set before
        // SQLiteOpenHelper calls onCreate.
        sqLiteDatabase.execSQL(gpadTableSql);
        sqLiteDatabase.execSQL(runStatusTableSql);
        sqLiteDatabase.execSQL(likeLoveTableSql);
        sqLiteDatabase.execSQL(likeLovePageTableSql);
        sqLiteDatabase.execSQL(galleryTableSql);
        sqLiteDatabase.execSQL(searchTableSql);
        sqLiteDatabase.execSQL(subgroupTableSql);
        sqLiteDatabase.execSQL(groupTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops every table whatever oldVersion is, so all stored data is lost on any version
        // change, and onCreate then rebuilds an empty schema.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_gpad");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_run_status");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_like_love");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_like_love_page");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_gallery");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_search");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_subgroup");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_group");
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns one SearchItem per row of table_search, or an empty list when the table is empty.
     */
    public final List getSearchEntries(){
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs.
        List<SearchItem> items = new ArrayList<SearchItem>();
        Cursor cursor = getReadableDatabase().rawQuery("select * from table_search", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            SearchItem item = new SearchItem();
            item.drawerId  = cursor.getInt(cursor.getColumnIndex("drawer_id"));
            item.entryId  = cursor.getInt(cursor.getColumnIndex("entry_id"));
            item.pageId  = cursor.getInt(cursor.getColumnIndex("page_id"));
            item.pageSectionId  = cursor.getInt(cursor.getColumnIndex("page_section_id"));
            item.hint  = cursor.getString(cursor.getColumnIndex("hint"));
            item.imageUrl  = cursor.getString(cursor.getColumnIndex("image_url"));
            items.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return items;
    }

    /**
     * Inserts a gallery row only when no stored gallery_url equals url. Returns true only when a
     * row was inserted; false covers both "already present" and any exception.
     */
    public final boolean addGalleryIfAbsent(String title, String url, long entryOrPageSectionId, String adId){
        // The url is bound as a query argument. A null url makes the bind throw, which the catch
        // turns into false.
        try{
            /** first check if same is there */
            Cursor cursor = getReadableDatabase().rawQuery("select * from table_gallery where gallery_url = ?", new String[]{url});

            cursor.moveToFirst();
            int count = cursor.getCount();
            cursor.close();
            // Only inserts when no stored row has the same gallery_url. For example, a second call
            // with the same url returns false and leaves the first row's title and ad_id as they
            // were.
            if(count<=0){
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("gallery_url", url);
                values.put("ad_id", adId);
                values.put("title", title);
                values.put("entry_or_page_section_id", Long.valueOf(entryOrPageSectionId));
                db.insertOrThrow("table_gallery", null, values);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the named column from the first row SQLite returns. An empty table leaves result at
     * 0. For example, key "app_first_run" with a stored value of 1 returns 1.
     */
    public final int getRunStatusInt(String key){

        int result = 0;
            // key must be a column name in table_run_status; getColumnIndex is given it unchanged.
            Cursor cursor = getReadableDatabase().rawQuery("select * from table_run_status limit 1", null);

            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                result = cursor.getInt(cursor.getColumnIndex(key));
                cursor.moveToNext();
            }
            cursor.close();

        return result;
    }

    /**
     * Updates only the row whose id is 0, which AppSetup.init inserts on every start when it is
     * missing; on a table without it the update changes nothing. Writing works through
     * getReadableDatabase because it normally returns the same writable connection.
     */
    public final void setRunStatusInt(String key, int value){
        SQLiteDatabase db = getReadableDatabase();
        ContentValues data = new ContentValues();
        data.put(key, value);
        db.update("table_run_status", data, "id = 0", null);
    }

    /**
     * Same as setRunStatusInt but stores text, for columns such as last_notification_time.
     */
    public final void setRunStatusString(String key, String value){
        SQLiteDatabase db = getReadableDatabase();
        ContentValues data = new ContentValues();
        data.put(key, value);
        db.update("table_run_status", data, "id = 0", null);
    }


    /**
     * CONFLICT_REPLACE deletes any row with the same id before inserting, so the counts are
     * overwritten, not added. Returns true even when the insert throws.
     */
    public final boolean saveLikeLove(int id, int loveCount, int likeCount){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("like_count", likeCount);
        values.put("love_count", loveCount);
        try{
            db.insertWithOnConflict("table_like_love", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds a Pair of (love_count, like_count) in that order, which is a different argument order
     * from saveLikeLove's id, love, like. Returns null when no row has this id.
     */
    public final Pair getLikeLove(int id){

        Pair result = null;
        Cursor cursor = getReadableDatabase().rawQuery("select * from table_like_love WHERE id = "+id, null);

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            result = new Pair(cursor.getInt(cursor.getColumnIndex("love_count")),cursor.getInt(cursor.getColumnIndex("like_count")));
            cursor.moveToNext();
        }
        cursor.close();

        return result;
    }

    /**
     * No id is supplied, so SQLite assigns a new rowid and each call adds a row. Returns true even
     * if the insert fails.
     */
    public final boolean insertGpad(String time, int breaking, int priority, int style, String size, String appName, String message, String pakage, String iconUrl, int gallery) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("breaking", breaking);
        values.put("priority", priority);
        values.put("style", style);
        values.put("size", size);
        values.put("app_name", appName);
        values.put("message", message);
        values.put("pakage", pakage);
        values.put("icon_url", iconUrl);
        values.put("gallery", gallery);
        try{
            Logger.log(this, "gpAd inserting");
            db.insertWithOnConflict("table_gpad", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Logger.log(this, "gpAd insertion complete");
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only ads with both priority 0 and breaking 0 are returned. Each row's time is parsed as a
     * long, so every matching row needs a numeric time.
     */
    public final ArrayList<GpAdData> getPriorityZeroGpads(){
        ArrayList<GpAdData> items = new ArrayList<GpAdData>();
        Cursor cursor = getReadableDatabase().rawQuery("select * from table_gpad WHERE priority = 0 and breaking = 0", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            GpAdData item = new GpAdData();

            item.time = Long.valueOf(cursor.getString(cursor.getColumnIndex("time")));
            item.breaking = cursor.getInt(cursor.getColumnIndex("breaking"));
            item.priority = cursor.getInt(cursor.getColumnIndex("priority"));
            item.style = cursor.getInt(cursor.getColumnIndex("style"));
            item.size = cursor.getString(cursor.getColumnIndex("size"));
            item.message = cursor.getString(cursor.getColumnIndex("message"));
            item.appName = cursor.getString(cursor.getColumnIndex("app_name"));
            item.iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
            item.packageName = cursor.getString(cursor.getColumnIndex("pakage"));
            item.gallery = cursor.getInt(cursor.getColumnIndex("gallery"));
            items.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return items;
    }


    /**
     * Counts by loading every row of table_gpad and reading the cursor's row count.
     */
    public final int countGpads(){
        Cursor cursor = getReadableDatabase().rawQuery("select * from table_gpad", null);
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Returns the time string of the row that comes first when time is sorted descending. Returns
     * null when table_gpad is empty.
     */
    public final String getLatestGpadTime() {
        String result = null;
        Cursor cursor = getReadableDatabase().rawQuery("select * from table_gpad order by time desc limit 1", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            result  = cursor.getString(cursor.getColumnIndex("time"));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }




    /**
     * Uses the same row-to-GpAdData mapping as getPriorityZeroGpads, but without the priority and
     * breaking filter.
     */
    public final List getAllGpads(){
        List<GpAdData> items = new ArrayList<GpAdData>();
        Cursor cursor = getReadableDatabase().rawQuery("select * from table_gpad", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            GpAdData item = new GpAdData();
            item.time  = Long.valueOf(cursor.getString(cursor.getColumnIndex("time")));
            item.breaking  = cursor.getInt(cursor.getColumnIndex("breaking"));
            item.priority  = cursor.getInt(cursor.getColumnIndex("priority"));
            item.style    = cursor.getInt(cursor.getColumnIndex("style"));
            item.size  = cursor.getString(cursor.getColumnIndex("size"));
            item.message  = cursor.getString(cursor.getColumnIndex("message"));
            item.appName  = cursor.getString(cursor.getColumnIndex("app_name"));
            item.iconUrl  = cursor.getString(cursor.getColumnIndex("icon_url"));
            item.gallery  = cursor.getInt(cursor.getColumnIndex("gallery"));
            item.packageName  = cursor.getString(cursor.getColumnIndex("pakage"));
            items.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return items;
    }


    /**
     * Only id and name are written by insertGroup, so dir stays NULL for groups added here.
     */
    String groupTableSql = "create table table_group ( "
            + "id integer primary key not null, "
            + "name text, "
            + "dir text );";

    String subgroupTableSql = "create table table_subgroup ("
            + "id integer primary key not null, "
            + "group_id integer, "
            + "title text, "
            + "youtube_id text, "
            + "image_url text, "
            + "duration text )";

    /**
     * Adds a new group to the database.
     *
     * @param group the group to add
     * @return always true
     */
    public final boolean insertGroup(DrawerItem group) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(idColumn, group.id);
        values.put(nameColumn, group.title);
        try {
            db.insertOrThrow("table_group", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Every group in id order, read back for the drawer.
     */
    public final ArrayList<DrawerItem> getGroups() {
        // Maps the name column back into DrawerItem.title, mirroring insertGroup.
        ArrayList<DrawerItem> list = new ArrayList<DrawerItem>();
        Cursor cursor = getReadableDatabase().rawQuery("select * from table_group order by id", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            DrawerItem item = new DrawerItem();
            item.id = cursor.getInt(cursor.getColumnIndex(idColumn));
            item.title = cursor.getString(cursor.getColumnIndex(nameColumn));
            list.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * No id is put, so SQLite assigns one. db.insert reports failure by returning -1 rather than
     * throwing, and the result is ignored, so this always returns true.
     */
    public final boolean insertSubgroup(EntryItem subgroup) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(groupIdColumn, subgroup.groupId);
        values.put(titleColumn, subgroup.title);
        values.put(youtubeIdColumn, subgroup.videoId);
        values.put(durationColumn, subgroup.duration);
        values.put(imageUrlColumn, subgroup.imageUrl);
        try {
            db.insert("table_subgroup", null, values);
            Logger.log(this, "sub insertion complete");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public final ArrayList<EntryItem> getSubgroups(int groupId) {
        ArrayList<EntryItem> list = new ArrayList<EntryItem>();
        // groupId is an int and is concatenated into the query. A group with no subgroups gives an
        // empty list.
        Cursor cursor = getReadableDatabase().rawQuery("select * from table_subgroup where group_id = "+groupId, null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            EntryItem item = new EntryItem();
            item.id = cursor.getInt(cursor.getColumnIndex(subgroupIdColumn));
            item.groupId = cursor.getInt(cursor.getColumnIndex(groupIdColumn));
            item.title = cursor.getString(cursor.getColumnIndex(titleColumn));
            item.videoId = cursor.getString(cursor.getColumnIndex(youtubeIdColumn));
            item.duration = cursor.getString(cursor.getColumnIndex(durationColumn));
            item.imageUrl = cursor.getString(cursor.getColumnIndex(imageUrlColumn));
            list.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
}

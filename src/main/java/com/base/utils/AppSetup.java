package com.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.common.AppPreferences;
import com.base.common.ProjectConfig;
import com.zenmevo.retrofit.db.DrawerItem;
import com.zenmevo.retrofit.db.EntryItem;
import com.zenmevo.retrofit.db.GpadDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class AppSetup {

	/**
	 * Loads the project config, makes sure the run status row exists and, on the first run, loads
	 * the groups and entries of the content asset.
	 */
	public static void init(Context context, String appName) {
		// Constructed only for its side effects; the instance is not kept.
		new ProjectConfig(context);
		AppPreferences.getInstance(context);
		GpadDatabase database = new GpadDatabase(context);

		ContentValues status = new ContentValues();
		status.put("id", 0);
		status.put("gp_ad_frist_time_download", 0);
		status.put("is_published", 0);
		status.put("app_first_run", 1);
		// CONFLICT_IGNORE keeps an existing row 0. These defaults therefore apply only to a fresh
		// database, and app_first_run stays 0 once cleared.
		database.getWritableDatabase().insertWithOnConflict("table_run_status", null, status, SQLiteDatabase.CONFLICT_IGNORE);

		// The flag is cleared only after loadContent finishes; if reading throws, it stays 1 and
		// the next start loads again.
		if (database.getRunStatusInt("app_first_run") == 1) {
			try {
				loadContent(context, database);
				database.setRunStatusInt("app_first_run", 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Logger.log(context, appName + " is set up");
	}

	/**
	 * content.txt holds one group name a line, each followed by its entries, one a line: a tab, then
	 * title, YouTube id, image URL and duration, separated by tabs. Each entry also gets a search
	 * row whose entry_id is its position in its group.
	 */
	private static void loadContent(Context context, GpadDatabase database) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("content.txt"), "UTF-8"));
		DrawerItem group = null;
		int groupCount = 0, position = 0;
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.trim().isEmpty()) {
				continue;
			}
			if (!line.startsWith("\t")) {
				group = new DrawerItem();
				// Group ids run 1, 2, 3 in file order, counting from 1 on each load.
				group.id = ++groupCount;
				group.title = line.trim();
				database.insertGroup(group);
				// Positions count from 0 within each group, so a group's third entry gets entry_id
				// 2.
				position = 0;
				continue;
			}
			// split drops trailing empty strings, so every entry line needs four non-empty-ended
			// columns; any extra columns are ignored.
			String[] columns = line.substring(1).split("\t");
			EntryItem entry = new EntryItem();
			// An entry line before any group line leaves group null, so the file must start with a
			// group.
			entry.groupId = group.id;
			entry.title = columns[0];
			entry.videoId = columns[1];
			entry.imageUrl = columns[2];
			entry.duration = columns[3];
			database.insertSubgroup(entry);

			ContentValues search = new ContentValues();
			search.put("hint", entry.title);
			search.put("drawer_id", group.id);
			search.put("entry_id", position++);
			database.getWritableDatabase().insert("table_search", null, search);
		}
		reader.close();
	}
}

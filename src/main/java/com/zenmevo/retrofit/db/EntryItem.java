package com.zenmevo.retrofit.db;

/**
 * One video of a group: a row of table_subgroup.
 */
public final class EntryItem {
	public int id;
	public int groupId;
	public String title;
	/**
	 * The YouTube id from the second column of content.txt.
	 */
	public String videoId;
	public String duration;
	public String imageUrl;
}

package com.materialsearchview.db;

/**
 * A row of table_search: the hint to show and where its entry lives.
 */
public final class SearchItem {
	public int drawerId;
	/**
	 * Position of the entry within its group, counted from 0.
	 */
	public int entryId;
	public int pageId;
	public int pageSectionId;
	public String hint;
	public String imageUrl;
}

package com.zenmevo.retrofit.db;

/**
 * A group of entries: one row of table_group and of the side drawer.
 */
public final class DrawerItem {
	public int id;
	public String title;
	/**
	 * Whether the drawer shows this group as picked; MainActivity keeps exactly one set.
	 */
	public boolean selected;
}

/*
 * Callback a list adapter uses to report which entry was tapped.
 */
package com.pelvono;

public interface EntryClickListener {

	void onEntryClick(com.zenmevo.retrofit.db.EntryItem selectedEntry);
}

package com.pelvono;

/**
 * The activity that holds the entry list; refreshed once when the user comes back from a player.
 */
public interface EntryHost {

	/**
	 * MainActivity rebuilds the list without opening a search entry again.
	 */
	void refresh();
}

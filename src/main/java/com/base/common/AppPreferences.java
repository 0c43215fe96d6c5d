package com.base.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Used for SharedPreferences, contains all static variables, methods etc
 * persisting
 * 
 */
public final class AppPreferences {
	public static Context appContext; // App Context
	private static AppPreferences instance;
	public SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;

	public static String PACKAGE_NAME;

	public String gpAdCallToServerKey = ".KEY_GP_AD_CALL_TO_SERVER";
	private String sdCardStateKey = ".KEY_SD_CARD_STATE";
	private String storageRootPathKey = ".KEY_STORAGE_ROOT_PATH";
	private String textSizeKey = ".KEY_TEXT_SIZE";
	private String textColorKey = ".KEY_TEXT_COLOR";
	private String headerTextColorKey = ".KEY_HEADER_TEXT_COLOR";
	public String sdCardFolderNameKey = "KEY_SD_CARD_FOLDER_NAME";
	public String detailsPageTextSizeKey = ".KEY_DETAILS_PAGE_TEXT_SIZE";
	public String notificationStateKey = ".KEY_NOTIFICATION_STATE";
	public String gpadVersionKey = ".KEY_GPAD_VERSION";
	public String backToMainActivityKey = ".BACK_TO_MAIN_ACTIVITY";

	private AppPreferences(Context appContext) {
		PACKAGE_NAME = appContext.getPackageName();
		this.sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		this.editor = this.sharedPreferences.edit();
	}

	/**
	 * Only the first context passed in is kept; later calls ignore their argument and return the
	 * same instance, which is not guarded against concurrent first calls.
	 */
	public static AppPreferences getInstance(Context appContext) {
		// if no instance is created yet then we create one at first and
		// return it. From then on, it returns the same instance.
		if (instance == null) {
			// storing the App Context only for first time
			AppPreferences.appContext = appContext;
			instance = new AppPreferences(appContext);
		}
		return instance;
	}

	/**
	 * Overrides the clone method of Object class so the singleton is not
	 * copied; throws a CloneNotSupportedException instead of a clone.
	 */
	@Override
	protected final Object clone()
			throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}

	/**
	 * Set the state of sd card
	 * 
	 * @param sdCardState
	 */
	public final void setSdCardState(boolean sdCardState) {
		// Keys are prefixed with the package name, which the constructor sets, so no setter or
		// getter works before getInstance has run once.
		editor.putBoolean(AppPreferences.PACKAGE_NAME + sdCardStateKey,
				sdCardState);
		// commit writes synchronously and blocks the calling thread until the value is on disk.
		editor.commit();
	}

	/**
	 * Getting the storage root path of app
	 * 
	 * @return
	 */
	public final String getStorageRootPath() {
		String path = sharedPreferences.getString(AppPreferences.PACKAGE_NAME
				+ storageRootPathKey, null);
		return path;
	}

	/**
	 * Setting the storage root path of app
	 * 
	 * @param path
	 */
	public final void setStorageRootPath(String path) {
		editor.putString(AppPreferences.PACKAGE_NAME + storageRootPathKey, path);
		editor.commit();
	}

	/**
	 * Set whether the gpad call to server is on
	 * 
	 * @param bool
	 */
	public final void setGpAdCallToServer(boolean bool) {
		editor.putBoolean(AppPreferences.PACKAGE_NAME + gpAdCallToServerKey,
				bool);
		editor.commit();
	}

	/**
	 * check if notifications are enabled (enabled by default)
	 * 
	 * @return
	 */
	public final boolean isNotificationEnabled() {
		// Returns true when the key has never been written, so notifications stay on until turned
		// off.
		return sharedPreferences.getBoolean(PACKAGE_NAME + notificationStateKey,
				true);
	}

	/**
	 * Set the back to main activity flag
	 * 
	 * @param b
	 */
	public final void setBackToMainActivity(boolean b) {
		editor.putBoolean(AppPreferences.PACKAGE_NAME + backToMainActivityKey,
				b);
		editor.commit();
	}

}

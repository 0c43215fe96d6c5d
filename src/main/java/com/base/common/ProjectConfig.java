/*
 * Loads the app's feature switches and tuning numbers from the project_config.properties asset
 * into public static fields that the rest of the app reads. Constructing an instance does the
 * whole load: it opens and parses the asset, then sets each field from its key. Flags go through
 * parseBoolean, and numbers go through parseInt with a fallback chosen per key. Until the
 * constructor runs, and whenever the asset cannot be opened or read, the fields keep their
 * declared initial values.
 */
package com.base.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Project configuration loaded from the assets
 * 
 * 
 */
public final class ProjectConfig {

	/**
	 * These initialisers apply only until a successful load. Flags with no initialiser start as
	 * false; those marked true start as true.
	 */
	public static boolean showProfilerImage = true, showHeaderImage = true,
			showHeaderText = true, headerTextAutoScan = true,
			assetPasswordProtected, showAfterNthRowAd = true,
			showAfterLastRowAd = true, showBreakingAd = true,
			showViewPagerPageSlideInterAd = true,
			entryListItemLoveLikeButtonClickEnable,
			showGalleryImageSlideInterAd = true,
			showColorBgForCustomAd = true, useStandaloneYoutubePlayer = true,
			useDefaultYoutubeApp, useWebviewPlayer, showVideoDuration = true,
			customAdFlag, exContentValidation = true,
			exImageValidation = true, showDrawerIcon = true,
			enableYoutubePlaylistDataScraping = true,
			passwordProtectionAssetOn, rainbowEffectCustomAd = true,
			showCustomAd = true, showCustomAdEntryList = true,
			showCustomAdPageSection = true, showCustomAdOnlyLastPageSection,
			drawerListChronologicalReverseOrder,
			drawerListDivider2ChronologicalReverseOrder,
			entryListChronologicalReverseOrder,
			entryListDivider2ChronologicalReverseOrder,
			pageSectionsDivider2ChronologicalReverseOrder,
			customAdEnabled = true, showListViewLoveLike = true;

	/**
	 * Starting numbers before any load. Some parseInt fallbacks below differ from these, for
	 * example adWaitInSec.
	 */
	public static int headerTextAutoScanWordCount = 5, serverAuthDisable = 1,
			adWaitInSec = 5, customAdMaxCount = 5, customAdRepeatCount = 3,
			showCustomAdAfterNthOrLastPageSection = 1,
			customAdAfterNthRows = 2, afterInstalationDays = 1,
			afterLaunchTime = 5;

	/**
	 * Both start empty and are replaced by the trimmed asset values on a successful load.
	 */
	public static String profileImageUrl = "", playlistIds = "";

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ProjectConfig(Context context) {
		Properties projectProperties = new Properties();
		AssetManager assetManager = context.getAssets();
		try {
			// The name is relative to the assets root of the APK.
			InputStream configStream = assetManager.open("project_config.properties");
			projectProperties.load(configStream);
			// The stream can be closed straight after load, because every later read goes through
			// the in-memory Properties copy.
			configStream.close();
			// Values are trimmed before parsing, so trailing spaces in the file do not turn "yes"
			// into false.
			ProjectConfig.showProfilerImage = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_PROFILER_IMAGE").trim());
			ProjectConfig.profileImageUrl = projectProperties.getProperty(
					"PROFILE_IMAGE_URL").trim();

			ProjectConfig.showHeaderImage = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_HEADER_IMAGE").trim());
			ProjectConfig.showHeaderText = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_HEADER_TEXT").trim());
			ProjectConfig.headerTextAutoScan = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"HEADER_TEXT_AUTO_SCAN").trim());
			// A value that is not a number falls back to 5, the same as the field's initial value.
			ProjectConfig.headerTextAutoScanWordCount = ProjectConfig.parseInt(
					projectProperties.getProperty(
							"HEADER_TEXT_AUTO_SCAN_WORD_COUNT").trim(), 5);

			ProjectConfig.passwordProtectionAssetOn = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"PASSWORD_PROTECTION_ASSET_ON").trim());
			ProjectConfig.assetPasswordProtected = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"ASSET_PASSWORD_PROTECTED").trim());

			// The fallback here is 45 while the field starts at 5. A value such as "abc" gives 45,
			// but a failed load leaves 5.
			ProjectConfig.adWaitInSec = ProjectConfig.parseInt(
					projectProperties.getProperty("AD_WAIT_IN_SEC").trim(), 45);

			/* Arranging drawer list row seq */
			ProjectConfig.drawerListChronologicalReverseOrder = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"DRAWER_LIST_CHRONOLOGICAL_REVERSE_ORDER").trim());
			// A separate key from the plain reverse-order flag above; the two flags are read
			// independently.
			ProjectConfig.drawerListDivider2ChronologicalReverseOrder = ProjectConfig
					.parseBoolean(projectProperties
							.getProperty(
									"DRAWER_LIST_DIVIDER_BY_2_CHRONOLOGICAL_REVERSE_ORDER")
							.trim());

			/* Arranging entry list row seq */
			ProjectConfig.entryListChronologicalReverseOrder = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"ENTRY_LIST_CHRONOLOGICAL_REVERSE_ORDER").trim());
			ProjectConfig.entryListDivider2ChronologicalReverseOrder = ProjectConfig
					.parseBoolean(projectProperties
							.getProperty(
									"ENTRY_LIST_DIVIDER_BY_2_CHRONOLOGICAL_REVERSE_ORDER")
							.trim());

			/* Arranging page sections row seq */
			ProjectConfig.pageSectionsDivider2ChronologicalReverseOrder = ProjectConfig
					.parseBoolean(projectProperties
							.getProperty(
									"PAGE_SECTIONS_DIVIDER_BY_2_CHRONOLOGICAL_REVERSE_ORDER")
							.trim());

			/* Custom Ad Position */
			ProjectConfig.customAdAfterNthRows = ProjectConfig.parseInt(
					projectProperties.getProperty("CUSTOM_AD_AFTER_NTH_ROWS")
							.trim(), 2);
			ProjectConfig.rainbowEffectCustomAd = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"RAINBOW_EFFECT_CUSTOM_AD").trim());
			ProjectConfig.showCustomAd = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_CUSTOM_AD").trim());
			ProjectConfig.showCustomAdEntryList = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_CUSTOM_AD_ENTRY_LIST").trim());

			/* Custom Ad Position */
			ProjectConfig.showBreakingAd = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_BREAKING_AD").trim());
			ProjectConfig.showAfterNthRowAd = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_AFTER_NTH_ROW_AD").trim());
			ProjectConfig.showAfterLastRowAd = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_AFTER_LAST_ROW_AD").trim());

			ProjectConfig.showCustomAdEntryList = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_CUSTOM_AD_ENTRY_LIST").trim());
			ProjectConfig.showCustomAdPageSection = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_CUSTOM_AD_PAGE_SECTION").trim());
			ProjectConfig.showCustomAdAfterNthOrLastPageSection = ProjectConfig
					.parseInt(
							projectProperties
									.getProperty("SHOW_CUSTOM_AD_AFTER_NTH_OR_LAST_PAGE_SECTION")
									.trim(), 1);
			ProjectConfig.showCustomAdOnlyLastPageSection = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_CUSTOM_AD_ONLY_LAST_PAGE_SECTION").trim());

			ProjectConfig.showViewPagerPageSlideInterAd = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_VIEW_PAGER_PAGE_SLIDE_INTER_AD").trim());
			ProjectConfig.entryListItemLoveLikeButtonClickEnable = ProjectConfig.parseBoolean(projectProperties
					.getProperty("ENTRY_LIST_ITEM_LOVE_LIKE_BUTTON_CLICK_ENABLE")
					.trim());
			ProjectConfig.showGalleryImageSlideInterAd = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_GALLERY_IMAGE_SLIDE_INTER_AD").trim());

			/* Show list view love like option */
			ProjectConfig.showListViewLoveLike = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_LIST_VIEW_LOVE_LIKE").trim());

			ProjectConfig.showColorBgForCustomAd = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_COLOR_BG_FOR_CUSTOM_AD").trim());

			ProjectConfig.afterInstalationDays = ProjectConfig.parseInt(
					projectProperties
							.getProperty("AFTER_INSTALATION_DAYS").trim(), 1);
			ProjectConfig.afterLaunchTime = ProjectConfig.parseInt(
					projectProperties.getProperty("AFTER_LAUNCH_TIME").trim(),
					5);

			/* use youtube app or webview player */
			ProjectConfig.useDefaultYoutubeApp = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"USE_DEFAULT_YOUTUBE_APP").trim());
			// The three player flags are read independently, and nothing here forces exactly one
			// of them to be "yes".
			ProjectConfig.useStandaloneYoutubePlayer = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"USE_STANDALONE_YOUTUBE_PLAYER").trim());
			ProjectConfig.useWebviewPlayer = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"USE_WEBVIEW_PLAYER").trim());

			/* video duration */
			ProjectConfig.showVideoDuration = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_VIDEO_DURATION").trim());

			ProjectConfig.exContentValidation = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"EX_CONTENT_VALIDATION").trim());

			ProjectConfig.exImageValidation = ProjectConfig
					.parseBoolean(projectProperties
							.getProperty("EX_IMAGE_VALIDATION").trim());

			ProjectConfig.showDrawerIcon = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"SHOW_DRAWER_ICON").trim());

			ProjectConfig.enableYoutubePlaylistDataScraping = ProjectConfig
					.parseBoolean(projectProperties.getProperty(
							"ENABLE_YOUTUBE_PLAYLIST_DATA_SCRAPING").trim());
			// Kept as one trimmed string; it is not split into separate ids here.
			ProjectConfig.playlistIds = projectProperties.getProperty(
					"PLAYLIST_IDS").trim();
			ProjectConfig.serverAuthDisable = ProjectConfig.parseInt(
					projectProperties.getProperty("SERVER_AUTH_DISABLE")
							.trim(), 1);
		} catch (IOException e) {
			// An IOException can only come from open, load or close, which all run before the
			// first assignment. So on failure every field keeps its previous value.
			e.printStackTrace();
		}
	}

	/**
	 * Only the text "yes", in any letter case, counts as true. For example, "YES" gives true,
	 * while "true" or "1" gives false.
	 */
	private static boolean parseBoolean(String val) {
		return val.toLowerCase().equals("yes");
	}

	/**
	 * Any exception from parsing gives the default. For example, "12" gives 12, while "12a" or an
	 * empty string gives defaultValue.
	 */
	private static int parseInt(String val, int defaultValue) {
		try {
			return Integer.valueOf(val);
		} catch (Exception e) {
		}
		return defaultValue;
	}
}

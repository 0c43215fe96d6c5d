/*
 * Shows the entries of one drawer item as a list and opens the tapped entry's video. onCreateView
 * builds the RecyclerView and, when started from search, opens one entry at once. onResume handles
 * a return from a video, may start authentication, and rebuilds the list in one of three orders
 * through reloadEntries. The adapter reports taps to onEntryClick. It starts authentication while
 * content is unpublished, or else launches a player and sets the preference that the next onResume
 * reads.
 */
package com.pelvono;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldeto.EntryAdapter;
import com.banglaappsgarden.bdsong.R;
import com.base.activity.MainActivity;
import com.base.activity.StandaloneYoutubeActivity;
import com.base.common.AppPreferences;
import com.base.common.ProjectConfig;
import com.base.utils.Logger;
import com.base.utils.NetworkUtils;
import com.base.utils.ServerUrls;
import com.base.utils.StartupHelper;
import com.zenmevo.ads.AuthCallback;
import com.zenmevo.ads.AuthLoader;
import com.zenmevo.retrofit.db.DrawerItem;
import com.zenmevo.retrofit.db.EntryItem;
import com.zenmevo.retrofit.db.GpadDatabase;
import com.google.android.youtube.player.YouTubePlayer;
import com.misabex.Orientation;
import com.misabex.YouTubePlayerActivity;

import base.ads.AppSettings;

import java.util.ArrayList;

/**
 * Passes itself to EntryAdapter as the click listener, so every row tap lands in onEntryClick.
 */
public final class EntryListFragment extends Fragment implements EntryClickListener {

	public static String FROM_SEARCH_KEY = "from_search";

	/**
	 * Set true in onCreateView; nothing in this class sets it back to false.
	 */
	public static boolean entryListVisible = false;

	RecyclerView.LayoutManager layoutManager;

	/**
	 * Must be assigned before onCreateView and onResume, because both read its id.
	 */
	public DrawerItem entryRepo;

	com.meldeto.EntryAdapter adapter;
	/**
	 * A dynamic list that holds the current items in the view
	 */
	private ArrayList<EntryItem> entries = new ArrayList<EntryItem>();

	EntryItem selectedEntry;

	GpadDatabase dbHelper;

	MainActivity activity;

	/**
	 * Must be non-null by onResume, where it is trimmed into the toolbar title.
	 */
	public String title;

	private RecyclerView recyclerView;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// The host must be a MainActivity, or this cast throws.
		activity = (MainActivity) getActivity();
		dbHelper = new GpadDatabase(activity);

		entryListVisible = true;

		View view = inflater.inflate(R.layout.fragment_entry_list, null);

		recyclerView = (RecyclerView) view.findViewById(R.id.rcLayer);

		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		((MainActivity) getActivity()).setScreenMode(0);

		Bundle bundle = getArguments();

		if (bundle != null) {
			if (bundle.containsKey(FROM_SEARCH_KEY)) {

				if (bundle.getBoolean(FROM_SEARCH_KEY)) {

					// This local list shadows the field and keeps database order, so "entry_id" is
					// a position in unsorted order; an index outside the list throws
					// IndexOutOfBoundsException.
					ArrayList<EntryItem> entries = dbHelper.getSubgroups(entryRepo.id);

					int index = bundle.getInt("entry_id");

					EntryItem item2 = entries.get(index);

					// The host can set suppressEntryOpen to stop the automatic open.
					if (!activity.suppressEntryOpen) {
						onEntryClick(item2);

						Logger.log(this, "On Open Entry Bundle");
					}

				}

			}

		}

		return view;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
	}

	@Override
	public void onResume() {
		super.onResume();

		System.gc();

		AppPreferences appPreferences = AppPreferences.getInstance(getActivity());
		// True only after onEntryClick launched a video. The flag is cleared first so the refresh
		// runs once per return, and the host must implement EntryHost.
		if (appPreferences.sharedPreferences.getBoolean(AppPreferences.PACKAGE_NAME + appPreferences.backToMainActivityKey, false)) {
			AppPreferences.getInstance(getActivity()).setBackToMainActivity(false);

			((EntryHost) getActivity()).refresh();

			if (NetworkUtils.isOnline(getActivity())) {
				AppSettings.checkFirstRun(getActivity());
			}
			MainActivity.backFromEntry = true;
		} else if (NetworkUtils.isOnline(getActivity())) {
			AppSettings.checkFirstRun(getActivity());
		}

		activity.toolbar.setTitle("" + title.trim());

		StartupHelper.init(getActivity());

		if (NetworkUtils.isOnline(getActivity())) {
			AppSettings.checkFirstRun(getActivity());
		}

		// Authentication here runs only for status 0 and has no callback, unlike onEntryClick,
		// which reacts to any status other than 1.
		int gpAdStatus = dbHelper.getRunStatusInt("is_published");

		if (gpAdStatus == 0) {
			new AuthLoader(getActivity()).authenticate(ServerUrls.getUrl(), null, getResources().getString(R.string.auth_folder));
		}

		// The list is rebuilt on each resume, so it picks up database changes made while a video
		// was open.
		reloadEntries();

	}

	private void reloadEntries() {

		ArrayList<EntryItem> entryItems = dbHelper.getSubgroups(entryRepo.id);

		entries = new ArrayList<EntryItem>();

		// The flags are checked in order, so full reversal wins when both are set.
		if (ProjectConfig.entryListChronologicalReverseOrder) {
			// reverseIndex walks from the last item down; for three items it reads 2, 1, 0.
			int reverseIndex = entryItems.size() - 1;

			for (int loop = entryItems.size() - 1; loop >= 0; loop--) {

				EntryItem entryItem = entryItems.get(reverseIndex);
				entries.add(entryItem);
				reverseIndex--;
			}
		} else if (ProjectConfig.entryListDivider2ChronologicalReverseOrder) {

			int start = 0, end = 0, entryListsize = entryItems.size();
			// Reverses each half separately. For five items, middleList is 1, so the result is
			// items 1, 0, then 4, 3, 2. An empty list skips both loops because middleList and end
			// are both -1.
			int middleList = (entryListsize / 2) - 1;

			start = middleList;

			int reverseIndex = start;

			for (int loop = start; loop >= 0; loop--) {
				EntryItem entryItem = entryItems.get(reverseIndex);
				entries.add(entryItem);
				reverseIndex--;
			}

			end = entryListsize - 1;

			reverseIndex = end;

			for (int loop = end; loop > middleList; loop--) {

				EntryItem entryItem = entryItems.get(reverseIndex);
				entries.add(entryItem);
				reverseIndex--;
			}
		} else {
			for (int index = 0; index < entryItems.size(); index++) {

				EntryItem entryItem = entryItems.get(index);
				entries.add(entryItem);
			}
		}

		// A new adapter is built each time instead of updating the old one.
		adapter = new EntryAdapter((MainActivity) getActivity(), entries, dbHelper, this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEntryClick(EntryItem selectedEntry) {
		this.selectedEntry = selectedEntry;

		int gpAdStatus = dbHelper.getRunStatusInt("is_published");

		// Unless the run status is 1 and content validation is on, a tap only authenticates. The
		// callback reloads the list but does not open the tapped entry.
		if (gpAdStatus != 1) {
			if (ProjectConfig.exContentValidation) {

				if (NetworkUtils.isOnline(getActivity())) {

					ServerUrls.showMessage(getActivity(), "Please wait...");
					new AuthLoader(getActivity()).authenticate(ServerUrls.getUrl(), new AuthCallback() {
						@Override
						public void onComplete() {
							reloadEntries();
						}
					}, getResources().getString(R.string.auth_folder));
				} else {
					ServerUrls.showMessage(getActivity(), "Please check your internet connection");
				}
				// Returning here also skips setting the back-to-main flag, so onResume does not
				// treat this as a return from a video.
				return;
			}
		}

		if (((MainActivity) getActivity()).useInAppPlayer) {
			if (ProjectConfig.useStandaloneYoutubePlayer) {
				Intent intent = new Intent(getActivity(), StandaloneYoutubeActivity.class);
				intent.putExtra("video_id", this.selectedEntry.videoId);
				getActivity().startActivity(intent);
			} else if (ProjectConfig.useDefaultYoutubeApp) {

				String videoId = this.selectedEntry.videoId.toString().trim();

				Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
				intent.putExtra("video_id", videoId);

				intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);

				intent.putExtra("orientation", Orientation.AUTO);
				intent.putExtra("show_audio_ui", true);
				intent.putExtra("handle_error", true);

				intent.putExtra("anim_enter", R.anim.fadein);
				intent.putExtra("anim_exit", R.anim.fadeout);
				// NEW_TASK starts the player activity in a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				String videoId = this.selectedEntry.videoId.toString().trim();
				openYoutube(videoId);
			}

		} else {
			String videoId = this.selectedEntry.videoId.toString().trim();
			openYoutube(videoId);
		}

		// onResume reads this flag to refresh the host after the video closes.
		AppPreferences.getInstance(getActivity()).setBackToMainActivity(true);
	}

	private void openYoutube(String videoId) {
		// The vnd.youtube scheme is tried first. The web URL is used only when no activity handles
		// it. Request code 1 has no result handler in this class.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
		Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
		try {
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException ex) {
			startActivityForResult(intent2, 1);
		}
	}
}

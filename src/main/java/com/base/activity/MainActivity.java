package com.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.banglaappsgarden.bdsong.R;
import com.base.common.ProjectConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.materialsearchview.db.SearchItem;
import com.meldeto.DrawerAdapter;
import com.meldeto.GpAdAdapter;
import com.navigation.drawer.DrawerListener;
import com.pelvono.EntryHost;
import com.pelvono.EntryListFragment;
import com.zenmevo.retrofit.db.DrawerItem;
import com.zenmevo.retrofit.db.GpadDatabase;

import java.util.List;

import base.ads.AdHelper;
import base.ads.AdManager;
import base.ads.AdManagerListener;
import base.ads.AppSettings;

/**
 * The launcher: a toolbar, a side drawer with the groups, and the chosen group's entry list.
 */
public class MainActivity extends Activity implements EntryHost, AdHelper {

	/** Set when the user has come back from a player. */
	public static boolean backFromEntry;

	/** Typeface style that promo banners take; null keeps the layout's. */
	public static Integer viewStyle;

	public Toolbar toolbar;

	public DrawerItem selectedItem;

	/** Keeps a search-opened entry from opening again when its list view is rebuilt. */
	public boolean suppressEntryOpen;

	public boolean useInAppPlayer = true;

	GpadDatabase database;

	List<DrawerItem> groups;

	DrawerAdapter drawerAdapter;

	DrawerListener drawerListener;

	AppSettings settings;

	/**
	 * Ensures the config fetch starts at most once per activity instance.
	 */
	private boolean configRequested;

	/** Set when this start fetches the updated config, whose success shows the banner itself. */
	private boolean upFetch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		database = new GpadDatabase(this);

		RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawerList);
		drawerListener = new DrawerListener(drawerList);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
		toolbar.setNavigationOnClickListener(drawerListener);
		toolbar.getMenu().add("Search").setIcon(android.R.drawable.ic_menu_search)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showSearch();
				return true;
			}
		});

		groups = database.getGroups();
		drawerAdapter = new DrawerAdapter(this, groups, drawerListener);
		drawerList.setLayoutManager(new LinearLayoutManager(this));
		drawerList.setAdapter(drawerAdapter);

		settings = AppSettings.getInstance(this);
		// helper and adManager are static, so the most recently created activity receives the
		// callbacks.
		AppSettings.helper = this;
		AppSettings.adManager = new AdManager(this, ProjectConfig.adWaitInSec, settings);
		// Set before any fetch starts, because onFetchFinished shows the banner in this layout.
		settings.layout = (LinearLayout) findViewById(R.id.adLayout);
		// A stored banner unit means an earlier fetch succeeded, so only the update is fetched.
		// configRequested then stops onFirstRun from starting the first fetch as well.
		if (settings.getBFlipperApp() != null) {
			configRequested = upFetch = true;
			settings.fetchConfigUp(this);
		}

		// With no groups, selectedItem stays null and no list is shown.
		if (!groups.isEmpty()) {
			selectedItem = groups.get(0);
			selectedItem.selected = true;
			showEntries(null);
		}
	}

	/**
	 * selectedItem must be non-null here; the fragment takes its entries and its title.
	 */
	private void showEntries(Bundle arguments) {
		EntryListFragment fragment = new EntryListFragment();
		fragment.entryRepo = selectedItem;
		fragment.title = selectedItem.title;
		fragment.setArguments(arguments);
		// replace removes the previous list, so container holds only one fragment.
		getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	/**
	 * Called by the drawer once selectedItem holds the picked group.
	 */
	public void onDrawerItemSelected() {
		drawerListener.close();
		showEntries(null);
	}

	private void showSearch() {
		final List<SearchItem> items = database.getSearchEntries();
		String[] hints = new String[items.size()];
		// hints keep the order of items, so which indexes both.
		for (int index = 0; index < hints.length; index++) {
			hints[index] = items.get(index).hint;
		}
		new AlertDialog.Builder(this).setTitle("Search").setItems(hints, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openSearchItem(items.get(which));
			}
		}).show();
	}

	/**
	 * Selects the hint's group and opens its entry through the group's list.
	 */
	private void openSearchItem(SearchItem item) {
		for (DrawerItem group : groups) {
			// Clears every other selection. If no group has item.drawerId, selectedItem keeps its
			// old group.
			group.selected = group.id == item.drawerId;
			if (group.selected) {
				selectedItem = group;
			}
		}
		drawerAdapter.notifyDataSetChanged();
		// Cleared so the new list opens the searched entry once; refresh sets it again.
		suppressEntryOpen = false;
		Bundle arguments = new Bundle();
		arguments.putBoolean(EntryListFragment.FROM_SEARCH_KEY, true);
		// entry_id is the entry's position within its group, as AppSetup stores it.
		arguments.putInt("entry_id", item.entryId);
		showEntries(arguments);
	}

	/**
	 * Rebuilds the list's view; an entry opened from search does not open again.
	 */
	@Override
	public void refresh() {
		Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
		// Set before the transaction so the rebuilt view already sees it.
		suppressEntryOpen = true;
		// Assumes a fragment is in container. Detach then attach keeps the same fragment and its
		// arguments, so FROM_SEARCH_KEY survives; that is why the flag above is needed.
		getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
	}

	/**
	 * Mode 0 is the list screen, which shows the toolbar; other modes hide it.
	 */
	public void setScreenMode(int mode) {
		toolbar.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFirstRun() {
		if (!configRequested) {
			configRequested = true;
			settings.fetchConfig(this);
		}
	}

	@Override
	public void onFetchFinished() {
		// Only the first fetch shows the banner here; see upFetch.
		if (!upFetch) {
			AppSettings.adManager.showAd(settings.layout);
		}
		// Each finished fetch builds a new interstitial, which replaces the one adManager held.
		InterstitialAd interstitial = new InterstitialAd(this);
		AppSettings.adManager.interstitialAd = interstitial;
		// Reads the stored unit, so it reflects what the fetch just saved.
		interstitial.setAdUnitId(settings.getIFlipperApp());
		interstitial.setAdListener(new AdManagerListener(AppSettings.adManager));
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Back shows the stored promos, with a button that leaves the app.
	 */
	@Override
	public void onBackPressed() {
		// super is never called. The activity finishes only through Exit; dismissing the dialog
		// leaves the app open.
		RecyclerView promoList = new RecyclerView(this);
		promoList.setLayoutManager(new LinearLayoutManager(this));
		promoList.setAdapter(new GpAdAdapter(this, database.getAllGpads(), database));
		new AlertDialog.Builder(this).setTitle("More apps").setView(promoList)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}

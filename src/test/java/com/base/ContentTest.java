/*
 * Checks the content the app stores in its database and how the main screen shows it: the groups
 * in the navigation drawer, the entry rows of the chosen group, their like and love counts, the
 * ordering switches in ProjectConfig, and picking an entry from search. Each test relies on
 * AppTest for a fresh app, database and stub server, and the expected titles, ids and counts come
 * from that stub content. Published state is set with publish or served through auth/auth.json,
 * and tests that start the activity wait with rows or settle before reading views.
 */
package com.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.banglaappsgarden.bdsong.R;
import com.base.activity.MainActivity;
import com.base.activity.StandaloneYoutubeActivity;
import com.base.common.ProjectConfig;
import com.base.utils.AppSetup;
import com.materialsearchview.db.SearchItem;
import com.zenmevo.retrofit.db.EntryItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentTest extends AppTest {

    @Test
    public void firstStartLoadsTheContentOnce() {
        // The database is already filled before any activity starts; subgroup index 3 of group 2
        // is the entry asserted here.
        assertEquals("Folk Classics", database.getGroups().get(1).title);
        assertEquals("Clay and Rain", database.getSubgroups(2).get(3).title);
        assertEquals("iR6vY4oDd5I", database.getSubgroups(2).get(3).videoId);
        assertEquals("5:18", database.getSubgroups(2).get(3).duration);
        // Search entry 8 carries drawerId 2 and entryId 3, the same numbers used to read that
        // entry through getSubgroups(2).get(3).
        List<SearchItem> search = database.getSearchEntries();
        assertEquals("Clay and Rain", search.get(8).hint);
        assertEquals(2, search.get(8).drawerId);
        assertEquals(3, search.get(8).entryId);
        assertEquals(0, database.getRunStatusInt("is_published"));

        // Running the setup a second time must not add rows: the counts stay at 3 groups, 4
        // entries in group 2 and 12 search entries.
        AppSetup.init(app, "again");
        assertEquals(3, database.getGroups().size());
        assertEquals(4, database.getSubgroups(2).size());
        assertEquals(12, database.getSearchEntries().size());
    }

    @Test
    public void drawerPickShowsOnlyThatGroup() {
        MainActivity activity = startMain();
        // The toolbar starts on the group of drawer row 0, which is the selected row.
        assertEquals("Evening Melodies", activity.toolbar.getTitle());
        ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
        openDrawer(activity);
        assertTrue(settle(() -> drawer.getChildCount() == 3));
        assertEquals("Morning Ragas", text(drawer.getChildAt(2), R.id.header_title));
        assertTrue(drawer.getChildAt(0).isSelected());

        // The click hides the drawer list at once, but the title and rows change only after the
        // looper runs, hence settle; the chosen group holds 3 rows.
        drawer.getChildAt(2).performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        assertTrue(settle(() -> "Morning Ragas".equals(activity.toolbar.getTitle().toString())));
        assertEquals(3, rows(activity).getAdapter().getCount());
        // Reopening rebuilds the drawer rows, so the test waits for row 2's selection before
        // checking that it moved from row 0.
        openDrawer(activity);
        settle(() -> drawer.getChildAt(2).isSelected());
        assertFalse(drawer.getChildAt(0).isSelected());
        assertTrue(drawer.getChildAt(2).isSelected());
    }

    /**
     * Clicks every ImageButton child of the toolbar, which is how the navigation icon appears; any
     * other ImageButton there would be clicked as well.
     */
    private static void openDrawer(MainActivity activity) {
        for (int index = 0; index < activity.toolbar.getChildCount(); index++) {
            if (activity.toolbar.getChildAt(index) instanceof ImageButton) {
                activity.toolbar.getChildAt(index).performClick();
            }
        }
    }

    @Test
    public void rowsMaskContentUntilPublishedAndShowStoredCounts() throws Exception {
        // saveLikeLove takes loves before likes, as the asserts show: 7 loves and 4 likes for
        // entry 2, which is row 1, so row positions are entry ids minus one.
        serve("auth/auth.json", "{\"is_published\": 0}");
        database.saveLikeLove(2, 7, 4);
        ListView list = rows(startMain());
        // While unpublished, titles are masked as "Play N", N being the row position plus one,
        // while times and stored counts are real.
        assertEquals("Play 1", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("4:12", text(list.getChildAt(0), R.id.tvTime));
        assertEquals("0", text(list.getChildAt(0), R.id.tvLike));
        assertEquals("Play 2", text(list.getChildAt(1), R.id.tvTitle));
        assertEquals("4", text(list.getChildAt(1), R.id.tvLike));
        assertEquals("7", text(list.getChildAt(1), R.id.tvLove));
        // Waits long enough for an image load to finish, then checks that an unpublished row still
        // has no picture.
        settleFor(300);
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.ivLayer)).getDrawable());

        publish();
        ListView published = rows(startMain());
        assertEquals("River of Stars", text(published.getChildAt(0), R.id.tvTitle));
        ImageView image = (ImageView) published.getChildAt(0).findViewById(R.id.ivLayer);
        assertTrue(settle(() -> image.getDrawable() != null));

        // An entry with an empty duration is added to group 1 and read back at position 5, after
        // its five existing entries.
        EntryItem noClock = new EntryItem();
        noClock.groupId = 1;
        noClock.title = "No Clock";
        noClock.duration = "";
        database.insertSubgroup(noClock);
        ListView clocks = rows(startMain());
        // Building position 5 with no view to reuse hides the clock; passing that same view back
        // for position 0 must show it again, so the adapter has to restore visibility when it
        // reuses a view.
        View recycled = clocks.getAdapter().getView(5, null, clocks);
        assertEquals(View.GONE, recycled.findViewById(R.id.llclockView).getVisibility());
        clocks.getAdapter().getView(0, recycled, clocks);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.llclockView).getVisibility());
    }

    @Test
    public void listOrdersFollowTheConfig() {
        publish();
        // In reverse order the five entries run from last to first, so the normal order is River
        // of Stars, Lanterns at Dusk, Quiet Harbour, Monsoon Letters, Old Road Home.
        ProjectConfig.entryListChronologicalReverseOrder = true;
        assertOrder(startMain(), "Old Road Home", "Monsoon Letters", "Quiet Harbour", "Lanterns at Dusk", "River of Stars");
        ProjectConfig.entryListChronologicalReverseOrder = false;
        // With only the divider-2 flag set, the first two entries and the remaining three are each
        // reversed separately: River, Lanterns becomes Lanterns, River, and Quiet, Monsoon, Old
        // Road becomes Old Road, Monsoon, Quiet.
        ProjectConfig.entryListDivider2ChronologicalReverseOrder = true;
        assertOrder(startMain(), "Lanterns at Dusk", "River of Stars", "Old Road Home", "Monsoon Letters", "Quiet Harbour");
    }

    private static void assertOrder(MainActivity activity, String... titles) {
        ListView list = rows(activity);
        for (int position = 0; position < titles.length; position++) {
            // Rows are built from the adapter instead of read from laid-out children, so positions
            // past the visible screen are checked too.
            View row = list.getAdapter().getView(position, null, list);
            assertEquals(titles[position], text(row, R.id.tvTitle));
        }
    }

    @Test
    public void likeAndLoveAddToTheTappedEntry() {
        // Row 1 is entry 2, so two like taps and one love tap are counted and saved for it.
        View row = rows(startMain()).getChildAt(1);
        row.findViewById(R.id.llLike).performClick();
        row.findViewById(R.id.llLike).performClick();
        row.findViewById(R.id.llLove).performClick();
        assertEquals("2", text(row, R.id.tvLike));
        assertEquals("1", text(row, R.id.tvLove));
        // getLikeLove returns loves first and likes second, and null for an entry that was never
        // counted.
        Pair<?, ?> saved = database.getLikeLove(2);
        assertEquals(1, saved.first);
        assertEquals(2, saved.second);
        assertNull(database.getLikeLove(1));
    }

    @Test
    public void searchPickOpensTheEntryInItsGroupOnce() {
        publish();
        MainActivity activity = startMain();
        // Menu item id 0 opens search as an alert dialog listing all 12 search hints in stored
        // order.
        activity.toolbar.getMenu().performIdentifierAction(0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(12, shadowOf(dialog).getItems().length);
        assertEquals("Clay and Rain", shadowOf(dialog).getItems()[8]);

        // Picking hint 8, which points to drawer 2 and entry 3, switches the group, marks the item
        // selected and starts the standalone player with that entry's video id.
        shadowOf(dialog).clickOnItem(8);
        assertTrue(settle(() -> "Folk Classics".equals(activity.toolbar.getTitle().toString())));
        assertTrue(activity.selectedItem.selected);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(StandaloneYoutubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("iR6vY4oDd5I", player.getStringExtra("video_id"));

        // Pausing and resuming, as on return from the player, sets backFromEntry and reloads the
        // list without starting the player a second time.
        main.pause().resume();
        settleFor(300);
        assertTrue(MainActivity.backFromEntry);
        assertNotNull(rows(activity));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

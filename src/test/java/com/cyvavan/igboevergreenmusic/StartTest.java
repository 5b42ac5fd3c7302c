/*
 * Opens MainActivity from the launch intent, taps a grid cell, and checks both the intent that
 * would start PlayActivity and the artist id and url saved in default shared preferences. The
 * other tests reach PlayActivity through PlayScreen, either with an intent carrying only the
 * notification action, so the artist comes from those saved preferences, or with an id and title.
 * They then read rows from its track list.
 */
package com.cyvavan.igboevergreenmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The artist grid, the artist screen and its track list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric gives each test method a fresh application, so preferences written in one test
     * do not reach another.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Passing a null convertView makes the adapter build a new row, so rows can be read without
     * the list being laid out on screen.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherGridOpensTappedArtistWithItsTracks() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The <fragment> tag gives its id to MainListFragment's root view, the GridView.
        GridView grid = main.findViewById(R.id.artists);
        // Index 2 is the third of the eight artists.
        assertEquals(8, grid.getAdapter().getCount());
        View third = grid.getAdapter().getView(2, null, grid);
        assertEquals("Bright Chimizie", ((TextView) third.findViewById(R.id.listItemTitle)).getText().toString());

        // Clicking position 2 should record artist id 3, one more than the position, in the intent
        // extra and in the preferences.
        shadowOf(grid).performItemClick(2);
        // The shadow only records the started intent, so PlayActivity is not created until
        // PlayScreen opens it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("com.cyvavan.holybible.Identifier", 0));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(3, preferences.getInt("Id", 0));
        assertEquals("https://music.example/publink/show?code=track3", preferences.getString("Url", null));

        PlayScreen screen = PlayScreen.open(opened);
        assertEquals("Bright Chimizie", screen.activity.getTitle().toString());
        ListView tracks = screen.trackList();
        assertEquals(8, tracks.getAdapter().getCount());
        assertEquals("IFE0MA SI GI NOBI", row(tracks, 0, R.id.listItemTitle));
        assertEquals("Ube Nwanne", row(tracks, 7, R.id.listItemTitle));
    }

    @Test
    public void notificationReopensLastChosenArtist() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("Id", 6).putString("Url", "https://music.example/publink/show?code=track6").apply();
        // The intent carries the action but no artist extra, so the ten tracks of artist 6 must
        // come from the saved preferences.
        Intent fromNotification = new Intent(app, PlayActivity.class).setAction(Constants.ACTION.MAIN_ACTION);

        ListView tracks = PlayScreen.open(fromNotification).trackList();

        assertEquals(10, tracks.getAdapter().getCount());
        assertEquals("Owuna Derina", row(tracks, 0, R.id.listItemTitle));
    }

    @Test
    public void trackListNumbersRowsAndCutsLongNames() {
        ListView tracks = PlayScreen.open(6, "Cardinal Lawson").trackList();

        // Numbers are right-aligned to two characters, so row 1 gets a leading space while row 10
        // fills the width.
        assertEquals(" 1", row(tracks, 0, R.id.num));
        assertEquals("10", row(tracks, 9, R.id.num));
        // "So Bo Ibibi Na Major Boro Susana Pango" has 38 characters: 30 are kept.
        assertEquals("So Bo Ibibi Na Major Boro Susa...", row(tracks, 1, R.id.listItemTitle));
        // A name within the limit is shown unchanged, with no ellipsis.
        assertEquals("So Ala Temen", row(tracks, 8, R.id.listItemTitle));
    }
}

/*
 * Checks NotebookDbAdapter against the database it builds on first open: the tracks seeded for
 * each artist, exact and partial search, a rebuild after the stored schema version is lowered, and
 * an empty status table. Every test shares one adapter, opened before it and closed after it. The
 * upgrade test closes that adapter midway and reopens the same instance, so the close after the
 * test still has an open adapter to close.
 */
package com.cyvavan.igboevergreenmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** evergreen.db, created and seeded on first open, and its queries. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private NotebookDbAdapter db;

    @Before
    public void open() {
        db = new NotebookDbAdapter(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void seededTracksOfEachArtistInInsertionOrder() {
        // Expected track counts for artists 1 to 8, indexed by artist id minus one; the eight
        // lists together hold 90 tracks.
        int[] counts = {15, 16, 8, 10, 12, 10, 9, 10};
        // One set spans all eight artists, so add returning false also catches a URL shared
        // between two artists.
        Set<String> urls = new HashSet<>();
        for (int artist = 1; artist <= 8; artist++) {
            ArrayList<Note> notes = db.getAllNotes(artist);
            assertEquals(counts[artist - 1], notes.size());
            for (int i = 0; i < notes.size(); i++) {
                // Each track streams its own file.
                assertTrue(urls.add(notes.get(i).getFileUrl()));
                assertEquals(artist, notes.get(i).getArtistId());
                // Ids strictly rise within a list, which shows getAllNotes returns rows in
                // insertion order; the first element has nothing before it to compare with.
                assertTrue(i == 0 || notes.get(i - 1).getId() < notes.get(i).getId());
            }
            // The per-artist music number starts at 1 for every artist, whereas getId is global
            // and is 1 only for artist 1's first track.
            assertEquals(1, notes.get(0).getMusicId());
        }
        Note first = db.getAllNotes(1).get(0);
        assertEquals(1, first.getId());
        assertEquals("Osita Osadebe", first.getArtistName());
        assertEquals("Jesus Onye Ndu", first.getFileName());
        assertEquals("https://media.example/Osita%20Osadebe/Chief%20Osita%20Osadebe%20-%20Jesus%20Onye%20Ndu.mp3", first.getFileUrl());
        // Ids outside 1 to 8 match no rows and give an empty list rather than null.
        assertTrue(db.getAllNotes(0).isEmpty());
        assertTrue(db.getAllNotes(9).isEmpty());
    }

    @Test
    public void exactSearchMatchesWholeTitleOrArtistNewestFirst() {
        // Nine matches come back ordered by descending music number, 9 first and 1 last.
        ArrayList<Note> warrior = db.getAllSearchNotes("Sir Warrior");
        assertEquals(9, warrior.size());
        assertEquals(9, warrior.get(0).getMusicId());
        assertEquals(1, warrior.get(8).getMusicId());
        // The match is on the whole field and case-sensitive: the two trailing spaces must be
        // given to find this title, and a shorter or lowercase name finds nothing.
        assertEquals("Ndidi  ", db.getAllSearchNotes("Ndidi  ").get(0).getFileName());

        assertTrue(db.getAllSearchNotes("Ndidi").isEmpty());
        assertTrue(db.getAllSearchNotes("sir warrior").isEmpty());
        assertTrue(db.getAllSearchNotes("Warrior").isEmpty());
    }

    @Test
    public void partialSearchFindsTitlesContainingTheWord() {
        // getParticularSearch matches a substring of the title, so one word finds the single title
        // that contains it.
        ArrayList<Note> found = db.getParticularSearch("Mother");
        assertEquals(1, found.size());
        assertEquals("Sweet Mother", found.get(0).getFileName());
        assertTrue(db.getParticularSearch("Zebra").isEmpty());
    }

    @Test
    public void upgradeFromAnEarlierVersionRebuildsBothTables() {
        // Closing first releases the file so it can be opened directly and its version lowered to
        // 1; the next open() then sees an older version and runs the upgrade path.
        db.close();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(NotebookDbAdapter.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        file.setVersion(1);
        file.close();

        db.open();
        // After the rebuild the tracks are seeded again (artist 2 still has 16) and the status
        // table is back to empty, so updateStatus returns 0 as on a fresh database.
        assertEquals(16, db.getAllNotes(2).size());
        assertEquals(0, db.updateStatus(1));
    }

    @Test
    public void statusTableStartsEmpty() {
        // The caller owns the cursor and must close it; a fresh database has no status row for
        // track 1, so the update that follows returns 0 too.
        Cursor status = db.getStatus(1);
        assertEquals(0, status.getCount());
        status.close();
        assertEquals(0, db.updateStatus(1));
    }
}

/*
 * Tests the coin-paid download flow on the artist screen and the rewarded-ads screen whose rewards
 * add coins. Coins live in default shared preferences under AD_COUNT, written and read by the two
 * coins helpers. DeviceDownloads replaces the download manager shadow: it records each enqueued
 * id, and it answers queries with a cursor whose byte columns also answer getInt, keeping the
 * querying thread and cursor for the polling checks. download() presses the dialog's Download
 * button and steps the main looper until a new id appears. The tests then set the request's sizes
 * and status and send completion broadcasts.
 */
package com.cyvavan.igboevergreenmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Downloads paid with coins, and the rewarded-ads screen that earns them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CoinsTest.DeviceDownloads.class)
public class CoinsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's download cursor answers getInt only for the status; a device's answers it for
     * the byte counts too, which the polling thread reads.
     */
    @Implements(DownloadManager.class)
    public static class DeviceDownloads extends ShadowDownloadManager {
        /**
         * Id of the latest enqueue, -1 before any; download() waits for it to change. These fields
         * are volatile because the polling thread writes them and the test thread reads them.
         */
        static volatile long lastId = -1;
        /**
         * The thread that made the latest query, taken to be the polling thread;
         * assertPollingEnded joins it.
         */
        static volatile Thread poller;
        static volatile Cursor lastCursor;

        @Override
        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // Records the id the base shadow assigns, so a test learns which request was made
            // without reaching into the app.
            return lastId = super.enqueue(request);
        }

        @Override
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            poller = Thread.currentThread();
            // Copies each row into a MatrixCursor with the three columns the poller reads;
            // MatrixCursor converts the stored longs when getInt is called, so byte counts read as
            // ints work as they do on a device.
            Cursor robolectric = super.query(query);
            String[] columns = {DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_STATUS};
            MatrixCursor device = new MatrixCursor(columns);
            while (robolectric.moveToNext()) {
                device.addRow(new Object[]{robolectric.getLong(robolectric.getColumnIndex(columns[0])),
                        robolectric.getLong(robolectric.getColumnIndex(columns[1])),
                        robolectric.getInt(robolectric.getColumnIndex(columns[2]))});
            }
            // The source cursor is closed here; the copy is returned and also kept in lastCursor,
            // so a test can check that the caller closed it.
            robolectric.close();
            return lastCursor = device;
        }
    }

    private void coins(int count) {
        // apply() updates the in-memory preferences at once, so the app sees the new count on its
        // next read.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("AD_COUNT", count).apply();
    }

    private int coins() {
        // A default of -1 tells an absent key apart from a stored zero.
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("AD_COUNT", -1);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Presses Download and runs the main looper until the request is enqueued. The polling thread
     * posts without pause while the download runs, so the looper runs task by task.
     */
    private static long download(AlertDialog confirm) {
        // Compares against the id seen before the click, so a repeated call waits for a fresh
        // enqueue instead of returning the previous id.
        long before = DeviceDownloads.lastId;
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (DeviceDownloads.lastId == before) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return DeviceDownloads.lastId;
    }

    @Test
    public void downloadWithCoinsEnqueuesEditedNameAndShowsProgress() {
        // Five coins are enough; this download costs two, leaving 3.
        coins(5);
        PlayScreen screen = PlayScreen.open(8, "Nico Mbarga");
        AlertDialog confirm = screen.tapTrack(6);
        // The suggested name joins the artist and the title with " - " and adds .mp3; editing the
        // field changes both the request's title and its destination.
        assertEquals("Prince Nico Mbarga - Sweet Mother.mp3", text(confirm, R.id.fileNane));
        ((EditText) confirm.findViewById(R.id.fileNane)).setText("Sweet Mother.mp3");

        long id = download(confirm);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(id));
        assertEquals("https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20-%20Sweet%20Mother.mp3", request.getUri().toString());
        assertEquals("Sweet Mother.mp3", request.getTitle().toString());
        // The destination is the public Download directory with the edited name.
        assertTrue(request.getDestination().getPath().endsWith("/Download/Sweet Mother.mp3"));
        assertEquals(3, coins());

        // 2,621,440 of 5,242,880 bytes is 50 percent; divided by 1,048,576 these sizes give the
        // 2.5MB and 5MB that are shown.
        request.setTotalSize(5_242_880);
        request.setBytesSoFar(2_621_440);
        // The status is set before idle(): while the download runs, the poller keeps posting, so
        // idle() is called only once it reports success.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        PlayScreen.idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(50, ((ProgressBar) progress.findViewById(R.id.determinateBar2)).getProgress());
        assertEquals("2.5MB", text(progress, R.id.remain_download));
        assertEquals("5MB", text(progress, R.id.total_download));
        assertEquals("Prince Nico Mbarga - Sweet Mother.mp3", text(progress, R.id.tst));

        // A completion broadcast for another id (id + 1) must not toast; only the enqueued id
        // does.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        PlayScreen.idle();
        assertNotEquals("DownLoad complete", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        PlayScreen.idle();
        assertEquals("DownLoad complete", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits up to ten seconds for the last querying thread, then checks that it has ended and that
     * it closed the last cursor it got.
     */
    private static void assertPollingEnded() throws InterruptedException {
        DeviceDownloads.poller.join(10_000);
        assertFalse(DeviceDownloads.poller.isAlive());
        assertTrue(DeviceDownloads.lastCursor.isClosed());
    }

    @Test
    public void pollingEndsWhenTheDownloadGoesOrTheScreenIsLeft() throws InterruptedException {
        // Nine coins pay for both downloads at two each.
        coins(9);
        PlayScreen screen = PlayScreen.open(8, "Nico Mbarga");
        // After the removal the next query returns no rows, which has to end the poller.
        long removed = download(screen.tapTrack(0));
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).remove(removed);
        assertPollingEnded();

        // The second case is a download that is still running, which only destroying the activity
        // ends.
        download(screen.tapTrack(1));
        screen.controller.destroy();
        assertPollingEnded();
    }

    @Test
    public void downloadWithoutCoinsOffersTheAdsScreen() {
        // No count is stored yet, and the app treats that like too few coins: pressing Download
        // enqueues nothing and asks the user to watch an ad instead.
        PlayScreen screen = PlayScreen.open(8, "Nico Mbarga");
        PlayScreen.press(screen.tapTrack(0), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, downloads().getRequestCount());
        Dialog watch = ShadowDialog.getLatestDialog();
        assertEquals("Please Watch 5 seconds video to get Coins for Downloading", text(watch, android.R.id.message));
        // Declining the prompt starts no activity.
        PlayScreen.press(watch, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A stored zero takes the same path, and accepting the prompt opens RewardedActivity
        // instead of downloading.
        coins(0);
        PlayScreen.press(screen.tapTrack(0), DialogInterface.BUTTON_POSITIVE);
        PlayScreen.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, downloads().getRequestCount());
        assertEquals(RewardedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardAddsItsAmountAndHidesWatch() {
        coins(4);
        // Both instances read the stored 4 when they are created; the second one serves as the
        // copy opened earlier.
        RewardedActivity rewarded = Robolectric.buildActivity(RewardedActivity.class).setup().get();
        RewardedActivity older = Robolectric.buildActivity(RewardedActivity.class).setup().get();
        // No ad loads, so the load-failure toast appears once the looper runs.
        PlayScreen.idle();
        assertEquals("Rewarded VideoAd Failed ToLoad", ShadowToast.getTextOfLatestToast());
        // The menu is created by hand here, before the coin views are read.
        assertTrue(rewarded.onCreateOptionsMenu(((Toolbar) rewarded.findViewById(R.id.toolbar)).getMenu()));
        assertEquals("You have: 4 Coins", ((TextView) rewarded.findViewById(R.id.have)).getText().toString());
        assertEquals("4", ((TextView) rewarded.findViewById(R.id.coins)).getText().toString());

        // No ad loads through the stand-in, so watching shows nothing.
        rewarded.findViewById(R.id.watch).performClick();
        assertEquals(4, coins());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A reward worth 10 coins.
        RewardItem ten = new RewardItem() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 10;
            }
        };
        // 4 + 10 = 14 is stored and shown, and the watch button is then hidden.
        rewarded.onRewarded(ten);
        assertEquals(14, coins());
        assertEquals("You have: 14 Coins", ((TextView) rewarded.findViewById(R.id.have)).getText().toString());
        assertEquals(View.GONE, rewarded.findViewById(R.id.watch).getVisibility());
        // A copy of the screen opened earlier adds to the coins stored since.
        older.onRewarded(ten);
        // 14 + 10 = 24, not 4 + 10.
        assertEquals(24, coins());

        // Both the english view and the coins view start RewardedActivity again.
        rewarded.findViewById(R.id.english).performClick();
        assertEquals(RewardedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        rewarded.findViewById(R.id.coins).performClick();
        assertEquals(RewardedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Up is handled (navigates to the parent that the manifest names).
        assertTrue(shadowOf(rewarded).clickMenuItem(android.R.id.home));
    }
}

/*
 * Builds PlayActivity with a real BackgroundAudioService behind its media-browser binding and
 * gives tests the service, the activity controller and the activity. open(Intent) must create and
 * register the service before the activity is built, because the fragments bind during setup. The
 * looper is then drained so the connection callbacks have run before a test acts. The other
 * helpers also run the main looper to idle after each tap or press, so the dialog or playback
 * change they cause is visible when they return.
 */
package com.cyvavan.igboevergreenmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens PlayActivity as MainListFragment does, with MediaBrowserCompat's bind routed to the real
 * BackgroundAudioService (Robolectric creates no service on bindService).
 */
final class PlayScreen {
    final BackgroundAudioService service;
    final ActivityController<PlayActivity> controller;
    final PlayActivity activity;

    private PlayScreen(BackgroundAudioService service, ActivityController<PlayActivity> controller) {
        this.service = service;
        this.controller = controller;
        this.activity = controller.get();
    }

    static PlayScreen open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // The binder comes from onBind with the media browser service action, the same action
        // MediaBrowserCompat binds with, so the browser connects to this instance.
        BackgroundAudioService service = Robolectric.buildService(BackgroundAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundAudioService.class),
                service.onBind(new Intent("android.media.browse.MediaBrowserService")));
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        // Binding and the browser connection finish only as posted tasks, so idle() runs them
        // before returning.
        idle();
        return new PlayScreen(service, controller);
    }

    /**
     * Fills the three extras that PlayActivity and its fragments read, using the
     * com.cyvavan.holybible key prefix they expect.
     */
    static PlayScreen open(int artistId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("com.cyvavan.holybible.Identifier", artistId);
        intent.putExtra("com.cyvavan.holybible.Url", "https://music.example/publink/show?code=track" + artistId);
        intent.putExtra("com.cyvavan.holybible.Title", title);
        return open(intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView trackList() {
        // The <fragment> tag gives its id to MusicFragment's root view, the ListView.
        return activity.findViewById(R.id.track_list);
    }

    /** Taps a track and returns the dialog it opens (Download is positive, Play negative). */
    AlertDialog tapTrack(int position) {
        // idle() lets the dialog opened by the click show before the latest dialog is fetched.
        shadowOf(trackList()).performItemClick(position);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE; the dialog has to be an
     * AlertDialog for the cast.
     */
    static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }
}

/*
 * Tests playback from the artist screen: tapping a track and pressing Play drives
 * BackgroundAudioService's MediaPlayer, media session, notification and audio focus, and
 * NowFragment's views. The SessionRouting shadows carry the session's metadata and state to its
 * controllers and carry the controllers' commands back to the session. Before each test the player
 * shadow learns the durations of two track URLs and the artist screen is opened. player() reaches
 * the service's current MediaPlayer by field name, and notification() reads the notification
 * posted under id 1.
 */
package com.cyvavan.igboevergreenmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

/** Playing a track, the now-playing screen, and the service's playback control. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class,
        SessionRouting.RoutedTransportControls.class})
public class PlaybackTest {
    private static final String FIRST = "https://media.example/Osita%20Osadebe/Chief%20Osita%20Osadebe%20-%20Jesus%20Onye%20Ndu.mp3";
    private static final String SECOND = "https://media.example/Osita%20Osadebe/Chief%20Osita%20Steven%20Osadebe%20-%20Ana%20Masi%20Ife%20Uwa.mp3";

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayScreen screen;

    @Before
    public void openArtist() {
        // A device's player refuses calls made in the wrong state, as Robolectric's does by choice.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Durations of 180,000 and 240,000 ms, which the screen shows as 03:00 and 04:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), new ShadowMediaPlayer.MediaInfo(240_000, 0));
        // FIRST and SECOND are the streams behind list positions 0 and 1 of this artist.
        screen = PlayScreen.open(1, "Osita Osadebe");
    }

    private void play(int position) {
        // In the track dialog the negative button is Play.
        PlayScreen.press(screen.tapTrack(position), DialogInterface.BUTTON_NEGATIVE);
    }

    private ShadowMediaPlayer player() {
        // Read again on each call rather than cached, so it follows whatever player the field
        // holds at that moment.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(screen.service, "mMediaPlayer"));
    }

    private Notification notification() {
        // Null once the service has cancelled it.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private String text(int id) {
        return ((TextView) screen.activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playStreamsTappedTrackWithMetadataAndNotification() throws Exception {
        play(0);

        // The tapped track is streamed and started, and its display name is stored under Names.
        assertEquals(DataSource.toDataSource(FIRST), player().getDataSource());
        assertEquals(State.STARTED, player().getState());
        assertEquals("Osita Osadebe - Jesus Onye Ndu.mp3",
                PreferenceManager.getDefaultSharedPreferences(app).getString("Names", null));
        // A controller made now on the service's token still gets the metadata set earlier,
        // because RoutedController copies it when it is constructed.
        MediaMetadataCompat metadata = new MediaControllerCompat(app, screen.service.getSessionToken()).getMetadata();
        assertEquals("Now Playing", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
        // The subtitle keeps a trailing space after the name.
        assertEquals("Osita Osadebe - Jesus Onye Ndu.mp3 ", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
        // While playing, the first action pauses and the second closes.
        assertEquals("Pause", notification().actions[0].title);
        assertEquals("Close", notification().actions[1].title);
        // NowFragment follows the session.
        assertEquals("Osita Osadebe - Jesus Onye Ndu.mp3 ", text(R.id.test));
        // 180,000 ms formats as 03:00, and the seek bar's max is the duration in milliseconds.
        assertEquals("03:00", text(R.id.total));
        assertEquals(180_000, ((SeekBar) screen.activity.findViewById(R.id.determinateBar)).getMax());
        assertNotNull(Constants.getDefaultAlbumArt(app));
    }

    @Test
    public void controlsBeforeTheServiceConnectsDoNothing() {
        // The bind fails, so the fragments never get a controller; every control below must be
        // ignored without throwing, including leaving the screen.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BackgroundAudioService.class));
        PlayScreen unbound = PlayScreen.open(1, "Osita Osadebe");

        PlayScreen.press(unbound.tapTrack(0), DialogInterface.BUTTON_NEGATIVE);
        unbound.activity.findViewById(R.id.play).performClick();
        SeekBar seeker = unbound.activity.findViewById(R.id.determinateBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seeker).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seeker);
        seeker.setProgress(50);
        drag.onStopTrackingTouch(seeker);
        unbound.controller.pause().stop().destroy();
        PlayScreen.idle();

        // The service's player never left IDLE and no name was stored.
        assertEquals(State.IDLE, player().getState());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("Names", null));
    }

    @Test
    public void streamThatCannotBeOpenedIsSkipped() {
        // Setting SECOND as the data source throws, so that track stays idle with no notification,
        // and the next tap still plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SECOND), new IOException("unreachable"));
        play(1);
        assertEquals(State.IDLE, player().getState());
        assertNull(notification());

        play(0);
        assertEquals(State.STARTED, player().getState());
    }

    @Test
    public void reopenedScreenShowsThePlayingTrackAndLetsGoWhenLeft() {
        play(0);
        // A new activity on the same intent; its fragments must pick up the already playing track
        // from the session.
        ActivityController<PlayActivity> again = Robolectric.buildActivity(PlayActivity.class, screen.activity.getIntent()).setup();
        PlayScreen.idle();
        assertEquals("Osita Osadebe - Jesus Onye Ndu.mp3 ", ((TextView) again.get().findViewById(R.id.test)).getText().toString());
        assertEquals("03:00", ((TextView) again.get().findViewById(R.id.total)).getText().toString());
        assertEquals(180_000, ((SeekBar) again.get().findViewById(R.id.determinateBar)).getMax());

        // Counted before leaving the screen so that the drop of two can be checked.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // Kept before destroy so that its executor can be inspected afterwards.
        NowFragment now = (NowFragment) again.get().getSupportFragmentManager().findFragmentById(R.id.now_playing);
        again.pause().stop().destroy();
        PlayScreen.idle();
        // Both fragments of the left screen unbind, and the seek bar's ticking thread ends.
        assertEquals(bound - 2, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(((ExecutorService) ReflectionHelpers.getField(now, "mExecutorService")).isShutdown());
    }

    @Test
    public void offlinePlayOnlyToasts() {
        // With no active network, play only shows a toast and never touches the player.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        play(0);

        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(State.IDLE, player().getState());
        assertNull(notification());
    }

    @Test
    public void secondTrackReplacesFirst() {
        play(0);
        // The second tap replaces the stream, and the total switches to 04:00 from the 240,000 ms
        // duration.
        play(1);

        assertEquals(DataSource.toDataSource(SECOND), player().getDataSource());
        assertEquals(State.STARTED, player().getState());
        assertEquals("04:00", text(R.id.total));
    }

    @Test
    public void nowPlayingPausesResumesSeeksAndAsksForRating() {
        play(0);

        // While playing, this button pauses; pausing also shows the rating dialog and turns the
        // notification's first action into Play.
        screen.activity.findViewById(R.id.play).performClick();
        PlayScreen.idle();
        assertEquals(State.PAUSED, player().getState());
        assertEquals("Play", notification().actions[0].title);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Us 5 STARS", ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        // Accepting opens a view intent for this package's store page.
        PlayScreen.press(rate, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cyvavan.igboevergreenmusic", store.getDataString());

        // The same button resumes.
        screen.activity.findViewById(R.id.play).performClick();
        PlayScreen.idle();
        assertEquals(State.STARTED, player().getState());

        SeekBar seeker = screen.activity.findViewById(R.id.determinateBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seeker).getOnSeekBarChangeListener();
        // The seek is sent when the touch stops: 60,000 ms shows as 01:00, reaches the player, and
        // leaves it playing.
        drag.onStartTrackingTouch(seeker);
        seeker.setProgress(60_000);
        drag.onStopTrackingTouch(seeker);
        PlayScreen.idle();
        assertEquals("01:00", text(R.id.remain));
        assertEquals(60_000, player().getCurrentPositionRaw());
        assertEquals(State.STARTED, player().getState());
    }

    @Test
    public void notificationButtonsPauseResumeAndClose() {
        play(0);

        // Delivers the saved intent of the first action's PendingIntent the way the system would;
        // it is read again each time because that action flips between Pause and Play.
        screen.service.onStartCommand(shadowOf(notification().actions[0].actionIntent).getSavedIntent(), 0, 1);
        assertEquals(State.PAUSED, player().getState());
        screen.service.onStartCommand(shadowOf(notification().actions[0].actionIntent).getSavedIntent(), 0, 2);
        assertEquals(State.STARTED, player().getState());

        // A null intent and an unknown action both leave playback unchanged.
        screen.service.onStartCommand(null, 0, 3);
        screen.service.onStartCommand(new Intent("action.unknown"), 0, 4);
        assertEquals(State.STARTED, player().getState());

        // Close stops the player and removes the notification.
        screen.service.onStartCommand(shadowOf(notification().actions[1].actionIntent).getSavedIntent(), 0, 5);
        assertEquals(State.STOPPED, player().getState());
        assertNull(notification());
    }

    @Test
    public void audioFocusPausesDucksResumesAndStops() {
        play(0);

        // Transient loss pauses, ducking lowers the volume to 0.3, regaining focus restores 1.0
        // and restarts, and permanent loss stops.
        screen.service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(State.PAUSED, player().getState());
        screen.service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, player().getLeftVolume(), 0f);
        screen.service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.STARTED, player().getState());
        assertEquals(1.0f, player().getRightVolume(), 0f);
        screen.service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(State.STOPPED, player().getState());
        // Pause then play from the notification leave the stopped player as it is.
        screen.service.onStartCommand(new Intent(Constants.ACTION.PAUSE_ACTION), 0, 1);
        screen.service.onStartCommand(new Intent(Constants.ACTION.PLAY_ACTION), 0, 2);
        PlayScreen.idle();
        assertEquals(State.STOPPED, player().getState());
    }

    @Test
    public void completionAndDestroyCancelNotificationAndReleaseFocus() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        play(0);
        // Completion stops the player, cancels the notification and abandons focus with the
        // service as the listener.
        player().invokeCompletionListener();
        assertNull(notification());
        assertEquals(State.STOPPED, player().getState());
        assertSame(screen.service, shadowOf(audio).getLastAbandonedAudioFocusListener());

        play(1);
        // Kept before onDestroy, after which the player is released and reaches END.
        ShadowMediaPlayer playing = player();
        screen.service.onDestroy();
        assertNull(notification());
        assertEquals(State.END, playing.getState());
        // The released session takes no more commands.
        new MediaControllerCompat(app, screen.service.getSessionToken()).getTransportControls().stop();
        // Runs the posted stop; the check is that nothing throws.
        PlayScreen.idle();
    }
}

/*
 * Plays one audio source at a time in the background, driven through a media session that browser
 * clients reach by its token, while the browse tree itself stays empty. A play-from-media-id call
 * hands the id to the player as its data source and prepares it asynchronously. onPrepared then
 * takes audio focus, activates the session, starts playback, publishes metadata read from shared
 * preferences and posts a notification. Play, pause and close arrive either as session callbacks
 * or as notification intents to onStartCommand, and both routes use the same handlers. The paused
 * flag ties pause to play, and notification id 1 is shared by every notify and cancel.
 */
package com.cyvavan.igboevergreenmusic;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.SparseArray;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

/**
 * The service passes itself as the player's prepared and completion listener and as the audio
 * focus listener, so all those callbacks land in the methods below.
 */
public class BackgroundAudioService extends MediaBrowserServiceCompat implements MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnPreparedListener {

    private int mCurrentState;
    /**
     * Replaced by a fresh player when setDataSource finds the old one not idle, and set to null in
     * onDestroy, which the null checks further down test for.
     */
    private MediaPlayer mMediaPlayer;
    private MediaSessionCompat mMediaSessionCompat;
    private MediaSessionCompat.Token freshToken;
    /**
     * Set only when a playing player is paused; handlePlayRequest resumes the player only while it
     * is true, and onPrepared clears it.
     */
    private boolean paused;
    private MediaMetadataCompat mMetadata;
    private MediaControllerCompat.TransportControls mTransportControls;
    private MediaControllerCompat mController;
    private PlaybackStateCompat mPlaybackState;
    private boolean mStarted;
    private long state;
    private int updateTime;
    private int updateSpeed;
    private int ms;

    private final SparseArray<PendingIntent> mIntents = new SparseArray<>();
    /**
     * Registered for the becoming-noisy broadcast in onCreate and unregistered in onDestroy, so
     * each service instance holds one registration.
     */
    private BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Installed by initMediaSession; each handler calls the base class first and then the
     * service's own request handler.
     */
    private MediaSessionCompat.Callback mMediaSessionCompatCallback = new MediaSessionCompat.Callback() {

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);


        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // The media id is used as the data source itself, a file path or URL, not looked up in
            // any catalog.
            super.onPlayFromMediaId(mediaId, extras);

            try {
                // setDataSource works only on an idle player; once a track has been loaded, played
                // or stopped it throws IllegalStateException and the branch below runs.
                mMediaPlayer.setDataSource(mediaId);
            } catch (IOException e) {
                return;
            } catch (IllegalStateException notIdle) {
                // The player already holds a source: rebuild it and try again
                mMediaPlayer.reset();
                // A released player can't be reused, so initMediaPlayer must replace the field
                // before the retry calls setDataSource again.
                mMediaPlayer.release();
                initMediaPlayer();
                try {
                    mMediaPlayer.setDataSource(mediaId);
                } catch (IOException e) {
                    return;
                }
            }

            // Preparation is asynchronous, so playback begins in onPrepared, not here. A source
            // that can't be opened returns above, since an idle player can't be prepared.
            handleFromPlayFromMediaId();
        }

        @Override
        public void onPlay() {
            super.onPlay();

            handlePlayRequest();
        }

        public void onPlayFromUri(Uri uri, Bundle extras) {
            super.onPlayFromUri(uri, extras);
        }

        @Override
        public void onPause() {
            super.onPause();

            handlePauseRequest();
        }


        @Override
        public void onStop() {
            super.onStop();

            stopRequest();
        }


        @Override
        public void onSeekTo(long position) {
            super.onSeekTo(position);
            // The session delivers the position in milliseconds as a long, and the cast narrows it
            // to the int that MediaPlayer.seekTo takes.
            mMediaPlayer.seekTo((int) position);
        }
    };


    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every client gets the same root, whose id is the app name and which carries no extras.
        return new BrowserRoot(getString(R.string.app_name), null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Children are never listed: the result is sent at once with null in place of a list.
        result.sendResult(null);
    }




    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Actions come from the notification PendingIntents. A missing or unknown action is
        // ignored.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(Constants.ACTION.PLAY_ACTION)) {
                handlePlayRequest();
            } else if (intent.getAction().equals(Constants.ACTION.PAUSE_ACTION)) {
                handlePauseRequest();
            } else if (intent.getAction().equals(Constants.ACTION.CLOSE_ACTION)) {
                stopRequest();
            }
        }

        // START_STICKY lets the system recreate the service after killing it and pass a null
        // intent, which the check above ignores.
        return START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The session is built first so its token is registered with the browser service before
        // any client connects.
        initMediaSession();
        initMediaPlayer();
        initNoisyReceiver();


    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mMediaPlayer != null) {
                    // On regaining focus a player that isn't playing is started, and volume
                    // returns to full after any ducking.
                    if (!mMediaPlayer.isPlaying()) mMediaPlayer.start();
                    mMediaPlayer.setVolume(1.0f, 1.0f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // pause keeps the position, so the start on a later gain resumes from the same
                // point.
                mMediaPlayer.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking drops both channels to 0.3 of full volume; the gain case sets them back
                // to 1.0.
                if (mMediaPlayer != null) mMediaPlayer.setVolume(0.3f, 0.3f);
        }
    }

    /**
     * The subtitle joins two preference strings with a space; a missing key yields an empty
     * string, so title "A" with no author gives "A ".
     */
    private void initMediaSessionMetadata() {
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String songtitle = preferences.getString("Names","");
        String songauthor = preferences.getString("Chapter","");

        String the_Title = songtitle + " " + songauthor;

        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, BitmapFactory.decodeResource(getResources(), R.drawable.ic_music));
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeResource(getResources(), R.drawable.ic_music));
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, BitmapFactory.decodeResource(getResources(), R.drawable.ic_music));
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Now Playing");
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, the_Title);
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1);
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1);
        // The duration comes from the player, so this has to run after preparation; onPrepared
        // calls it after start.
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mMediaPlayer.getDuration());
        // MediaStyleHelper builds the notification text from this metadata, so it must be set
        // before the first notification is shown.
        mMediaSessionCompat.setMetadata(metadataBuilder.build());

    }

    private void showPlayingNotification() {

        NotificationCompat.Builder builder = MediaStyleHelper.from(this, mMediaSessionCompat);
        if (builder == null) {
            return;
        }


        final Intent launchIntent = new Intent(this, BackgroundAudioService.class);
        launchIntent.setAction(Constants.ACTION.PLAY_ACTION);
        // All three PendingIntents use request code 0, but their actions differ, so the system
        // keeps them distinct and each carries its own action.
        final PendingIntent playPending = PendingIntent.getService(this, 0, launchIntent, 0);


        Intent pauseIntent = new Intent(this, BackgroundAudioService.class);
        pauseIntent.setAction(Constants.ACTION.PAUSE_ACTION);
        final PendingIntent pausePending = PendingIntent.getService(this, 0, pauseIntent, 0);

        Intent closeIntent = new Intent(this, BackgroundAudioService.class);
        closeIntent.setAction(Constants.ACTION.CLOSE_ACTION);
        final PendingIntent closePending = PendingIntent.getService(this, 0, closeIntent, 0);

        // Only one of Play or Pause is added, chosen by whether the player is running now; Close
        // always follows as the second action.
        if (mMediaPlayer.isPlaying()) {
            builder.addAction(
                    new NotificationCompat.Action(
                            R.drawable.ic_pause, "Pause", pausePending));
        } else {
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_play, "Play", playPending));
        }
        builder.addAction(new NotificationCompat.Action(
                R.drawable.ic_collapse, "Close", closePending));

        // Compact view shows action index 0, the play or pause toggle; the cancel button sends the
        // same close action as the Close button.
        builder.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mMediaSessionCompat.getSessionToken())
                .setShowActionsInCompactView(0)
                .setShowCancelButton(true)
                .setCancelButtonIntent(closePending)
        );

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // Because every notify and cancel in the service uses id 1, this replaces any earlier
        // playback notification.
        notificationManager.notify(1, builder.build());

    }

    private void showPauseNotification() {

        NotificationCompat.Builder builder = MediaStyleHelper.from(this, mMediaSessionCompat);
        if (builder == null) {
            return;
        }

        builder.addAction(new NotificationCompat.Action(android.R.drawable.ic_media_pause, "Play",
                MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                        PlaybackStateCompat.ACTION_PLAY_PAUSE)));

        builder.addAction(new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, "Close",
                MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                        PlaybackStateCompat.ACTION_STOP)));

        builder.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mMediaSessionCompat.getSessionToken())
                .setShowActionsInCompactView(0)
                .setShowCancelButton(true)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                        PlaybackStateCompat.ACTION_STOP))
        );
        builder.setSmallIcon(R.mipmap.ic_launcher);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        notificationManager.notify(1, builder.build());



    }


    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();

        // The state carries the player's current position in milliseconds and a speed of 1.0,
        // letting controllers advance the shown progress between updates.
        builder.setState(state, mMediaPlayer.getCurrentPosition(), 1.0f);

        mMediaSessionCompat.setPlaybackState(builder.build());
    }


    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        // The player holds a partial wake lock while playing, keeping the CPU running with the
        // screen off; this needs the WAKE_LOCK permission.
        mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }


    private void initMediaSession() {
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        // The media button receiver component lets hardware buttons reach this session on
        // platforms older than Lollipop.
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "Tag", mediaButtonReceiver, null);
        mMediaSessionCompat.setCallback(mMediaSessionCompatCallback);
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        // Registering the token lets connected browsers build a controller for this session.
        setSessionToken(mMediaSessionCompat.getSessionToken());
    }

    private void initNoisyReceiver() {


        IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        registerReceiver(mNoisyReceiver, noisyFilter);

    }

    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting focus on the music stream; only a granted result counts, so any other
        // result returns false.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mMediaPlayer != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(this);
            // Deactivating the session stops it from receiving media buttons after the track ends.
            mMediaSessionCompat.setActive(false);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            notificationManager.cancel(1);
            // A stopped player makes the next setDataSource throw IllegalStateException, so the
            // next play-from-id call rebuilds the player.
            mMediaPlayer.stop();


        }
    }

    private void handleFromPlayFromMediaId() {
        // The prepared listener must be set before prepareAsync, since preparation may finish and
        // report at any time after it starts.
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.prepareAsync();

        // Completion can't fire until onPrepared has started playback, so setting this listener
        // after prepareAsync is still in time.
        mMediaPlayer.setOnCompletionListener(this);

    }

    private void handlePlayRequest() {
        // Play acts only after a pause; otherwise it just clears the flag and shows the toast.
        if (paused) {
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            mMediaPlayer.start();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            notificationManager.cancel(1);
            // The player is already running here, so the rebuilt notification carries the Pause
            // action.
            showPlayingNotification();

        }
        paused = false;
        Toast.makeText(this, "Audio Played", Toast.LENGTH_LONG).show();
    }

    /**
     * The paused flag is set only when the player was playing, so play never starts a stopped
     * player.
     */
    private void handlePauseRequest() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                mMediaPlayer.pause();
                paused = true;

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

                notificationManager.cancel(1);
                // The player is already paused when the notification is built, so it shows the
                // Play action in place of Pause.
                showPlayingNotification();
            }
        }
        // The toast is shown even when nothing was playing and no pause happened.
        Toast.makeText(this, "Audio Paused", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // Teardown releases focus, the receiver and the notification, then the player and the
        // session. The field is nulled so later null checks skip it.
        super.onDestroy();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(this);
        this.unregisterReceiver(mNoisyReceiver);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        notificationManager.cancel(1);
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
        mMediaSessionCompat.release();
    }

    private void stopRequest() {
        // Stop acts only while the player is running; a paused player keeps its position and its
        // notification.
        if (mMediaPlayer.isPlaying()) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(this);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            notificationManager.cancel(1);
            // The state is set before stop, while the player still reports its current position.
            setMediaPlaybackState(PlaybackStateCompat.STATE_STOPPED);
            mMediaPlayer.stop();

            Toast.makeText(this, "Audio Stopped", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Without focus the player stays prepared but silent, and the session stays inactive.
        if (!successfullyRetrievedAudioFocus()) {
            return;
        }
        Toast.makeText(this, "Audio Loading Please wait",
                Toast.LENGTH_LONG).show();
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();

        playbackStateBuilder.setActions(
                PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE
        );

        mMediaSessionCompat.setPlaybackState(playbackStateBuilder.build());

        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);

        // The session is activated before playback starts so media buttons and controllers reach
        // it.
        mMediaSessionCompat.setActive(true);
        mMediaPlayer.start();
        // Metadata is built after start, once the duration is known, and before the notification
        // that reads it.
        initMediaSessionMetadata();
        // The notification is posted only if start actually put the player into the playing state.
        if (mMediaPlayer.isPlaying()) {
            showPlayingNotification();
        }

        paused = false;
    }

    private int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }
}

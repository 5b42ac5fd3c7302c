/*
 * Shows the current track of the media session served by BackgroundAudioService and lets the user
 * play, pause and seek it. onCreateView binds the views and connects a MediaBrowserCompat; once
 * connected, the connection callback builds a MediaControllerCompat, registers the controller
 * callback and pushes the current state and metadata into the views. Every state change goes
 * through updatePlaybackState, which caches the state in playbackStateCompat and starts or stops a
 * repeating task that, once a second, posts updateProgress to the main thread to move the seek
 * bar. onDestroyView unregisters the callback and disconnects, and onDestroy shuts the scheduler
 * down.
 */
package com.cyvavan.igboevergreenmusic;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;


/**
 * Now-playing screen bound to {@link BackgroundAudioService}.
 */
public class NowFragment extends Fragment {

    private static final int DOWNLOAD_NOTIFICATION_ID = 101;
    private static final int RSS_JOB_ID = 2;
    /**
     * Milliseconds between seek bar refreshes while playing; the next constant is the delay before
     * the first refresh.
     */
    private static final long PROGRESS_UPDATE_INTERVAL = 1000;
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    public AlertDialog confirmRateDialog;

    private TextView remain;
    private SeekBar seeker;

    private TextView tot;
    private TextView text;
    private String optionUrl;

    private boolean initialStage = true;
    private static final int PICKFILE_REQUEST_CODE = 100;
    private FloatingActionButton fab;
    private LinearLayout linearLayoutFabDownload;
    private LinearLayout linearLayoutFabPlay;
    private boolean fabExpanded = false;
    private String language;
    private String num;
    private String name;
    private String nam;
    private String stl1;
    private String stl2;
    private long topTitle;
    private long verse;
    private long start;
    private int count;
    private long downloadID;
    private String url;
    private String url2;
    private int duration;
    private String total;
    private boolean isDownloading;


    private Handler mHandler = new Handler();

    private MediaControllerCompat mMediaControllerCompat;
    private PlaybackStateCompat playbackStateCompat;


    private ImageView play;
    private ImageView img;

    /**
     * Handle of the repeating refresh task; scheduleSeekbarUpdate cancels it before scheduling a
     * new one, so this fragment runs at most one at a time.
     */
    private ScheduledFuture<?> mScheduleFuture;
    private CountDownTimer countDownTimer;
    private int mCurrentState;
    private static final int STATE_PAUSED = 0;
    private static final int STATE_PLAYING = 1;



    /**
     * A single background thread that only does the timing; the view work is posted to the main
     * thread through mHandler, because views may only be touched there.
     */
    private final ScheduledExecutorService mExecutorService =
            Executors.newSingleThreadScheduledExecutor();

    private MediaBrowserCompat mMediaBrowserCompat;
    /**
     * Runs once the browser has connected to the service's session; until then
     * mMediaControllerCompat stays null, and the click and seek handlers skip their controller
     * calls.
     */
    private MediaBrowserCompat.ConnectionCallback mMediaBrowserConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            super.onConnected();

            // An exception in any of these steps is caught and ignored, so the remaining steps are
            // skipped and the screen keeps whatever it showed before.
            try {
                // The session token is only available after the connection, which is why the
                // controller is built here and not in onCreateView.
                mMediaControllerCompat = new MediaControllerCompat(getActivity(), mMediaBrowserCompat.getSessionToken());
                mMediaControllerCompat.registerCallback(mMediaControllerCompatCallback);
                MediaControllerCompat.setMediaController(getActivity(), mMediaControllerCompat);

                PlaybackStateCompat stateCompat = mMediaControllerCompat.getPlaybackState();
                updatePlaybackState(stateCompat);

                MediaMetadataCompat metadataCompat = mMediaControllerCompat.getMetadata();
                if (metadataCompat != null) {
                    mMediaControllerCompatCallback.onMetadataChanged(metadataCompat);
                }

                // updateProgress reads the playbackStateCompat that updatePlaybackState has just
                // stored, so it must come after that call.
                updateProgress();

                if (stateCompat != null && stateCompat.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    scheduleSeekbarUpdate();
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * Forwards state changes to updatePlaybackState; metadata changes fill in the title, the seek
     * bar maximum and the total time.
     */
    private final MediaControllerCompat.Callback mMediaControllerCompatCallback = new MediaControllerCompat.Callback() {
        private long dura;


        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);

            updatePlaybackState(state);


        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
            dura = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            String title = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);

                text.setText(title);
                // The duration is in milliseconds, so seek bar values map straight onto seekTo
                // positions, while formatElapsedTime takes seconds: 185000 ms gives a maximum of
                // 185000 and the label "03:05".
                duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                seeker.setMax(duration);
                tot.setText(DateUtils.formatElapsedTime(duration / 1000));

        }
    };

    /**
     * Posted through mHandler, so it runs on the main thread.
     */
    private final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * A null state returns before the cache is touched, so the previous state stays in
     * playbackStateCompat.
     */
    private void updatePlaybackState(PlaybackStateCompat state) {


        if (state == null) {
            return;
        }

        playbackStateCompat = state;

        // Playing starts the ticks and paused stops them. Stopped and none also reset both labels
        // and the bar to zero. Buffering only stops the ticks, so the bar holds still while data
        // loads. Any other state changes nothing.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                play.setImageResource(R.drawable.ic_pause);
                scheduleSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                play.setImageResource(R.drawable.ic_play);
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
                play.setImageResource(R.drawable.ic_play);
                remain.setText("00:00");
                tot.setText("00:00");
                seeker.setProgress(0);
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                stopSeekbarUpdate();
                break;
            default:
                break;
        }
    }



    /**
     * Cancelling first keeps repeated PLAYING updates from stacking several timers. Once onDestroy
     * has shut the executor down, the schedule call is skipped, because scheduleAtFixedRate would
     * throw RejectedExecutionException.
     */
    private void scheduleSeekbarUpdate() {
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The executor thread only hands the work to the main thread.
                            mHandler.post(mUpdateProgressTask);
                        }
                    }, PROGRESS_UPDATE_INITIAL_INTERVAL
                    , PROGRESS_UPDATE_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * cancel(false) lets a tick that is already running finish, so one more updateProgress may
     * still reach the main thread. The field is left non-null, and cancelling it again has no
     * effect.
     */
    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            mScheduleFuture.cancel(false);
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_first, container, false);

        text = view.findViewById(R.id.test);
        seeker = view.findViewById(R.id.determinateBar);
        tot = view.findViewById(R.id.total);
        remain = view.findViewById(R.id.remain);
        img = view.findViewById(R.id.img);
        play = view.findViewById(R.id.play);


        // The extras of the hosting activity's launch intent are passed to the service as the
        // browser's root hints.
        mMediaBrowserCompat = new MediaBrowserCompat(getActivity(), new ComponentName(getActivity(), BackgroundAudioService.class), mMediaBrowserConnectionCallback
                , getActivity().getIntent().getExtras());
        // connect() returns at once; the controller exists only after onConnected has run.
        mMediaBrowserCompat.connect();


        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only paused and playing react to the click. In any other state, or before the
                // browser has connected, the click does nothing but open the rating dialog. The
                // icon is changed here as well as by the state callback.
                if (mMediaControllerCompat != null && mMediaControllerCompat.getPlaybackState() != null) {

                    switch(mMediaControllerCompat.getPlaybackState().getState())

                    {
                        case PlaybackStateCompat.STATE_PAUSED:

                                // The pause icon and the ticks are set right away rather than
                                // after the state callback, which then sets them again.
                                mMediaControllerCompat.getTransportControls().play();
                                play.setImageResource(R.drawable.ic_pause);
                                scheduleSeekbarUpdate();
                            break;

                        case PlaybackStateCompat.STATE_PLAYING:

                                mMediaControllerCompat.getTransportControls().pause();
                                stopSeekbarUpdate();
                                play.setImageResource(R.drawable.ic_play);

                            break;
                    }



                }
                // A new dialog is built and shown on each click, replacing the reference held in
                // confirmRateDialog.
                buildConfirmRateDialog();


            }


        });
        seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (mMediaControllerCompat != null && mMediaControllerCompat.getPlaybackState()!= null){

                    // Progress is in milliseconds, so 65000 shows as "01:05". This runs for user
                    // drags and for timer updates alike, so the elapsed label follows the bar
                    // either way.
                    remain.setText(DateUtils.formatElapsedTime(progress / 1000));

                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Stops the ticks while the thumb is held, so a refresh does not pull it away from
                // the finger.
                stopSeekbarUpdate();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMediaControllerCompat != null && mMediaControllerCompat.getPlaybackState() != null) {

                    // Seeks to the thumb position in milliseconds. The pause and play that follow
                    // leave the session playing after any seek, even one made while paused.
                    // Without a controller, the bar keeps the dragged position and the ticks stay
                    // stopped.
                    mMediaControllerCompat.getTransportControls().seekTo(seekBar.getProgress());

                    mMediaControllerCompat.getTransportControls().pause();
                    mMediaControllerCompat.getTransportControls().play();
                    scheduleSeekbarUpdate();
                }


                }
        });

        return view;


    }

    /**
     * The connection made in onCreateView ends with the view, and the ticking thread with the
     * fragment.
     */
    @Override
    public void onDestroyView() {
        if (mMediaControllerCompat != null) {
            mMediaControllerCompat.unregisterCallback(mMediaControllerCompatCallback);
        }
        // The browser is disconnected with each view; the next onCreateView builds and connects a
        // new one.
        mMediaBrowserCompat.disconnect();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The executor is a final field created once per fragment, so after shutdown it cannot be
        // restarted, and scheduleSeekbarUpdate no longer schedules anything.
        mExecutorService.shutdown();
        super.onDestroy();
    }

    /**
     * True only when there is an active network that reports itself connected; no active network
     * gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());

    }




    /**
     * The session reports a position as of some past moment, so while playing the elapsed time
     * since then, times the speed, is added: a position of 30000 reported 1500 ms ago at speed 1.0
     * gives 31500. In any other state the bar is not moved.
     */
    private void updateProgress(){

        if (playbackStateCompat == null){
            return;
        }

        long currentPosition = playbackStateCompat.getPosition();
        if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING){
            int timeDelta = (int) (SystemClock.elapsedRealtime() - playbackStateCompat.getLastPositionUpdateTime());
            currentPosition += timeDelta * playbackStateCompat.getPlaybackSpeed();

            seeker.setProgress((int)currentPosition);
        }


    }



    /**
     * Opens the app's store page through the market scheme. If no app handles that scheme,
     * ActivityNotFoundException sends the same package name to the web URL instead.
     */
    private void buildConfirmRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Thanks!");
        builder.setMessage("Rate Us 5 STARS");

        builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }

            }
        });

        // Later only dismisses the dialog.
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        // The dialog is kept in the public field after it is shown.
        confirmRateDialog = builder.create();
        confirmRateDialog.show();
    }
}

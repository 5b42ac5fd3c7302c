/*
 * Loads the tracks for the music id in the host activity's intent extras from the local database
 * and shows them in a list. Tapping a row opens a dialog that either downloads the track through
 * the system DownloadManager or streams it through a MediaBrowserCompat connection to
 * BackgroundAudioService. A download spends a count kept in default shared preferences under
 * "AD_COUNT"; when that count is not positive, a dialog offers to open RewardedActivity instead.
 * After enqueueing, a background thread polls DownloadManager for the stored download id and posts
 * byte counts to the views that buildConfirmDownloadProgress assigns to fields. A receiver
 * registered in onCreateView and unregistered in onDestroy shows a toast when that same id
 * completes.
 */
package com.cyvavan.igboevergreenmusic;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MusicFragment extends Fragment {
    /**
     * Rows loaded for the current music id; the same list backs noteAdaptor.
     */
    public ArrayList<Note> notes;
    public NoteAdaptor noteAdaptor;
    /**
     * Assigned each time the confirm dialog is built, then reused by the Download click to write
     * the reduced count.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    public AlertDialog confirmDownloadDialog, confirmWatch, confirmDownloadProgress;
    /**
     * Snapshot of "AD_COUNT" read when the confirm dialog is built; the Download click tests and
     * subtracts from this value without reading preferences again.
     */
    private int counter;
    /**
     * downloadID holds the most recently enqueued download, so starting a second download changes
     * which id the receiver and the polling thread watch.
     */
    private long filesize, downloadID;
    private ImageView img;
    /**
     * Static, so these strings are shared by every instance; progress updates write downloaded,
     * totall and status.
     */
    private static String fileNm, total, totall, downloaded, status;
    private LinearLayout dm_linear;
    /**
     * Binary unit thresholds for bytes2String, each 1024 times the previous one, held as doubles
     * so divisions keep their fractions.
     */
    public static final double SPACE_KB = 1024;
    public static final double SPACE_MB = 1024 * SPACE_KB;
    public static final double SPACE_GB = 1024 * SPACE_MB;
    public static final double SPACE_TB = 1024 * SPACE_GB;
    /**
     * Progress dialog views, assigned only by buildConfirmDownloadProgress and written by the
     * polling thread's UI updates.
     */
    private TextView tnt_download, tnt_reman, show, tnt, tnt_name;
    private ProgressBar progressBar;
    private long downloadingFilesize;
    private final static int STATE_PAUSED = 0;
    private final static int STATE_PLAYING = 1;
    private static final int UPDATE_PROGRESS = 5020;
    private MediaBrowserCompat mMediaBrowserCompat;
    private MediaControllerCompat mMediaControllerCompat;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_layout, container, false);
        ListView listView = view.findViewById(R.id.listview);
        Intent intent = getActivity().getIntent();

        // The music id that selects which rows the database returns comes from the launching
        // intent under this key.
        final int musicId = intent.getExtras().getInt("com.cyvavan.holybible.Identifier");
        NotebookDbAdapter notebookDbAdapter = new NotebookDbAdapter(getActivity().getApplicationContext());
        // The database adapter is opened for this one query and closed right after; the list stays
        // in memory.
        notebookDbAdapter.open();
        notes = notebookDbAdapter.getAllNotes(musicId);
        notebookDbAdapter.close();
        noteAdaptor = new NoteAdaptor(getActivity(), notes);
        listView.setAdapter(noteAdaptor);
        listView.setDivider(null);

        // The browser connects asynchronously. The Play button and onDestroy use the controller
        // that onConnected creates and attaches to the activity. A recreated view replaces the
        // earlier connection.
        if (mMediaBrowserCompat != null) {
            mMediaBrowserCompat.disconnect();
        }
        // The activity's intent extras go to the service as root hints, and
        // mMediaBrowserConnectionCallback receives the connection result.
        mMediaBrowserCompat = new MediaBrowserCompat(getActivity(), new ComponentName(getActivity(), BackgroundAudioService.class), mMediaBrowserConnectionCallback, getActivity().getIntent().getExtras());
        mMediaBrowserCompat.connect();

        // Registered on the activity, so it must be paired with the unregisterReceiver in
        // onDestroy; it hears every completed download and filters by id itself.
        getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final Note current = (Note) parent.getAdapter().getItem(position);
                // Default name "Artist - Title.mp3", which the user can edit in the dialog before
                // downloading.
                final String fileName = current.getArtistName() + " - " + current.getFileName() + ".mp3";
                final String urls = current.getFileUrl();
                buildConfirmDownloadDialog(urls, fileName);

            }

        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Fetches the controller that onConnected attached to the activity and stops playback
        // before disconnecting, so destroying the fragment ends the stream. Without a connection
        // there is none and nothing to stop.
        mMediaControllerCompat = MediaControllerCompat.getMediaController(getActivity());
        if (mMediaControllerCompat != null) {
            mMediaControllerCompat.getTransportControls().stop();
        }
        // Releases the service connection made in onCreateView.
        mMediaBrowserCompat.disconnect();
        getActivity().unregisterReceiver(onDownloadComplete);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * If creating or attaching the controller throws, the exception is ignored and the field stays
     * as it was, so the Play button does nothing while it is null.
     */
    private MediaBrowserCompat.ConnectionCallback mMediaBrowserConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            super.onConnected();
            try {
                mMediaControllerCompat = new MediaControllerCompat(getActivity(), mMediaBrowserCompat.getSessionToken());
                mMediaControllerCompat.registerCallback(mMediaControllerCompatCallback);
                MediaControllerCompat.setMediaController(getActivity(), mMediaControllerCompat);

            } catch (Exception ignored) {
            }
        }
    };
    /**
     * Playback state changes are only passed to the superclass; metadata changes store the track
     * duration, which MediaMetadataCompat gives in milliseconds.
     */
    private final MediaControllerCompat.Callback mMediaControllerCompatCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
        }

        private long dura;

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
            dura = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);

        }

    };

    ///check if there is connection
    private boolean isOnline() {
        // Returns false when there is no active network at all or when the active one is not
        // connected.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Compares the completed id with downloadID; -1 is the fallback used when the broadcast
     * carries no id extra.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == downloadId) {
                Toast.makeText(getContext(), "DownLoad complete", Toast.LENGTH_LONG).show();
            }
        }
    };

    //convert a byte count to a readable size
    private static String bytes2String(long sizeInBytes) {
        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);
        try {
            if (sizeInBytes < SPACE_KB) {
                return nf.format(sizeInBytes) + "Bytes";
            } else if (sizeInBytes < SPACE_MB) {
                return nf.format(sizeInBytes / SPACE_KB) + "KB";
            } else if (sizeInBytes < SPACE_GB) {
                return nf.format(sizeInBytes / SPACE_MB) + "MB";
            } else if (sizeInBytes < SPACE_TB) {
                return nf.format(sizeInBytes / SPACE_GB) + "GB";
            } else {
                return nf.format(sizeInBytes / SPACE_TB) + "TB";
            }
        } catch (Exception e) {
            return "0";
        }


    }

    /**
     * Shows the editable file name with Download and Play buttons; the coin count and editor are
     * refreshed each time this builds a dialog.
     */
    private void buildConfirmDownloadDialog(final String url, final String fileName) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.alert_note_layout, null);
        builder.setView(customView);
        TextView mainTitle = customView.findViewById(R.id.mainTitle);
        final EditText editTitle = customView.findViewById(R.id.fileNane);
        TextView storage = customView.findViewById(R.id.storage);
        ImageView imageView1 = customView.findViewById(R.id.img_1);
        ImageView imageView2 = customView.findViewById(R.id.img_2);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        counter = sharedPreferences.getInt("AD_COUNT", 0);
        editor = sharedPreferences.edit();

        editTitle.setText(fileName);

        builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With "AD_COUNT" at 5 the download proceeds and 3 is stored; a count of 0 opens
                // the watch dialog instead.
                if (counter > 0) {
                    DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
                    // Cookies that the WebView cookie store holds for this URL are forwarded as a
                    // request header.
                    String cookies = CookieManager.getInstance().getCookie(url);
                    try {
                        mRequest.addRequestHeader("cookies", cookies);
                        mRequest.setDescription("Downloading File...");
                        mRequest.setTitle(editTitle.getText().toString());
                        mRequest.allowScanningByMediaScanner();
                        mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // The edited name is used both as the notification title and as the file
                        // name in the public Downloads directory.
                        mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, editTitle.getText().toString());
                        final DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        // The returned id is kept in the field so the polling thread and the
                        // completion receiver can recognise this download.
                        downloadID = dm.enqueue(mRequest);
                        Toast.makeText(getContext(), "Downloading...\n" + editTitle.getText().toString(), Toast.LENGTH_LONG).show();
                        // Polls in a loop with no delay, running a fresh query each pass and
                        // closing its cursor before the next one.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean downloading = true;
                                while (downloading) {
                                    DownloadManager.Query query = new DownloadManager.Query();
                                    query.setFilterById(downloadID);
                                    Cursor c = dm.query(query);
                                    // Polling ends when the download is gone (cancelled or
                                    // removed) or the fragment has left its activity.
                                    final Activity activity = getActivity();
                                    if (activity == null || !c.moveToFirst()) {
                                        c.close();
                                        break;
                                    }
                                    final int bytes_downloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    final int bytes_total = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                    // Success or failure ends the loop after one last UI update;
                                    // pending, running and paused states keep it polling.
                                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                                        downloading = false;
                                    }

                                    // Computed in doubles then truncated: 2,500,000 of 5,000,000
                                    // bytes gives 50.
                                    final int dl_progress = (int) ((double) bytes_downloaded / (double) bytes_total * 100.0);
                                    // Views may be changed only on the UI thread, so each update
                                    // is posted to it through the activity captured above.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.VISIBLE);
                                            tnt_download.setVisibility(View.VISIBLE);
                                            tnt_reman.setVisibility(View.VISIBLE);
                                            progressBar.setProgress(dl_progress);
                                            downloaded = bytes2String(bytes_downloaded);
                                            totall = bytes2String(bytes_total);
                                            MusicFragment.status = "Download:    " + downloaded + "/" + totall;
                                            tnt_reman.setText(downloaded);
                                            tnt_download.setText(totall);
                                            tnt_name.setText(fileName);

                                        }
                                    });
                                    c.close();
                                }
                            }
                        }).start();

                        // Each download costs 2, so a count of 5 leaves 3 and the toast reads "3
                        // Coins  Remain".
                        int consume = 2;
                        int counts = counter - consume;
                        editor.putInt("AD_COUNT", counts).apply();
                        Toast.makeText(getContext(), counts + " Coins  Remain", Toast.LENGTH_LONG).show();
                        // The progress dialog is built after the thread starts; its views are what
                        // the posted UI updates write to.
                        buildConfirmDownloadProgress();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Download failed", Toast.LENGTH_LONG).show();
                    }


                } else {
                    buildWatchVideos();
                }
                // The confirm dialog closes in both branches.
                dialog.dismiss();


            }
        });
        builder.setNegativeButton("Play", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int id) {
                // A connection is required because the remote URL itself is passed as the media id
                // to play. Before the browser has connected there is no controller to play with.
                if (!isOnline()) {
                    Toast.makeText(getContext(), "No internet Connection", Toast.LENGTH_LONG).show();
                } else if (mMediaControllerCompat != null) {
                    MediaControllerCompat.TransportControls transportControls = mMediaControllerCompat.getTransportControls();
                    // The remote URL itself is the media id; BackgroundAudioService decides how to
                    // play it.
                    transportControls.playFromMediaId(url, null);
                    SharedPreferences prefmanager = PreferenceManager.getDefaultSharedPreferences(getContext());
                    SharedPreferences.Editor editor = prefmanager.edit();
                    // Records the display name of the track being played under "Names" in default
                    // preferences.
                    editor.putString("Names", fileName);
                    editor.apply();
                }

                dialog.dismiss();


            }
        });
        confirmDownloadDialog = builder.create();
        confirmDownloadDialog.show();


    }

    /**
     * Each call inflates a new progress dialog and overwrites the view fields, so the polling
     * thread writes to the newest dialog's views.
     */
    private void buildConfirmDownloadProgress() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.alert_download, null);
        builder.setView(customView);
        progressBar = customView.findViewById(R.id.determinateBar2);
        tnt_reman = customView.findViewById(R.id.remain_download);
        tnt_download = customView.findViewById(R.id.total_download);
        tnt_name = customView.findViewById(R.id.tst);

        builder.setPositiveButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).

                setNegativeButton("", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        confirmDownloadProgress = builder.create();
        confirmDownloadProgress.show();
    }

    /**
     * Shown when the download count is not positive; Watch opens RewardedActivity and Cancel
     * closes the dialog.
     */
    private void buildWatchVideos() {
        AlertDialog.Builder dialogConfirmWatch = new AlertDialog.Builder(getContext());
        dialogConfirmWatch.setTitle("Thanks!");
        dialogConfirmWatch.setMessage("Please Watch 5 seconds video to get Coins for Downloading");

        dialogConfirmWatch.setPositiveButton("Watch", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getContext(), RewardedActivity.class);
                startActivity(intent);


            }
        });
        dialogConfirmWatch.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmWatch = dialogConfirmWatch.create();
        confirmWatch.show();
    }

}

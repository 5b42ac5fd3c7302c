/*
 * Builds the shared base of the playback notification from the session's current metadata, leaving
 * actions and style to the caller. On Android O and later it first registers a low-importance
 * channel. It then wires a content intent that brings up PlayActivity and a delete intent that
 * sends the close action to the service.
 */
package com.cyvavan.igboevergreenmusic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaStyleHelper {

    private static String NOTIFICATION_CHANNEL_ID = Constants.ACTION.NOTIFICATION_CHANNEL_ID;
    private BackgroundAudioService mservice;


    public static NotificationCompat.Builder from(Context context, MediaSessionCompat mediaSession) {
        final MediaControllerCompat controller = mediaSession.getController();
        final MediaMetadataCompat mediaMetadata = controller.getMetadata();
        // The session must already hold metadata, as onPrepared sets before any notification,
        // because the title and texts below come from its description.
        final MediaDescriptionCompat description = mediaMetadata.getDescription();

        // Creating a channel whose id already exists doesn't add a second one, so running this on
        // every notification leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Media playback", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("Media Playback controls");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        Intent playActivityIntent =  new Intent(context, PlayActivity.class);
        playActivityIntent.setAction(Constants.ACTION.MAIN_ACTION);
        // CLEAR_TOP with SINGLE_TOP reuses a PlayActivity already at the top of its task,
        // delivering the intent to it instead of stacking a new copy.
        playActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT keeps one content PendingIntent and refreshes its extras on each
        // call.
        PendingIntent contentPending = PendingIntent.getActivity(context,0,playActivityIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        final Intent closeIntent = new Intent(context, BackgroundAudioService.class);
        closeIntent.setAction(Constants.ACTION.CLOSE_ACTION);
        // Swiping the notification away fires this intent, which onStartCommand turns into
        // stopRequest.
        final PendingIntent closePending = PendingIntent.getService(context, 0, closeIntent, 0);


        // Below Android O, where channels don't exist, the channel id is ignored.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder

                .setSmallIcon(R.drawable.ic_music)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setSubText(description.getDescription())

                .setContentIntent(contentPending)
                .setDeleteIntent(closePending)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        return builder;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel(Context context) {

    }

}

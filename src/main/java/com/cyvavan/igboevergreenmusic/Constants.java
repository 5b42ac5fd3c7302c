/*
 * Holds the action strings and notification channel id passed between the service, its
 * notifications and the helper that builds them, plus a method that decodes the launcher icon into
 * a bitmap.
 */
package com.cyvavan.igboevergreenmusic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Action strings shared by the notification PendingIntents and onStartCommand.
 */
public class Constants {
    /**
     * Fields in an interface are implicitly public, static and final, so these serve as constants
     * reached as Constants.ACTION.
     */
    public interface ACTION {
        String MAIN_ACTION = "action.main";
        String PLAY_ACTION = "action.play";
        String PAUSE_ACTION = "action.pause";
        String STARTFOREGROUND_ACTION = "action.startforeground";
        String STOPFOREGROUND_ACTION = "action.stopforeground";
        String CLOSE_ACTION = "action.close";
        /**
         * The channel of the playback notification, which MediaStyleHelper creates.
         */
        String NOTIFICATION_CHANNEL_ID = "ccom.cyvavan.service";


    }
    /**
     * Both Error and Exception are caught, so a failed or out-of-memory decode returns null in
     * place of a bitmap.
     */
    public static Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher, options);
        } catch (Error | Exception ignored) {
        }
        return bm;
    }


    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }
}

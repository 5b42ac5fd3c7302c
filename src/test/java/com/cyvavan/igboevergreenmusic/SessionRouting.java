/*
 * Keeps two static registries, every MediaSession and every MediaController built during a test,
 * and links them by token. The session's metadata and playback-state setters store the value and
 * push it to the shadow of each controller with the same token, firing its callbacks; a controller
 * built later copies the stored values in its constructor. Transport-control calls become calls to
 * the session's dispatch methods through reflection, with a caller identity built from the
 * controller's package. The resetter clears both lists between tests so that sessions from an
 * earlier test are never matched.
 */
package com.cyvavan.igboevergreenmusic;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the system server's part that Robolectric leaves out: a controller's transport controls
 * reach the session's callback, and the session's metadata and playback state reach every
 * controller of the same token. Tests name these shadows with @Config(shadows = ...).
 */
public final class SessionRouting {
    private static final List<MediaSession> SESSIONS = new ArrayList<>();
    private static final List<MediaController> CONTROLLERS = new ArrayList<>();

    private SessionRouting() {
    }

    /**
     * A linear search by token equality that returns the first match.
     */
    private static MediaSession sessionOf(MediaSession.Token token) {
        for (MediaSession session : SESSIONS) {
            if (session.getSessionToken().equals(token)) {
                return session;
            }
        }
        return null; // the session's own controller, made inside its constructor
    }

    @Implements(MediaSession.class)
    public static class RoutedSession extends ShadowMediaSession {
        @RealObject
        private MediaSession session;
        /**
         * The last values set, kept so that controllers created later can copy them.
         */
        private MediaMetadata metadata;
        private PlaybackState state;

        @Override
        @Implementation
        protected void __constructor__(Context context, String tag) {
            super.__constructor__(context, tag);
            // Added after the base constructor has run, so the session already has its token when
            // later lookups compare it.
            SESSIONS.add(session);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            // Every registered controller of this token gets the value and fires its callbacks, as
            // an update delivered by the system would.
            for (RoutedController controller : controllersOf(session)) {
                controller.setMetadata(metadata);
                controller.executeOnMetadataChanged(metadata);
            }
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            this.state = state;
            for (RoutedController controller : controllersOf(session)) {
                controller.setPlaybackState(state);
                controller.executeOnPlaybackStateChanged(state);
            }
        }

        /**
         * Matches by token equality and casts each match's shadow, which requires RoutedController
         * to be the active controller shadow in the test's configuration.
         */
        private static List<RoutedController> controllersOf(MediaSession session) {
            List<RoutedController> found = new ArrayList<>();
            for (MediaController controller : CONTROLLERS) {
                if (controller.getSessionToken().equals(session.getSessionToken())) {
                    found.add((RoutedController) Shadow.extract(controller));
                }
            }
            return found;
        }

        @Resetter
        public static void reset() {
            // Clears the base shadow's state as well as both registries.
            ShadowMediaSession.reset();
            SESSIONS.clear();
            CONTROLLERS.clear();
        }
    }

    @Implements(MediaController.class)
    public static class RoutedController extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            // Registered before the lookup; copying the session's stored metadata and state gives
            // a controller created late the current values at once.
            super.__constructor__(context, token);
            CONTROLLERS.add(controller);
            MediaSession session = sessionOf(token);
            if (session != null) {
                RoutedSession routed = Shadow.extract(session);
                setMetadata(routed.metadata);
                setPlaybackState(routed.state);
            }
        }
    }

    /** Carries each call to the session's own dispatch method, as the system server does. */
    @Implements(MediaController.TransportControls.class)
    public static class RoutedTransportControls {
        @RealObject
        private MediaController.TransportControls controls;

        private void dispatch(String method, ClassParameter<?>... arguments) {
            // this$0 is the field through which the inner TransportControls instance refers to its
            // enclosing MediaController.
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            // Each dispatch method takes a RemoteUserInfo first, so one is built from the
            // controller's package with pid and uid 0 and placed ahead of the call's own
            // arguments.
            ClassParameter<?>[] all = new ClassParameter<?>[arguments.length + 1];
            all[0] = ClassParameter.from(MediaSessionManager.RemoteUserInfo.class,
                    new MediaSessionManager.RemoteUserInfo(controller.getPackageName(), 0, 0));
            System.arraycopy(arguments, 0, all, 1, arguments.length);
            // Calls the named dispatch method on the session with the same token, which passes the
            // command on to that session's callback.
            ReflectionHelpers.callInstanceMethod(sessionOf(controller.getSessionToken()), method, all);
        }

        @Implementation
        protected void play() {
            dispatch("dispatchPlay");
        }

        @Implementation
        protected void pause() {
            dispatch("dispatchPause");
        }

        @Implementation
        protected void stop() {
            dispatch("dispatchStop");
        }

        @Implementation
        protected void seekTo(long position) {
            // The position is declared as a primitive long so that reflection finds the
            // dispatchSeekTo overload that takes a long.
            dispatch("dispatchSeekTo", ClassParameter.from(long.class, position));
        }

        @Implementation
        protected void playFromMediaId(String mediaId, android.os.Bundle extras) {
            dispatch("dispatchPlayFromMediaId", ClassParameter.from(String.class, mediaId),
                    ClassParameter.from(android.os.Bundle.class, extras));
        }
    }
}

package com.selnetra.aartisangrah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.selnetra.aartisangrah.music.MusicServiceN;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app at its launcher and follows it to the other screens, as Android does. */
final class AppFlow {

    /** Starts the launcher; the permission prompt that it raises is left unanswered. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Taps the grid cell at position and answers the intent that the tap started. */
    static Intent tap(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.customgrid);
        grid.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen that the intent names, with the intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Makes bindService hand the aarti screens this service's binder. */
    static MusicServiceN musicService() {
        // Android answers getDuration() of a new, idle player with 0, and the aarti screens ask
        // it so; Robolectric's player has no media info before its source is set, so give it one.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
        Application app = RuntimeEnvironment.getApplication();
        MusicServiceN service = Robolectric.setupService(MusicServiceN.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicServiceN.class), service.onBind(null));
        return service;
    }

    static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void assertNoInternetDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet not connected !", shadowOf(dialog).getTitle().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog), shadowOf(dialog).getMessage().toString());
    }
}

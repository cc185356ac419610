/*
 * Checks the aarti screen for Ram when nothing is saved: it streams from the drive link through
 * the bound MusicServiceN. The tests cover play, pause, seeking and the seek bar, a screen that
 * ignores play until the service connects, a destroyed screen that stops updating, download
 * queuing, and the close and back behaviour. Setup registers a 185-second track for the stream,
 * sets up the service before the screen so that its bind gets this binder, and taps position 9 on
 * a fresh launcher.
 */
package com.selnetra.aartisangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnetra.aartisangrah.music.MusicServiceN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class OnlineDataActivityTest {

    /**
     * The stream link for Ram's drive id: playback, the registered media info and the download
     * request must all use this exact string.
     */
    static final String RAM_STREAM = "https://drive.google.com/uc?export=download&id=13xlBmEvqf5vsF97nISYcSl1sHYwcNOtY";

    private MusicServiceN service;
    private OnlineDataActivity screen;

    @Before
    public void tapRamWithNoSavedSong() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before anything plays, since the player finds media info only by an exactly
        // matching data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RAM_STREAM), new ShadowMediaPlayer.MediaInfo(185000, 0));
        service = AppFlow.musicService();
        screen = AppFlow.follow(AppFlow.tap(AppFlow.startMain(), 9));
    }

    /**
     * Moves the main looper's clock forward by millis and runs every post that falls due, such as
     * the screen's periodic position updates.
     */
    static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(OnlineDataActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheTitleThePageAndTheMusicService() throws Exception {
        assertFalse(screen instanceof OfflineDataActivity);
        assertEquals("Ram Aarti", screen.getActionBar().getTitle());
        WebView page = screen.findViewById(R.id.webView);
        assertEquals("file:///android_asset/ramAarti.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = screen.getAssets().open("ramAarti.html")) {
            assertTrue(new Scanner(html).useDelimiter("\\A").next().contains("<h1>Ram Aarti</h1>"));
        }
        // The screen both starts and binds the service, so stopping it later needs more than an
        // unbind.
        assertEquals(MusicServiceN.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(screen.getApplication()).getBoundServiceConnections().contains(screen.musicConnection));
    }

    // Robolectric runs one cycle of the turning image's animation on the first idle after play,
    // so these tests compare positions with each other, not with the clock.
    @Test
    public void playStreamsTheSongTracksItAndPauses() {
        screen.findViewById(R.id.pausePlay).performClick();
        after(1000);
        assertTrue(service.isPng());
        assertNotNull(screen.findViewById(R.id.imageView1).getAnimation());
        assertEquals(R.drawable.img_pause, shadowOf(screen.findViewById(R.id.pausePlay).getBackground()).getCreatedFromResId());
        SeekBar bar = screen.findViewById(R.id.seekBar);
        // 185000 ms is 185 s, which is 3 minutes and 5 seconds. The seek bar's max is the same
        // duration in milliseconds.
        assertEquals("3:05", text(screen, R.id.totalTime));
        assertEquals(185000, bar.getMax());
        int polled = bar.getProgress();
        after(1000);
        // One second of looper time adds exactly 1000 to the bar while playing.
        assertEquals(polled + 1000, bar.getProgress());
        assertEquals(screen.formateMilliSeccond(polled + 1000), text(screen, R.id.currTime));

        screen.findViewById(R.id.pausePlay).performClick();
        assertFalse(service.isPng());
        // Pausing clears the turning image's animation and restores the play icon.
        assertNull(screen.findViewById(R.id.imageView1).getAnimation());
        assertEquals(R.drawable.img_play, shadowOf(screen.findViewById(R.id.pausePlay).getBackground()).getCreatedFromResId());

        // Offline, play shows the no-internet dialog instead of streaming.
        AppFlow.goOffline();
        screen.findViewById(R.id.pausePlay).performClick();
        AppFlow.assertNoInternetDialog();
    }

    @Test
    public void playIsIgnoredUntilTheServiceConnects() throws Exception {
        Application app = screen.getApplication();
        // Declared unbindable, so the new screen never gets a connection and its play click must
        // leave the shared service idle.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicServiceN.class));
        OnlineDataActivity waiting = AppFlow.follow(AppFlow.tap(AppFlow.startMain(), 9));
        waiting.findViewById(R.id.pausePlay).performClick();
        assertFalse(service.isPng());
    }

    @Test
    public void aDestroyedScreenStopsUpdatingWhileTheSongPlaysOn() {
        // A second screen on the same intent. Recreating its controller destroys the first
        // instance, whose shown time must then freeze while the service plays on.
        ActivityController<OnlineDataActivity> rotated =
                Robolectric.buildActivity(OnlineDataActivity.class, screen.getIntent()).setup();
        OnlineDataActivity destroyed = rotated.get();
        destroyed.findViewById(R.id.pausePlay).performClick();
        after(1000);
        rotated.recreate();
        String shown = text(destroyed, R.id.currTime);
        after(2000);
        assertTrue(service.isPng());
        assertEquals(shown, text(destroyed, R.id.currTime));
    }

    @Test
    public void forwardRewindAndTheSeekBarMoveWithinTheTrack() {
        screen.findViewById(R.id.pausePlay).performClick();
        after(1000);
        SeekBar bar = screen.findViewById(R.id.seekBar);
        int polled = bar.getProgress();
        // Within the first 10 s, so a rewind lands back on polled.
        assertTrue(polled > 0 && polled < 10000);
        click(R.id.forward);
        assertEquals(polled + 10000, service.getPosn());
        click(R.id.rewind);
        assertEquals(polled, service.getPosn());
        // A second rewind would go below zero, and the position stays at polled.
        click(R.id.rewind);
        assertEquals(polled, service.getPosn());

        // Sends a user drag to 180000, 5 s before the 185000 end, and the service must seek there.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 180000, true);
        after(0);
        assertEquals(180000, service.getPosn());
        after(1000);
        int ahead = service.getPosn() - bar.getProgress();
        // Forward from about 181000 would pass the 185000 end, so the gap between the service and
        // the bar must not change.
        click(R.id.forward);
        assertEquals(ahead, service.getPosn() - bar.getProgress());
    }

    private void click(int button) {
        screen.findViewById(button).performClick();
        // A zero-length idle still runs work the click posted to the main looper.
        after(0);
    }

    @Test
    @Config(sdk = 28)
    public void downloadQueuesTheSongIntoTheAppFolder() {
        shadowOf(screen).clickMenuItem(R.id.action_download);
        assertEquals("File downloading started.", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals(RAM_STREAM, request.getUri().toString());
        assertEquals("ram_aarti.mp3", request.getTitle());
        // The download lands in the same AartiSangrah path that the offline tap checks for.
        assertTrue(request.getDestination().getPath().endsWith("/AartiSangrah/ram_aarti.mp3"));

        AppFlow.goOffline();
        shadowOf(screen).clickMenuItem(R.id.action_download);
        AppFlow.assertNoInternetDialog();
        // Still one request: the offline attempt queued nothing.
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void closeStopsTheServiceAndTheUpdatesWhileBackOnlyTells() {
        // Back only shows the hint toast and keeps the screen open.
        screen.onBackPressed();
        assertEquals("Press Close icon from top right corner to close the app", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.pausePlay).performClick();
        after(1000);
        shadowOf(screen).clickMenuItem(R.id.action_end);
        assertEquals(MusicServiceN.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        String shown = text(screen, R.id.currTime);
        int position = service.getPosn();
        after(2000);
        // The service position still moves by 2000, while the closed screen's time stays as shown,
        // so closing ends the screen's updates.
        assertEquals(position + 2000, service.getPosn());
        assertEquals(shown, text(screen, R.id.currTime));
    }
}

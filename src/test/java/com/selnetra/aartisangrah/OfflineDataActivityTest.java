/*
 * Checks the aarti screen when Ram's song is already saved: the grid tap must open
 * OfflineDataActivity, which shows the page without a download item, plays the saved file with the
 * network down, and stops the music service when closed. Setup binds a test MusicServiceN, saves
 * an empty file, and gives the player a 185-second track at that path.
 */
package com.selnetra.aartisangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.selnetra.aartisangrah.music.MusicServiceN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OfflineDataActivityTest {

    private MusicServiceN service;
    private OnlineDataActivity screen;

    @Before
    public void tapRamWithItsSongSaved() throws Exception {
        // AsyncTask work runs inline, so anything the screen starts in the background is done
        // before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = AppFlow.musicService();
        MainActivity main = AppFlow.startMain();
        // The file must exist before the tap, since its presence is what sends the tap to
        // OfflineDataActivity.
        File saved = new File(Environment.getExternalStorageDirectory(), "AartiSangrah/ram_aarti.mp3");
        assertTrue(saved.createNewFile());
        // Keyed by the absolute path, the same data source the screen hands the service for a
        // saved song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(185000, 0));
        screen = AppFlow.follow(AppFlow.tap(main, 9));
    }

    @Test
    public void opensWithTheTitleAndThePageButNoDownload() {
        assertTrue(screen instanceof OfflineDataActivity);
        assertEquals("Ram Aarti", screen.getActionBar().getTitle());
        assertEquals("file:///android_asset/ramAarti.html", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_download));
        assertNotNull(menu.findItem(R.id.action_end));
    }

    @Test
    public void playsTheSavedFileWithNoNetwork() {
        // The network goes down only after the screen is open, so play must work from the saved
        // file anyway.
        AppFlow.goOffline();
        screen.findViewById(R.id.pausePlay).performClick();
        OnlineDataActivityTest.after(1000);
        assertTrue(service.isPng());
        SeekBar bar = screen.findViewById(R.id.seekBar);
        int polled = bar.getProgress();
        OnlineDataActivityTest.after(1000);
        // One second of looper time moves the shown time from polled to exactly polled plus 1000.
        assertEquals(screen.formateMilliSeccond(polled + 1000), OnlineDataActivityTest.text(screen, R.id.currTime));
        screen.findViewById(R.id.forward).performClick();
        OnlineDataActivityTest.after(0);
        // The 1000 ms played since polled plus the 10000 ms jump of forward give polled plus
        // 11000.
        assertEquals(polled + 11000, service.getPosn());
        screen.findViewById(R.id.pausePlay).performClick();
        assertFalse(service.isPng());
    }

    @Test
    public void closeStopsTheServiceAndFinishes() {
        shadowOf(screen).clickMenuItem(R.id.action_end);
        assertEquals(MusicServiceN.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}

package com.selnetra.aartisangrah;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;

/**
 * The aarti screen for a song already saved in the AartiSangrah folder: OnlineDataActivity's
 * screen and controls, playing the saved file with no network and offering no download.
 */
public class OfflineDataActivity extends OnlineDataActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The play button hands AudioURL + fileId to the service: here, the saved file's path.
        AudioURL = Environment.getExternalStorageDirectory().getAbsolutePath() + basePath;
        fileId = song;
    }

    // The saved file plays whether or not a network is up.
    @Override
    boolean isNetworkConnected() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.removeItem(R.id.action_download);
        return true;
    }
}

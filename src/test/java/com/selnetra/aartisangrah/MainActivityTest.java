/*
 * Drives the launcher screen: the deity grid, the permission request and its answers, tapping a
 * deity to open its aarti, and the about, share, rate, update and Facebook menu items. Every test
 * starts from a fresh MainActivity from AppFlow.startMain, whose startup permission prompt stays
 * unanswered. Store and Facebook cases fake resolvable handlers and installed packages through the
 * package manager. Offline cases remove the active network and expect the shared no-internet
 * dialog with nothing started.
 */
package com.selnetra.aartisangrah;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store path shared by the market and web forms of the listing link, so the two rate cases
     * differ only in scheme.
     */
    private static final String LISTING = "details?id=com.selnetra.aartisangrah";
    private static final String FB_PAGE = "https://www.facebook.com/ExampleAppPage";

    private MainActivity main;

    @Before
    public void launch() {
        main = AppFlow.startMain();
    }

    @Test
    public void launchShowsTheDeitiesMakesTheFolderAndAsksForPermissionsOnce() {
        GridView grid = main.findViewById(R.id.customgrid);
        ListAdapter cells = grid.getAdapter();
        // Seventeen deities, from Chitragupt at position 0 to Vishnu at 16.
        assertEquals(17, cells.getCount());
        Set<Integer> images = new HashSet<>();
        for (int i = 0; i < 17; i++) {
            View cell = cells.getView(i, null, grid);
            assertEquals(cells.getItem(i), ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
            // Collected into a set: reaching a size of 17 below proves that no two deities share a
            // picture.
            images.add(shadowOf(((ImageView) cell.findViewById(R.id.grid_image)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Chitragupt", cells.getItem(0));
        assertEquals("Vishnu", cells.getItem(16));
        assertEquals(17, images.size());
        // Position 2 must carry the ganesh drawable, which catches the names and image arrays
        // drifting out of step.
        View ganesh = cells.getView(2, null, grid);
        assertEquals(R.drawable.ganesh, shadowOf(((ImageView) ganesh.findViewById(R.id.grid_image)).getDrawable()).getCreatedFromResId());

        // The app folder must already exist right after launch, before any download.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AartiSangrah").isDirectory());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // containsAll lets the request ask for more permissions than these three without failing.
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void permissionAnswersAreGrantedExplainedOrSentToSettings() {
        String[] asked = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
        // Request code 1212 with every answer granted must raise neither a dialog nor a toast.
        main.onRequestPermissionsResult(1212, asked, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());

        // When a denied permission still has a rationale to show, the denial brings up the
        // explaining dialog.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(1212, asked, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Some Permissions are required to use this app.", shadowOf(dialog).getMessage().toString());
        // Kept so the positive button's effect shows up as a different PermissionsRequest object.
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main thread before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());

        // With no rationale left for the denied permission, the same answer gives only the toast
        // that points to settings.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        main.onRequestPermissionsResult(1212, asked, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingADeityOpensItsAartiOnlineOrOfflineOnceSaved() throws Exception {
        // Position 9 is Ram. With no saved file, the tap opens OnlineDataActivity and carries the
        // asset page name, the title, the song file name and the drive id.
        Intent online = AppFlow.tap(main, 9);
        assertEquals(OnlineDataActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("ramAarti", online.getStringExtra("html"));
        assertEquals("Ram Aarti", online.getStringExtra("actName"));
        assertEquals("ram_aarti.mp3", online.getStringExtra("song"));
        assertEquals("13xlBmEvqf5vsF97nISYcSl1sHYwcNOtY", online.getStringExtra("driveUrl"));

        // An empty file with the song's name in main.basePath is enough to switch the next tap to
        // OfflineDataActivity.
        assertTrue(new File(main.basePath, "ram_aarti.mp3").createNewFile());
        Intent offline = AppFlow.tap(main, 9);
        assertEquals(OfflineDataActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("ram_aarti.mp3", offline.getStringExtra("song"));
    }

    @Test
    public void aboutUsOpensWithItsAnimation() {
        shadowOf(main).clickMenuItem(R.id.action_aboutus);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AboutUsAct.class.getName(), started.intent.getComponent().getClassName());
        // The transition is read back from the options bundle under the framework's keys for the
        // enter and exit animation resources.
        assertEquals(R.anim.one, started.options.getInt("android:activity.animEnterRes"));
        assertEquals(R.anim.two, started.options.getInt("android:activity.animExitRes"));
    }

    @Test
    public void shareSendsTheTextAndTheAppLink() {
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.share_text) + " https://goo.gl/ExAmPl", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAndUpdateOpenTheStoreOrTheWebListing() {
        // checkActivities makes a start fail when nothing resolves its intent, so each handles
        // call decides which link the menu items can open.
        shadowOf(main.getApplication()).checkActivities(true);
        // With only the web listing resolvable, both rate and update fall back to the web link.
        handles("http://play.google.com/store/apps/" + LISTING);
        for (int item : new int[] {R.id.action_rate, R.id.action_update}) {
            shadowOf(main).clickMenuItem(item);
            assertEquals("http://play.google.com/store/apps/" + LISTING, shadowOf(main).getNextStartedActivity().getDataString());
        }
        // Once a market handler also exists, both items switch to the market link.
        handles("market://" + LISTING);
        for (int item : new int[] {R.id.action_rate, R.id.action_update}) {
            shadowOf(main).clickMenuItem(item);
            assertEquals("market://" + LISTING, shadowOf(main).getNextStartedActivity().getDataString());
        }
        // Offline, rate shows the no-internet dialog and starts nothing.
        AppFlow.goOffline();
        shadowOf(main).clickMenuItem(R.id.action_rate);
        AppFlow.assertNoInternetDialog();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void facebookOpensThePageInTheAppOrTheBrowser() {
        shadowOf(main).clickMenuItem(R.id.action_fb);
        assertEquals(FB_PAGE, shadowOf(main).getNextStartedActivity().getDataString());

        // Version 3002850 opens the page through the fb scheme link.
        installFacebook(main, 3002850);
        shadowOf(main).clickMenuItem(R.id.action_fb);
        assertEquals("fb://facewebmodal/f?href=" + FB_PAGE, shadowOf(main).getNextStartedActivity().getDataString());

        // Version 3002849 goes back to the plain page link, so 3002850 is the lowest version shown
        // taking the app route.
        installFacebook(main, 3002849);
        shadowOf(main).clickMenuItem(R.id.action_fb);
        assertEquals(FB_PAGE, shadowOf(main).getNextStartedActivity().getDataString());

        AppFlow.goOffline();
        shadowOf(main).clickMenuItem(R.id.action_fb);
        AppFlow.assertNoInternetDialog();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Static so AboutUsActTest can reuse it: installs the Facebook package with the given
     * versionCode into the context's package manager.
     */
    static void installFacebook(android.content.Context context, int versionCode) {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(facebook);
    }

    /**
     * Registers a made-up activity that resolves ACTION_VIEW for uri, so starting that exact link
     * succeeds under checkActivities.
     */
    private void handles(String uri) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "store.handler";
        handler.activityInfo.name = "store.handler.Listing";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), handler);
    }
}

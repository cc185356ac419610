/*
 * Home screen that shows a grid of aarti tiles and sends each tap to an offline or an online
 * viewer, depending on whether that aarti's mp3 is already in the app folder on external storage.
 * onCreate creates that folder, colours the bars, asks for runtime permissions, binds MainAdptr to
 * two parallel arrays and installs the tile click listener. The options menu opens the about
 * screen, shares a text with a link, or opens the store listing or a social page; the network
 * actions go through isNetworkConnected and fall back to dialog() when offline. Permission answers
 * come back in onRequestPermissionsResult, which can loop back into checkAndRequestPermissions
 * through showDialogOK.
 */
package com.selnetra.aartisangrah;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {
/*********************my Path *************************/

String basePath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/AartiSangrah/";
    boolean status=false; 
    /**
     * Request code sent with the batch permission request; onRequestPermissionsResult handles only
     * results carrying this code.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1212;
    WebView webview;
    GridView gridview;
    /**
     * Appended after the share text string, separated by one space, when the share action runs.
     */
    private String appurl="https://goo.gl/ExAmPl";
    /**
     * Used twice: as the href of the app deep link for newer app versions, and as the plain
     * browser URL in every other case.
     */
    String facebookUrl = "https://www.facebook.com/ExampleAppPage";
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
         /*********************my Path *************************/
        File f=new File(basePath);
        // mkdir creates only the last path element, and its result is only logged, so a failed
        // create is not retried; the exists() checks in the click listener then find no files, and
        // every tap opens OnlineDataActivity.
        if(!f.exists()){
        boolean sucess=f.mkdir();
        Log.i("------","------------Folder Created :: value of success = "+sucess);
        }
        
      

/*====================ACTION BAR COLOR=======================*/
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE4F08")));

/*=================STATUS BAR COLOR===================*/
        //==========For more than Kitkat===================//
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on; the translucent flag must be cleared
            // and the draw-system-bar-backgrounds flag set, or the colour is not applied.
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(0xFFFE753D);
        }
        /*=======================end status bar color============================*/

   
        /************ checking permissions **************/
        if (checkAndRequestPermissions())
        {
            // True only when all five permissions were already granted; when false, a system
            // request has been started and its answer arrives later in onRequestPermissionsResult,
            // while the grid below is still built at once.
            Log.i("----","============ checkAndRequestPermissions() is true ============");
         }

        
        // Get a handle to the GridView layout resource
        gridview = findViewById(R.id.customgrid);

        /********** this is for data displaying **************/

     // Prepare some data to bind to the GridView
	    String[] gv1Array = new String[] { "Chitragupt", "Durga", "Ganesh",
	            "Hanuman", "Kali Mata", "Krishna", "Lakshmi", "Parwati",
	            "Radha", "Ram", "Sai Baba", "Santoshi", "Saraswati",
	            "Shani Dev", "Shiv", "Surya Dev", "Vishnu" };
	    // Must stay index-aligned with gv1Array, 17 entries each: position i shows name i with
	    // image i, and the click listener relies on the same order through tRow.
	    int[] gv1Imageid = new int[] { R.drawable.chitragupta,
	            R.drawable.durga, R.drawable.ganesh, R.drawable.hanumaan,
	            R.drawable.kalimaa, R.drawable.shreekrishna,
	            R.drawable.laksmi_devi, R.drawable.parwati, R.drawable.radha,
	            R.drawable.ram, R.drawable.sai, R.drawable.santoshi,
	            R.drawable.saraswati, R.drawable.shanidev, R.drawable.shviji,
	            R.drawable.suryadev, R.drawable.vishnu };


        // The adapter is given the application context rather than the activity, together with
        // both arrays.
        MainAdptr mApdater=new MainAdptr(getApplicationContext(),gv1Array,gv1Imageid);
        gridview.setAdapter(mApdater);


	    /**
          *gridview click 
         **/
    
	       gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	   
	    	   @Override
	    	   public void onItemClick(AdapterView<?> parent, View v,
	    	      int position, long id) {
	      Log.i("--------------","gridView OnClickListener--------- ");
	    	// tRow is one-based: the first tile, position 0 (Chitragupt), gives tRow 1 and the
	    	// third tile, position 2 (Ganesh), gives tRow 3, so adding or reordering tiles means
	    	// renumbering these branches to match the arrays.
	    	int tRow= position +1; Intent intent; 
	    	
			// Every branch follows one pattern: if basePath plus the mp3 name exists,
			// OfflineDataActivity is chosen, otherwise OnlineDataActivity, and both get the same
			// four extras (html key, actName title, song file name, driveUrl value). A tRow
			// outside 1 to 17 matches no branch and nothing starts.
			if(tRow==1){
		   // The file name checked here is the same literal passed as the song extra below, so a
		   // rename must change both, or the offline choice and the song extra name different
		   // files.
		   if(new File(basePath+"chitragupt_aarti.mp3").exists()){
	       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
		   } else {
		   intent= new Intent(MainActivity.this, OnlineDataActivity.class);
		   }
		   intent.putExtra("html","chitraguptAarti");
           intent.putExtra("actName","Chitragupt Aarti");
           intent.putExtra("song","chitragupt_aarti.mp3");
	       // The driveUrl value is passed as the literal shown, unchanged, whichever activity is
	       // chosen.
	       intent.putExtra("driveUrl","12KTOUocppC8id0O3pXg4A2bqj4d96ue8");
	       startActivity(intent);
		   
		   
			} else if (tRow==2){
			if(new File(basePath+"durga_aarti.mp3").exists()){
		    intent= new Intent(MainActivity.this, OfflineDataActivity.class);
	        } else {
	        intent= new Intent(MainActivity.this, OnlineDataActivity.class);
	        }
		    intent.putExtra("html","durgaAarti");
		    intent.putExtra("actName","Durga Aarti");
		    intent.putExtra("song","durga_aarti.mp3");
		    intent.putExtra("driveUrl","1knGJVqAHH7nRnn-vD7g_3FikJNtd2b6C");
		    startActivity(intent);
			
			} else if(tRow==3){
				// Example: tapping Ganesh checks basePath + "ganesh_aarti.mp3"; if that file is
				// present the offline screen opens, otherwise the online one, each with html key
				// ganeshAarti.
				if(new File(basePath+"ganesh_aarti.mp3").exists()){
			    intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			    intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","ganeshAarti");
				intent.putExtra("actName","Ganesh Aarti");
	            intent.putExtra("song","ganesh_aarti.mp3");
	            intent.putExtra("driveUrl","1zDrdr5NLcj08ZYqREJ_wlhZd6Ym6rZ4X");
	            startActivity(intent);
			} else if(tRow==4){ {
				if(new File(basePath+"hanuman_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","hanumanAarti");
				intent.putExtra("actName","Hanuman Aarti");
                intent.putExtra("song","hanuman_aarti.mp3");
                intent.putExtra("driveUrl","1FX-MpAoVRf0KxVopfKsgJtvLx3-0Lz6u");
                startActivity(intent);
			    }
			} else if(tRow==5){ {
				if(new File(basePath+"kali_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","kaliAarti");
				// The title passed here is "Kali Aarti", while the grid label for this tile is
				// "Kali Mata"; the two strings are kept separately.
				intent.putExtra("actName","Kali Aarti");
                intent.putExtra("song","kali_aarti.mp3");
                intent.putExtra("driveUrl","1RS266Dvr3lor1jZW4t-epvJYODBbkW9O");
                startActivity(intent);
			    }
			} else if(tRow==6){ {
				if(new File(basePath+"krishna_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","krishnaAarti");
				intent.putExtra("actName","Krishna Aarti");
                intent.putExtra("song","krishna_aarti.mp3");
                intent.putExtra("driveUrl","1OzQ2S3KRbhkq88jj9eG4oeJZuRo4RX_B");
                startActivity(intent);
			    }
			} else if(tRow==7){ {
				if(new File(basePath+"lakshmi_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","lakshmiAarti");
				intent.putExtra("actName","Lakshmi Aarti");
                intent.putExtra("song","lakshmi_aarti.mp3");
                intent.putExtra("driveUrl","1sZ6-AgaY3kK3HlJUDD0eeHboU0NzxIBd");
                startActivity(intent);
			    }
			} else if(tRow==8){ {
				if(new File(basePath+"parwati_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","parwatiAarti");
				intent.putExtra("actName","Parwati Aarti");
                intent.putExtra("song","parwati_aarti.mp3");
                intent.putExtra("driveUrl","1Y6q-3ycO9zNQfm60sJ-jDNpTZNswRsZ-");
                startActivity(intent);
			    }
			} else if(tRow==9){ {
				if(new File(basePath+"radha_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","radhaAarti");
				intent.putExtra("actName","Radha Aarti");
                intent.putExtra("song","radha_aarti.mp3");
                intent.putExtra("driveUrl","1vncpJnwbREW0EQoWYcZvRru66ZYYn6mw");
                startActivity(intent);
			    }
			} else if(tRow==10){ {
				if(new File(basePath+"ram_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","ramAarti");
				intent.putExtra("actName","Ram Aarti");
                intent.putExtra("song","ram_aarti.mp3");
                intent.putExtra("driveUrl","13xlBmEvqf5vsF97nISYcSl1sHYwcNOtY");
                startActivity(intent);
			    }
			} else if(tRow==11){ {
				// The file stem sai_baba differs from the html key saiBabaAarti, so each extra
				// must be edited in its own form.
				if(new File(basePath+"sai_baba_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","saiBabaAarti");
				intent.putExtra("actName","Sai Baba Aarti");
                intent.putExtra("song","sai_baba_aarti.mp3");
                intent.putExtra("driveUrl","1YAE7L11uBUioruqdU0tfJ29SR9N3t9gQ");
                startActivity(intent);
			    }
			} else if(tRow==12){ {
				if(new File(basePath+"santoshi_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				// The html key santoshiMataAarti does not follow the file stem santoshi, unlike
				// most rows.
				intent.putExtra("html","santoshiMataAarti");
				intent.putExtra("actName","Santoshi Mata Aarti");
                intent.putExtra("song","santoshi_aarti.mp3");
                intent.putExtra("driveUrl","1UvbEw8Qv4xQQTjBhNmteOkjEiyUAMJ6C");
                startActivity(intent);
			    }
			} else if(tRow==13){ {
				if(new File(basePath+"saraswati_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","saraswatiAarti");
				intent.putExtra("actName","Saraswati Aarti");
                intent.putExtra("song","saraswati_aarti.mp3");
                intent.putExtra("driveUrl","1Rjs0u4bLSLXJ8d4MVjJBIkZcpJOeROP1");
                startActivity(intent);
			    }
			} else if(tRow==14){ {
				// The grid says "Shani Dev" but the file, html key and title use only "shani".
				if(new File(basePath+"shani_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","shaniAarti");
				intent.putExtra("actName","Shani Aarti");
                intent.putExtra("song","shani_aarti.mp3");
                intent.putExtra("driveUrl","1A3xaBB1KFvd1PVfxUursFuN95wLrSMVy");
                startActivity(intent);
			    }
			} else if(tRow==15){ {
				if(new File(basePath+"shiv_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","shivAarti");
				intent.putExtra("actName","Shiv Aarti");
                intent.putExtra("song","shiv_aarti.mp3");
                intent.putExtra("driveUrl","1HNhxSPDEO4k_NCdaz3ImKhBjuxNwiTCY");
                startActivity(intent);
			    }
			} else if(tRow==16){ {
				if(new File(basePath+"surya_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","suryaAarti");
				intent.putExtra("actName","Surya Aarti");
                intent.putExtra("song","surya_aarti.mp3");
                intent.putExtra("driveUrl","1F8g2zQuKjjo3Yd1NsF-ahrlWgxuYUOtt");
                startActivity(intent);
			    }
			} else if(tRow==17){ {
				if(new File(basePath+"vishnu_aarti.mp3").exists()){
			       intent= new Intent(MainActivity.this, OfflineDataActivity.class);
			    } else {
			     intent= new Intent(MainActivity.this, OnlineDataActivity.class);
			    }
				intent.putExtra("html","vishnuAarti");
				intent.putExtra("actName","Vishnu Aarti");
                intent.putExtra("song","vishnu_aarti.mp3");
                intent.putExtra("driveUrl","1lU1zB-EOLUvdH9yDm7CjTeyCwdIq2yQr");
                startActivity(intent);
			    }
			} 
			}
	    	   
	       });

    } /* end OnCreate */

  
    /**
     * Returning true makes the inflated global menu appear in the action bar.
     */
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Package name of this app, used to build both store listing URIs for the rate and update
        // actions.
        String packName= MainActivity.this.getPackageName();

        switch(item.getItemId()){

            case R.id.action_aboutus:
            {
                Intent in=new Intent(MainActivity.this, AboutUsAct.class);
                // With the options bundle, the about screen opens with the enter animation one and
                // the exit animation two; on older versions it opens with the default transition.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.one, R.anim.two).toBundle();
                    startActivity(in, options);
                }
                else{
                    startActivity(in);
                }
                return true;


            }


            case R.id.action_share:
                // Implicit ACTION_SEND with type text/plain, so any app that takes plain text can
                // receive the message; no chooser is built here.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text)+" "+appurl);
                i.setType("text/plain");
                startActivity(i);
                return true;



            case R.id.action_rate:

                // Both store URIs are tried only when online; offline, dialog() is shown instead
                // and nothing is opened.
                if (isNetworkConnected()) {
                try {
                    // The market scheme needs a store app; when none can handle it, startActivity
                    // throws ActivityNotFoundException and the web listing on the store's site is
                    // opened instead.
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName)));
                } catch (ActivityNotFoundException anfe) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packName)));
                }
                } else {
                    dialog();
                }
                return true;

            // Runs exactly the same flow as action_rate; both open this app's store listing.
            case R.id.action_update:

                if (isNetworkConnected()) {
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName)));
                    } catch (ActivityNotFoundException anfe) {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packName)));
                    }
                } else {
                    dialog();
                }
                return true;


            case R.id.action_fb:
            {

                if (isNetworkConnected()) {
                try {
                    // getPackageInfo throws NameNotFoundException when that package is not
                    // installed, which sends control to the catch block and the plain browser URL.
                    PackageInfo packageInfo = MainActivity.this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    if (packageInfo.versionCode >= 3002850) {
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        Uri uri = Uri.parse(facebookUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Uri uri = Uri.parse(facebookUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                } else {
                    dialog();
                }
                return true;

            }


            default:
                // Unknown items go to the superclass so framework handling of other menu ids still
                // applies.
                return super.onOptionsItemSelected(item);
        }

    }
    /*===================INTERNET CHECK CODE =====================*/

    boolean isNetworkConnected(){
        // getSystemService can return null, so the null check makes this report offline instead of
        // failing.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, for example with
            // every radio off, so both a null and a not-yet-connected network count as offline.
            if (ni != null && ni.isConnected())
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Shown by the rate, update and social menu actions when isNetworkConnected is false; each
     * call builds a new one-button dialog with its message taken from the dialog string resource.
     */
    void dialog(){
        status=false;
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("Internet not connected !");
        alertDialog.setMessage(getString(R.string.dialog));
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                status=true;
            }
        });

        alertDialog.show();
    }



    @Override

    protected void onResume() {
        super.onResume();

    }

    @Override

    protected void onPause() {
        super.onPause();

    }
    /**
     * Checks five permissions, gathers only the ones not yet granted, and asks for them all in one
     * system request under REQUEST_ID_MULTIPLE_PERMISSIONS. Returns false whenever a request is
     * launched and true when nothing was missing. It runs from onCreate and again when the
     * rationale dialog's OK button is pressed.
     */
    public boolean checkAndRequestPermissions() {

        int phone_state = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);

        int network_state = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_NETWORK_STATE);

        int external_stroage_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int external_stroage_write = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int wake_lock = ContextCompat.checkSelfPermission(this,Manifest.permission.WAKE_LOCK);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (phone_state != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (network_state != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (external_stroage_read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (external_stroage_write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(wake_lock != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.WAKE_LOCK);
        }



        // Nothing is requested when the list is empty; the array is sized to the list so every
        // missing permission goes into the single request.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),  REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("---","Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Every key is seeded as granted first, so a permission left out of this request
                // because it was already granted still counts as granted, and the five perms.get
                // calls below always find a value to unbox. Example: if only
                // WRITE_EXTERNAL_STORAGE was requested and denied, four entries stay granted, that
                // one becomes denied, and the else branch runs.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all requested permissions
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WAKE_LOCK, PackageManager.PERMISSION_GRANTED);

                // Empty result arrays mean the request was interrupted, for example cancelled; in
                // that case nothing is logged, shown or asked again.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all requested permissions
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("---", "------------all permission granted-----------");


                    } else {
                        Log.d("---", "-----------Some permissions are not granted ask again-----------");
                        // shouldShowRequestPermissionRationale is true for a permission the user
                        // denied without choosing not to be asked again; if any of the five is in
                        // that state the explanation dialog is shown, otherwise only the toast
                        // pointing to settings appears.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WAKE_LOCK)) {
                                showDialogOK("Some Permissions are required to use this app.",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The same listener also receives the Cancel button;
                                                // BUTTON_NEGATIVE matches no case, so Cancel just
                                                // closes the dialog without asking again.
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        // Runs the whole check again, so only the
                                                        // permissions still missing are requested, and the
                                                        // answer returns to onRequestPermissionsResult.
                                                        checkAndRequestPermissions();
                                                        break;
                                                }
                                            }
                                        });

                        }
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }

    }
    /**
     * Both buttons share the one listener, so the listener must look at which to tell OK from
     * Cancel.
     */
    public void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }




}

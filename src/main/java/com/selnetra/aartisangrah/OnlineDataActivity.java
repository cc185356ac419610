/*
 * Plays one audio track streamed from Google Drive through a bound MusicServiceN, shows a bundled
 * HTML page from the app's assets next to it, and can queue the same file for download with the
 * system DownloadManager. onCreate reads the page name, song name, title and file id from the
 * launching intent and wires the controls. onStart binds and starts the service, and the service
 * reference arrives later in musicConnection. A play tap calls the service and starts PlaySound,
 * which schedules the UpdateSongTime runnable; that runnable polls the service every second and
 * fills startTime and finalTime, which the forward, rewind and seek controls read.
 */
package com.selnetra.aartisangrah;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selnetra.aartisangrah.music.MusicServiceN;

import java.util.ArrayList;

public class OnlineDataActivity extends Activity{

	private Button forward,rewind,pausePlay;
	/**
	 * fileId holds the file id taken from the "driveUrl" extra; it is appended to AudioURL for
	 * both streaming and downloading.
	 */
	String song,html,actName,fileId;
	boolean status=false;
	private AdView adView;
	WebView webview;
	ImageView imgView;
	Animation startAnimation;
	private TextView total_time,current_time,song_name; 
    private MusicServiceN musicSrv;
    public static int oneTimeOnly;
	private boolean paused = false, playbackPaused = false,musicBound=false;
	private Intent playIntent;
	private ArrayList<String> songList = new ArrayList<String>();
	/**
	 * startTime and finalTime are in milliseconds. UpdateSongTime refreshes them only while the
	 * service reports playing, and forward and rewind read them to bound their jumps.
	 */
	private int startTime =0;
    private int finalTime = 0;
	private SeekBar seekbar;
	 
	ProgressBar progressBar;
	String AudioURL ="https://drive.google.com/uc?export=download&id=";
	 
    @SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_data);

		forward = findViewById(R.id.forward);    
	    pausePlay = findViewById(R.id.pausePlay);   
	    rewind = findViewById(R.id.rewind);
	    
	    current_time = findViewById(R.id.currTime);
	    total_time = findViewById(R.id.totalTime);
	    seekbar = findViewById(R.id.seekBar);
	    progressBar=findViewById(R.id.progressBar1);
	    imgView = findViewById(R.id.imageView1);
	    seekbar.setClickable(true);
	    // html names an asset page without its ".html" suffix, and song is used as both the
	    // download title and the saved file name.
	    Intent i = getIntent();
	    html = i.getStringExtra("html");
	    song = i.getStringExtra("song");
	    actName = i.getStringExtra("actName");
	    fileId = i.getStringExtra("driveUrl");
	    startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim1);
	

	    getActionBar().setTitle(actName);
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE4F08")));
        
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	    	Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(0xFFFE753D);
	    }
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.i("=======", "======== AudioURL+fileId sending to service ="+AudioURL+fileId);
        finalTime = mediaPlayer.getDuration();
 		startTime = mediaPlayer.getCurrentPosition();
 		Log.i("---------", "------finaltime ="+finalTime+" starttime ="+startTime);
 		adView = findViewById(R.id.adMob);
 	    AdRequest adRequest = new AdRequest.Builder().build();
 	    adView.loadAd(adRequest);
 	    
	    webview = findViewById(R.id.webView);	
		WebSettings localwebsettings = webview.getSettings();
		localwebsettings.setJavaScriptEnabled(true);
		  localwebsettings.setRenderPriority(RenderPriority.HIGH);
		  localwebsettings.setPluginState(PluginState.ON);
		  localwebsettings.setLoadWithOverviewMode(true);
		  localwebsettings.setAllowFileAccess(true);
		  localwebsettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		localwebsettings.setDomStorageEnabled(true);
		localwebsettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		localwebsettings.setSavePassword(true);
		localwebsettings.setSaveFormData(true);
		localwebsettings.setEnableSmoothTransition(true);
		 if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
	            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	        } else {
	            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	        }
		Log.e("=======", "===========android_asset file ======="+html+".html");
		Log.e("=======", "===========song file ======="+song);
		Log.e("=======", "===========activity name ======="+actName);
		webview.loadUrl("file:///android_asset/"+html+".html");
	
		
	    pausePlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The network check wraps both branches, so with no active network even a pause
				// tap shows the dialog instead.
				if(isNetworkConnected()){
				// musicSrv is set in onServiceConnected after the bind issued in onStart; until
				// then the tap is ignored.
				if(musicSrv == null) return;
				if(musicSrv.isPng())
				{
					musicSrv.pausePlayer();
					imgView.clearAnimation();
					pausePlay.setBackgroundResource(R.drawable.img_play);
					
				}else{
					// The else branch always passes the full download URL to playSong, including
					// when the user presses play again after a pause.
					musicSrv.playSong(AudioURL + fileId);
					imgView.startAnimation(startAnimation);
					songPlaying = false;
					pausePlay.setBackgroundResource(R.drawable.img_pause);
					// PlaySound shows the spinner and schedules UpdateSongTime one second later,
					// so the time labels and seek bar begin tracking.
					new PlaySound("").execute("");
				}
				}else{
					dialog();
				}
			}
		});
	   forward.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Jumps only if the target stays within the track: with finalTime 180000 and
				// startTime 175000, the target 185000 is past the end and nothing happens.
				// startTime is updated at once, so repeated taps add up before the next poll.
				if((startTime+forwardTime)<=finalTime){
 					startTime = startTime + forwardTime;
 					musicSrv.seek(startTime);
 				
 				}
			}
	    });
    	rewind.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The test is strictly greater than zero: at startTime 10000 the result is 0, so a
				// rewind within the first ten seconds is ignored.
				if((startTime-backwardTime)>0){
 					startTime = startTime - backwardTime;
 					musicSrv.seek(startTime);
 				}
			}
		});
    	seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// fromUser filters out the setProgress calls made by UpdateSongTime, so polling
				// never feeds back into a seek. Progress is in milliseconds because the max is set
				// to finalTime.
				if (musicSrv != null && fromUser) {
					musicSrv.seek(progress);
				} 
			}
		});
    }
    /**
     * Skip sizes for forward and rewind, in milliseconds.
     */
    private int forwardTime = 10000;
    private int backwardTime = 10000;
    /**
     * Created on the main thread, so every runnable posted to it runs on the main thread.
     */
    private Handler myHandler = new Handler();
    private MediaPlayer mediaPlayer;
    // init, bind and start the music service
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// playIntent is null only on the first start of this instance, so a later onStart after
    	// returning from the background neither rebinds nor restarts the service.
    	if(playIntent==null){
    		Log.i("----------", "---------------onStart-------------" );
    		playIntent = new Intent(this, MusicServiceN.class);
    		// Binding returns at once; musicSrv stays null until onServiceConnected fires.
    		OnlineDataActivity.this.bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
    		// Starting the service as well as binding it keeps it running after onDestroy unbinds,
    		// until action_end stops it.
    		startService(playIntent);
    	}
    }
    public ServiceConnection musicConnection = new ServiceConnection(){
	    
	    @Override
	    public void onServiceConnected(ComponentName name, IBinder service) {
	      Log.i("----------", "---------------main activity onServiceConnected------------- ");
	    	
	    	MusicServiceN.MusicBinderN binder = (MusicServiceN.MusicBinderN)service;
	    	musicSrv = binder.getService();
	    	// Hands the service songList, which nothing in this class ever fills; playback here
	    	// goes by URL.
	    	musicSrv.setList(songList);
	    	musicBound = true;
	    }
	 
	    @Override
	    public void onServiceDisconnected(ComponentName name) {
	    	musicBound = false;
	    }
    };
  
    /**
     * Refreshes only while the service is playing, but reposts itself in both branches. The loop
     * keeps running until action_end or onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
		public void run() {
			if(musicSrv.isPng()){
				finalTime = musicSrv.getDur();
				Log.i("----------", "---------------in Ui update :: finalTime------------- "+finalTime);
				startTime = musicSrv.getPosn();
				Log.i("----------", "---------------in Ui update :: current Time------------- "+startTime);
				// This already runs on the main thread through myHandler, so runOnUiThread
				// executes the block immediately.
				OnlineDataActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						total_time.setText(formateMilliSeccond(finalTime));
						
						// The max is set before the progress, so the progress is checked against
						// the current duration and not an older one.
						seekbar.setMax(finalTime);
						current_time.setText(formateMilliSeccond(startTime));
						
						 total_time.setText(formateMilliSeccond(finalTime));
		 				 seekbar.setProgress(startTime);
		 				 
						 current_time.setText(formateMilliSeccond(startTime));
		 				
						
					}
					
				});
			}else{
				Log.i("----------", "--------------no udates------------- ");
			}
			
			myHandler.postDelayed(this, 1000);
		}
	};

	 /**
	  * Splits milliseconds into hours, minutes and seconds. Hours appear only when nonzero, and
	  * minutes are not zero-padded: 65000 gives "1:05" and 3725000 gives "1:2:05".
	  */
	 public String formateMilliSeccond(int milliseconds) {
			int seconds = (milliseconds / 1000) % 60;
			int minutes = (milliseconds / (1000 * 60)) % 60;
			int hours = milliseconds / (1000 * 60 * 60);

			String finalTimerString = "";
			String secondsString = "";

			// Convert total duration into time
			if (hours > 0) {
				finalTimerString = hours + ":";
			}

			// Prepending 0 to seconds if it is one digit
			if (seconds < 10) {
				secondsString = "0" + seconds;
			} else {
				secondsString = "" + seconds;
			}

			finalTimerString = finalTimerString + minutes + ":" + secondsString;

			// return timer string
			return finalTimerString;
		}

	
	
	
	/**
	 * Thin delegates to the bound service; each one requires musicSrv to be set already.
	 */
	public void pause(){
	playbackPaused=true;
	musicSrv.pausePlayer();
	}

	public void seekTo(int pos) {
	musicSrv.seek(pos);
	}

	public void start() {
	musicSrv.go();
	}

    @Override
    protected void onPause(){
    	super.onPause();
    	// The ad view is paused and resumed along with the activity lifecycle.
    	if (adView != null) {
            adView.pause();
        }
    	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.musicmenu, menu);
	return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	switch (item.getItemId()) {
	case R.id.action_download:
		if(isNetworkConnected()){
		 // The download is queued from a DownloadAudio task instead of directly on the main
		 // thread.
		 new DownloadAudio(AudioURL + fileId).execute();
		}else{
			dialog();
		}
	break;
	case R.id.action_end:
		// The only place that stops the started service and cancels the UpdateSongTime loop before
		// the activity finishes.
		stopService(playIntent);
		myHandler.removeCallbacksAndMessages(null);
		finish();
	break;
	}
	return super.onOptionsItemSelected(item);
	}

	
	boolean isNetworkConnected() {
        ConnectivityManager connectionManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectionManager.getActiveNetworkInfo();

        // The active network counts only once it is connected.
        return (info != null && info.isConnected());
    }
	
	void dialog(){
		// status is reset to false each time the dialog opens and becomes true only when OK is
		// tapped.
		status = false;
		AlertDialog dialog = new AlertDialog.Builder(this).create();
    	dialog.setTitle("Internet not connected !" );	
        dialog.setMessage(getString(R.string.dialog));	
       
        dialog.setButton("OK",
            	new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int id) {
            			status = true;	
            		}
            	});
        dialog.show();	
	}
	 @Override
	    protected void onResume() {
	        super.onResume();
	        if (adView != null) {
	            adView.resume();
	        }
	    }

	    /** Called before the activity is destroyed. */
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Unbinds and stops the updates; the service keeps running because it was also started.
	    	unbindService(musicConnection);
	    	myHandler.removeCallbacks(UpdateSongTime);
	    	mediaPlayer.release();
	    	Log.i("---------", "-----------------onDestroy method called---------");
	    }

	    /**
	     * Folder name relative to the external public storage root, used as the download
	     * destination.
	     */
	    String basePath = "/AartiSangrah/";
		public void downloadmanager(String url) {

			Log.d("-", "----------------- downloadmanager() with url : drive.google.com");
			// The URI is always built from AudioURL and fileId.
			Uri uri = Uri.parse(AudioURL + fileId);	
			Request req = new Request(uri);
			// Allows Wi-Fi or mobile data but never roaming. The file is saved in basePath under
			// the song name and is listed in the system Downloads UI.
			req.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
			req.setAllowedOverRoaming(false);

			
			req.setTitle(song);
			req.setDescription("");
			req.setVisibleInDownloadsUi(true);
			req.setDestinationInExternalPublicDir(basePath, song);
			 DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

			// enqueue returns straight away; the system service does the transfer, and this class
			// keeps no track of it.
			dm.enqueue(req);

			Log.d("-", "----------------- downloadmanager() completed");

		}	
	
	// back press does not close the activity; only the close icon does
	@Override
	public void onBackPressed() {
	    	Toast.makeText(this, "Press Close icon from top right corner to close the app",Toast.LENGTH_SHORT).show();
		}

		/**
		 * onPreExecute shows the start toast on the UI thread, and doInBackground enqueues the
		 * request on a worker thread and always returns true.
		 */
		class DownloadAudio extends AsyncTask<String, Void, Boolean> {

			String url;

			public DownloadAudio(String url) {
				this.url = url;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Toast.makeText(OnlineDataActivity.this, "File downloading started.",
						Toast.LENGTH_SHORT).show();
				
				
			}

			@Override
			protected Boolean doInBackground(String... params) {
				Log.i("-------------", "--------------------- in doin------------------------");
				downloadmanager(AudioURL + fileId);
				return true;

			 }

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				Log.i("-", "----------------- onpostexecute() ");

			}

		}
		 public boolean songPlaying=false;
		 int counter=0;
		/**
		 * Shows the progress bar in place of the play button while playback starts, then swaps
		 * them back.
		 */
		class PlaySound extends AsyncTask<String, Void, Boolean> {
		
			public PlaySound(String url) {
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				progressBar.setVisibility(View.VISIBLE);
				pausePlay.setVisibility(View.INVISIBLE);
				
			
			}

			@Override
			protected Boolean doInBackground(String... params) {
				Log.i("-------------", "--------------------- in doin------------------------");

				try {
					
					// myHandler belongs to the main looper, so UpdateSongTime runs on the main
					// thread even though it is posted from this worker thread.
					myHandler.postDelayed(UpdateSongTime, 1000);
					 // Restores the play button right after scheduling, without waiting for
					 // playback to actually begin.
					 OnlineDataActivity.this.runOnUiThread(new Runnable() {
							
						 	@Override
							public void run() {
						 		progressBar.setVisibility(View.INVISIBLE);
						 		pausePlay.setVisibility(View.VISIBLE);
						 	}
					 });

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					OnlineDataActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							pausePlay.setBackgroundResource(R.drawable.img_pause);
							progressBar.setVisibility(View.INVISIBLE);
				 			pausePlay.setVisibility(View.VISIBLE);
						}
						
					});
				}
				return true;

			 }

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				Log.i("-", "----------------- onpostexecute() ");

			}
			

		}

}

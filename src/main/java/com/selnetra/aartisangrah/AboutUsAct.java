/*
 * Shows an about screen whose three buttons hand off to other apps through intents: one opens a
 * social profile, one opens a website and one opens a mail chooser. onCreate wires the listeners.
 * The profile button first checks connectivity with isNetworkConnected and calls dialog when
 * offline. The back handler adds a custom exit animation.
 */
package com.selnetra.aartisangrah;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

@SuppressLint("NewApi")
public class AboutUsAct extends Activity {
	String facebookUrl="https://www.facebook.com/ExampleDeveloper";
	boolean status=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		Button emailButton=findViewById(R.id.email);
		Button facebookButton=findViewById(R.id.facebook);
		Button websiteButton=findViewById(R.id.website);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE4F08")));
		// Status bar colouring needs API 21. The translucent flag is cleared and system-bar
		// drawing is enabled first, since setStatusBarColor has no visible effect without them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xfffe753d);
		}
		facebookButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only this button checks connectivity; the website and email buttons launch their
				// intents regardless.
				if(!isNetworkConnected())
				{
					dialog();
				}
				else {
					
				
				try {
				// getPackageInfo throws NameNotFoundException when the package is not installed,
				// which sends control to the catch block and its plain web URL.
				PackageInfo packageInfo = getPackageManager().getPackageInfo("com.facebook.katana", 0);
				int versionCode = packageInfo.versionCode;
			if(versionCode >= 3002850){
				//newer versions of fb app
				Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}else{
				//older versions of fb app
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
			}
			                                

			} catch (PackageManager.NameNotFoundException e) {
			//if we are here, we do not have the fb app.
			//use the facebook url instead.
			   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
			}
			
			
		
				}}
		});
		websiteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentbrowse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example"));
                startActivity(intentbrowse);
				
			}
		});
		emailButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The subject ends with the value of getDeviceId, so each enquiry carries an
				// identifier of the sending device.
				TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle email.
				intent.setType("message/rfc822");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Business Enquiry from Mobile App -"+ telephonyManager.getDeviceId());
				intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "info@developer.example" });
				intent.putExtra(android.content.Intent.EXTRA_TEXT,"Dear Developer Team");
				
				// A null chooser title leaves the heading to the system default.
				Intent mailer = Intent.createChooser(intent, null);
				startActivity(mailer);
			}
		});
		
	}
	boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null ConnectivityManager counts as offline. Otherwise the active network counts only
        // once it is connected, whether or not it can reach the internet.
        if (null != cm) {
          NetworkInfo ni = cm.getActiveNetworkInfo();
          return ni != null && ni.isConnected();
        } else
          return false;
    }
	/**
	 * A new single-button alert is built and shown on every call. status is reset to false here
	 * and set to true when OK is tapped, and tapping the button also dismisses the dialog.
	 */
	void dialog(){
		status=false;
        AlertDialog alertDialog = new AlertDialog.Builder(AboutUsAct.this).create();
         alertDialog.setTitle("Internet not connected !");
                    alertDialog.setMessage(AboutUsAct.this.getString(R.string.dialog));
                 
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) 
                        {
                         status = true;
                        }
                    });
             
                   
                    alertDialog.show();
                

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// overridePendingTransition follows super.onBackPressed so that it applies to the
		// finishing activity. The custom animation is skipped on Jelly Bean and earlier.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
			overridePendingTransition(R.anim.a,R.anim.b);}
	 }
}

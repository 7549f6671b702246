/*
 * Lets the user trim the video whose path arrives in the "path" extra, then hands the trimmed file
 * to SlowFastClass. onCreate wires the trimmer view to this activity as both of its listeners. The
 * trimmer reports start, error, cancel and result, and each callback switches to the UI thread to
 * show or hide the progress overlay. A successful result waits 300 ms, launches the next screen
 * and finishes. Ad visibility depends on the application's lock flag and AdManager, and it is
 * rechecked on restart.
 */
package com.LorlaRel.SlowMotionVideo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.LorlaRel.SlowMotionVideo.helpers.MediaUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@TargetApi(14)
public class Trimonly extends Activity implements life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener, life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener {
	String videoPath;
	boolean processing = false;
	private K4LVideoTrimmer trimmer;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private ImageView proImage;
	private TextView progressText;
	private MediaUtils mediaManager;
	public int counter = 0;
	String trimmedPath;
	File outputFolder;
	File outputFile;
	boolean trimDone = false;
	AdView adView;

	/**
	 * Upper limit passed to the trimmer through setMaxDuration.
	 */
	private int maxDuration = 120;

	public void updateAdVisibility() {
		adView.setVisibility(AdManager.getInstance().canShowAds(this) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void getResult(final Uri uri) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressLayout.setVisibility(View.GONE);
				trimmedPath = uri.getPath();
				trimDone = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Trimonly.this, SlowFastClass.class);
						intent.putExtra("path", trimmedPath);
						intent.putExtra("rotation", 0);
						intent.putExtra("check", false);
						startActivity(intent);
						finish();
					}
				}, 300);
			}
		});
	}

	public void setAdVisibility(boolean visible) {
		adView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	

	/**
	 * A locked application counts as ad-free and hides the ad. Otherwise AdManager decides.
	 */
	public void refreshAds() {
		if (isAdFree()) {
			setAdVisibility(false);
		} else {
			updateAdVisibility();
		}
	}

	@Override
	public void onVideoPrepared() {
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void onError(String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				progressLayout.setVisibility(View.GONE);
				Toast.makeText(Trimonly.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onTrimStarted() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				progressLayout.setVisibility(View.VISIBLE);

			}

		});
	}

	@Override
	public void cancelAction() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressLayout.setVisibility(View.GONE);
				trimmer.destroy();
				finish();

			}

		});
	}

	public boolean isAdFree() {
		return ((LorlaRelApp) getApplication()).isLocked();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			setContentView(R.layout.trimonly);
			adView=(AdView)findViewById(R.id.adView);
			mediaManager = MediaUtils.getInstance();
			
			// The ad is requested before refreshAds runs, so even a hidden ad view still loads.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.testDeviceId)).build();
			adView.loadAd(adRequest);
			refreshAds();

			videoPath = getIntent().getStringExtra("path");
			progressLayout = (LinearLayout) findViewById(R.id.mProgressView);
			progressText = (TextView) findViewById(R.id.mTvProgress);
			progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
			proImage = (ImageView) findViewById(R.id.mProView);
		
			trimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);
			progressBar.setIndeterminate(true);
			progressText.setText(R.string.trimming_progress);
			

		
			
			// With a null trimmer no video is shown and no trim callbacks arrive.
			if (trimmer != null) {
				trimmer.setMaxDuration(maxDuration);
				trimmer.setOnTrimVideoListener(this);
				trimmer.setOnK4LVideoListener(this);
				trimmer.setVideoURI(Uri.parse(videoPath));
				trimmer.setVideoInformationVisibility(true);
				
			}
			
			
		
			// Creates Video_slow_test under external storage, including any missing parents, and
			// names Video1.mp4 inside it.
			String outputFolderPath = Environment.getExternalStorageDirectory().toString();
			outputFolder = new File(outputFolderPath, "Video_slow_test");
			if (!outputFolder.exists()) {
				outputFolder.mkdirs();
			}
			outputFile = new File(outputFolder.getPath(), "Video1.mp4");
			
			
			

		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		// Rechecks ad visibility on return to this screen, in case the lock flag or the AdManager
		// result has changed.
		super.onRestart();
		refreshAds();
	}


}

/*
 * Lets the user pick a video by folder and hands it to the editing screen chosen in
 * MainActivity.selectedFeature. onCreate builds videoPaths, which holds one sample video for each
 * folder found under the storage root and under DCIM, then counts each folder's videos through
 * loadVideosInFolder. Tapping a folder refills the shared static folderVideoPaths with that
 * folder's .mp4/.3gp files and shows them in a grid. Tapping a grid cell starts the matching
 * activity, then an interstitial when ads are allowed. The video lists, the selections and some
 * views are static, so they outlive this activity and are reset or released in onCreate,
 * onBackPressed and onDestroy.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import com.google.android.material.snackbar.Snackbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import com.example.horizontallistview.HorizontalListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class AllFolder2 extends Activity implements View.OnClickListener{
	public static final String dcimPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/";
	/**
	 * Position in videoPaths of the folder last tapped in the list.
	 */
	static int selectedIndex;

	static HorizontalListView horizontalList;
	static HorizontalAdapter horizontalAdapter;
	/**
	 * Videos picked for the horizontal strip; being static, the list keeps its contents across
	 * openings of this screen until a back action clears it.
	 */
	static ArrayList<String> selectedPaths = new ArrayList<String>(20);
	/**
	 * Video count for each entry of videoPaths, at the same index.
	 */
	static ArrayList<Integer> videoCounts;
	/**
	 * One list object is reused for every folder: loadVideosInFolder clears and refills it, and
	 * the grid adapter is built over it, so grid positions index it directly.
	 */
	static ArrayList<String> folderVideoPaths;
	static ArrayList<String> videoPaths;
	/**
	 * Folder of the video last passed to loadVideosInFolder; it keeps the previous value when the
	 * path at the index is empty or has no slash.
	 */
	static String	currentFolder;
	static AllFolder2 instance;
	ListView folderList;
	LinearLayout allLayout;
	static TextView selectPhotoText;
	ImageView next,backButton;

	GalleryAdapter gridAdapter;
	GridView gridView;

	ProgressDialog progressDialog;

	InterstitialAd interstitialAd;

	/**
	 * Rebuilds folderVideoPaths from the folder that holds videoPaths.get(index), matching only
	 * the exact endings .mp4, .MP4, .3gp and .3GP, so a name like clip.Mp4 is left out. For
	 * /storage/x/DCIM/Camera/a.mp4 the folder is /storage/x/DCIM/Camera. It returns the same
	 * shared list each time, so any caller that keeps the list sees it change on the next call.
	 */
	public static ArrayList<String> loadVideosInFolder(int index) {
		if(!folderVideoPaths.isEmpty()) {
			folderVideoPaths.clear();
		}
		if (videoPaths.get(index) != null && videoPaths.get(index).length() > 0) {
			int end = videoPaths.get(index).lastIndexOf("/");
			if (end != -1) {
				currentFolder = videoPaths.get(index).substring(0, end);
				Log.i("Gv", currentFolder);
			} 
		}
		File folder = new File(currentFolder);
		File[] listOfFiles = folder.listFiles(); 

		for(File file : listOfFiles) {
			if(file.getName().endsWith(".mp4") || file.getName().endsWith(".MP4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".3GP")) { 
				folderVideoPaths.add(file.getAbsolutePath());
				Log.i("path",file.getAbsolutePath());
				
			}
		}
		return folderVideoPaths;
	}

	/**
	 * Only a reported "yes" counts; a null value, or a file that can't be read, is treated as no
	 * audio. The retriever is released before returning.
	 */
	private boolean hasAudioTrack(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		String hasAudioTrack = null;
		try {
			retriever.setDataSource(path);
			hasAudioTrack = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		try {
			retriever.release();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		if (hasAudioTrack != null && hasAudioTrack.equals("yes"))
			return true;
		else
			return false;
	}

	/**
	 * Deletes the files directly inside the named folder under the storage root. A missing folder
	 * does nothing, a subfolder that isn't empty stays because File.delete fails on it, and failed
	 * deletes are ignored.
	 */
	private void deleteFilesIn(String relativePath) {
		String path = Environment.getExternalStorageDirectory() + "/" + relativePath;
		File dir = new File(path);
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		}
	}

	// Collects one video of the storage root and one video of each of its subfolders.
	public static ArrayList<String> loadVideoPaths() {  
		// videoPaths must be non-null before the first call; onCreate ensures this by assigning a
		// new list first.
		if(!videoPaths.isEmpty()) { 
			videoPaths.clear();
		}

		String rootSdDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
		File rootDir = new File(rootSdDirectory);
		File[] listOfFiles = rootDir.listFiles();   


		// Only the first video at the root is taken; break stops the scan after it.
		for(File file : listOfFiles) {
			if(file.getName().endsWith(".mp4") || file.getName().endsWith(".MP4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".3GP")) { 
				videoPaths.add(file.getAbsolutePath());
				Log.i("path",file.getAbsolutePath());
				break;
			}
		}
		for(File file : listOfFiles) {
			if(!file.getName().endsWith(".mp4") || !file.getName().endsWith(".MP4") || !file.getName().endsWith(".3gp") || !file.getName().endsWith(".3GP")) { 

				// An entry that is not a readable folder gives a null listing, so iterating it
				// throws and the catch skips that entry.
				try {
					String l=file.getAbsolutePath();
					File dir = new File(l);
					File[] listOfFiles2= dir.listFiles();
					// The scan stops at the first video, so each folder adds one path, which is
					// the sample handed to the folder list adapter.
					for(File file2 : listOfFiles2) {
						if(file2.getName().endsWith(".mp4") || file2.getName().endsWith(".MP4") || file2.getName().endsWith(".3gp") || file2.getName().endsWith(".3GP")) {
							videoPaths.add(file2.getAbsolutePath());
							Log.i("path",file.getAbsolutePath());
							break;
						}
					}
				}catch (Exception e)
				{e.printStackTrace();}


			}
		}

		return videoPaths;
	}

	// Appends one video of the DCIM folder and one video of each of its subfolders.
	public static ArrayList<String> loadDcimVideoPaths() {

		// Nothing is cleared here, so this must run after loadVideoPaths to add to its results.
		String newPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
		File rootDir = new File(newPath);
		File[] listOfFiles = rootDir.listFiles();

		for(File file : listOfFiles) {
			if(file.getName().endsWith(".mp4") || file.getName().endsWith(".MP4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".3GP")) {
				// The root scan may already hold this folder's video.
				if (!videoPaths.contains(file.getAbsolutePath()))
					videoPaths.add(file.getAbsolutePath());
				Log.i("path",file.getAbsolutePath());
				break;
			}
		}

		// Subfolders of DCIM are one level deeper than the root scan reaches, so their videos are
		// added without a duplicate check.
		for(File file : listOfFiles) {
			if(!file.getName().endsWith(".mp4") || !file.getName().endsWith(".MP4") || !file.getName().endsWith(".3gp") || !file.getName().endsWith(".3GP")) {

				try {
					String l=file.getAbsolutePath();
					File dir = new File(l);
					File[] listOfFiles2= dir.listFiles();
					for(File file2 : listOfFiles2) {
						if(file2.getName().endsWith(".mp4") || file2.getName().endsWith(".MP4") || file2.getName().endsWith(".3gp") || file2.getName().endsWith(".3GP")) {
							videoPaths.add(file2.getAbsolutePath());
							Log.i("path",file.getAbsolutePath());
							break;
						}
					}
				}catch (Exception e)
				{e.printStackTrace();}


			}
		}

		return videoPaths;
	}

	/**
	 * onResume sets this to 1; any other value makes onResume rebuild the grid adapter.
	 */
	int viewState=1;
	AdView adView;
	LinearLayout bottomLayout;


	void hideBottomLayout() {
		bottomLayout.setVisibility(View.GONE);
	}


	int screenWidth, screenHeight;

	@Override
	public void onBackPressed() {
		// A visible grid means a folder is open, so back returns to the folder list instead of
		// leaving.
		if(gridView.getVisibility()== View.VISIBLE)
		{
			folderList.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.INVISIBLE);
		}else { if (!selectedPaths.isEmpty()) {
			selectedPaths.clear();
		}


			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The back button mirrors onBackPressed: it closes the open folder first, and otherwise
		// clears the picks and finishes.
		if(v.getId()==R.id.back)
		{
			if(gridView.getVisibility()== View.VISIBLE)
			{
				folderList.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.INVISIBLE);
			}else { if (!selectedPaths.isEmpty()) {
				selectedPaths.clear();
			}
				finish();
			}
		}
	}

	Boolean adsEnabled = true;
	boolean reloadNeeded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_golder);

		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.addTestDevice(getString(R.string.testDeviceId))
				.build();
		adView.loadAd(adRequest);
		// The banner is hidden at once when isAdFree reports true; otherwise AdManager decides.
		updateAdVisibility();

		interstitialAd = new InterstitialAd(AllFolder2.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Loads the next interstitial once one is closed, so a later tap can find an ad
				// ready.
				interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testDeviceId)).build());
			}
		});
		// First load. isLoaded stays false until it completes, and taps before then open the
		// screen without an ad.
		interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testDeviceId))
				.build());

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screen height less 100 pixels, so 1920 becomes 1820; the width is kept unchanged.
		int height = displaymetrics.heightPixels-100;
		int width = displaymetrics.widthPixels;

		this.screenHeight = height;
		this.screenWidth = width;

		bottomLayout = (LinearLayout)findViewById(R.id.bottomlayout);
		hideBottomLayout();

		// Lets static code reach the live activity; onDestroy clears it only if it still points
		// here.
		instance = this;

		// loadVideoPaths reads videoPaths before filling it, so an empty list is assigned first;
		// the DCIM scan then appends to that same list.
		videoPaths = new ArrayList<String>();
		videoPaths = loadVideoPaths();
		videoPaths = loadDcimVideoPaths();
		folderVideoPaths = new ArrayList<String>();


		gridView=(GridView)findViewById(R.id.gridView);
		videoCounts = new ArrayList<Integer>(videoPaths.size());
		// Loads each folder in turn only to count its videos. Afterwards folderVideoPaths holds
		// the last folder's files until a folder is tapped, and it stays empty if no folder was
		// found.
		for (int i = 0; i < videoPaths.size(); i++) { 
			folderVideoPaths = loadVideosInFolder(i);
			videoCounts.add(folderVideoPaths.size());
		}

		progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
		progressDialog.setMessage("Please wait..");

		allLayout=(LinearLayout)findViewById(R.id.allview);
		selectPhotoText = (TextView)findViewById(R.id.selcectphoto);
		folderList = (ListView)findViewById(R.id.list);
		FolderListAdapter folderAdapter = new FolderListAdapter(this, videoPaths);
		folderList.setAdapter(folderAdapter);

		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
				selectedIndex = pos;

				// Refills the shared list with the tapped folder's videos and builds the grid over
				// it before swapping the list view for the grid.
				folderVideoPaths = loadVideosInFolder(pos); 
				gridAdapter = new GalleryAdapter(AllFolder2.this, folderVideoPaths);

				gridView.setAdapter(gridAdapter);
				gridView.invalidateViews(); 
				gridAdapter.notifyDataSetChanged();
				gridView.setVisibility(View.VISIBLE);
				folderList.setVisibility(View.INVISIBLE);
			}
		});

		// Empties the PhotoVideoTest folder each time this screen is created.
		deleteFilesIn("PhotoVideoTest");



		horizontalList = (HorizontalListView) findViewById(R.id.hlvCustomList);
		// The strip adapter shares the static selectedPaths, so changes to that list show after
		// notifyDataSetChanged, as done in onResume.
		horizontalAdapter = new HorizontalAdapter(this, selectedPaths);
		horizontalList.setAdapter(horizontalAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

				// Features 1 and 3 both open Trimonly, 4 opens CompressVideo, 5 opens Extractmusic
				// and 6 opens VideoEdit; any other value does nothing on a tap.
				if (MainActivity.selectedFeature == 1 ) {
					Intent intent = new Intent(AllFolder2.this, Trimonly.class);
					intent.putExtra("path", folderVideoPaths.get(pos));
					startActivity(intent);
					// The interstitial is shown after the new activity starts, and only when the
					// app is not ad free and an ad has finished loading.
					if(isAdFree());
					else if(interstitialAd.isLoaded()){
						interstitialAd.show();
					}
					return;
				}
				if (MainActivity.selectedFeature == 3 ) {
					Intent intent1=new Intent(AllFolder2.this,Trimonly.class);
					intent1.putExtra("path", folderVideoPaths.get(pos));
					startActivity(intent1);
					if(isAdFree());
					else if(interstitialAd.isLoaded()){
						interstitialAd.show();
					}
					return;
				}
				if (MainActivity.selectedFeature == 4) {
					Intent intent = new Intent(AllFolder2.this, CompressVideo.class);
					intent.putExtra("path", folderVideoPaths.get(pos));
					startActivity(intent);
					if(isAdFree());
					else if(interstitialAd.isLoaded()){
						interstitialAd.show();
					}
					return;
				}

				if (MainActivity.selectedFeature == 5) {
					// Extraction needs audio, so a video whose metadata doesn't report an audio
					// track is refused with a toast.
					if (hasAudioTrack(folderVideoPaths.get(pos))) {
					} else {
						Toast.makeText(AllFolder2.this, R.string.noAudioTrackFound, Toast.LENGTH_LONG).show();
						return;
					}
					Intent intent = new Intent(AllFolder2.this, Extractmusic.class);
					intent.putExtra("path", folderVideoPaths.get(pos));
					startActivity(intent);
					if(isAdFree());
					else if(interstitialAd.isLoaded()){
						interstitialAd.show();
					}
					return;
				}
				if (MainActivity.selectedFeature == 6) {

					Intent intent = new Intent(AllFolder2.this, VideoEdit.class);
					// VideoEdit receives the path under the key filenew, not path.
					intent.putExtra("filenew", folderVideoPaths.get(pos));
					startActivity(intent);
					if(isAdFree());
					else if(interstitialAd.isLoaded()){
						interstitialAd.show();
					}
					return;
				}
			}
		});
		next = (ImageView)findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// At least two picks are needed before going on.
				if(selectedPaths.size()<2) {
					Snackbar.make(gridView, "Select at least 2 Videos!!", Snackbar.LENGTH_SHORT).show();
					return;
				}
				if (selectedPaths.size() > 0 && selectedPaths!=null ) {
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("path", selectedPaths);
				} else {
					Snackbar.make(gridView, "No Video Selected!!",  Snackbar.LENGTH_SHORT).show();
				}
			}
		});
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rechecks ad visibility on return, so a lock state that changed while this screen was
		// away is applied.
		updateAdVisibility();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the grid from folderVideoPaths when viewState was moved away from 1, then
		// resets it.
		if(viewState != 1)
		{ gridAdapter= new GalleryAdapter(AllFolder2.this, folderVideoPaths);
			gridView.setAdapter(gridAdapter);
			gridView.invalidateViews();
			gridAdapter.notifyDataSetChanged();
			viewState = 1;
		}
		// A pendingAction of 1 asks for the strip to be refreshed; resetting it to 0 limits the
		// refresh to one resume.
		if(MainActivity.pendingAction == 1)
		{
			horizontalAdapter.notifyDataSetChanged();
			horizontalList.invalidate();
			MainActivity.pendingAction = 0;
		}
		// The bottom layout is hidden on every resume as well as in onCreate.
		hideBottomLayout();
	}


	public void updateAdVisibility() {
		if (isAdFree()) {
			setAdVisible(false);
		} else {
			applyAdManagerVisibility();
		}
	}

	public boolean isAdFree() {
		// A locked app counts as ad free here.
		return ((LorlaRelApp) getApplication()).isLocked();
	}

	/**
	 * Used only when the app is not ad free; AdManager then decides whether the banner shows.
	 */
	public void applyAdManagerVisibility() {
		adView.setVisibility(AdManager.getInstance().canShowAds(this)
				? View.VISIBLE : View.GONE);
	}

	public void setAdVisible(boolean visible) {
		adView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static views and adapter belong to this activity; they are let go with it.
		if (instance == this) {
			// A newer instance may already have set these statics; checking identity keeps its
			// views from being cleared.
			instance = null;
			horizontalList = null;
			horizontalAdapter = null;
			selectPhotoText = null;
		}
	}
}

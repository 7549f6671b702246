/*
 * Lists the .mp3 files in the SlowMotion_Music folder at the storage root, creating the folder if
 * it is missing, and gives each row buttons to play, open and delete its file. fileNames holds
 * bare file names and is the list the adapter draws. Every action therefore rebuilds a full path
 * from rootPath and the name, and removing a name after a delete drops its row on the next redraw.
 * Each action has one listener shared by all rows, which finds its row through
 * ListView.getPositionForView on the button's parent. The banner is hidden when isAdFree reports
 * true and is otherwise left to AdManager.
 */
package com.LorlaRel.SlowMotionVideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class AudioPlay extends Activity{
	ListView listView;
	ImageView backButton;
	File[] musicFiles;
	File musicDir;
	String[] musicNames;
	String rootPath;
	AudioAdapter adapter;
	Context context;
	LinearLayout parentLayout;
	AdView adView;
	/**
	 * Bare names of the listed files, in the order listFiles returned them; row positions index
	 * this list.
	 */
	ArrayList<String> fileNames = new ArrayList<String>();
	boolean busy = false;

	/**
	 * Returns the name without its folder, so callers rebuild paths from rootPath.
	 */
	public String getFileName(File file)
	{
		String fullName = file.getName();
		return fullName;
	}


	public void updateAdVisibility() {
		if (isAdFree()) {
			setAdVisible(false);
		} else {
			applyAdManagerVisibility();
		}
	}

	@SuppressLint("NewApi")
	public void showDeleteDialog(Context context, String message, final int position) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context, 5).create();

		// position was taken when the dialog opened, and it indexes fileNames as that list stands
		// when OK is pressed.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any exception, such as a position outside fileNames, is swallowed, and the
				// redraw below still runs.
				try {
					// An entry leaves fileNames only when its file was deleted, which keeps the list
					// matching the folder. The list is redrawn in either case.
					String fileName = fileNames.get(position);
					String temp = rootPath + "/SlowMotion_Music/" + fileName;
					File file = new File(temp);

					if (file.exists()) {
						if (file.delete())
							fileNames.remove(position);
						else
							Snackbar.make(parentLayout, R.string.something_went_wrong, Snackbar.LENGTH_SHORT).show();
					} else {
						Snackbar.make(parentLayout, "not exist", Snackbar.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				adapter.notifyDataSetChanged();
				listView.invalidateViews();
			}
		});

		// Cancel sits on the neutral button and only closes the dialog.
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.setMessage(message);
		alertDialog.show();
	}

	View.OnClickListener playClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The row index comes from the position of the button's parent view in the list.
			int position = listView.getPositionForView((View) v.getParent());
			String fileName = fileNames.get(position);
			String temp = rootPath + "/SlowMotion_Music/" + fileName;

			File file = new File(temp);
			// FileProvider throws unless a provider is registered under this authority and covers
			// the file's folder; the content URI lets the player read the file without a raw path.
			Uri uri = FileProvider.getUriForFile(AudioPlay.this, getPackageName().toString() + ".myfileprovider", file);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Without this grant the receiving app could not open the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, "audio/*");
			startActivity(intent);

			adapter.notifyDataSetChanged();
			listView.invalidateViews();
		
		}
	};
	
	View.OnClickListener shareClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = listView.getPositionForView((View) v.getParent());

			try {
				String fileName = fileNames.get(position);
				// If the lookup fails, selectedPath keeps its earlier value, which is null on the
				// first tap, and is sent as it is.
				selectedPath = rootPath + "/SlowMotion_Music/" + fileName;
			} catch (Exception e) {
			}
			// The audio file is handed to VideoPlayer under the key filenew.
			Intent i = new Intent(AudioPlay.this, VideoPlayer.class);
			i.putExtra("filenew", selectedPath);
			startActivity(i);
			// When ads are allowed, InterstitialActivity starts on top of the player.
			if(!isAdFree()) {
				startActivity(new Intent(AudioPlay.this, InterstitialActivity.class));
			}
		}
	};
	
	View.OnClickListener deleteClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only records the row here; the deletion waits for OK in the dialog.
			int position = listView.getPositionForView((View)v.getParent());
			showDeleteDialog(v.getContext(), "Do you want to delete this file?", position);			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_actibity);
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.addTestDevice(getString(R.string.testDeviceId))
				.build();
		adView.loadAd(adRequest);

		updateAdVisibility();
		backButton = (ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				finish();
			}
		});

		listView = (ListView)findViewById(R.id.gridView1);
		// Base for every path rebuilt from a file name.
		rootPath = Environment.getExternalStorageDirectory().toString();

		parentLayout = (LinearLayout)findViewById(R.id.parent);

		
		String mMusicDir = rootPath + "/SlowMotion_Music";

		musicDir = new File(mMusicDir);
		 
		// mkdir creates only the last folder, so this relies on the storage root already existing.
		if(!musicDir.exists()){
			musicDir.mkdir();
		}
		
		musicDir.length();

		musicFiles = musicDir.listFiles(new FilenameFilter() {
			
			@SuppressLint("DefaultLocale")
			@Override
			public boolean accept(File dir, String filename) {
				// The filter lowercases each name first, so .mp3 in any letter case is accepted.
				return (filename.toLowerCase().endsWith(".mp3") || filename.toLowerCase().endsWith(".MP3"));
			}
		});
		
        try {
            // A null listing makes this line throw; the catch only logs it, which leaves the list
            // empty and shows no message.
            if(musicFiles.length > 0){
                // The list is cleared first so that names already in it aren't added twice.
                if (fileNames.size() > 0) {
                    fileNames.clear();
                }
                for(File file : musicFiles) {
                    fileNames.add(getFileName(file));
                }
                musicNames = musicDir.list();
            } else {
				Snackbar.make(parentLayout, "No Audio Store", Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter keeps fileNames itself, so later removals show once notifyDataSetChanged
        // runs.
        adapter = new AudioAdapter(AudioPlay.this, fileNames);
   		listView.setAdapter(adapter);
   		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

				String fileName = fileNames.get(pos);
				String path = rootPath + "/SlowMotion_Music/" + fileName;
			}
		});
	}

	/**
	 * Last path chosen with the share button; it is reused when a later lookup fails.
	 */
	String selectedPath;

	public class AudioAdapter extends BaseAdapter {
		ArrayList<String> items;
		BitmapFactory.Options options;

		public AudioAdapter(Context context, ArrayList<String> items) {
			this.items = items;
			// Also stores the given context in the outer activity's field, which getView uses to
			// get the inflater.
			AudioPlay.this.context = context;
			options = new BitmapFactory.Options();
			options.inSampleSize = 5;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			// Returns the position, not the name.
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int pos, View view, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) AudioPlay.this.context.getSystemService(LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call; the recycled view passed in is not reused.
			View rowView = inflater.inflate(R.layout.inflate, parent, false);

			ImageView imageSlide = (ImageView) rowView.findViewById(R.id.slide);
			TextView textViewSlide = (TextView) rowView.findViewById(R.id.textslide);
		
			// Shows the text after the last slash. A bare name has none, so lastIndexOf gives -1,
			// substring(0) keeps the whole name, and song.mp3 stays song.mp3.
			textViewSlide.setText(items.get(pos).toString().substring(items.get(pos).toString().lastIndexOf("/")+1));
				
			imageSlide.setImageDrawable(getResources().getDrawable(R.drawable.music));


			ImageView imagePlay = (ImageView) rowView.findViewById(R.id.play);
			ImageView imageShare = (ImageView) rowView.findViewById(R.id.share);
			ImageView imageDelete = (ImageView)rowView.findViewById(R.id.delete);			
			// The same listener objects serve every row, and each resolves its row from the
			// clicked view.
			imagePlay.setOnClickListener(playClickListener);
			imageShare.setOnClickListener(shareClickListener);
			imageDelete.setOnClickListener(deleteClickListener);			
			return rowView;
		}
	}
	
	public void setAdVisible(boolean visible) {
		adView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void applyAdManagerVisibility() {
		adView.setVisibility(AdManager.getInstance().canShowAds(this)
				? View.VISIBLE : View.GONE);
	}

	/**
	 * A locked app counts as ad free here.
	 */
	public boolean isAdFree() {
		return ((LorlaRelApp) getApplication()).isLocked();
	}
}

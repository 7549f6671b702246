/*
 * Hosts a video trimming screen: onCreate reads the source path and a length multiplier from the
 * arguments built by getBundle, and onViewCreated measures the clip's duration, sets up the
 * K4LVideoTrimmer (max duration, destination folder, listener) and starts a pulse on the watermark
 * cancel icon. The host activity drives saving and cancelling through onDoneClick and
 * onBackPressed. The trimmer reports back through onTrimVideoListener, which sets the activity
 * result or navigates and then finishes. Tapping the watermark layout opens the purchase screen
 * with request code 1923, and a paid result hides the watermark.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.utility.AnimUtils;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import java.io.File;
import java.io.IOException;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class VideoTrimFrag extends Fragment {

	@BindView(R.id.videoTrimView)
	K4LVideoTrimmer mVideoTrimmer;

	@BindView(R.id.progressBar)
	View progressBar;

	@BindView(R.id.cancelWatermark)
	ImageView cancelWatermark;

	@BindView(R.id.watermarkLayout)
	LinearLayout watermarkLayout;

	@BindView(R.id.watermarkImage)
	ImageView watermarkImage;

	/**
	 * Scales the 62-second limit on trim length; it comes from the "multiplier" argument and is
	 * read both when setting the trimmer's max duration and when cancelling.
	 */
	float multiplier=1.0f;
	boolean isWaterMark=true;
	private String path;
	Bitmap watermark;
	File fileWatermark;
	/**
	 * Source clip length in milliseconds, filled in onViewCreated; cancelAction compares it with
	 * the scaled limit.
	 */
	private int duration;

	/**
	 * Receives the trimmer's callbacks; each result callback returns early once the fragment has
	 * no activity, otherwise works on the UI thread and destroys the trimmer before finishing or
	 * leaving.
	 */
	private OnTrimVideoListener onTrimVideoListener = new OnTrimVideoListener() {
		@Override
		public void onTrimStarted() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void getResult(final Uri uri) {
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
					mVideoTrimmer.destroy();
					MediaMetadataRetriever media = new MediaMetadataRetriever();
					media.setDataSource(getActivity(), uri);
					Intent i = new Intent();
					// The caller receives the trimmed file's path under the "path" extra together
					// with RESULT_OK.
					i.putExtra("path", uri.getPath());
					getActivity().setResult(Activity.RESULT_OK, i);
					try {
						media.release();
					} catch (IOException e) {
						e.printStackTrace();
					}
					getActivity().supportFinishAfterTransition();
				}
			});
		}

		@Override
		public void cancelAction() {
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
					mVideoTrimmer.destroy();
					// Both sides are in milliseconds; with multiplier 2.0 the limit is 124000, so
					// cancelling a 130000 ms clip goes back to MainActivity, clearing activities
					// above it, instead of returning RESULT_CANCELED.
					if (duration > (int)(multiplier*62*1000)) {
						Intent intent = new Intent(getActivity(), MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getActivity().startActivity(intent);
					} else {
						getActivity().setResult(Activity.RESULT_CANCELED, null);
						getActivity().supportFinishAfterTransition();
					}
				}
			});
		}

		@Override
		public void onError(final String message) {
			if (getActivity() == null) {
				return;
			}
			progressBar.setVisibility(View.GONE);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					mVideoTrimmer.destroy();
					getActivity().setResult(Activity.RESULT_CANCELED, null);
					getActivity().supportFinishAfterTransition();
				}
			});
		}
	};
	/**
	 * Builds the arguments onCreate expects: "url" is the source file path and "multiplier" scales
	 * the length limit; isFromOutside is stored as "deleteVideo".
	 */
	public static Bundle getBundle(String url,float multiplier,boolean isFromOutside) {
		Bundle bundle=new Bundle();
		bundle.putString("url", url);
		bundle.putBoolean("deleteVideo", isFromOutside);
		bundle.putFloat("multiplier",multiplier);
		return bundle;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must not be null, so the fragment has to be created with a bundle from
		// getBundle; a missing multiplier falls back to 1.
		path = getArguments().getString("url");
		multiplier =getArguments().getFloat("multiplier",1);

	}

	/**
	 * The host must be a BaseActivity, since its action bar and menu toggles are used without a
	 * check; the done menu shown here is hidden again in onDestroyView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((BaseActivity) getActivity()).getSupportActionBar().show();
		((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.trimCut);
		((BaseActivity) getActivity()).showMenuDone(true);
		((BaseActivity) getActivity()).showMenuDelete(false);

		if(getActivity() instanceof  MainActivity){
			((MainActivity)getActivity()).showNative(true);
		}else if(getActivity() instanceof  SubActivity){
			((SubActivity)getActivity()).showNative(true);
		}

		View view = inflater.inflate(R.layout.frag_trim, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);

		watermarkImage.setImageBitmap(bitmap);
		MediaMetadataRetriever retriever=new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			// The duration metadata is a millisecond string; any failure here, including a value
			// that cannot be parsed, drops to the MediaPlayer fallback below.
			duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			retriever. release();
		}catch (Exception e){
			e.printStackTrace();
			try {
				retriever.release();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// Fallback: preparing a MediaPlayer on the same path gives the duration in
			// milliseconds, and the player is released right after.
			MediaPlayer mp = new MediaPlayer();
			try {
				mp.setDataSource(path);
				mp.prepare();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			duration=mp.getDuration();

			if(mp.isPlaying())
				mp.stop();
			mp.release();
		}
		// set the max duration
		mVideoTrimmer.setMaxDuration((int)(62 * multiplier));
		mVideoTrimmer.setOnTrimVideoListener(onTrimVideoListener);
		mVideoTrimmer.setVideoURI(Uri.fromFile(new File(path)));
		// Trimmed output is written to the SlowTemp folder returned by getDestinationPath.
		mVideoTrimmer.setDestinationPath(getDestinationPath());
		mVideoTrimmer.setVideoInformationVisibility(true);
		mVideoTrimmer.hideSaveCancel();

		showHideBadge();

		final AnimUtils animUtils = AnimUtils.getInstance();
		// The pulse starts after 500 ms and is skipped if the fragment has been detached by then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				animUtils.pulseAnimationInfinite(cancelWatermark, null);
			}
		}, 500);
	}

	/**
	 * Returns the SlowTemp folder under the app-specific external Movies directory, creating only
	 * that last level when it is not already a directory.
	 */
	private String getDestinationPath() {
		File mediaStorageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "SlowTemp");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.isDirectory()) {
			mediaStorageDir.mkdir();
		}

		return mediaStorageDir.getPath();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1923 is the request code used by showPurchaseFragment; the outcome is read from
		// AppUtilityMethods.isPaid, not from resultCode.
		if (requestCode == 1923) {
			if (AppUtilityMethods.isPaid(getActivity())) {
				isWaterMark=false;
				watermarkLayout.setVisibility(View.GONE);

			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * isWaterMark follows the paid state from AppUtilityMethods.isPaid, while the watermark layout
	 * is set to GONE in both branches.
	 */
	public void showHideBadge(){

		if (AppUtilityMethods.isPaid(getActivity())) {
			isWaterMark=false;
			watermarkLayout.setVisibility(View.GONE);
		}else{
			isWaterMark=true;
			watermarkLayout.setVisibility(View.GONE);
		}

	}

	/** After a purchase: no banner, no watermark badge. */
	public void updateAdFree() {
		// Hides the native ad in whichever of the two host activity types is attached, then
		// refreshes the watermark state.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).showNative(false);
		} else if (getActivity() instanceof SubActivity) {
			((SubActivity) getActivity()).showNative(false);
		}
		showHideBadge();
	}
	@Override
	public void onDestroy() {
		// Frees the trimmer's bitmaps and recycles the watermark bitmap unless it is null or
		// already recycled.
		mVideoTrimmer.deleteBitmap();

		if(watermark!=null) {
			if(!watermark.isRecycled())
				watermark.recycle();
		}
		super.onDestroy();
	}

	/**
	 * Called for the host's done action; an OutOfMemoryError during saving is handed to the
	 * trimmer's onErrorHappen instead of propagating.
	 */
	public void onDoneClick() {
		try {
			mVideoTrimmer.onSaveClicked();
		}
		catch (OutOfMemoryError e)
		{
			mVideoTrimmer.onErrorHappen(e);
		}

	}

	public void onBackPressed() {
		// Delegates the back press to the trimmer's cancel handling.
		mVideoTrimmer.onCancelClicked();
	}

	/**
	 * Bound through VideoTrimFrag_ViewBinding; the only id handled is the watermark layout, which
	 * opens the purchase screen.
	 */
	@OnClick({R.id.watermarkLayout})
	void onClick(View v) {
		switch (v.getId()) {

			case R.id.watermarkLayout:
				showPurchaseFragment();
				break;

		}
	}
	private void showPurchaseFragment() {
		Intent i = new Intent(getActivity(), PurchasePremiumActivity.class);
		i.putExtra("fromActivity","NoDialog");
		startActivityForResult(i, 1923);
	}

	@Override
	public void onDestroyView() {
		((BaseActivity) getActivity()).showMenuDone(false);

		super.onDestroyView();
	}
}

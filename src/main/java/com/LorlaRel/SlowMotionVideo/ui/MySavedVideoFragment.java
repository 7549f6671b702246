/*
 * Shows the .mp4 videos in the public Movies/SlowFast_Video folder as a grid, newest first.
 * Tapping a video opens it in ShareActivity, and a delete button removes it. Each onResume starts
 * LoadingDataOperationAsync, which scans the folder in the background into the shared uris list.
 * It then fills the grid or shows the empty layout. Deletion depends on API level. From R it
 * launches a MediaStore delete request. On Q it deletes through the ContentResolver and launches
 * the recoverable-security action when access is refused. Below Q it confirms in a dialog and
 * deletes the file directly. Each successful delete clears uris and reloads.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.utility.InterstitialUtility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MySavedVideoFragment extends Fragment {

    /**
     * Holds the most recently started loader. Each reload replaces it with a new task, because an
     * AsyncTask runs only once.
     */
    private LoadingDataOperationAsync loadingImage;
    /**
     * Shared by the loader, the adapter, the share click and every delete path. Grid positions
     * index straight into it.
     */
    private ArrayList<Uri> uris;
    InterstitialUtility interstitialUtil;
    GridView listView;
    public static Bundle getBundle() {
        Bundle mBundle = new Bundle();
        return mBundle;
    }
    /**
     * Registered in onViewCreated. The R-and-later delete path and the Q recovery path report back
     * through it.
     */
    ActivityResultLauncher<IntentSenderRequest> deleteResultLauncher;

    ImageAdapter adapter;
    RelativeLayout subLayout, mainLayout;
    LinearLayout parent;
    ImageView back;
    /**
     * Matching uses endsWith, which is case-sensitive, so only these three spellings count. A name
     * such as clip.Mp4 is not listed.
     */
    String[] extensions = new String[]{".mp4", ".mP4", ".MP4"};

    public MySavedVideoFragment() {

    }
    private ProgressBar progress_bar=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        if (getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).showNative(true);
        }else if (getActivity() instanceof SubActivity){
            ((SubActivity) getActivity()).showNative(true);
        }
        View view = inflater.inflate(R.layout.frag_saved_video, container, false);
        interstitialUtil = InterstitialUtility.getInstance(getActivity());
        back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Inside SubActivity, back closes the whole activity. Elsewhere it pops this
                // fragment off the back stack.
                if (getActivity() instanceof SubActivity) {
                    getActivity().supportFinishAfterTransition();
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        listView = (GridView) view.findViewById(R.id.gridView1);
        parent = view.findViewById(R.id.parent);
        mainLayout = view.findViewById(R.id.mainLayout);
        subLayout = view.findViewById(R.id.subLayout);
        progress_bar = view.findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.GONE);
        return view;
    }
    /**
     * Kept as a field so the dialog's button listeners can dismiss it.
     */
    AlertDialog deleteDialog = null;

    @Override
    public void onResume() {
        // Reloads on every resume, so changes made while away, for example in ShareActivity, show
        // up on return.
        super.onResume();
        loadingImage = new LoadingDataOperationAsync();
        loadingImage.execute("");

    }

    public class LoadingDataOperationAsync extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            if (progress_bar!=null){
                progress_bar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Any exception leaves uris as it was before, which is null on the first load.
                uris = getFromSdcard();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progress_bar!=null){
                    progress_bar.setVisibility(View.GONE);
                }
                // If uris is null, this throws. The catch below then leaves both layouts
                // unchanged.
                if (uris.size() > 0) {
                    adapter = new ImageAdapter(getActivity(), uris);
                    listView.setAdapter(adapter);
                    mainLayout.setVisibility(View.VISIBLE);
                    subLayout.setVisibility(View.GONE);

                } else {
                    mainLayout.setVisibility(View.GONE);
                    subLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error e) {

                e.printStackTrace();
            }
        }
    }

    View.OnClickListener shareClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Maps the clicked view's parent back to its grid position, which then indexes uris.
            int position = listView.getPositionForView((View) v.getParent());
            try {
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                // For the file uris built in getFromSdcard, getPath gives the absolute file path.
                intent.putExtra("imagePath",uris.get(position).getPath());
                intent.putExtra("mediaType","video");
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ArrayList<Uri> getFromSdcard() {
        ArrayList<Uri> uris = new ArrayList<>();
        // Each file's uri with its lastModified time.
        final HashMap<Uri, Long> videoList = new HashMap<Uri, Long>();
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString();
        File file = new File(path + "/SlowFast_Video");

        // A missing folder, or one that cannot be listed, gives an empty result, and the empty
        // layout is shown.
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (File f : listFile) {
                    if (!f.isDirectory()) {
                        for (int x = 0; x < extensions.length; x++) {
                            if (f.getAbsolutePath().endsWith(extensions[x])) {
                                // The uri is the map key, so each file is entered at most once.
                                videoList.put(Uri.fromFile(f), f.lastModified());
                            }
                        }
                    }

                }
            }

        }
        List<Uri> keys = new ArrayList<Uri>(videoList.keySet());
        // Sorts oldest first by lastModified. For example, times 100, 300, 200 sort to 100, 200,
        // 300, and the reverse loop below adds them as 300, 200, 100.
        Collections.sort(keys, new Comparator<Uri>() {
            @Override
            public int compare(Uri a, Uri b) {
                return videoList.get(a).compareTo(videoList.get(b));
            }
        });


        // newest first
        for (int l = keys.size() - 1; l >= 0; l--) {
            uris.add(keys.get(l));
        }

        return uris;
    }

    /**
     * Returns {width, height} in pixels of the given activity's default display.
     */
    public int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        return new int[]{screenWidth, screenHeight};
    }

    public class ImageAdapter extends BaseAdapter {
        Context mContext;

        ArrayList<Uri> uriArrayList;
        BitmapFactory.Options options;

        public ImageAdapter(Context context, ArrayList<Uri> uriArrayList) {
            this.uriArrayList = uriArrayList;
            mContext = context;
            options = new BitmapFactory.Options();
            options.inSampleSize = 5;
        }

        @Override
        public int getCount() {
            return uriArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a uri. Callers read uris directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates only when the grid offers no recycled row to reuse.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.inflate, parent, false);
            }
            ImageView slide = view
                    .findViewById(R.id.slide);
            // Square thumbnails half the screen width. For example, a 1080-pixel-wide screen gives
            // 540 by 540.
            int width = (int) (getScreenSize(getActivity())[0] / 2);
            slide.getLayoutParams().width = width;
            slide.getLayoutParams().height = width;
            // Reads from the uris field, which is the same list this adapter was built with in
            // onPostExecute.
            final String item = uris.get(position).toString();
            slide.post(new Runnable() {
                @Override
                public void run() {
                    // The item is read when the row is bound, so a later reload of uris does not
                    // affect it. DiskCacheStrategy.NONE writes no thumbnails to Glide's disk cache.
                    Glide.with(getActivity())
                            .load(item)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.ic_loading)
                            .error(R.drawable.ic_loaderror)
                            .into(slide);
                }
            });

            RelativeLayout rl_item = view
                    .findViewById(R.id.layout_item);
            ImageView delete = view.findViewById(R.id.delete);
            // All rows share one listener, which finds its own position in the grid.
            rl_item.setOnClickListener(shareClick);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured when the row is bound and later used to index uris
                    // in showDeleteDialog.
                    showDeleteDialog(position);
                }
            });


            return view;


        }
    }
    /**
     * Only the branch below Q shows this fragment's own dialog. The newer branches rely on system
     * prompts instead.
     */
    public void showDeleteDialog(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Uri contentUri = getImageContentUri(getActivity(), new File(uris.get(position).getPath()));
            // No MediaStore row exists and the file is gone, so the list is just reloaded.
            if (contentUri == null) {
                uris.clear();
                loadingImage = new LoadingDataOperationAsync();
                loadingImage.execute("");
                return;
            }

            ArrayList<Uri> collection = new ArrayList<>();
            collection.add(contentUri);
            // The system shows its own confirmation, and the outcome arrives in the
            // deleteResultLauncher callback.
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(contentResolver, collection);
            IntentSender intentSender = pendingIntent.getIntentSender();
            IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender)
                    .setFillInIntent(null)
                    .setFlags(2, 0)
                    .build();
            deleteResultLauncher.launch(request);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            try {
                // The ContentResolver takes the MediaStore uri of the listed file.
                Uri contentUri = getImageContentUri(getActivity(), new File(uris.get(position).getPath()));
                // Reloads when there is no MediaStore entry or when at least one row was deleted.
                // If zero rows were deleted, nothing changes.
                if (contentUri == null || contentResolver.delete(contentUri, null, null) > 0) {
                    uris.clear();
                    loadingImage = new LoadingDataOperationAsync();
                    loadingImage.execute("");
                }
            } catch (SecurityException e) {
                // On Q a refused delete is handled as a RecoverableSecurityException. Its user
                // action asks for permission, and the result comes back through the launcher.
                RecoverableSecurityException exception = (RecoverableSecurityException) e;
                IntentSenderRequest request = new IntentSenderRequest.Builder(exception.getUserAction().getActionIntent().getIntentSender()).build();
                deleteResultLauncher.launch(request);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            View dialogLayout = View.inflate(getActivity(),
                    R.layout.dialog_delete, null);
            // add it to the dialog builder
            builder.setView(dialogLayout);

            // Get the handle for the views and buttons
            CardView yesButton = dialogLayout.findViewById(R.id.yes);
            CardView noButton = dialogLayout.findViewById(R.id.cancel);
            TextView tvBackDilaogTitle = dialogLayout.findViewById(R.id.tvBackDilaogTitle);
            tvBackDilaogTitle.setText(getResources().getString(R.string.do_you_want_to_delete));
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed first so the dialog closes whether or not the delete works. A
                    // reload follows only on success.
                    deleteDialog.dismiss();
                    boolean file = deleteFile(uris.get(position));
                    if (file) {
                        uris.clear();
                        loadingImage = new LoadingDataOperationAsync();
                        loadingImage.execute("");

                    }
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog = builder.create();
            deleteDialog.show();
        }
    }

    private void setUpLauncher() {
        // Any RESULT_OK from the system prompt clears the list and rescans the folder. Other
        // results leave the grid unchanged.
        deleteResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                //refresh
                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    uris.clear();
                    loadingImage = new LoadingDataOperationAsync();
                    loadingImage.execute("");
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the launcher each time the view is created, before any delete can be triggered
        // from the grid.
        setUpLauncher();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the older result route for request code 111 by reloading, in the same way as the
        // launcher callback.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            uris.clear();
            loadingImage = new LoadingDataOperationAsync();
            loadingImage.execute("");
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Video.Media._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Tries a plain delete, then the canonical path, then the app-private file of the same name.
     * The result is from the last attempt made. A media scan broadcast follows so the gallery
     * picks up the change. On an exception it shows a toast and returns the value set so far.
     */
    private boolean deleteFile(Uri uri) {
        boolean isDeleted = false;
        try {
            File file = new File(uri.getPath());
            isDeleted = file.delete();
            if (file.exists()) {
                try {
                    isDeleted = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    isDeleted = getActivity().getApplicationContext().deleteFile(file.getName());
                }
            }
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
        } catch (Exception e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return isDeleted;
    }

    /**
     * Multiplies by the display density. For example, 16 dp at density 2.75 gives 44 px.
     */
    public float convertDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
    /**
     * This is not a Fragment override. It finishes the host activity when called.
     */
    public void onBackPressed() {
        getActivity().supportFinishAfterTransition();
    }
}

/*
 * Shows one MusicListFragment at a time in musicContainer, replacing it each time a tab is tapped.
 * The track path a fragment passes to chooseMusicFinal is returned to the caller. Every tab switch
 * and every exit by back pauses the current fragment's players first, so a preview does not go on
 * playing from a fragment that is being dropped.
 */
package com.fennotro.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.fennotro.music.R;
import com.fennotro.music.fragment.MusicListFragment;

/**
 * Picks a track for the editor from two tabs, the device's music and the bundled tracks; the
 * chosen file's path goes back as "musicPath".
 */
public class SelectMusicActivity extends Activity {
    /**
     * These strings go to MusicListFragment.newInstance and also decide which tab shows as
     * selected.
     */
    private static final String LOCAL_MUSIC = "Local Music";
    private static final String BUNDLED_MUSIC = "Music";
    private MusicListFragment current;
    private TextView tabLocal, tabMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        tabLocal = findViewById(R.id.tabLocal);
        tabMusic = findViewById(R.id.tabMusic);
        tabLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategory(LOCAL_MUSIC);
            }
        });
        tabMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategory(BUNDLED_MUSIC);
            }
        });
        // Opens on the bundled tab. Tapping the tab already shown still builds a new fragment.
        showCategory(BUNDLED_MUSIC);
    }

    private void showCategory(String category) {
        // Paused before current is replaced, because after the swap the old fragment can no longer
        // be reached.
        pauseMusic();
        current = MusicListFragment.newInstance(category);
        getFragmentManager().beginTransaction().replace(R.id.musicContainer, current).commit();
        tabLocal.setSelected(LOCAL_MUSIC.equals(category));
        tabMusic.setSelected(BUNDLED_MUSIC.equals(category));
    }

    public void chooseMusicFinal(String path) {
        // Without this call the activity ends with the default RESULT_CANCELED, as a plain back
        // does.
        setResult(RESULT_OK, new Intent().putExtra("musicPath", path));
        finish();
    }

    /** Back goes from a folder's tracks to the folders first. */
    @Override
    public void onBackPressed() {
        // A null view means the fragment has no layout yet, so back goes on to close the screen.
        if (current != null && current.getView() != null && current.getMediaListVisiblity() == View.VISIBLE) {
            current.hideMediaList();
            return;
        }
        pauseMusic();
        super.onBackPressed();
    }

    private void pauseMusic() {
        if (current != null) {
            // Both indexes are paused, whichever tab is showing.
            current.pauseMusic(0);
            current.pauseMusic(1);
        }
    }
}

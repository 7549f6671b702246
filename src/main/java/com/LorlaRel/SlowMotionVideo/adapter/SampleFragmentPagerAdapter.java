/*
 * Supplies a fixed set of eight pages, each a PageFragment built from its index, and every tab
 * title is empty.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.LorlaRel.SlowMotionVideo.ui.PageFragment;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount returns this value, so tabTitles needs at least this many entries or getPageTitle
     * throws for the higher positions.
     */
    final int PAGE_COUNT = 8;
    private String tabTitles[] = new String[] { "", "", "", "", "", "", "", "" };
    private Context context;

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (tabTitles[position]);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}

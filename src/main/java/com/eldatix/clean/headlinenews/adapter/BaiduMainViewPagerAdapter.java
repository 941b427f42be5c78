/*
 * Supplies a ViewPager with one page per fragment and titles each page from the channel at the
 * same index. The constructor passes the first list to setFragments. The same method swaps the
 * whole list later: it removes the old fragments from the manager, then tells the pager to
 * rebuild.
 */
package com.eldatix.clean.headlinenews.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.eldatix.clean.headlinenews.bean.NewsChannel;

import java.util.List;

/**
 * 百度新闻
 */
public class BaiduMainViewPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public List<NewsChannel> channels;
    public String[] titles;

    public BaiduMainViewPagerAdapter(FragmentManager fm, List<NewsChannel> channels, List<Fragment> fragments) {
        super(fm);
        this.channels = channels;
        setFragments(fm, fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes channels has at least as many entries as fragments; a shorter list throws for
        // the extra positions.
        return channels.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and re-request all pages on
        // notifyDataSetChanged, so a list swapped in by setFragments replaces cached pages.
        return POSITION_NONE;
    }
    /**
     * 设置Fragments，先移除旧的Fragments
     *
     * @param fm
     * @param fragments
     */
    public void setFragments(FragmentManager fm, List<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction mCurTransaction = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                mCurTransaction.remove(f);
            }
            mCurTransaction.commitAllowingStateLoss();
            // Running the removals at once makes them take effect before the pager re-adds pages
            // below.
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}

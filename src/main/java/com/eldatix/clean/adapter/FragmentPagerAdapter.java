/*
 * Pages through a caller-supplied list of fragments on top of FragmentStatePagerAdapter, but a
 * page that leaves is hidden rather than removed, and shown again when it is instantiated.
 * saveState returns null, so the adapter saves no page state. When the list is null or too short,
 * getItem returns null and the hide and show transactions only log. Those transactions use
 * commitAllowingStateLoss, so they do not throw after the host's state is saved.
 */
package com.eldatix.clean.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments;

    public FragmentManager fragmentManager;

    /**
     * Drops the list reference, after which getCount returns 0 and getItem returns null.
     */
    public void destoryAllFragment() {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
            }
            fragments = null;
        }
    }

    public FragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * With this constructor fragments stays null, so the pager has no pages.
     */
    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // A null list or out-of-range position returns null instead of throwing.
            return fragments.get(position);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // super is not called, so the fragment is only hidden and stays added to the manager.
            fragmentManager.beginTransaction().hide(fragments.get(position)).commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.CATCH_TAG, "FragmentPagerAdapter-destroyItem-63- ", e);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super adds the fragment through getItem when needed, and the show afterwards reverses a
        // hide left by destroyItem for the same position.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            fragmentManager.beginTransaction().show(fragments.get(position)).commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.CATCH_TAG, "FragmentPagerAdapter-instantiateItem-71- ", e);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }



    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the superclass saves no fragment states, so restoreState gets
        // nothing to restore.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same title.
        return "1111";
    }

    /**
     * Only the list entry is swapped; the adapter is not notified, so the pager sees the new
     * fragment only after a later refresh or re-instantiation.
     */
    public void replaceFragment(int position, Fragment f) {
        fragments.remove(position);
        fragments.add(position, f);

    }

}

/*
 * Supplies a pager with three fixed title views, inflated once in the constructor: clean at
 * position 0, scanning at 1 and junk size at 2. The same View objects are added and removed rather
 * than recreated, so each page's object is its view and isViewFromObject compares identity. The
 * two text views of the junk-size page are looked up up front so callers can change them while
 * that page is off-screen.
 */
package com.eldatix.clean.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：主页工具栏标题适配器
 */
public class MainToolbarTitleAdapter extends PagerAdapter {

    public List<View> views = new ArrayList<>();
    public TextView junkSizeText;
    public TextView junkCnText;

    public MainToolbarTitleAdapter(Context context) {
        View cleanView = LayoutInflater.from(context).inflate(R.layout.main_toolbar_title_clean, null);
        View scaningView = LayoutInflater.from(context).inflate(R.layout.main_toolbar_title_scaning, null);
        View junkSizeView = LayoutInflater.from(context).inflate(R.layout.main_toolbar_title_junk_size, null);
        views.add(cleanView);
        views.add(scaningView);
        views.add(junkSizeView);
        junkSizeText = (TextView) junkSizeView.findViewById(R.id.tv_main_junkSize);
        junkCnText = (TextView) junkSizeView.findViewById(R.id.tv_main_junkcn);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Because views are reused, destroyItem must remove each one before it is added again;
        // adding a view that still has a parent throws IllegalStateException.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public List<View> getListView() {
        return views;
    }

    public TextView getJunkSizeView() {
        return junkSizeText;
    }
}

// Stand-in for the kelin banner widget (com.kelin.banner), written from this project's callers.
package com.kelin.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kelin.banner.BannerEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of BannerEntry pages that wraps around (the pages repeat to both sides), optionally showing
 * the edges of the neighbouring pages; reports page changes and clicks with the page's entry and index.
 */
public class BannerView extends ViewPager {
    /** How often the pages repeat, so the user can swipe a long way either side of the middle. */
    private static final int LOOPS = 1000;

    public interface OnPageChangeListener {
        void onPageSelected(BannerEntry entry, int index);

        void onPageScrolled(int index, float remainder, int offsetPixels);

        void onPageScrollStateChanged(int state);
    }

    public interface OnPageClickListener {
        void onPageClick(BannerEntry entry, int index);
    }

    private final List<BannerEntry> entries = new ArrayList<>();
    private OnPageChangeListener pageChangeListener;
    private OnPageClickListener pageClickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null && !entries.isEmpty()) {
                    pageChangeListener.onPageScrolled(indexOf(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null && !entries.isEmpty()) {
                    int index = indexOf(position);
                    pageChangeListener.onPageSelected(entries.get(index), index);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int indexOf(int position) {
        return position % entries.size();
    }

    /** Leaves room of the given dp on both sides, in which the neighbouring pages show. */
    public void setShowLeftAndRightPage(int dp) {
        setShowLeftAndRightPage(dp, false, null);
    }

    public void setShowLeftAndRightPage(int dp, boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        setPadding(px, getPaddingTop(), px, getPaddingBottom());
        setClipToPadding(false);
        setOffscreenPageLimit(2);
        if (transformer != null) {
            setPageTransformer(reverseDrawingOrder, transformer);
        }
    }

    public void setEntries(List<? extends BannerEntry> items) {
        entries.clear();
        if (items != null) {
            entries.addAll(items);
        }
        setAdapter(new EntryAdapter());
    }

    public List<BannerEntry> getEntries() {
        return entries;
    }

    /** Shows the page at the index, in the middle of the repeats. */
    public void selectCenterPage(int index) {
        if (entries.isEmpty()) {
            return;
        }
        int count = getAdapter().getCount();
        int middle = count / 2 - (count / 2) % entries.size();
        setCurrentItem(middle + index % entries.size(), false);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
    }

    public void setOnPageChangedListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private class EntryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return entries.size() <= 1 ? entries.size() : entries.size() * LOOPS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = indexOf(position);
            final BannerEntry entry = entries.get(index);
            View view = entry.onCreateView(container);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(entry, index);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

package com.seldeno.next.common.commonwidget.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tab titles made by its adapter; the selected title is scrolled to the pivot (a fraction of the
 * width from the left).
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titleViews = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private float scrollPivotX = 0.5f;
    private int selectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(titleContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        removeViews(1, getChildCount() - 1); // the previous indicator, after the scroll view
        titleViews.clear();
        selectedIndex = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titleViews.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            title.onDeselected(i, count);
        }
        if (adapter != null) {
            IPagerIndicator indicator = adapter.getIndicator(getContext());
            if (indicator instanceof View) {
                addView((View) indicator);
            }
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titleViews.size() ? titleViews.get(index) : null;
    }

    void onPageSelected(int position) {
        int count = titleViews.size();
        if (position < 0 || position >= count) {
            return;
        }
        if (selectedIndex >= 0 && selectedIndex < count && selectedIndex != position) {
            titleViews.get(selectedIndex).onDeselected(selectedIndex, count);
        }
        selectedIndex = position;
        titleViews.get(position).onSelected(position, count);
        final View view = titleContainer.getChildAt(position);
        if (view != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    int target = view.getLeft() + view.getWidth() / 2 - (int) (scrollView.getWidth() * scrollPivotX);
                    scrollView.smoothScrollTo(Math.max(0, target), 0);
                }
            });
        }
    }
}

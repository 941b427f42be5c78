package com.eldatix.clean.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldatix.toutiao.R;

import app.util.ImageHelper;

/**
 * Pages through pictures (by URL) in a loop: page 0 repeats the last picture and page n+1 the
 * first, so item i+1 shows urls[i]; it can also turn the pages by itself.
 */
public class BannerCarouselView extends FrameLayout {
    private static final long AUTO_PLAY_MS = 3000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] urls = new String[0];

    public BannerCarouselView(Context context) {
        this(context, null);
    }

    public BannerCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = urls.length;
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (viewPager.getCurrentItem() == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, AUTO_PLAY_MS);
        }
    };

    public void setData(String[] urls, boolean autoPlay) {
        this.urls = urls == null ? new String[0] : urls;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BannerCarouselView.this.urls.length == 0 ? 0 : BannerCarouselView.this.urls.length + 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                String[] list = BannerCarouselView.this.urls;
                int index = (position - 1 + list.length) % list.length;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageHelper.displayImage(imageView, list[index], R.drawable.clean_wxclean_default, getContext());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(1, false);
        handler.removeCallbacks(next);
        if (autoPlay && this.urls.length > 1) {
            handler.postDelayed(next, AUTO_PLAY_MS);
        }
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    public ViewPager getmViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}

/*
 * Shows a set of news channel pages in a swipeable pager, with a tab strip above it. initData
 * builds a fixed channel list, creates a video page for the channel named videoTitle and a news
 * page for every other channel, and attaches them to the pager. initTabLayout then builds the tabs
 * and restores the last selected index from preferences, and setListener saves that index whenever
 * the page changes. The video tab carries a red dot until it is opened on a given day; this is
 * tracked by storing today's date with "1" appended under a preference key.
 */
package com.eldatix.clean.headlinenews.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.OnNoDoubleClickListener;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigator;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigatorAdapter;
import com.seldeno.next.common.commonwidget.indicator.IPagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.IPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.MagicIndicator;
import com.seldeno.next.common.commonwidget.indicator.ViewPagerHelper;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.headlinenews.adapter.BaiduMainViewPagerAdapter;
import com.eldatix.clean.headlinenews.view.SimplePagerBaiDuTitleView;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import lib.app.common.skin.SkinResources;
import com.eldatix.clean.headlinenews.bean.NewsChannel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaiduNewsListFragment extends BaseFragment {


    public ViewPager viewPager;
    public BaiduMainViewPagerAdapter pagerAdapter;
    //当前选中position
    public int lastPageIndex = 0;
    public CommonNavigator commonNavigator;
    //磁力显示
    public MagicIndicator magicIndicator;
    /**
     * Channel order defines both tab order and page order; fragmentList is built index-aligned
     * with it, and both the page listener and the tab click handler index the two lists by the
     * same position.
     */
    public List<NewsChannel> channelList;
    /**
     * Null until initData runs, which is why the page listener checks it before indexing.
     */
    public List<Fragment> fragmentList = null;
    public String[] tabTitles = new String[7];

    public final String shortVideoTitle = "小视频";
    public final String videoTitle = "视频";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initView() {

        // initData dereferences viewPager and initTabLayout uses magicIndicator, so this must run
        // before initData.
        magicIndicator = (MagicIndicator) obtainView(R.id.tab_layout_news_list);
        viewPager = (ViewPager) obtainView(R.id.view_pager_news_list);

    }

    @Override
    public void initData() {

        // The list is rebuilt on every call; each channel has a display name and a numeric id that
        // is passed to its page through the fragment arguments.
        channelList = new ArrayList<>();
        channelList.add(new NewsChannel("推荐", 1022));
        channelList.add(new NewsChannel("视频", 1057));
        channelList.add(new NewsChannel("娱乐", 1001));
        channelList.add(new NewsChannel("财经", 1006));
        channelList.add(new NewsChannel("健康", 1043));
        channelList.add(new NewsChannel("生活", 1035));

        fragmentList = new ArrayList<>();
        for (int i = 0; i < channelList.size(); i++) {
            Log.i("liuyang", "BaiduHeadlineNewsFragment listSpinnerItem =" + i);
            // Only the name decides the page type: the channel whose name equals videoTitle gets a
            // video page, and every other channel gets a news page.
            if (videoTitle.equals(channelList.get(i).getName())) {
                fragmentList.add(createVideoFragmentsHeadline(channelList.get(i)));
            } else {
                fragmentList.add(createNewsFragment(channelList.get(i)));
            }

        }
        // With no activity attached, the method stops before touching the pager or tabs; the
        // fragment list built above is kept.
        if (getActivity() == null) {
            return;
        } else {
            Logger.i(Logger.TAG, "liuyang", "BaiduHeadlineNewsFragment getActivity enter =");
        }
        // An existing adapter is handed the freshly built fragments rather than being recreated.
        if (pagerAdapter == null) {
            pagerAdapter = new BaiduMainViewPagerAdapter(getChildFragmentManager(), channelList, fragmentList);
        } else {
            pagerAdapter.setFragments(getChildFragmentManager(), fragmentList);
        }
        viewPager.setAdapter(pagerAdapter);

        //初始化tablayout
        initTabLayout();
        //设置监听
        setListener();


    }


    //设置切换标签
    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment onPageSelected position = " + position);
                // Kept in memory for the tab click handler and persisted so that initTabLayout can
                // restore it next time.
                lastPageIndex = position;
                PrefsUtil.getInstance().putInt("baidu_channel_last_pos", lastPageIndex);
                if (fragmentList == null) {
                    return;
                }

                if (fragmentList.get(position) == null) {
                    return;
                }

                Fragment nowFragment = fragmentList.get(position);
                // Only news pages are asked to reload on selection; the video page gets no call
                // here.
                if (nowFragment instanceof BaiduTabNewsFragment) {
                    ((BaiduTabNewsFragment) nowFragment).reloadNewsIfNeccery();
                }

                // Selecting the video page, whether by swipe or by tab click, marks today as seen
                // and hides the dot on its tab.
                if ("视频".equals(channelList.get(position).getName())) {
                    //保存点击日期
                    Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment-onNoDoubleClick-159-");
                    String oldDate = PrefsUtil.getInstance().getString("视频");
                    if ("视频".equals(channelList.get(position).getName())) {
                        if (!isDateMarked(oldDate)) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment-putString onPageSelected1");
                            PrefsUtil.getInstance().putString("视频", getDateTime() + "1");
                        }
                    }
                    //去掉小红点
                    SimplePagerBaiDuTitleView simplePagerBaiDuTitleView = (SimplePagerBaiDuTitleView) commonNavigator.getPagerTitleView(position);
                    // commonNavigator is assigned in initTabLayout, which runs before this
                    // listener is registered, so it is set by the time a page is selected.
                    simplePagerBaiDuTitleView.setShowRedPoint(false);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * True only when the stored value equals today's yyyy-MM-dd date followed by "1". A null or
     * older stored value gives false, so the dot comes back on the next calendar day.
     */
    private boolean isDateMarked(String date) {
        boolean isMarked = false;
        String dateMark = getDateTime() + "1";
        if (dateMark.equals(date)) {
            isMarked = true;
        }

        return isMarked;
    }

    /**
     * 获取当前日期
     */
    public static String getDateTime() {

        // A new formatter is created on each call; it uses the default time zone and locale, so
        // the day boundary follows the device clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());

        return simpleDateFormat.format(date);

    }


    /**
     * Both factory methods set the same two arguments: page index 1 and the channel id. The catch
     * only logs, so the fragment is returned even if setting the arguments fails.
     */
    public Fragment createVideoFragmentsHeadline(NewsChannel channel) {
        Log.i("liuyang", "BaiduHeadlineNewsFragment createListFragmentsHeadline enter =");
        Bundle sectionData = new Bundle();
        Fragment videoFragment = BaiduTabVideoFragment.newInstance();
        try {
            sectionData.putInt("baidu_page_index", 1);
            sectionData.putInt("baidu_channel_id", channel.getId());
            videoFragment.setArguments(sectionData);

        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment-createListFragmentsHeadline-121-" + e);
        }
        return videoFragment;
    }


    /**
     * Same arguments as the video factory, but builds a news page.
     */
    private Fragment createNewsFragment(NewsChannel channel) {
        Log.i("liuyang", "BaiduHeadlineNewsFragment createListFragmentsHeadline enter =");
        Bundle sectionData = new Bundle();
        Fragment newsFragment = BaiduTabNewsFragment.newInstance();
        try {
            sectionData.putInt("baidu_page_index", 1);
            sectionData.putInt("baidu_channel_id", channel.getId());
            newsFragment.setArguments(sectionData);

        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment-createListFragmentsHeadline-121-" + e);
        }

        return newsFragment;
    }


    private void initTabLayout() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment initTabLayout enter = ");
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows channelList, keeping tabs and pages one to one.
                return channelList == null ? 0 : channelList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                final SimplePagerBaiDuTitleView simplePagerTitleView = new SimplePagerBaiDuTitleView(context);
                simplePagerTitleView.setPadding((int) SkinResources.getResource().getDimension(R.dimen.channel_text_padding), 0, (int) SkinResources.getResource().getDimension(com.seldeno.next.R.dimen.baidu_channel_text_padding), 0);
                simplePagerTitleView.setText(channelList.get(position).getName());

                String oldDate = PrefsUtil.getInstance().getString("视频");

                // The dot is decided when the title view is built: it is shown on the video tab
                // unless today is already marked.
                if ("视频".equals(channelList.get(position).getName())) {
                    if (!isDateMarked(oldDate)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment-putString setShowRedPoint show");
                        simplePagerTitleView.setShowRedPoint(true);
                    }
                }

                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.seldeno.next.R.dimen.text_size_normal));
                simplePagerTitleView.setNormalColor(SkinResources.getResource().getColor(R.color.news_item_title_color_skin));
                simplePagerTitleView.setSelectedColor(SkinResources.getResource().getColor(R.color.search_main_color_skin));

                //点击切换
                simplePagerTitleView.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //点击的是当前选中项时刷新新闻，否则只切换页面
                        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment onNoDoubleClick= " + lastPageIndex + " -- " + position);
                        // lastPageIndex is compared before setCurrentItem runs; switching to a
                        // different tab updates it afterwards through onPageSelected, and the
                        // refresh applies only to news pages.
                        if (lastPageIndex == position) {
                            viewPager.setCurrentItem(position);
                            if (fragmentList.get(position) instanceof BaiduTabNewsFragment)
                                ((BaiduTabNewsFragment) fragmentList.get(position)).refreshOnClicked();

                        } else {
                            viewPager.setCurrentItem(position);

                        }

                        // This mirrors the mark in onPageSelected. Whichever runs first stores the
                        // mark and the other finds it already set. Tapping the already selected
                        // video tab fires no page change, so only this path marks it.
                        if ("视频".equals(channelList.get(position).getName())) {
                            //保存点击日期
                            String oldDate = PrefsUtil.getInstance().getString("视频");
                            if (!isDateMarked(oldDate)) {
                                simplePagerTitleView.setShowRedPoint(false);
                                Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment-putString onPageSelected2");
                                PrefsUtil.getInstance().putString("视频", getDateTime() + "1");
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator view is supplied under the titles.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the tab strip and the pager, so that swiping moves the tab selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        //恢复分组下标
        lastPageIndex = PrefsUtil.getInstance().getInt("baidu_channel_last_pos");
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduNewsListFragment initTabLayout enter mLastPageIndex = " + lastPageIndex);

        // Guards against a stale index saved when more channels existed: with six channels, a
        // stored 6 becomes 0.
        if (lastPageIndex >= channelList.size()) {
            lastPageIndex = 0;
        }
        viewPager.setCurrentItem(lastPageIndex);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Empty: all loading happens in initData.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * Returns the live list rather than a copy; initData replaces it on every run.
     */
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }


}

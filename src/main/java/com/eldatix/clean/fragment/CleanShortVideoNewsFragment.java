/*
 * Shows the finished state of a short-video scan and clean. A CleanShortVideoFragment sits in the
 * header and a news area sits below it, both inside a sticky scrolling layout. The header fragment
 * reports the status-bar height, which the sticky layout uses as its cut height. The same height
 * is subtracted from the layout height to size the news area on the first layout pass. When
 * cleaning finishes, the fragment saves the time, moves to the next hint and scrolls the layout to
 * stop. Scroll-to-top changes are kept in toTop and passed to an optional ScrollToTopListener, and
 * handleBackPressed reads toTop together with cleanFinished.
 */
package com.eldatix.clean.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.eldatix.clean.view.StickyNavVideoLayout;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.clean.support.HintColorManager;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;

/**
 * 描述：小视频扫描清理结束fragment
 */
public class CleanShortVideoNewsFragment extends BaseFragment {

    public StickyNavVideoLayout stickyNavLayout;
    public CleanShortVideoFragment shortVideoFragment;
    public View newsContainer;
    public String comeFrom = "";
    public boolean cleanFinished = false;
    public boolean toTop = false;
    public boolean hasNetWork = false;
    public boolean fragmentReady = false;
    public int statusBarHeight = 0;
    public int newsContainerHeight = 0;
    public ScrollToTopListener scrollToTopListener;

    public CleanShortVideoNewsFragment() {
        // The child fragment is created here so that initView can attach its listeners before the
        // fragment is added to the header container.
        shortVideoFragment = new CleanShortVideoFragment();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shortvideo_news;
    }

    /**
     * Returns true, consuming the back press, when the layout is at the top and cleaning has not
     * finished; in that case it scrolls back to the expanded state. Every other combination
     * returns false so the host handles back.
     */
    public boolean handleBackPressed() {
        LogUtil2.i(LogUtil2.DEBUG, "devuser", "CleanShortVideoNewsFragment---handleBackPressed ---- 160 -- ");
        if (toTop) {
            if (!cleanFinished) {
                stickyNavLayout.scrollToExpand();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void initView() {
        stickyNavLayout = obtainView(R.id.myStickLayout);
        shortVideoFragment.setOnViewChangeListener(new CleanShortVideoFragment.OnViewChangeListener() {

            @Override
            public void onMeasureStatusBarHeight(int height) {
                // Kept so that the later global-layout pass can subtract it; if this callback has
                // not fired yet, the value is still 0 and the full layout height is used.
                statusBarHeight = height;
                LogUtil2.i(LogUtil2.DEBUG, "devuser", "CleanShortVideoNewsFragment---onMeasureStatusBarHeight ---- 43 -- height = " + height);
                stickyNavLayout.setCutScrollHeight(height);
                stickyNavLayout.postInvalidate();
                shortVideoFragment.setStatusBarHeight(height);
            }

            @Override
            public void onCenterFuncLoadSuccess() {

            }
        });
        shortVideoFragment.setOnCleanFinishListener(new CleanShortVideoFragment.OnCleanFinishListener() {

            @Override
            public void onCleanFinish() {
                LogUtil2.i(LogUtil2.DEBUG, "devuser", "CleanShortVideoNewsFragment---onCleanFinish ---- 58 --  ");
                cleanFinished = true;
                stickyNavLayout.scrollToStop();
                // Stores the clean time in epoch milliseconds.
                PrefsUtil2.getInstance().putLong("clean_last_click_clean_short_video_time", System.currentTimeMillis());
                HintColorManager.getInstance().nextHintItem(HintColorManager.SHORT_VIDEO_HINT);
                // The constant comes first so a null comeFrom, which setComeFrom allows, compares
                // false instead of throwing.
                if ("clean_comefrom_onback".equals(comeFrom)) {
                    UmengAgent.onEvent(UmengAgent.exitWindowShortVideoFinishShow);
                }
            }
        });
        // commitAllowingStateLoss lets the add go through even after the host state is saved, at
        // the risk of losing it on restore.
        getChildFragmentManager().beginTransaction().add(R.id.clean_finish_head_rlyt, shortVideoFragment).commitAllowingStateLoss();
        newsContainer = obtainView(R.id.news_fragment_container);
        newsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int measuredHeight = stickyNavLayout.getHeight();
                LogUtil2.i(LogUtil2.DEBUG, "devuser", "CleanShortVideoNewsFragment---initView ---- 40 -- measuredHeight = " + measuredHeight);
                // For example, a sticky layout 1920 px tall with a 60 px status bar gives a news
                // container 1860 px tall.
                newsContainerHeight = measuredHeight - statusBarHeight;
                ViewGroup.LayoutParams layoutParams = newsContainer.getLayoutParams();
                layoutParams.height = newsContainerHeight;
                // The listener removes itself so the size is computed once; later layout passes
                // keep this height.
                newsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        hasNetWork = NetworkUtils.hasNetWork();
        fragmentReady = false;
        stickyNavLayout.setScrollable(false);
        // Fills the news area with CleanShortVideoNoNetFragment.
        getChildFragmentManager().beginTransaction().add(R.id.news_fragment_container, new CleanShortVideoNoNetFragment()).commitAllowingStateLoss();
        stickyNavLayout.setOnToTopListener(new StickyNavVideoLayout.OnToTopListener() {

            @Override
            public void onToTop(boolean isTop) {
                // Stored before branching so that handleBackPressed sees the current position.
                toTop = isTop;
                if (isTop) {
                    stickyNavLayout.setScrollable(false);
                    shortVideoFragment.setStatusBarVisiable(true);
                    if (scrollToTopListener != null) {
                        scrollToTopListener.onScrollToTop(true);
                    }
                } else {
                    shortVideoFragment.setStatusBarVisiable(false);
                    if (scrollToTopListener != null) {
                        scrollToTopListener.onScrollToTop(false);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * A zero or positive height keeps the stored newsContainerHeight; a negative height shrinks
     * it, for example 1860 + (-200) = 1660. newsContainerHeight must already be set by the
     * global-layout pass or the result is based on 0.
     */
    public void setAdaptiveListView(int height) {
        if (height == 0) {
            newsContainer.getLayoutParams().height = newsContainerHeight;
        } else if (height > 0) {
            newsContainer.getLayoutParams().height = newsContainerHeight;
        } else {
            newsContainer.getLayoutParams().height = newsContainerHeight + height;
        }
    }

    public void setOnScrollToTopListener(ScrollToTopListener listener) {
        this.scrollToTopListener = listener;
    }

    public interface ScrollToTopListener {

        void onScrollToTop(boolean toTop);
    }
}

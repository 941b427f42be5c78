/*
 * Hosts a short-video screen whose single content fragment, a CleanShortVideoNewsFragment, is
 * created and added in initView and kept in newsFragment. The fragment reports scroll-to-top
 * changes through a listener. The activity stores that value in atTop and combines it with
 * currentTab to set the status-bar text colour and the list offset. Two tab views switch between
 * position 0, which shows the fragment, and position 1, which only hides it, and each switch
 * restyles the tabs and the status bar. Back presses go to the fragment until its cleanFinished
 * flag is set, and leaving the page clears a static list held by CleanShortVideoFragment.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.fragment.CleanShortVideoFragment;
import com.eldatix.clean.fragment.CleanShortVideoNewsFragment;
import com.eldatix.toutiao.R;

import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PrefsUtil2;

import java.util.ArrayList;
import java.util.Random;

public class CleanShortVideoActivity extends BaseFragmentActivity implements View.OnClickListener {

    public CleanShortVideoNewsFragment newsFragment;

    /**
     * Sets up a transparent common status bar before returning the layout id, so these calls run
     * whenever the base class asks for the content view.
     */
    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_only_short_video;
    }

    public FrameLayout container;
    public View shortVideoTab;
    public ImageView shortVideoIcon;
    public TextView shortVideoLabel;
    public View miniVideoTab;
    public ImageView miniVideoIcon;
    public TextView miniVideoLabel;
    public View tabBar;
    public View tabLine;
    public TextView miniBadge;

    /**
     * Entry source read from the clean_comefrom extra. It can become null when the extra is
     * absent, which is why every comparison puts the literal first.
     */
    public String comeFrom = "";
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Seeded with the current time and used only to pick the badge number.
     */
    public Random random = new Random(System.currentTimeMillis());
    public int badgeCount = 0;
    /**
     * 0 means the news tab and 1 the mini-video tab; setStatusBarFontColor reads it.
     */
    public int currentTab = 0;
    public boolean showMiniBadge = false;


    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Set only when the badge was actually displayed, so tapping the mini tab records the one-day
     * timestamp only in that case.
     */
    public boolean miniBadgeShown;

    /**
     * Sends a different analytics event depending on where the screen was opened from. It relies
     * on comeFrom having been filled in initView, and a null value falls to the else branch.
     */
    @Override
    public void initData() {
        if ("clean_comefrom_float".equals(comeFrom)) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_svcleanfinish_show");
        } else {
            CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SHORTVIDEO_MP_SHOW);
        }
        onPostInit();
    }

    private void onPostInit() {
    }


    public boolean atTop = false;

    /**
     * Dark status-bar text is used only when the list is scrolled to the top and the news tab is
     * selected; scrolling away or switching to tab 1 turns it off.
     */
    public void setStatusBarFontColor() {
        if (atTop && currentTab == 0) {
            changeStatusBarDark(true);
        } else {
            changeStatusBarDark(false);
        }
    }

    /**
     * Static accessor used from the anonymous scroll listener to reach the given activity's
     * current fragment field.
     */
    public static CleanShortVideoNewsFragment getNewsFragment(CleanShortVideoActivity context) {
        return context.newsFragment;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            if ("clean_comefrom_splash".equals(comeFrom)) {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.kpDspfpFinishShows);
            }
        }
        container = ((FrameLayout) findViewById(R.id.container));
        shortVideoTab = findViewById(R.id.rl_short_video);
        shortVideoTab.setOnClickListener(this);
        shortVideoIcon = ((ImageView) findViewById(R.id.iv_short_video));
        shortVideoLabel = ((TextView) findViewById(R.id.tv_short_video));
        miniVideoTab = findViewById(R.id.rl_mini_video);
        miniVideoTab.setOnClickListener(this);
        miniVideoIcon = ((ImageView) findViewById(R.id.iv_mini_video));
        miniVideoLabel = ((TextView) findViewById(R.id.tv_mini_video));

        tabBar = findViewById(R.id.ll_tab);
        tabLine = findViewById(R.id.v_line);
        miniBadge = ((TextView) findViewById(R.id.tv_mini_badge));
        // Pixel height of the tab bar, captured by the listener below so the list shifts by
        // exactly the space the bar takes.
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
        showMiniBadge = false;
        newsFragment = new CleanShortVideoNewsFragment();
        newsFragment.setComeFrom(comeFrom);
        // On each scroll-to-top change, records the value and recomputes the status-bar colour. In
        // badge mode it also shows the tab bar at the top (list offset -tabHeight) or hides it
        // while scrolled (offset +tabHeight); otherwise the offset stays 0.
        newsFragment.setOnScrollToTopListener(new CleanShortVideoNewsFragment.ScrollToTopListener() {
            @Override
            public void onScrollToTop(boolean scrollToTop) {
                atTop = scrollToTop;
                setStatusBarFontColor();
                if (showMiniBadge) {
                    if (scrollToTop) {
                        tabBar.setVisibility(View.VISIBLE);
                        tabLine.setVisibility(View.VISIBLE);
                        getNewsFragment(CleanShortVideoActivity.this).setAdaptiveListView(-tabHeight);
                    } else {
                        tabBar.setVisibility(View.GONE);
                        tabLine.setVisibility(View.GONE);
                        getNewsFragment(CleanShortVideoActivity.this).setAdaptiveListView(tabHeight);
                    }
                } else {
                    getNewsFragment(CleanShortVideoActivity.this).setAdaptiveListView(0);
                }

            }
        });
        fragments.add(newsFragment);
        // The badge appears only in badge mode and when the one-day check on this key passes. Its
        // number is nextInt(4)+8, which gives 8 to 11; for example, a draw of 2 shows 10.
        if (showMiniBadge && AppUtil.isOneDayEvent("clean_game_speed_mini_badge_oneday", false)) {
            miniBadgeShown = true;
            badgeCount = random.nextInt(4);
            badgeCount += 8;
            miniBadge.setText(badgeCount + "");
            miniBadge.setVisibility(View.VISIBLE);
        }
        // The tab bar starts hidden whatever the badge state; only the scroll listener reveals it.
        tabBar.setVisibility(View.GONE);
        tabLine.setVisibility(View.GONE);
        updateTabStyle(0);
        setStatusBarFontColor();
        currentTab = 0;
        // commitAllowingStateLoss lets the add go through even after state has been saved, and
        // onSaveInstanceState below discards fragment state anyway.
        getSupportFragmentManager().beginTransaction().add(R.id.container, newsFragment).commitAllowingStateLoss();
    }


    /**
     * Only positions 0 and 1 change anything. The selected tab gets its selected icon and
     * color_5694ff, the other gets its default icon and color_999999, and any other value leaves
     * both untouched.
     */
    private void updateTabStyle(int position) {
        switch (position) {
            case 0:
                shortVideoIcon.setImageResource(R.drawable.icon_short_video_selected);
                shortVideoLabel.setTextColor(getResources().getColor(R.color.color_5694ff));
                miniVideoIcon.setImageResource(R.drawable.icon_mini_video_default);
                miniVideoLabel.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 1:
                shortVideoIcon.setImageResource(R.drawable.icon_short_video_default);
                shortVideoLabel.setTextColor(getResources().getColor(R.color.color_999999));
                miniVideoIcon.setImageResource(R.drawable.icon_mini_video_selected);
                miniVideoLabel.setTextColor(getResources().getColor(R.color.color_5694ff));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil2.i(LogUtil2.TAG, "tester", "CleanShortVideoActivity---onBackPressed ---- 218 -- ");
        // While cleaning is unfinished, the news tab is forced visible and the fragment gets first
        // chance at the back key; the page exits only if the fragment does not consume it. Once
        // cleanFinished is set, back leaves at once.
        if (!newsFragment.cleanFinished) {
            LogUtil2.i(LogUtil2.TAG, "tester", "CleanShortVideoActivity---onBackPressed ---- 298 -- ");
            switchTab(0);
            updateTabStyle(0);
            setStatusBarFontColor();
            if (!newsFragment.handleBackPressed()) {
                exitPage();
            }
        } else {
            exitPage();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_short_video:
                switchTab(0);
                updateTabStyle(0);
                setStatusBarFontColor();
                break;
            case R.id.rl_mini_video:
                UmengAgent.onEvent(this, UmengAgent.videoFinishTabVolcanoClick);
                switchTab(1);
                updateTabStyle(1);
                setStatusBarFontColor();
                // Tapping the mini tab after the badge was shown stores the current time under the
                // key used by the one-day check in initView, then hides the badge.
                if (miniBadgeShown) {
                    PrefsUtil2.getInstance().putLong("clean_game_speed_mini_badge_oneday", System.currentTimeMillis());
                    miniBadge.setVisibility(View.GONE);
                }
                break;
        }
        // Reported for every click, after the switch, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Tab 0 adds the fragment if it is not attached yet and otherwise shows it. Tab 1 only hides
     * it, leaving the container empty. currentTab is updated in both cases, and callers restyle
     * the tabs afterwards.
     */
    private void switchTab(int position) {
        if (position == 0) {
            if (!newsFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, newsFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().show(newsFragment).commitAllowingStateLoss();
            }
            currentTab = 0;
        } else if (position == 1) {
            if (newsFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(newsFragment).commitAllowingStateLoss();
            }
            currentTab = 1;
        }

    }

    /**
     * The static entity list in CleanShortVideoFragment outlives this activity, so it is emptied
     * before finishing and the next visit starts with it empty.
     */
    private void exitPage() {
        CleanShortVideoFragment.entityList.clear();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Saves an empty bundle so fragment state is not restored
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }


}

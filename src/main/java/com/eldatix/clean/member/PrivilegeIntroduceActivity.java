/*
 * Shows the membership privilege introduction screen: a banner of four privilege pages paired with
 * a row of four custom tabs, kept on the same index in both directions. initViewAndData builds the
 * banner, then the tabs, applies startPosition from the intent, and only then attaches the tab and
 * banner listeners. Because of that order, the shared currentPosition is still -1 when the first
 * listener callback arrives, so that first change is always acted on. The open button launches
 * MembershipSystemActivity tagged with a come-from value, and a matching successful-order event
 * received over EventBus closes this screen; EventBus registration is undone in onDestroy.
 */
package com.eldatix.clean.member;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kelin.banner.transformer.GalleryTransformer;
import com.kelin.banner.view.BannerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.clean.member.MembershipController;
import app.core.clean.member.banner.PrivilegeBannerEntry;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员特权介绍
 */
public class PrivilegeIntroduceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key holding the index of the privilege to show first; the banner and the tab
     * row both use this index.
     */
    public static String EXTRA_START_POSITION = "start_position";
    public TabLayout tabLayout;
    public BannerView bannerView;
    /**
     * Index last synced between tabs and banner, -1 until the first listener callback. Each
     * listener compares against it before acting, so the tab row and banner do not keep
     * re-selecting each other once both point to the same index.
     */
    public int currentPosition = -1;
    /**
     * Kept at 0 when the extra is absent; it must be 0 to 3, because getTabAt(startPosition) is
     * dereferenced directly and only four tabs exist.
     */
    public int startPosition = 0;
    public List<MemberSystemEntity> tabEntities = new ArrayList<>();
    /**
     * Both listeners are created lazily by their getters and cached in these fields, so the same
     * instance is reused.
     */
    public BannerView.OnPageChangeListener pageSelectedListener;
    public BannerView.OnPageClickListener pageClickListener;
    /**
     * Set to this activity in initViewAndData; used to inflate tab views, apply text appearances
     * and launch the membership screen.
     */
    public Context context;

    @Override
    public int getContentViewId() {
        // Sets up a transparent, non-dark status bar as a side effect before returning the layout
        // id.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_privilege_introduce;
    }

    @Override
    public void initViewAndData() {
        // Needed so that onEventMainThread receives order results; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        if (getIntent() != null) {
            // The current startPosition is passed as the default, so a missing extra leaves it at
            // 0.
            startPosition = getIntent().getIntExtra(EXTRA_START_POSITION, startPosition);
        }
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView textView = findViewById(R.id.privilege_banner_open);
        textView.setOnClickListener(this);
        //已是正式会员
        if (!MembershipController.getInstance().isTrialUsers() && MembershipController.getInstance().isMemberShip()) {
            // Reached only for a member who is not on a trial, in which case the button shows
            // title3 instead of the opening prompt.
            textView.setText(getString(R.string.member_opening_entrance_title3));
        } else {
            // Non-members and trial users also get title3 when isSingleWxOpen reports true;
            // otherwise they get the default opening text.
            if (MembershipController.getInstance().isSingleWxOpen() || MembershipController.getInstance().isSingleWxOpen()) {
                textView.setText(getString(R.string.member_opening_entrance_title3));
            } else {
                textView.setText(getString(R.string.member_opening_entrance_title));
            }
        }
        bannerView = findViewById(R.id.privilege_banner);

        // 在两边显示前后页面，API 21 及以上启用画廊变换效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bannerView.setShowLeftAndRightPage(32,true,new GalleryTransformer());
        }else {
            bannerView.setShowLeftAndRightPage(32);
        }
        // The entries are set before selectCenterPage because the page index refers into this
        // list.
        bannerView.setEntries(createBannerItems());
        bannerView.selectCenterPage(startPosition);
        tabLayout = findViewById(R.id.privilege_banner_tab);
        // initTabs reads startPosition through getTabView to decide which tab's indicator starts
        // visible, so the intent extra must already be applied.
        initTabs();
        // The initial tab is selected and scrolled before the listener below is attached, so this
        // selection fires no onTabSelected and currentPosition stays -1.
        tabLayout.getTabAt(startPosition).select();
        tabLayout.setScrollPosition(startPosition, 0f, true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Acts only when the index changes. The selected tab gets the selected text style
                // and a visible indicator, the banner is moved to the same page, and then
                // currentPosition is updated.
                if (currentPosition != tab.getPosition()) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController onTabSelected position " + tab.getPosition());
                    // Tabs built by initTabs already have a custom view; this inflates one for any
                    // tab that lacks it, so the findViewById calls below have a view to search.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.privilege_tab_item);
                    }
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.privilege_tab_title);
                    textView.setTextAppearance(context, R.style.TabLayoutTextSelected);
                    View indicator = tab.getCustomView().findViewById(R.id.tab_item_indicator);
                    indicator.setBackgroundColor(getResources().getColor(R.color.privilege_introduce_tab_title_yes));
                    indicator.setVisibility(View.VISIBLE);
                    bannerView.selectCenterPage(tab.getPosition());
                    currentPosition = tab.getPosition();
                }
                // Analytics tracking runs on every selection, including ones skipped by the index
                // check.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirrors onTabSelected: it restores the unselected text style and hides the
                // indicator, without moving the banner or changing currentPosition.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.privilege_tab_item);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.privilege_tab_title);
                textView.setTextAppearance(context, R.style.TabLayoutTextUnSelected);
                View indicator = tab.getCustomView().findViewById(R.id.tab_item_indicator);
                indicator.setBackgroundColor(getResources().getColor(R.color.privilege_introduce_tab_title_yes));
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listeners are attached last, after the initial page and tab have been set.
        bannerView.setOnPageClickListener(getPageClickListener());
        bannerView.setOnPageChangedListener(getPageSelectedListener());
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.privilege_banner_open:
                Bundle bundle = new Bundle();
                bundle.putString("clean_comefrom","come_from_me");
                // The launch is tagged with come_from_me; onEventMainThread only finishes this
                // screen for success events that carry the same value.
                MembershipSystemActivity.start(context, bundle);
                break;
        }
        // Tracks every click, including ids that the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister call is wrapped, so an exception here is printed rather than thrown out
        // of onDestroy.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread naming convention.
     * Null events and keys other than member_orderstatus_success are ignored.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null) {
            if ("member_orderstatus_success".equals(event.getKey())) {
                String fromType = event.getIntent().getStringExtra("clean_comefrom");
                if ("come_from_me".equals(fromType)) {
                    finish();
                }
            }
        }
    }

    @NonNull
    private java.util.List<PrivilegeBannerEntry> createBannerItems() {
        // Four pages in the fixed order ad, photo, clear, speed. Index i here must describe the
        // same privilege as tab i built in initTabs.
        java.util.List<PrivilegeBannerEntry> bannerEntities = new ArrayList<>();
        bannerEntities.add(new PrivilegeBannerEntry(null, getString(R.string.privilege_introduce_desc_ad), R.drawable.privilege_introduce_ad));
        bannerEntities.add(new PrivilegeBannerEntry(null, getString(R.string.privilege_introduce_desc_photo), R.drawable.privilege_introduce_photo));
        bannerEntities.add(new PrivilegeBannerEntry(null, getString(R.string.privilege_introduce_desc_clear), R.drawable.privilege_introduce_clear));
        bannerEntities.add(new PrivilegeBannerEntry(null, getString(R.string.privilege_introduce_desc_speed), R.drawable.privilege_introduce_speed));
        return bannerEntities;
    }


    /**
     * Lazily creates the page listener. A page selection moves the tab row only for
     * PrivilegeBannerEntry pages whose index differs from currentPosition, and selecting the tab
     * then runs onTabSelected as well.
     */
    private BannerView.OnPageChangeListener getPageSelectedListener() {
        if (pageSelectedListener == null) {
            pageSelectedListener = new BannerView.OnPageChangeListener() {
                @Override
                public void onPageSelected(com.kelin.banner.BannerEntry page, int position) {
                    if (page instanceof PrivilegeBannerEntry) {
                        if (currentPosition != position) {
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController onPageSelected index  " + position);
                            tabLayout.getTabAt(position).select();
                            currentPosition = position;
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }
        return pageSelectedListener;
    }

    /**
     * Builds four MemberSystemEntity items and adds one tab per item, each with a custom view from
     * getTabView.
     */
    private void initTabs() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController initDataPrivilegeIntroduce ");

        MemberSystemEntity entity0 = new MemberSystemEntity();
        entity0.setFunctionName(getString(R.string.mine_member_head_title1));
        entity0.setIconId(R.drawable.member_item_clear);

        MemberSystemEntity entity1 = new MemberSystemEntity();
        entity1.setFunctionName(getString(R.string.mine_member_head_title2));
        entity1.setIconId(R.drawable.member_item_speed);

        MemberSystemEntity entity2 = new MemberSystemEntity();
        entity2.setFunctionName(getString(R.string.mine_member_head_title3));
        entity2.setIconId(R.drawable.member_item_photo);

        MemberSystemEntity entity3 = new MemberSystemEntity();
        entity3.setFunctionName(getString(R.string.mine_member_head_title4));
        entity3.setIconId(R.drawable.member_item_ad);

        // tabEntities is reset before filling. The items are added as entity3, entity2, entity0,
        // entity1, giving the icon order ad, photo, clear, speed, which lines up with the banner
        // pages from createBannerItems.
        tabEntities.clear();
        tabEntities.add(entity3);
        tabEntities.add(entity2);
        tabEntities.add(entity0);
        tabEntities.add(entity1);


        for (int i = 0; i < tabEntities.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabEntities.get(i).getFunctionName()));
            // getTabView reads tabEntities by index, so every entity must be in the list before
            // its tab view is built.
            tabLayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }


    /**
     * Inflates one tab's view from tabEntities at position. Only the tab whose index equals
     * startPosition starts with a visible indicator; for example, startPosition 2 shows it under
     * the third tab, clear.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.privilege_tab_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.privilege_tab_icon);
        TextView title = (TextView) view.findViewById(R.id.privilege_tab_title);
        icon.setImageResource(tabEntities.get(position).getIconId());
        title.setText(tabEntities.get(position).getFunctionName());
        View indicator = view.findViewById(R.id.tab_item_indicator);
        if (startPosition == position) {
            indicator.setBackgroundColor(getResources().getColor(R.color.privilege_introduce_tab_title_yes));
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Lazily creates the click listener. Tapping a page whose index differs from currentPosition
     * selects that tab, which runs onTabSelected to centre the banner; the log prints the index
     * 1-based.
     */
    @NonNull
    private BannerView.OnPageClickListener getPageClickListener() {
        if (pageClickListener == null) {
            pageClickListener = new BannerView.OnPageClickListener() {
                @Override
                public void onPageClick(com.kelin.banner.BannerEntry page, int position) {
                    if (page instanceof PrivilegeBannerEntry) {
                        if (currentPosition != position) {
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController onPageClick index  " + (position + 1));
                            tabLayout.getTabAt(position).select();
                            currentPosition = position;
                        }
                    }
                }
            };
        }
        return pageClickListener;
    }
}

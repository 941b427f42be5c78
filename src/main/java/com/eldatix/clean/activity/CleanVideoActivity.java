/*
 * Shows a video-clean screen with two pages: local videos at index 0 and downloaded videos at
 * index 1, reached by swiping or by three tab labels. The short and native labels both lead to
 * index 0. Page selection colours the tabs and reports the selected fragment's class name. A
 * business banner (image and tip text) is requested at start and refreshed on later resumes. When
 * an EventToPermission arrives, the next pause/resume pair leaves the banner alone.
 */
package com.eldatix.clean.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.fragment.DownloadVideoFragment;
import com.eldatix.clean.fragment.NativeVideoFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.UnderLineView;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;

import ad.business.CleanBusinessAdControler;
import app.stats.UmengAgent;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CleanVideoActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Starting page index, read from the launch extras; 0 when the key is absent.
     */
    public int showType = 0;
    public TextView shortVideoTab;
    public TextView nativeVideoTab;
    public TextView downloadVideoTab;
    public ViewPager viewPager;

    public FragmentPagerAdapter pagerAdapter;
    public UnderLineView underLineView;
    public View bottomLineView;
    public static long lastLaunchTime;

    public ImageView businessImage;
    public TextView businessText;
    public CleanBusinessAdControler businessAdHelper = new CleanBusinessAdControler();

    /**
     * Set by EventToPermission and consumed by the next onResume; it keeps the banner visible
     * through that pause/resume.
     */
    public boolean permissionPending = false;
    /**
     * Lets the first onResume skip the banner refresh, since initData has just requested the
     * banner.
     */
    public boolean firstResume = true;

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {

        return R.layout.activity_clean_video;
    }

    /**
     * setupPages dereferences viewPager through setupViewPager, so initView (bindViews) must have
     * run before this.
     */
    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            showType = getIntent().getExtras().getInt("clean_show_native_down_video");
            LogUtil2.i(LogUtil2.logEnabled, "video", "CleanVideoActivity initData showType :" + showType);
        }
        setupPages();
        requestBusinessAd(CleanBusinessAdControler.videoMainKey);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void initView() {
        bindViews();
        EventBus.getDefault().register(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The back row only closes the screen; no event is reported for it.
            case R.id.rl_back:
                finish();
                break;
            case R.id.download_video_tv:
                updateTabColors(1);
                viewPager.setCurrentItem(1);
                UmengAgent.onEvent(this, "v252_clean_videoclean_downloadclick");
                break;
            case R.id.native_video_tv:
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            // The short-video label goes to page 0, the same page as the native label, and colours
            // the tabs like it.
            case R.id.short_video_tv:
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            // Image and tip text share one click path, so tapping either triggers the same banner
            // action.
            case R.id.iv_main_business:
            case R.id.tv_business_ap_content:
                businessAdHelper.ClickAdDealData(this, CleanBusinessAdControler.videoMainKey, businessImage, businessText, imageLoadCallback);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the bus does not keep the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each EventToPermission; it only raises the flag
     * that onPause and onResume read.
     */
    public void onEventMainThread(EventToPermission eventToPermission) {
        permissionPending = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the banner is skipped while a permission flow is pending, so it stays visible
        // across that pause.
        if (businessAdHelper != null && !permissionPending) {
            businessAdHelper.setViewStatues(false, businessImage, businessText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean wasFirstResume = firstResume;
        firstResume = false;
        // A pending permission flow ends here: the flag is cleared and the refresh and report
        // below are skipped for this resume.
        if (permissionPending) {
            permissionPending = false;
            return;
        }
        // Later resumes re-evaluate the banner for the video key and then mark it shown.
        if (!wasFirstResume) {
            businessAdHelper.dealBusinessAdShowStatus(false, CleanBusinessAdControler.videoMainKey, businessImage, businessText, imageLoadCallback);
            if (businessAdHelper != null) {
                businessAdHelper.setViewStatues(true, businessImage, businessText);
            }


        }

        // When the paused flag is set, the current page is reported again on return.
        if (paused) {
            reportUserAction();
        }
    }

    /**
     * Page order sets the indices used everywhere else: NativeVideoFragment is 0 and
     * DownloadVideoFragment is 1.
     */
    private void setupPages() {
        ArrayList<Fragment> pages = new ArrayList<>();
        NativeVideoFragment shortVideoFragment = new NativeVideoFragment();
        DownloadVideoFragment downloadVideoFragment = new DownloadVideoFragment();
        pages.add(shortVideoFragment);
        pages.add(downloadVideoFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), pages);
        setupViewPager(showType);
    }


    private void bindViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.big_video_clean));
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        viewPager = (ViewPager) findViewById(R.id.packpage_vPager);
        nativeVideoTab = findViewById(R.id.native_video_tv);
        downloadVideoTab = findViewById(R.id.download_video_tv);
        shortVideoTab = findViewById(R.id.short_video_tv);
        underLineView = findViewById(R.id.underline_view);
        // Two segments, matching the two pages; onPageScrolled moves the line by page position and
        // offset.
        underLineView.setCounts(2);
        bottomLineView = findViewById(R.id.bottom_line_view);
        bottomLineView.setVisibility(View.GONE);
        businessImage = findViewById(R.id.iv_main_business);
        businessText = findViewById(R.id.tv_business_ap_content);
        businessText.setOnClickListener(this);
        businessImage.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        nativeVideoTab.setOnClickListener(this);
        shortVideoTab.setOnClickListener(this);
        downloadVideoTab.setOnClickListener(this);
    }

    /**
     * The listener is attached before setCurrentItem so a start on page 1 fires onPageSelected.
     * For page 0 it is called directly, so the tabs are coloured and the page reported at start.
     */
    private void setupViewPager(int currPager) {
        viewPager.setAdapter(pagerAdapter);
        MyOnPageChangeListener onPageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(onPageChangeListener);
        viewPager.setCurrentItem(currPager);
        // Keeps one page on each side alive; with two pages, both fragments stay in memory.
        viewPager.setOffscreenPageLimit(1);
        if (currPager == 0) {
            onPageChangeListener.onPageSelected(0);
        }
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            underLineView.setXY(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 1) {
                updateTabColors(1);
            } else if (position == 0) {
                updateTabColors(0);
            }
            // Each page selection reports the new page.
            reportUserAction();
        }

    }

    /**
     * Reports the simple class name of the fragment at the current index with an empty extra;
     * indices other than 0 and 1, or a null pager, report nothing.
     */
    public void reportUserAction() {
        if (viewPager == null){
            return;
        }
        String name = "";
        switch (viewPager.getCurrentItem()){
            case 0:
                name = NativeVideoFragment.class.getSimpleName();
                HttpClientController.reportCustomBehavior(name,"");
                break;
            case 1:
                name = DownloadVideoFragment.class.getSimpleName();
                HttpClientController.reportCustomBehavior(name,"");
                break;
        }
    }

    /**
     * Index 0 highlights only the native label, even when the short label was tapped. Index 1
     * highlights the download label. Any other value leaves the colours unchanged.
     */
    private void updateTabColors(int index) {
        if (index == 0) {
            shortVideoTab.setTextColor(getResources().getColor(R.color.color_999999));
            nativeVideoTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
            downloadVideoTab.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (index == 1) {
            shortVideoTab.setTextColor(getResources().getColor(R.color.color_999999));
            nativeVideoTab.setTextColor(getResources().getColor(R.color.color_999999));
            downloadVideoTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
        }
    }


    /**
     *业务横幅
     */
    private void requestBusinessAd(String businessKey) {
        businessAdHelper.requesBusinessAd(businessKey, businessAdCallback);
    }

    /**
     * Empty and failed requests hide the banner. Success shows both views and loads the image, and
     * imageLoadCallback then decides on the text.
     */
    public CleanBusinessAdControler.RequestCallback businessAdCallback = new CleanBusinessAdControler.RequestCallback() {
        @Override
        public void showRequestEmpty(String type) {
            businessText.setVisibility(View.GONE);
            businessImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String type) {
            businessText.setVisibility(View.GONE);
            businessImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String type, String imageUrl) {
            businessText.setVisibility(View.VISIBLE);
            businessImage.setVisibility(View.VISIBLE);
            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessImage, imageUrl, CleanAppApplication.getInstance(), imageLoadCallback, type);
        }
    };


    public ImageHelper.ImageLoadCallback imageLoadCallback = new ImageHelper.ImageLoadCallback() {
        @Override
        public void onLoadSuccess(String type) {
            // The tip text is shown only when the controller holds a non-empty tip; otherwise only
            // the image stays.
            if (!StringUtils.isEmpty(businessAdHelper.getCurrentTips())) {
                businessText.setVisibility(View.VISIBLE);
                businessText.setText(businessAdHelper.getCurrentTips());
            } else {
                businessText.setVisibility(View.GONE);
            }

        }

        @Override
        public void onLoadFail(String type) {
            // A failed image load hides the whole banner, even though the request had succeeded.
            businessImage.setVisibility(View.GONE);
            businessText.setVisibility(View.GONE);
        }
    };

}

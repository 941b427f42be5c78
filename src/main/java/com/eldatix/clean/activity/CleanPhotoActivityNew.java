/*
 * Scans the device's image library in the background, groups the pictures by parent folder into
 * suggestion groups, and shows them on two ViewPager tabs. One tab holds the 手机截图 and 旧时光 groups
 * and the other holds every remaining group. initView wires the views and creates the handler,
 * then initData builds both tab fragments and starts loadPhotoList. That method's worker thread
 * queries MediaStore, filters and sorts the files, builds groups split into month headers and
 * posts msgSuggestRefresh, so the fragments are filled on the handler's thread. A detail fragment
 * can slide over the tabs; closing it with back prunes entries whose files are gone, and onResume
 * prunes a picture recycle folder and picks the title-bar action.
 */
package com.eldatix.clean.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.TimeUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.fragment.CleanPhotoOthersFragment;
import com.eldatix.clean.fragment.CleanPhotoSuggestFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.piccache.CleanPhotoDiskScanFragment;
import com.eldatix.clean.view.UnderLineView;
import com.eldatix.toutiao.R;

import app.permission.PermissionUtils;
import app.stats.UmengAgent;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for the back button, both tab headers and the right-hand title
 * action.
 */
public class CleanPhotoActivityNew extends BaseFragmentActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public Fragment currentFragment;
    public CleanPhotoSuggestFragment suggestFragment;
    public CleanPhotoOthersFragment othersFragment;
    public FragmentPagerAdapter pagerAdapter;
    public TextView rightActionText;
    public TextView suggestTabText;
    public TextView othersTabText;
    public FrameLayout fragmentContainer;
    /**
     * Tab opened by initData; 0 is the suggestion tab and 1 the others tab, matching the order in
     * which fragments are added.
     */
    public int currentPage = 0;
    /**
     * Message codes handled by doHandlerMsg; worker threads send them to handler so that view
     * changes happen on the handler's thread.
     */
    public final int msgSuggestRefresh = 0;
    public final int msgDiskScanRefresh = 2;
    public final int msgHideRightAction = 6;
    public final int msgShowSettingsAction = 7;
    public final int msgShowRecyclerAction = 8;
    /**
     * Created in initView, so it exists before initData starts the background scan that posts to
     * it.
     */
    public CleanPhotoHandler handler;
    public LinearLayout photoAllLayout;
    public boolean viewReady = false;
    public UnderLineView underLineView;
    /**
     * Static flag read and cleared by purgeDeletedItems; while it is false, pressing back on the
     * detail overlay closes it without rechecking any files.
     */
    public static boolean needRefresh;
    /**
     * Maps a lower-cased folder name to the title shown for its group; buildSuggestInfos reads it
     * on the worker thread to rename groups.
     */
    public Map<String, String> folderTitles;
    public long selectedSize = 0;

    public List<CleanWxClearInfo> clearInfos;
    public long lastScanTime = 0;
    public ArrayList<String> imagePaths;
    public ArrayList<Fragment> fragments;

    public volatile ArrayList<CleanPhotoMonthHeadInfo> monthHeadInfos = new ArrayList<>();
    /**
     * Every group produced by the last scan, assigned by the worker thread only after it is fully
     * built; the two tab lists below hold these same group objects, not copies.
     */
    public List<CleanPhotoSuggestInfo> suggestInfos;
    /**
     * Per-tab lists filled lazily by getListByInfoTag; once non-empty they are returned as they
     * are, so a later scan does not change them unless they are emptied first.
     */
    public ArrayList<CleanPhotoSuggestInfo> suggestList = new ArrayList<>();
    public ArrayList<CleanPhotoSuggestInfo> othersList = new ArrayList<>();


    /**
     * Must run after initView, since it uses viewPager and, through loadPhotoList, the handler
     * that initView creates.
     */
    @Override
    public void initData() {
        // Keys are compared against the lower-cased folder name, so each key must be lower case to
        // ever match.
        folderTitles = new HashMap<>();
        folderTitles.put("qqfile_recv", "QQ接收");
        folderTitles.put("screenshots", "手机截图");
        folderTitles.put("截屏", "手机截图");
        folderTitles.put("相机", "相机");
        folderTitles.put("camera", "手机相册");
        folderTitles.put("qq_images", "QQ保存");
        folderTitles.put("weixin", "微信");
        folderTitles.put("autohomemain", "汽车之家");
        folderTitles.put("news", "资讯");
        folderTitles.put("wallpapers", "壁纸");
        folderTitles.put("browser", "浏览器");
        // Clears rather than replaces an existing list, so a repeated call still ends with exactly
        // two fragments.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        suggestFragment = new CleanPhotoSuggestFragment();
        // These tags are the keys getListByInfoTag accepts; changing one here means changing it
        // there too.
        suggestFragment.setFragmentTag("suggestManager");
        suggestFragment.setParentActivity(this);
        fragments.add(suggestFragment);
        othersFragment = new CleanPhotoOthersFragment();
        othersFragment.setFragmentTag("othersManager");
        fragments.add(othersFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 keeps both pages alive, so neither tab fragment is destroyed while the
        // other one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(listener);
        // Moving to the page that is already current does not fire onPageSelected, so for page 0
        // the listener is called directly to colour the tabs and report the page.
        viewPager.setCurrentItem(currentPage, false);
        if (currentPage == 0) {
            listener.onPageSelected(0);
        }
        // The scan starts last, after folderTitles is filled, because buildSuggestInfos reads that
        // map on the worker thread.
        loadPhotoList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_photo_new;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }


    @Override
    public void initView() {
        viewReady = false;
        // A Handler built this way takes the looper of the calling thread, which is where
        // doHandlerMsg will later run.
        handler = new CleanPhotoHandler(this);
        photoAllLayout = (LinearLayout) findViewById(R.id.rl_photo_all);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.big_photo_clean));
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        fragmentContainer = (FrameLayout) findViewById(R.id.container);
        LinearLayout tab1Layout = (LinearLayout) findViewById(R.id.tab_1);
        LinearLayout tab2Layout = (LinearLayout) findViewById(R.id.tab_2);

        suggestTabText = (TextView) findViewById(R.id.tv_tab_1);
        othersTabText = (TextView) findViewById(R.id.tv_tab_2);
        View bottomView = (View) findViewById(R.id.bottom_line_view);
        bottomView.setVisibility(View.GONE);
        underLineView = (UnderLineView) findViewById(R.id.underline_view);
        // Two segments, one per tab; MyOnPageChangeListener moves the line between them while the
        // user swipes.
        underLineView.setCounts(2);

        viewPager = (ViewPager) findViewById(R.id.packpage_vPager);

        backLayout.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        rightActionText = (TextView) findViewById(R.id.tv_business_ap_content);
        rightActionText.setOnClickListener(this);
        rightActionText.setTextSize(15);
        // Hidden until onResume finds files in the recycle folder.
        rightActionText.setVisibility(View.GONE);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tab_1:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1, false);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_picture_photoalbum_click");
                break;
            case R.id.tv_business_ap_content:
                // The action's current text picks the target: the recycler label opens the
                // recycler list, and any other text opens the recycler settings screen.
                startActivity(new android.content.Intent(this, getString(R.string.clean_recycler).contentEquals(rightActionText.getText())
                        ? com.eldatix.clean.picrecycler.CleanPictureRecyclerActivity.class : com.eldatix.clean.picrecycler.CleanPictureRecyclerSettingActivity.class));
                break;
            default:

                break;
        }
        // Reports the click to analytics after every branch, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a detail fragment is shown over the tabs, back closes it and drops entries whose
        // files were deleted instead of leaving the screen; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentContainer.getVisibility() == View.VISIBLE) {
            closeFragment(currentFragment);
            purgeDeletedItems();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the tab text colours and the underline in step with the pager, and reports each page
     * that becomes selected.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int offsetTop) {
            // Position plus positionOffset gives the fractional page; halfway from tab 0 to tab 1
            // arrives as position 0 with offset 0.5.
            underLineView.setXY(position, positionOffset);
            viewPager.requestLayout();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                setTabColors(0);
            } else if (position == 1) {
                setTabColors(1);
            }
            reportUserAction();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the visible tab again only when the inherited paused flag is set.
        if (paused) {
            reportUserAction();
        }
        // The folder cleanup runs on a worker thread, and its view changes go back through
        // handler.
        TaskExecutor.executeNormalTask("-CleanPhotoActivityNew-onResume-370-- ", new Runnable() {
            @Override
            public void run() {
                boolean open = PrefsUtil2.getInstance().getBoolean("clean_open_photo_recycler");
                String fold = Environment.getExternalStorageDirectory() + "/angogo/com.eldatix.toutiao/picrecycler";
                File folder = new File(fold);
                // listFiles returns null when the folder is missing or unreadable, which the null
                // checks below handle.
                File[] expiredFiles = folder.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        //清理七天的文件
                        int i = TimeUtil.getOffectDay(System.currentTimeMillis(), pathname.lastModified());
                        // A file is removed once TimeUtil.getOffectDay reports seven or more days
                        // between now and its last modification.
                        if (i >= 7) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                if (expiredFiles != null) {
                    for (File file : expiredFiles) {
                        FileUtil2.deleteFileAndFolder(file);
                    }
                }
                File[] remainingFiles = folder.listFiles();
                // An empty or missing folder hides the action. A non-empty folder shows the
                // recycler action only if the stored preference is on, and otherwise leaves the
                // action as it was.
                if (remainingFiles == null || remainingFiles.length == 0) {
                    handler.sendEmptyMessage(msgHideRightAction);
                } else {
                    if (open) {
                        handler.sendEmptyMessage(msgShowRecyclerAction);
                    }
                }
            }
        });
    }

    /**
     * Highlights the selected tab's text in the theme colour and greys the other one; positions
     * other than 0 and 1 change nothing.
     */
    private void setTabColors(int position) {
        switch (position) {
            case 0:
                suggestTabText.setTextColor(getResources().getColor(R.color.clean_theme_color));
                othersTabText.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 1:
                suggestTabText.setTextColor(getResources().getColor(R.color.color_333333));
                othersTabText.setTextColor(getResources().getColor(R.color.clean_theme_color));
                break;
            default:
        }
    }


    /**
     * Shows a detail fragment in the container above the tabs. A fragment that is already added is
     * only shown again; otherwise it is added to the container. The tab layout is hidden only when
     * the slide-in ends, so it stays visible behind the animation.
     */
    public void addFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        // closeFragment and doHandlerMsg act on this field, so it must point to the fragment in
        // the container.
        currentFragment = fragment;
        fragmentContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        fragmentContainer.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                photoAllLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns to the tab layout: the tabs reappear at once while the container slides out, and the
     * fragment is removed from the manager only after the animation ends. That removal acts on
     * currentFragment rather than the argument, so the two should match.
     */
    public void closeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        photoAllLayout.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
        fragmentContainer.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (currentFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                }
            }
        });
        // Both tabs refresh each time the overlay closes, whether or not purgeDeletedItems removes
        // anything afterwards.
        if (suggestFragment != null) {
            suggestFragment.changePageShowInfo();
            suggestFragment.checkNoDataList();
        }
        if (othersFragment != null)
            othersFragment.reFlashAdapter();
    }

    /**
     * Holds the activity through a WeakReference so that a queued message does not keep a finished
     * activity in memory; once the activity is collected, messages are dropped.
     */
    public static class CleanPhotoHandler extends Handler {
        public WeakReference<CleanPhotoActivityNew> activityRef;

        public CleanPhotoHandler(CleanPhotoActivityNew activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null)
                activityRef.get().doHandlerMsg(msg);
        }
    }

    /**
     * Applies each message code on the handler's thread and ignores unknown codes.
     * msgSuggestRefresh lets both tab fragments reload from this activity once the scan has
     * assigned suggestInfos.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case msgSuggestRefresh:
                if (suggestFragment != null) {
                    suggestFragment.setAdapterData(this);
                }
                if (othersFragment != null) {
                    othersFragment.setAdapterData(this);
                }
                break;
            case msgDiskScanRefresh:
                // Only a disk scan fragment shown in the overlay is refreshed; any other current
                // fragment is left alone.
                if (currentFragment instanceof CleanPhotoDiskScanFragment) {
                    ((CleanPhotoDiskScanFragment) currentFragment).refreshAdapter();
                }
                break;
            case msgHideRightAction:
                rightActionText.setVisibility(View.GONE);
                break;
            case msgShowSettingsAction:
                rightActionText.setVisibility(View.VISIBLE);
                rightActionText.setText(R.string.menu_setting);
                break;
            case msgShowRecyclerAction:
                rightActionText.setVisibility(View.VISIBLE);
                rightActionText.setText(R.string.clean_recycler);
                break;
            default:

                break;
        }
    }

    /**
     * Reports the class name of the shown tab's fragment as a custom behaviour; nothing is sent
     * before initView has created the pager.
     */
    public void reportUserAction() {
        if (viewPager == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            HttpClientController.reportCustomBehavior(CleanPhotoSuggestFragment.class.getSimpleName(), "");
        } else if (current == 1) {
            HttpClientController.reportCustomBehavior(CleanPhotoOthersFragment.class.getSimpleName(), "");
        }
    }

    /**
     * Passes the superclass a new empty Bundle rather than outState, so whatever the superclass
     * saves does not reach the state handed back on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * Runs the whole scan on a worker thread: media paths first, then filtered file records, then
     * grouped suggestions, and only then posts msgSuggestRefresh, so the message follows a
     * complete suggestInfos.
     */
    private void loadPhotoList() {
        TaskExecutor.executeNormalTask("-CleanPhotoActivityNew-getPhotoList-413--", new Runnable() {
            @Override
            public void run() {
                if (imagePaths != null)
                    imagePaths.clear();
                imagePaths = queryImagePaths();
                suggestInfos = buildSuggestInfos(scanClearInfos());
                handler.sendEmptyMessage(msgSuggestRefresh);
            }
        });
    }

    /**
     * Returns the DATA paths of all external images, newest modified first. Without storage
     * permission, with a null cursor, or on an exception, the list comes back empty or holds only
     * the rows read so far.
     */
    private ArrayList<String> queryImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA
        };
        if (PermissionUtils.isGrantedStoragePermission()) {
            try {
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                if (null == cursor) {
                    return paths;
                }
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if DATA is absent, and that exception lands in
                    // the catch below.
                    int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        String path = cursor.getString(pathColumn);
                        paths.add(path);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    /**
     * Turns each path into a file record holding its parent folder name, size and modification
     * time, reusing the clearInfos list. Null paths, missing files and files of 10 bytes or less
     * are skipped; a 10-byte file is left out and an 11-byte file kept.
     */
    private List<CleanWxClearInfo> scanClearInfos() {
        if (clearInfos != null) {
            clearInfos.clear();
        } else {
            clearInfos = new ArrayList<>();
        }
        if (imagePaths != null) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i) != null) {
                    File file = new File(imagePaths.get(i));
                    //图片大于10B才加入清理列表
                    if (file.exists() && file.length() > 10) {
                        CleanWxClearInfo cleanInfo = new CleanWxClearInfo();
                        // The parent folder name becomes the grouping key for buildSuggestInfos.
                        cleanInfo.setAppName(file.getParentFile().getName());
                        cleanInfo.setSize(file.length());
                        cleanInfo.setDate(new Date(file.lastModified()));//封装时间
                        cleanInfo.setFilePath(imagePaths.get(i));
                        cleanInfo.setTime(file.lastModified());
                        clearInfos.add(cleanInfo);
                    }
                }
            }
        }
        // Sorted newest first, so the groups and month headers built later keep that order.
        sortClearInfosByTime(clearInfos);
        return clearInfos;
    }

    /**
     * Gives each tab its groups from suggestInfos. The suggestManager tag gets the groups titled
     * 手机截图 or 旧时光, othersManager gets every other group, and any other tag gets null. Each list is
     * filled only while it is empty, so the first call after a scan fixes its contents and later
     * calls return that same list object.
     */
    public ArrayList<CleanPhotoSuggestInfo> getListByInfoTag(String tag) {
        if ("suggestManager".equals(tag)) {
            if (suggestList.size() == 0) {
                if (suggestInfos != null) {
                    for (CleanPhotoSuggestInfo info : suggestInfos) {
                        if ("手机截图".equals(info.getTitle()) || "旧时光".equals(info.getTitle()))
                            suggestList.add(info);
                    }
                }
            }
            return suggestList;
        } else if ("othersManager".equals(tag)) {
            if (othersList.size() == 0) {
                if (suggestInfos != null) {
                    for (CleanPhotoSuggestInfo info : suggestInfos) {
                        if ("手机截图".equals(info.getTitle()) || "旧时光".equals(info.getTitle()))
                            continue;
                        else
                            othersList.add(info);
                    }
                }
            }
            return othersList;
        } else {
            return null;
        }
    }

    private void sortMonthHeads() {
        Collections.sort(monthHeadInfos, new Comparator<CleanPhotoMonthHeadInfo>() {
            @Override
            public int compare(CleanPhotoMonthHeadInfo headInfo1, CleanPhotoMonthHeadInfo headInfo2) {
                int flag = 0;
                if (headInfo1.getSubItems() != null && headInfo1.getSubItems().size() > 0
                        && headInfo2.getSubItems() != null && headInfo2.getSubItems().size() > 0) {
                    if (headInfo1.getSubItems().get(0).getTime() > headInfo2.getSubItems().get(0).getTime()) {
                        flag = 1;
                    } else if (headInfo1.getSubItems().get(0).getTime() < headInfo2.getSubItems().get(0).getTime()) {
                        flag = -1;
                    } else {
                        flag = 0;
                    }
                }
                return flag;
            }
        });
    }

    /**
     * Looks a group up by folder name rather than display title; the first match wins, and null
     * comes back before the first scan or when nothing matches.
     */
    public CleanPhotoSuggestInfo getContentListByInfoTag(String infoTag) {
        if (suggestInfos != null) {
            for (CleanPhotoSuggestInfo info : suggestInfos) {
                if (info.getRealName().equals(infoTag))
                    return info;
            }
        }
        return null;
    }

    /**
     * Sorts by time, largest first: the comparator returns 1 when the first time is smaller, so
     * larger timestamps move to the front. A sort failure is only logged.
     */
    private void sortClearInfosByTime(List<CleanWxClearInfo> chatImages) {
        try {
            Collections.sort(chatImages, new Comparator<CleanWxClearInfo>() {

                @Override
                public int compare(CleanWxClearInfo o1, CleanWxClearInfo o2) {
                    long x = o1.getTime();
                    long y = o2.getTime();
                    return (x < y) ? 1 : ((x == y) ? 0 : -1);
                }
            });
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "sortList---sort  " + e.toString());
        }
    }

    /**
     * Builds the groups in stages. Records merge into one group per folder name with summed size
     * and count, and the groups are sorted by size and renamed from folderTitles. Old camera
     * pictures split into a 旧时光 group, each group's records become month headers, and empty
     * ordinary groups are dropped. Placeholders ensure a 手机截图 group and a 旧时光 group are present.
     */
    private List<CleanPhotoSuggestInfo> buildSuggestInfos(List<CleanWxClearInfo> clearInfos) {
        List<CleanPhotoSuggestInfo> suggestInfos = new ArrayList<>();
        if (clearInfos != null && clearInfos.size() > 0) {
            for (int i = 0; i < clearInfos.size(); i++) {
                // Linear search over the groups built so far: a record joins the group whose
                // folder name equals its own, and the first record of a new folder starts a group.
                boolean findIntoList = false;
                if (suggestInfos.size() > 0) {
                    for (int j = 0; j < suggestInfos.size(); j++) {
                        if (!TextUtils.isEmpty(suggestInfos.get(j).getRealName()))
                            if (suggestInfos.get(j).getRealName().equals(clearInfos.get(i).getAppName())) {
                                if (suggestInfos.get(j).getTempList() == null)
                                    suggestInfos.get(j).setTempList(new ArrayList<CleanWxClearInfo>());
                                suggestInfos.get(j).getTempList().add(clearInfos.get(i));
                                suggestInfos.get(j).setTotalSize(suggestInfos.get(j).getTotalSize() + clearInfos.get(i).getSize());
                                suggestInfos.get(j).setTotalNum(suggestInfos.get(j).getTotalNum() + 1);
                                findIntoList = true;
                                break;
                            }

                    }
                }
                if (!findIntoList) {
                    CleanPhotoSuggestInfo newSuggestInfo = new CleanPhotoSuggestInfo();
                    newSuggestInfo.setRealName(clearInfos.get(i).getAppName());
                    newSuggestInfo.setTitle(clearInfos.get(i).getAppName());
                    newSuggestInfo.setTotalSize(clearInfos.get(i).getSize());
                    newSuggestInfo.setTotalNum(1);
                    newSuggestInfo.setTempList(new ArrayList<CleanWxClearInfo>());
                    newSuggestInfo.getTempList().add(clearInfos.get(i));
                    suggestInfos.add(newSuggestInfo);
                }
            }
        }
        boolean hasOldPhoto = false;
        if (suggestInfos.size() > 0) {
            // Largest total size first, so a 5 MB group comes before a 2 MB one; the groups added
            // after this point are placed explicitly rather than by size.
            sortSuggestInfosBySize(suggestInfos);
            for (int i = 0; i < suggestInfos.size(); i++) {
                if (folderTitles != null) {
                    Iterator<String> iterator = folderTitles.keySet().iterator();
                    while (iterator.hasNext()) {
                        String findKey = iterator.next();
                        // The folder name is lower-cased before comparing, so Screenshots and
                        // screenshots both match; the first matching key sets the title.
                        if (!TextUtils.isEmpty(suggestInfos.get(i).getRealName()))
                            if (suggestInfos.get(i).getRealName().toLowerCase().equals(findKey)) {
                                suggestInfos.get(i).setTitle(folderTitles.get(findKey));
                                break;
                            }
                    }
                }

                // camera photos older than half a year are moved into a separate group
                if (!hasOldPhoto && ((suggestInfos.get(i).getRealName().toLowerCase().equals("相机") && suggestInfos.get(i).getTempList() != null && suggestInfos.get(i).getTempList().size() > 0) || (suggestInfos.get(i).getRealName().toLowerCase().equals("camera") && suggestInfos.get(i).getTempList() != null && suggestInfos.get(i).getTempList().size() > 0))) {
                    // Only the first group named 相机 or camera that still has records is split, and
                    // hasOldPhoto stops a second split. The new group is appended to the end, so
                    // this loop visits it too, but its name matches neither camera check.
                    CleanPhotoSuggestInfo phoneCameraInfo = new CleanPhotoSuggestInfo();
                    ArrayList<CleanWxClearInfo> tempList = new ArrayList<>();
                    phoneCameraInfo.setRealName("旧时光");
                    phoneCameraInfo.setTitle("旧时光");
                    phoneCameraInfo.setDesc("清理半年前被遗忘的照片");
                    long oldTotalSize = 0;
                    int oldTotalNum = 0;
                    for (int j = suggestInfos.get(i).getTempList().size() - 1; j >= 0; j--) {
                        // The product 180 * 24 * 60 * 60 * 1000L is 15,552,000,000 ms; the final
                        // 1000L makes the multiplication long. Walking j downward lets remove(j)
                        // run without skipping the next record, and leaves the moved records
                        // oldest first.
                        if (System.currentTimeMillis() - suggestInfos.get(i).getTempList().get(j).getTime() > 180 * 24 * 60 * 60 * 1000L) {
                            tempList.add(suggestInfos.get(i).getTempList().get(j));
                            oldTotalSize = oldTotalSize + suggestInfos.get(i).getTempList().get(j).getSize();
                            oldTotalNum++;
                            suggestInfos.get(i).getTempList().remove(j);
                        }
                    }
                    // The camera group's totals drop by what moved: 40 files of 200 MB with 15 old
                    // files of 60 MB leaves 25 files and 140 MB.
                    suggestInfos.get(i).setTotalNum(suggestInfos.get(i).getTotalNum() - oldTotalNum);
                    suggestInfos.get(i).setTotalSize(suggestInfos.get(i).getTotalSize() - oldTotalSize);
                    phoneCameraInfo.setTempList(tempList);
                    phoneCameraInfo.setTotalSize(oldTotalSize);
                    phoneCameraInfo.setTotalNum(oldTotalNum);
                    suggestInfos.add(phoneCameraInfo);
                    hasOldPhoto = true;
                }
            }
            for (int i = 0; i < suggestInfos.size(); i++) {
                // Records become month headers and tempList is cleared. A group without records is
                // removed unless it has one of the two special titles, and i-- keeps the index on
                // the element that slid into place.
                if (suggestInfos.get(i).getTempList() != null && suggestInfos.get(i).getTempList().size() > 0) {
                    suggestInfos.get(i).setList(buildMonthHeads(suggestInfos.get(i).getTempList()));
                    suggestInfos.get(i).setTempList(null);
                } else if (!"手机截图".equals(suggestInfos.get(i).getTitle()) && !"旧时光".equals(suggestInfos.get(i).getTitle())) {
                    suggestInfos.remove(i);
                    i--;
                }
            }
        }
        boolean hasCreen = false;
        boolean hasOldCamera = false;
        // The special groups are found by title after renaming, so a folder mapped to 手机截图 counts
        // as the screenshot group.
        for (int i = 0; i < suggestInfos.size(); i++) {
            if ("手机截图".equals(suggestInfos.get(i).getTitle())) {
                hasCreen = true;
            } else if ("旧时光".equals(suggestInfos.get(i).getTitle())) {
                hasOldCamera = true;
            }
        }
        // A missing 手机截图 group is added empty at the front and a missing 旧时光 group empty at the
        // end, so the suggest tab has both even when no files match.
        if (!hasCreen) {
            CleanPhotoSuggestInfo screeenShot = new CleanPhotoSuggestInfo();
            screeenShot.setRealName("手机截图");
            screeenShot.setTitle("手机截图");
            screeenShot.setTotalSize(0);
            screeenShot.setTotalNum(0);
            suggestInfos.add(0, screeenShot);
        }
        if (!hasOldCamera) {
            CleanPhotoSuggestInfo oldCamera = new CleanPhotoSuggestInfo();
            oldCamera.setRealName("旧时光");
            oldCamera.setTitle("旧时光");
            oldCamera.setDesc("清理半年前被遗忘的照片");
            oldCamera.setTotalSize(0);
            oldCamera.setTotalNum(0);
            suggestInfos.add(oldCamera);
        }
        return suggestInfos;
    }

    /**
     * Uses the same largest-first comparator as sortClearInfosByTime, applied to totalSize; a
     * failure is only logged.
     */
    private void sortSuggestInfosBySize(List<CleanPhotoSuggestInfo> clearInfos) {
        try {
            Collections.sort(clearInfos, new Comparator<CleanPhotoSuggestInfo>() {

                @Override
                public int compare(CleanPhotoSuggestInfo o1, CleanPhotoSuggestInfo o2) {
                    long x = o1.getTotalSize();
                    long y = o2.getTotalSize();
                    return (x < y) ? 1 : ((x == y) ? 0 : -1);
                }
            });
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "sortList---sort  " + e.toString());
        }
    }

    /**
     * Groups records into one header per year and month, taken from Date.getYear and Date.getMonth
     * in the default time zone. Each record joins the first header with the same pair, and
     * otherwise starts a new header at the end. Headers therefore follow the order in which each
     * month first appears, newest first for a list sorted newest first. The returned list holds
     * only headers, and their sub items carry the records.
     */
    private ArrayList<MultiItemEntity> buildMonthHeads(ArrayList<CleanWxClearInfo> clearInfos) {
        ArrayList<MultiItemEntity> monthHeads = new ArrayList<>();
        if (clearInfos != null && clearInfos.size() > 0) {
            for (int i = 0; i < clearInfos.size(); i++) {
                boolean findInside = false;
                if (monthHeads.size() > 0) {
                    for (int j = 0; j < monthHeads.size(); j++) {
                        if (monthHeads.get(j) instanceof CleanPhotoMonthHeadInfo)
                            if (((CleanPhotoMonthHeadInfo) monthHeads.get(j)).getYear() == clearInfos.get(i).getDate().getYear() && ((CleanPhotoMonthHeadInfo) monthHeads.get(j)).getMonth() == clearInfos.get(i).getDate().getMonth()) {
                                ((CleanPhotoMonthHeadInfo) monthHeads.get(j)).addSubItem(clearInfos.get(i));
                                findInside = true;
                                break;
                            }
                    }
                }
                if (!findInside) {
                    CleanPhotoMonthHeadInfo monthHead = new CleanPhotoMonthHeadInfo();
                    monthHead.setYear(clearInfos.get(i).getDate().getYear());
                    monthHead.setMonth(clearInfos.get(i).getDate().getMonth());
                    monthHead.addSubItem(clearInfos.get(i));
                    monthHeads.add(monthHead);
                }
            }
        }
        return monthHeads;
    }

    // drops entries whose files no longer exist and refreshes both tabs
    private void purgeDeletedItems() {
        // Does its work once per setting of needRefresh, which is cleared immediately. These lists
        // share group objects with suggestInfos, so the pruning also shows through
        // getContentListByInfoTag.
        if (needRefresh) {
            needRefresh = false;
            if (suggestList != null && suggestList.size() > 0) {
                for (int i = 0; i < suggestList.size(); i++) {
                    if (suggestList.get(i) != null && suggestList.get(i).getList() != null && suggestList.get(i).getList().size() > 0) {
                        for (int j = 0; j < suggestList.get(i).getList().size(); j++) {
                            if (suggestList.get(i).getList().get(j) != null) {
                                if (suggestList.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo) {
                                    CleanPhotoMonthHeadInfo monthHeadInfo = (CleanPhotoMonthHeadInfo) suggestList.get(i).getList().get(j);
                                    if (monthHeadInfo != null && monthHeadInfo.getSubItems() != null) {
                                        // Within each header, a record whose file is gone is
                                        // removed and subtracted from the group's size and count.
                                        // k-- and j-- keep the index on the element that moved
                                        // down after a removal, and a header left with no records
                                        // is removed too.
                                        for (int k = 0; k < monthHeadInfo.getSubItems().size(); k++) {
                                            if (monthHeadInfo.getSubItems().get(k) != null) {
                                                File file = new File(monthHeadInfo.getSubItems().get(k).getFilePath());
                                                if (!file.exists()) {
                                                    suggestList.get(i).setTotalSize(suggestList.get(i).getTotalSize() - monthHeadInfo.getSubItems().get(k).getSize());
                                                    suggestList.get(i).setTotalNum(suggestList.get(i).getTotalNum() - 1);
                                                    monthHeadInfo.getSubItems().remove(k);
                                                    k--;
                                                }
                                            }
                                        }
                                        if (monthHeadInfo.getSubItems().size() == 0) {
                                            suggestList.get(i).getList().remove(j);
                                            j--;
                                        }
                                    }
                                } else if (suggestList.get(i).getList().get(j) instanceof CleanWxClearInfo) {
                                    // Plain records stored directly in a group's list are dropped
                                    // when their file is missing.
                                    CleanWxClearInfo info = (CleanWxClearInfo) suggestList.get(i).getList().get(j);
                                    File file = new File(info.getFilePath());
                                    if (!file.exists()) {
                                        suggestList.get(i).getList().remove(j);
                                        j--;
                                    }
                                }

                            }
                        }
                    }
                }
            }

            // Repeats the same pass for the others tab, except that a group whose list is null or
            // empty is removed from othersList. The suggest tab keeps such groups, including its
            // empty placeholders.
            if (othersList != null && othersList.size() > 0) {
                for (int i = 0; i < othersList.size(); i++) {
                    if (othersList.get(i) != null && othersList.get(i).getList() != null && othersList.get(i).getList().size() > 0) {
                        for (int j = 0; j < othersList.get(i).getList().size(); j++) {
                            if (othersList.get(i).getList().get(j) != null) {
                                if (othersList.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo) {
                                    CleanPhotoMonthHeadInfo monthHeadInfo = (CleanPhotoMonthHeadInfo) othersList.get(i).getList().get(j);
                                    if (monthHeadInfo != null && monthHeadInfo.getSubItems() != null) {
                                        for (int k = 0; k < monthHeadInfo.getSubItems().size(); k++) {
                                            if (monthHeadInfo.getSubItems().get(k) != null) {
                                                File file = new File(monthHeadInfo.getSubItems().get(k).getFilePath());
                                                if (!file.exists()) {
                                                    othersList.get(i).setTotalSize(othersList.get(i).getTotalSize() - monthHeadInfo.getSubItems().get(k).getSize());
                                                    othersList.get(i).setTotalNum(othersList.get(i).getTotalNum() - 1);
                                                    monthHeadInfo.getSubItems().remove(k);
                                                    k--;
                                                }
                                            }
                                        }
                                        if (monthHeadInfo.getSubItems().size() == 0) {
                                            othersList.get(i).getList().remove(j);
                                            j--;
                                        }
                                    }
                                } else if (othersList.get(i).getList().get(j) instanceof CleanWxClearInfo) {
                                    CleanWxClearInfo info = (CleanWxClearInfo) othersList.get(i).getList().get(j);
                                    File file = new File(info.getFilePath());
                                    if (!file.exists()) {
                                        othersList.get(i).getList().remove(j);
                                        j--;
                                    }
                                }

                            }
                        }
                    } else {
                        othersList.remove(i);
                        i--;
                    }
                }
            }
            // Both tabs redraw after pruning so that removed pictures and new totals appear.
            if (suggestFragment != null)
                suggestFragment.adapterNotifyDataSetChanged();
            if (othersFragment != null)
                othersFragment.reFlashAdapter();
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPhotoActivityNew---reFreshAllData --1044-- 刷新完毕");
        }
    }

}

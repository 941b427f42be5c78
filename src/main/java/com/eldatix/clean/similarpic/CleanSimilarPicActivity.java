/*
 * Similar-photo screen that shows a single CleanSimilarPicFragment in a ViewPager, with its tab
 * strip, divider and ad area hidden. Once the pager has been posted to, it asks the
 * CleanDataManager singleton to start a scan and, while that runs, drives the progress bar from
 * elapsed time: ActivityHandler messages with what 1 re-arm themselves at random intervals. A
 * progress listener on the picture wrapper watches for scanFinished; on it, the pending ticks are
 * dropped, the bar jumps to 100 and fades out, and the empty view appears if no pictures were
 * found. The listener is removed in onDestroy, and pressing back cancels a scan that is still
 * running.
 */
package com.eldatix.clean.similarpic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.toutiao.R;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 相似照片界面
 */
public class CleanSimilarPicActivity extends BaseActivity {

    /**
     * The only page added to the pager; nothing in this class assigns wxFragment.
     */
    public CleanSimilarPicFragment picFragment;
    public CleanSimilarPicFragment wxFragment;

    public final int tabIndex = 1;
    public ViewPager viewPager;
    public ArrayList<String> tabTitles;
    /**
     * Taken from the singleton when the activity is constructed; its scanFinished and dataList
     * drive the finish handling, the empty view and the back-press cancel.
     */
    public PicDataWrapper picDataWrapper = CleanDataManager.getInstance().getSimilarPicDataWrapper();
    public int lastProgress;
    public PicDataWrapper.ProgressListener scanListener;
    public ProgressBar progressBar;
    public ValueAnimator progressAnimator;

    public int scanProgress;
    public int displayProgress;
    /**
     * Start time of the simulated progress; doHandlerMsg measures elapsed milliseconds from here.
     */
    public long scanStartTime;
    public int pendingCount;
    public PicDataWrapper wxDataWrapper = CleanDataManager.getInstance().getSimilarWxDataWrapper();
    public PicDataWrapper.ProgressListener progressListener;
    /**
     * Seeded with the current time and used only to jitter the delay between progress ticks.
     */
    public Random random =  new Random(System.currentTimeMillis());

    public CleanSimilarPicActivity() {
        tabTitles = new ArrayList<>();
    }

    /**
     * Lets the static nested handler reach the private doHandlerMsg through an activity it holds
     * only weakly.
     */
    public static void forwardHandlerMsg(CleanSimilarPicActivity activity, Message msg){
        activity.doHandlerMsg(msg);
    }

    public static CleanSimilarPicActivity.ActivityHandler getHandler(CleanSimilarPicActivity activity){
        return activity.handler;
    }
    /**
     * Static with a weak reference, so a delayed tick still waiting in the queue does not keep a
     * closed activity in memory; once the activity is collected, messages are dropped.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<CleanSimilarPicActivity> activityRef;

        public ActivityHandler(CleanSimilarPicActivity activity) {
            activityRef = new WeakReference<CleanSimilarPicActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && (activityRef.get() != null)) {
                CleanSimilarPicActivity.forwardHandlerMsg(activityRef.get(), msg);
            }
        }
    }
    public ActivityHandler handler;
    /**
     * Does not read the progress values; it only hands off to notifyScanFinished, which acts only
     * once the picture wrapper reports scanFinished.
     */
    public static void onScanProgressChanged(CleanSimilarPicActivity activity) {
        activity.notifyScanFinished();
    }
    /**
     * Work is posted with runOnUiThread because it touches views, and the listener calling it is
     * not guaranteed to be on the main thread; the isFinishing check skips a screen already
     * closing.
     */
    private void notifyScanFinished() {
        if (picDataWrapper.scanFinished) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    // Removing every queued message stops the what-1 tick chain; a tick arriving
                    // later would otherwise set the bar back to at most 90 after it reached 100.
                    getHandler(CleanSimilarPicActivity.this).removeCallbacksAndMessages(null);
                    startProgressFinishAnimation();
                    // Called with type 1, but toShowEmpty ignores the argument and checks the
                    // wrapper itself.
                    toShowEmpty(1);
                }
            });
        }



    }

    /**
     * Sets the bar to 100, waits 100 ms, then fades its alpha from 1 to 0 over 200 ms. At the end
     * it hides the bar and restores alpha to 1, so a later setVisibility(VISIBLE) shows it fully
     * opaque.
     */
    public void startProgressFinishAnimation() {
        progressBar.setProgress(100);
        progressAnimator = ValueAnimator.ofFloat(1f, 0f);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                progressBar.setAlpha(value);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setVisibility(View.GONE);
                progressBar.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.setDuration(200);
        progressAnimator.setRepeatCount(0);
        progressAnimator.setStartDelay(100);
        progressAnimator.start();
        progressAnimator.setInterpolator(new LinearInterpolator());
    }
    /**
     * Besides returning the layout id, sets up a white status bar with dark icons.
     */
    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.white);
        setStatusBarDark(true);
        return R.layout.activity_clean_similar_pic;
    }

    @Override
    public void initViewAndData() {
        // Created before the posted scan runnable runs, because that runnable and
        // notifyScanFinished both go through getHandler.
        handler = new ActivityHandler(this);
        setBackTitle(R.string.similar_pic);
        ImageView rightIcon = (ImageView) findViewById(R.id.iv_main_business);
        rightIcon.setImageResource(R.drawable.icon_similar_question);
        rightIcon.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) obtainView(R.id.progressBar);
        progressBar.setMax(100);

        // The ad area, tab layout, tab container and divider are hidden, since the pager holds one
        // page.
        findViewById(R.id.rl_ad).setVisibility(View.GONE);
        TabLayout tabLayout = findViewById(R.id.tl_tab);
        tabLayout.setVisibility(View.GONE);
        findViewById(R.id.ll_tab).setVisibility(View.GONE);
        findViewById(R.id.v_line).setVisibility(View.GONE);


        viewPager = findViewById(R.id.view_pager);
        ArrayList<Fragment> list = new ArrayList<>();

        // The second argument is true only when CleanDataManager reports it is not in reload time.
        picFragment = CleanSimilarPicFragment.newInstance(1,!CleanDataManager.getInstance().isInReloadTime());
        list.add(picFragment);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(),list){
            @Override
            public CharSequence getPageTitle(int position) {
                // Only position 0 exists in the list, so in practice only the my_picture title is
                // used.
                if(position==0){
                    return getResources().getString(R.string.my_picture);
                }else{
                    return getResources().getString(R.string.similar_pic_wx);
                }
            }
        };
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);

        // Records the real progress and picks displayProgress: the real value once the picture
        // scan has finished, the pending value before that. It then runs the finish check.
        progressListener = new PicDataWrapper.ProgressListener() {
            @Override
            public void onProgress(final int progress, int pendingProgress) {
                scanProgress = progress;
                if (CleanDataManager.getInstance().getSimilarPicDataWrapper().scanFinished) {
                    displayProgress = progress;
                } else {
                    displayProgress = pendingProgress;
                }
                onScanProgressChanged(CleanSimilarPicActivity.this);
            }
        };
        CleanDataManager.getInstance().
                getSimilarPicDataWrapper().addOnProgressListener(progressListener);

        // Posting to the pager runs the scan start after initViewAndData returns, through the main
        // thread's queue.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // If startScan returns false, or both picture and WeChat wrappers are already
                // finished, only the empty check runs and no progress is shown. Otherwise the bar
                // is made visible and the first tick is sent after 600 ms.
                if (CleanDataManager.getInstance().startScan(CleanSimilarPicActivity.this)) {
                    if (CleanDataManager.getInstance().getSimilarPicDataWrapper().scanFinished &&
                            CleanDataManager.getInstance().getSimilarWxDataWrapper().scanFinished) {
                        toShowEmpty(0);
                    } else {
                        scanStartTime = System.currentTimeMillis();
                        progressBar.setVisibility(View.VISIBLE);
                        CleanSimilarPicActivity.getHandler(CleanSimilarPicActivity.this)
                                .sendEmptyMessageDelayed(1, 600);
                    }
                } else {
                    toShowEmpty(0);
                }
            }

        });

    }

    /**
     * Progress is elapsed ms / 300, capped at 90. For example, 12000 ms gives 40, and from 27000
     * ms it stays at 90 until the finish step sets 100. Each tick schedules the next after 200 to
     * 599 ms. The chain ends only when notifyScanFinished clears the queue or the activity is
     * finishing.
     */
    private void doHandlerMsg(Message msg){
        if(msg.what==1){
            if(isFinishing()){
                return;
            }
            int progress = (int) ((System.currentTimeMillis() - scanStartTime)/300);
            if(progress>=90){
                progressBar.setProgress(90);
            }else{
                progressBar.setProgress(progress);
            }
            handler.sendEmptyMessageDelayed(1,200+random.nextInt(400));
        }
    }
    private View getTabView(int position) {
        View view = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_item_textview);
        tv.setText(tabTitles.get(position));
        return view;

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen; the scan is cancelled only if the picture
        // wrapper has not finished yet.
        super.onBackPressed();
        if(!picDataWrapper.scanFinished){
            CleanDataManager.getInstance().cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the singleton's wrapper from holding and calling this
        // destroyed activity. The fade animator is cancelled so its callbacks stop touching the
        // bar.
        picDataWrapper.removeOnProgressListener(progressListener);
        if (progressAnimator!=null) {
            progressAnimator.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The type argument is not read; every caller gets the same check.
     */
    public void toShowEmpty(int type) {
        // Shows the empty view only when picDataWrapper has finished and holds no items; otherwise
        // nothing changes.
        if(picDataWrapper.dataList.size() == 0 && picDataWrapper.scanFinished) {
            showEmptyView();
        }

    }


    /**
     * The stub is found only the first time, because an inflated ViewStub leaves the hierarchy. A
     * repeated call therefore skips inflation and only hides the pager and tab views again and
     * resets the message and icon.
     */
    private void showEmptyView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.vs_emptyview);
        if (viewStub != null) {
            viewStub.inflate();
        }
        viewPager.setVisibility(View.GONE);
        findViewById(R.id.v_line).setVisibility(View.GONE);
        findViewById(R.id.ll_tab).setVisibility(View.GONE);
        TextView tvTips = (TextView) findViewById(R.id.tv_empty_msg);
        tvTips.setText(R.string.clean_similar_empty_msg);
        ImageView imageView = (ImageView) findViewById(R.id.iv_empty_icon);
        imageView.setImageResource(R.drawable.logo_no_done_or_task);
    }


}

/*
 * Shows a full-screen dialog over a danmaku view that scrolls generated "claimed" messages right
 * to left. A tap on the background becomes a welfare click report plus a launch of the reward
 * video activity. onCreate configures the danmaku context and calls prepare; the library's
 * prepared callback then sets showDanmaku, starts the view and spawns a background thread that
 * keeps calling addDanmaku. onStop pauses the view, and onDetachedFromWindow clears showDanmaku to
 * end that thread and releases the view, nulling mDanmakuView so later addDanmaku calls return
 * early.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import app.util.RandomUtils;
import com.eldatix.toutiao.R;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import app.clean.core.welfare.WelFareInfo;
import app.clean.core.welfare.parser.DanmakuParserFactory;
import app.clean.core.welfare.cache.SpannedCacheStuffer;

import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DrawCenterDialog extends Dialog {
    /**
     * Written on the UI thread and read by the generator thread's loop; volatile makes the false
     * written on detach visible to that loop, which then ends after at most one more sleep.
     */
    public volatile boolean showDanmaku;
    public IDanmakuView mDanmakuView;
    public DanmakuContext mDanmakuContext;
    public BaseDanmakuParser mParserBase;
    /**
     * Together with location, copied into every click report, so each dialog instance reports the
     * entry it was opened for.
     */
    public String name;
    public int location;

    public DrawCenterDialog(@NonNull Context context, String name, int location) {
        super(context, R.style.Dialog_Fullscreen);
        this.name = name;
        this.location = location;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_center_dialog);
        setCanceledOnTouchOutside(true);
        // The window covers the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network only a toast is shown and nothing is reported; the dialog stays
                // open in both branches.
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.show(CleanAppApplication.getInstance().getString(R.string.clean_func_lock_net), 3);
                } else {
                    WelFareInfo welFareReportInfo = new WelFareInfo();
                    welFareReportInfo.setWelFareName(name);
                    welFareReportInfo.setWelFareLocation(location);
                    // Report type "popclick" marks a background tap; the report is handed to the
                    // uploader before the ad activity starts.
                    welFareReportInfo.setWelFareReportType("popclick");
                    HttpClientController.uploadWelFareInfo(welFareReportInfo);
                    Intent intent = new Intent(getContext(), CleanRewadOrFullVideoAdActivity.class);
                    // The ad activity receives its ad code through this extra.
                    intent.putExtra("key_for_full_ad_code", "clean_myself_flcenter_jlvideo");
                    getContext().startActivity(intent);
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Keys in both maps are danmaku type codes as the library defines them; one type is capped
        // at 3 lines, and overlap prevention is turned on for two types.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 3);
        HashMap<Integer, Boolean> overlappingPair = new HashMap<>();
        overlappingPair.put(5, true);
        overlappingPair.put(1, true);
        mDanmakuView = (IDanmakuView) findViewById(R.id.wel_fare_danmaku);
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setCacheStuffer(new SpannedCacheStuffer(getContext()), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingPair)
                .setDanmakuMargin(40);
        mParserBase = DanmakuParserFactory.createParser(null);
        mDanmakuView.enableDanmakuDrawingCache(true);
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }


            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            // Called by the library once prepare completes; starting the generator here, after
            // showDanmaku is set, keeps its loop from exiting at once and keeps entries from being
            // added before the view is ready.
            @Override
            public void prepared() {
                showDanmaku = true;
                mDanmakuView.start();
                generateSomeDanmaku();
            }
        });
        mDanmakuView.prepare(mParserBase, mDanmakuContext);

        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    private void generateSomeDanmaku() {
        // keeps adding a random entry every 0.5-2 s until the dialog is detached
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The flag is checked only between entries, so after detach one more addDanmaku
                // may run; it returns early if mDanmakuView is already null.
                while (showDanmaku) {
                    Logger.i(Logger.TAG, "devtester", "DrawWelFareDialog---run----149--   = ");
                    // Each entry is one of two fixed prefixes, then the string RandomUtils builds
                    // from an argument of 4 to 6, then a fixed suffix.
                    String name = random.nextInt(2) == 0 ? "游客" : "用户";
                    name += (RandomUtils.getCharAndNumr2(random.nextInt(3) + 4) + "**已领取");
                    addDanmaku(name, false);
                    // nextInt(1500) yields 0 to 1499, so the pause is 500 to 1999 ms; a draw of
                    // 700 gives a 1200 ms wait.
                    long time = random.nextInt(1500) + 500;
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public Random random = new Random();

    /**
     * Converts sp to whole pixels with the app's scaledDensity, rounding to nearest: 15 sp at 2.75
     * gives 41.25 + 0.5 = 41.75, truncated to 41.
     */
    public int sp2px(float spValue) {
        final float fontScale = CleanAppApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private void addDanmaku(String str, boolean islive) {
        // Reading the field once into a local keeps the null check and the later uses on the same
        // object, even if onDetachedFromWindow nulls the field meanwhile.
        IDanmakuView danmakuView = mDanmakuView;
        if (danmakuView == null) {
            return;
        }
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = str;
        danmaku.textSize = sp2px(15);
        danmaku.textColor = Color.WHITE;
        // Stamping the entry with the view's current time makes it appear now rather than at
        // another point on the danmaku timeline.
        danmaku.setTime(danmakuView.getCurrentTime());
        // islive only adds a green border; the generator passes false.
        if (islive) {
            danmaku.borderColor = Color.GREEN;
        }
        danmakuView.addDanmaku(danmaku);
    }


    /**
     * Passed with SpannedCacheStuffer to setCacheStuffer; only releaseResource acts, clearing
     * Spanned text when the library frees an entry's cache.
     */
    public BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // 释放 Spanned 文本占用的资源
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }

    };

    /**
     * Clearing the flag before release stops the generator loop, and nulling the field makes
     * addDanmaku return early instead of touching the released view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showDanmaku = false;
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    /**
     * Only a prepared view is paused; showDanmaku stays true, so the generator thread keeps adding
     * entries while the view is paused.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }
}

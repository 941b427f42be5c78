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
import com.eldatix.clean.util.RandomUtils;
import com.eldatix.toutiao.R;

import f.a.a.c.c_2;
import f.a.a.c.f_2;
import f.a.a.d.b.d_2;
import f.a.a.d.b.s.b_2;
import f.a.a.d.c.a_2;

import app.clean.core.welfare.WelFareReportInfo;
import app.clean.core.welfare.parser.DanmakuParserFactory;
import app.clean.core.welfare.cache.SpannedCacheStuffer;

import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Full-screen dialog that reports a background tap and then opens the video ad screen. While
 * attached, it scrolls generated "已领取" lines across the danmaku view.
 */
public class DrawCenterDialog extends Dialog {
    public boolean showDanmaku;
    public f_2 mDanmakuView;
    public DanmakuContext mDanmakuContext;
    public a_2 mParserBase;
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
        // -1 is MATCH_PARENT for both width and height, so the window covers the whole screen.
        getWindow().setLayout(-1, -1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap only shows a toast. Nothing is reported and no
                // activity starts.
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.show(CleanAppApplication.getInstance().getString(R.string.clean_func_lock_net), 3);
                } else {
                    WelFareReportInfo welFareReportInfo = new WelFareReportInfo();
                    welFareReportInfo.setWelFareName(name);
                    welFareReportInfo.setWelFareLocation(location);
                    // The report carries the name and location given to the constructor.
                    welFareReportInfo.setWelFareReportType("popclick");
                    HttpClientController.uploadWelFareInfo(welFareReportInfo);
                    Intent intent = new Intent(getContext(), CleanRewadOrFullVideoAdActivity.class);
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
        // Keys are danmaku types. Key 1 is the type addDanmaku creates, so those lines are limited
        // to 3 rows, and types 1 and 5 are kept from overlapping.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 3);
        HashMap<Integer, Boolean> overlappingPair = new HashMap<>();
        overlappingPair.put(5, true);
        overlappingPair.put(1, true);
        mDanmakuView = (f_2) findViewById(R.id.wel_fare_danmaku);
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setCacheStuffer(new SpannedCacheStuffer(getContext()), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingPair)
                .setDanmakuMargin(40);
        mParserBase = DanmakuParserFactory.createParser(null);
        mDanmakuView.enableDanmakuDrawingCache(true);
        mDanmakuView.setCallback(new c_2.d_2() {
            @Override
            public void updateTimer(f.a.a.d.b.f_2 timer) {

            }


            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(d_2 danmaku) {
            }

            @Override
            public void prepared() {
                // The flag must be true before the thread starts, or the loop in
                // generateSomeDanmaku would exit at once.
                showDanmaku = true;
                mDanmakuView.start();
                generateSomeDanmaku();
            }
        });
        mDanmakuView.prepare(mParserBase, mDanmakuContext);

        // Resumes a view that onStop left paused. A view that is not yet prepared is started from
        // prepared() instead.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    private void generateSomeDanmaku() {
        // keeps adding a random entry every 0.5-2 s until the dialog is detached
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The flag is checked once per pass, so clearing it in onDetachedFromWindow ends
                // the loop after at most one more add and sleep.
                while (showDanmaku) {
                    Logger.i(Logger.TAG, "devtester", "DrawWelFareDialog---run----149--   = ");
                    String name = random.nextInt(2) == 0 ? "游客" : "用户";
                    // nextInt(3) + 4 gives an argument from 4 to 6.
                    name += (RandomUtils.getCharAndNumr2(random.nextInt(3) + 4) + "**已领取");
                    addDanmaku(name, false);
                    // nextInt(1500) returns 0..1499, so the pause is 500..1999 ms.
                    long time = random.nextInt(1500) + 500;
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged. The loop keeps going while showDanmaku is
                        // true.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public Random random = new Random();

    public int sp2px(float spValue) {
        final float fontScale = CleanAppApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // The + 0.5f rounds to the nearest pixel. For example, 15 sp at scaledDensity 2.75 gives
        // 41.25 + 0.5 = 41.75, which becomes 41.
        return (int) (spValue * fontScale + 0.5f);
    }

    private void addDanmaku(String str, boolean islive) {
        d_2 danmaku = mDanmakuContext.A.createDanmaku(1);
        danmaku.c = str;
        danmaku.l = sp2px(15);
        danmaku.g = Color.WHITE;
        // Stamped with the view's current time so the entry shows right away instead of being
        // scheduled.
        danmaku.setTime(mDanmakuView.getCurrentTime());
        // The only caller passes false, so this branch is not taken here.
        if (islive) {
            danmaku.m = Color.GREEN;
        }
        mDanmakuView.addDanmaku(danmaku);
    }


    public b_2.a_2 mCacheStufferAdapter = new b_2.a_2() {

        @Override
        public void prepareDrawing(final d_2 danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(d_2 danmaku) {
            // 释放 Spanned 文本占用的资源
            if (danmaku.c instanceof Spanned) {
                danmaku.c = "";
            }
        }

    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag stops the generator thread. Nulling the view makes onStop and later
        // null checks skip it.
        showDanmaku = false;
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only a prepared view; the resume check in onCreate looks for this paused state.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }
}

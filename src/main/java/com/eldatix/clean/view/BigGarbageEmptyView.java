/*
 * A full-panel placeholder that switches between four states: empty, finished, loading with
 * progress, and a game panel. Each state's layout sits in its own ViewStub and is inflated when
 * setStatus first selects it. After each inflate attempt, findViews re-collects the inflated
 * containers, and setStatus shows the chosen one and hides whichever others exist. setProgress
 * only updates the loading bar and its label after the loading stub has been inflated.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import app.util.LogUtil2;

/**
 * 空白、加载、完成状态提示view
 */

public class BigGarbageEmptyView extends FrameLayout {

    /**
     * Assigned once in the constructor; each stub can inflate only once, after which it is
     * detached from the tree.
     */
    public ViewStub vs_loading, vs_finish, vs_empty, vs_game;
    /**
     * These stay null until their stub is inflated, which is why every use is null-checked.
     */
    public View ll_loading, ll_finish, ll_empty, ll_game;
    public ProgressBar pb_loading;
    public TextView tv_loading;


    /**
     * These are the values setStatus accepts. Any other value only writes the log line and leaves
     * the display unchanged.
     */
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_LOADING = 3;
    public static final int STATUS_GAME = 4;

    public BigGarbageEmptyView(@NonNull Context context) {
        super(context);
        // The layout is inflated without a parent, so its root's layout_ attributes are dropped.
        // addView then gives it FrameLayout's default match-parent params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_big_garbage_empty, null, false);
        vs_empty = view.findViewById(R.id.vs_empty);
        vs_finish = view.findViewById(R.id.vs_finish);
        vs_loading = view.findViewById(R.id.vs_loading);
        vs_game  =view.findViewById(R.id.vs_game);
        addView(view);
    }

    /**
     * Searches the whole hierarchy by id, so it picks up containers from every stub inflated so
     * far; ids from stubs not yet inflated come back null.
     */
    private void findViews() {
        ll_empty = findViewById(R.id.ll_empty);
        ll_finish = findViewById(R.id.ll_finish);
        ll_loading = findViewById(R.id.ll_loading);
        ll_game = findViewById(R.id.ll_game);
        pb_loading = findViewById(R.id.pb_loading);
        tv_loading = findViewById(R.id.tv_loading);
    }

    private void inflateVS(ViewStub viewStub) {
        try {
            // A second inflate of the same stub throws IllegalStateException because the stub no
            // longer has a parent. Catching it lets setStatus be called repeatedly with the same
            // state.
            viewStub.inflate();
            LogUtil2.debug(LogUtil2.TAG, "devuser", "BigGarbageEmptyView---inflateVS ---- 61 -- ");
        } catch (Exception e) {
            LogUtil2.error(LogUtil2.TAG, "devuser", "BigGarbageEmptyView---inflateVS ---- 64 -- " + e.getMessage());
        }
    }

    /**
     * 设置加载进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Example: setProgress(40) sets the bar to 40 and formats 40 into
        // clean_big_bottom_file_loading; before the loading stub exists, both views are null and
        // nothing happens.
        if (pb_loading != null) {
            pb_loading.setProgress(progress);
        }
        if (tv_loading != null) {
            tv_loading.setText(getContext().getResources().getString(R.string.clean_big_bottom_file_loading, progress));
        }
    }

    /**
     * 设置界面状态
     *
     * @param status
     */
    public void setStatus(int status) {
        LogUtil2.debug(LogUtil2.TAG, "devuser", "BigGarbageEmptyView---setStatus ---- 70 -- status = " + status);
        // Each branch inflates its own stub before calling findViews, so the newly inflated
        // container is found in time for the checks below.
        if (status == STATUS_EMPTY) {
            inflateVS(vs_empty);
            findViews();
            if (ll_empty != null) {
                ll_empty.setVisibility(View.VISIBLE);
            }
            if (ll_finish != null) {
                ll_finish.setVisibility(View.GONE);
            }
            if (ll_loading != null) {
                ll_loading.setVisibility(View.GONE);
            }
            if (ll_game != null){
                ll_game.setVisibility(View.GONE);
            }
        } else if (status == STATUS_FINISH) {
            inflateVS(vs_finish);
            findViews();
            if (ll_empty != null) {
                ll_empty.setVisibility(View.GONE);
            }
            if (ll_finish != null) {
                ll_finish.setVisibility(View.VISIBLE);
            }
            if (ll_loading != null) {
                ll_loading.setVisibility(View.GONE);
            }
            if (ll_game != null){
                ll_game.setVisibility(View.GONE);
            }
        } else if (status == STATUS_LOADING) {
            inflateVS(vs_loading);
            findViews();
            if (ll_empty != null) {
                ll_empty.setVisibility(View.GONE);
            }
            if (ll_finish != null) {
                ll_finish.setVisibility(View.GONE);
            }
            if (ll_loading != null) {
                ll_loading.setVisibility(View.VISIBLE);
            }
            if (ll_game != null){
                ll_game.setVisibility(View.GONE);
            }
        } else if (status == STATUS_GAME) {
            inflateVS(vs_game);
            findViews();
            if (ll_empty != null) {
                ll_empty.setVisibility(View.GONE);
            }
            if (ll_finish != null) {
                ll_finish.setVisibility(View.GONE);
            }
            if (ll_loading != null) {
                ll_loading.setVisibility(View.GONE);
            }
            if (ll_game != null){
                ll_game.setVisibility(View.VISIBLE);
            }
            // Starts the game panel shifted right by this view's full width and slides it back to
            // its laid-out x over 300 ms at constant speed, replaying on every STATUS_GAME call;
            // before layout, getWidth is 0 and nothing moves.
            TranslateAnimation translateAnimation = new TranslateAnimation(getWidth(), 0, 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new LinearInterpolator());
            ll_game.startAnimation(translateAnimation);
        }
    }


}

/*
 * Overlays content with one of four states: a spinning loader, a no-network or refresh panel with
 * settings and retry buttons, an empty-data panel without buttons, or nothing. The panel lives in
 * a ViewStub inflated by whichever of the three panel methods runs first, and its views are cached
 * in fields for later calls. showState records the last state chosen and is 0 before any call. A
 * retry tap goes to the RefreshListener; a settings tap opens the system network settings.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonwidget.ToutiaoLoadingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.util.NetworkUtils;

public class CleanCommenLoadingView
        extends RelativeLayout
        implements View.OnClickListener {
    /**
     * 正在加载数据的状态
     */
    public static final int isLoading = 1;

    /**
     * 加载数据完成状态
     */
    public static final int isHide = 2;

    /**
     * 因为网络不好,需要显示刷新UI
     */
    public static final int isShowRefresh = 3;


    /**
     * 显示没有网络状态
     */
    public static final int isShowNoNet = 4;

    /**
     * 显示为空状态
     */
    public static final int isShowEmpty = 5;
    /**
     * Found only in onFinishInflate, so every show method and hide() expect this view to have been
     * inflated from a layout containing rlt_loading.
     */
    public ToutiaoLoadingView LoadingView;
    public RelativeLayout bt_connect_error_setting, bt_connect_error_refresh;

    public View emptyDataView;
    public ViewStub viewstub_empty;
    public int showState = 0;
    public TextView connect_error_txt;
    public RefreshListener refreshListener;

    public CleanCommenLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface RefreshListener {
        void onLoadingRefresh();
    }

    public CleanCommenLoadingView(Context context) {
        this(context, null);
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public int getShowState() {
        return showState;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LoadingView = (ToutiaoLoadingView) findViewById(R.id.rlt_loading);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons use this view as their listener; any other id reaches only the tracking
        // call.
        switch (v.getId()) {
            case R.id.bt_connect_error_setting:
                // Uses the application instance as the context, not this view's own.
                NetworkUtils.enterNetWorkSetting(CleanAppApplication.getInstance());
                break;
            case R.id.bt_connect_error_refresh:

                // With no listener set, a retry tap does nothing beyond tracking.
                if (refreshListener != null) {
                    refreshListener.onLoadingRefresh();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    //显示等待数据情况进度
    public void showLoadingView() {
        // The view and its spinner are made visible, so a reload after hide() shows the spinner.
        showState = isLoading;
        setVisibility(VISIBLE);
        LoadingView.setVisibility(VISIBLE);
        LoadingView.start();
        // Null until a panel method has inflated the stub; after that, the panel is hidden while
        // loading.
        if (emptyDataView != null) {
            emptyDataView.setVisibility(GONE);
        }
    }


    //显示无网络的情况 要求重新加载网络
    public void showRefreshView() {
        showState = isShowRefresh;
        setVisibility(VISIBLE);
        // The stub replaces itself when inflated, so this lookup returns null on later calls and
        // the cached fields are reused. The button and text fields are only set once this first
        // inflation has happened.
        viewstub_empty = (ViewStub) findViewById(R.id.stu_emptyview);
        if (viewstub_empty != null) {
            viewstub_empty.inflate();
            emptyDataView = findViewById(R.id.ll_connect_error);
            bt_connect_error_setting = (RelativeLayout) findViewById(R.id.bt_connect_error_setting);
            bt_connect_error_refresh = (RelativeLayout) findViewById(R.id.bt_connect_error_refresh);
            connect_error_txt = (TextView) findViewById(R.id.connect_error_txt);
        }

        bt_connect_error_setting.setVisibility(VISIBLE);
        bt_connect_error_refresh.setVisibility(VISIBLE);
        emptyDataView.setVisibility(VISIBLE);
        // Shows the same panel, buttons and text as showNoNetView; only the recorded showState
        // differs.
        connect_error_txt.setText(getResources().getString(R.string.clean_no_net));
        LoadingView.setVisibility(GONE);
        LoadingView.stop();
        emptyDataView.setVisibility(VISIBLE);
        bt_connect_error_setting.setOnClickListener(this);
        bt_connect_error_refresh.setOnClickListener(this);
    }


    //显示空白状态
    public void showEmptyDataView() {
        showState = isShowEmpty;
        setVisibility(VISIBLE);
        viewstub_empty = (ViewStub) findViewById(R.id.stu_emptyview);
        if (viewstub_empty != null) {
            viewstub_empty.inflate();
            emptyDataView = findViewById(R.id.ll_connect_error);
            bt_connect_error_setting = (RelativeLayout) findViewById(R.id.bt_connect_error_setting);
            bt_connect_error_refresh = (RelativeLayout) findViewById(R.id.bt_connect_error_refresh);
            connect_error_txt = (TextView) findViewById(R.id.connect_error_txt);
        }
        // Uses the empty-data text and hides both buttons, but listeners are still attached, so
        // reload() can still click the hidden retry button.
        connect_error_txt.setText(getResources().getString(R.string.clean_no_datas));
        bt_connect_error_setting.setVisibility(GONE);
        bt_connect_error_refresh.setVisibility(GONE);
        emptyDataView.setVisibility(VISIBLE);
        LoadingView.setVisibility(GONE);
        LoadingView.stop();
        bt_connect_error_setting.setOnClickListener(this);
        bt_connect_error_refresh.setOnClickListener(this);
    }
    //显示无网络的情况 要求重新加载网络

    public void showNoNetView() {
        showState = isShowNoNet;
        setVisibility(VISIBLE);
        viewstub_empty = (ViewStub) findViewById(R.id.stu_emptyview);
        if (viewstub_empty != null) {
            viewstub_empty.inflate();
            emptyDataView = findViewById(R.id.ll_connect_error);
            bt_connect_error_setting = (RelativeLayout) findViewById(R.id.bt_connect_error_setting);
            bt_connect_error_refresh = (RelativeLayout) findViewById(R.id.bt_connect_error_refresh);
            connect_error_txt = (TextView) findViewById(R.id.connect_error_txt);
        }
        bt_connect_error_setting.setVisibility(VISIBLE);
        bt_connect_error_refresh.setVisibility(VISIBLE);
        emptyDataView.setVisibility(VISIBLE);
        LoadingView.setVisibility(GONE);
        LoadingView.stop();
        connect_error_txt.setText(getResources().getString(R.string.clean_no_net));
        bt_connect_error_setting.setOnClickListener(this);
        bt_connect_error_refresh.setOnClickListener(this);
    }

    //隐藏所有的状态
    public void hide() {
        // Leaves the panel's own visibility as it was and hides the whole view; the next show
        // method makes it visible again.
        showState = isHide;
        LoadingView.stop();
        setVisibility(GONE);
    }
    //点击刷新

    public void reload() {
        if (bt_connect_error_refresh != null) {
            // Simulates a retry tap, which reaches onClick and the RefreshListener, or the
            // listener given to reloading(). Before the stub is inflated the button is null and
            // nothing happens.
            bt_connect_error_refresh.performClick();
        }
    }

    public void reloading(OnClickListener listener) {
        if (bt_connect_error_refresh != null) {
            // Replaces this view as the retry button's listener, bypassing the RefreshListener.
            // The next panel method sets this view back as the listener. Has no effect before the
            // stub is inflated.
            bt_connect_error_refresh.setOnClickListener(listener);
        }
    }

}

/*
 * Shows the apps held by AutoSpeedController in a list with a count of finished ones, and updates
 * both as the controller reports progress through the AutoSpeedListener callbacks. The adapter
 * wraps the controller's speeding list. onCleanFinishEach redraws one row and the count,
 * onDataLoaded redraws all rows, and onDestroy removes this activity from the controller's
 * listeners.
 */
package com.eldatix.clean.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanAutoSpeedAppAdapter;
import com.eldatix.clean.entity.CleanAutoSpeedAppInfo;
import com.eldatix.toutiao.R;

import ad.business.AutoSpeedController;

public class CleanSpeedDetailActivity extends BaseActivity implements AutoSpeedController.AutoSpeedListener {


    public RecyclerView recyclerView;
    public CleanAutoSpeedAppAdapter adapter;
    public TextView countText;
    public View statusBarView;
    public RelativeLayout headerLayout;

    /**
     * Sets up the status bar before returning the layout id: a transparent colour with dark mode
     * turned off.
     */
    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_speed_detail;
    }

    @Override
    public void initViewAndData() {
        statusBarView = findViewById(R.id.v_statusbar);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, statusBarView);
        recyclerView = ((RecyclerView) findViewById(R.id.list_view));
        countText = (TextView) findViewById(R.id.tv_num);
        adapter = new CleanAutoSpeedAppAdapter(AutoSpeedController.getInstance().getSpeedingList(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The count shown here is the controller's value at creation; later changes arrive through
        // onCleanFinishEach.
        countText.setText(AutoSpeedController.getInstance().getFinishCount() + "");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        // Grow the header by the status bar height once layout is known
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on the first callback matters, because params.height +=
                // adds up: staying registered would grow the header again on every later layout
                // pass.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Read inside the layout callback, once the status-bar view has been measured.
                int statusBarHeight = statusBarView.getHeight();
                ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
                params.height += statusBarHeight;
                headerLayout.setLayoutParams(params);
            }
        });

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    public void onCleanFinishEach(CleanAutoSpeedAppInfo appInfo) {
        // Finds the row by the item's equality within the adapter data and redraws only that row.
        // The count is read again from the controller rather than incremented here.
        int pos = adapter.getData().indexOf(appInfo);
        adapter.notifyItemChanged(pos);
        countText.setText(AutoSpeedController.getInstance().getFinishCount() + "");
    }

    @Override
    public void onDataLoaded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the controller stops calling back into this activity's
        // views once it is gone.
        AutoSpeedController.getInstance().removeListener(this);
    }
}

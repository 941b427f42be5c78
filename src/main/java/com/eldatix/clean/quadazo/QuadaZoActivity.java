/*
 * Shows the pictures found by a PicScanEngine in a four-column grid, and lets the user filter them
 * by time and size, check and preview them, and export the checked ones. initData builds the
 * engine with this activity as its ScanListener, binds an adapter to the engine's own list and
 * starts the scan. The engine then calls back through onScanStep, onScanDataFinish, onFilterFinish
 * and the other listener methods, and each refreshes the count, the grid and the bottom button.
 * Every adapter refresh holds the engine's data-wrapper lock. initData uses views that initView
 * looks up, so initView must run first. The showTrialLimit flag blocks every operation until a
 * membership payment clears it.
 */
package com.eldatix.clean.quadazo;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.ToutiaoLoadingView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.FuncTrialLimitEvent;
import com.eldatix.clean.member.MemberFuncTrialLimitFragment;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import ad.business.DialogDismissListener;
import ad.business.ItemDeleteListener;
import app.clean.member.MembershipController;
import app.clean.support.HintColorManager;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import app.quadazo.PicData;
import app.quadazo.PicScanEngine;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.PrefsUtil2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 恢复的照片管理
 */

public class QuadaZoActivity extends BaseFragmentActivity implements View.OnClickListener, PicScanEngine.ScanListener,
        ItemDeleteListener, DialogDismissListener {

    public static final int REQUEST_CODE = 987;
    /**
     * Built with this activity as its listener, so every scan, filter, check and delete result
     * comes back through the ScanListener methods below.
     */
    public PicScanEngine picScanner;

    public RecyclerView recyclerView;
    public PicResoreAdapter adapter;
    public ListPopwindow timePopup;
    public ListPopwindow sizePopup;
    public ImageView timeArrowImg;
    public ImageView sizeArrowImg;
    public TextView timeConditionTv;
    public TextView sizeConditionTv;
    /**
     * The order of both option lists matters: applyFilter turns the chosen entry's position into
     * the filter code the engine receives.
     */
    public ArrayList<String> timeOptions = new ArrayList<>();
    public ArrayList<String> sizeOptions = new ArrayList<>();


    public TextView countText;
    public TextView unitText;
    public TextView descText;
    /**
     * Holds the label of the current choice, not its index; applyFilter finds the index again with
     * indexOf.
     */
    public String selectedTime;
    public String selectedSize;

    public Button fastCleanBtn;
    public TextView btnText;

    public CheckBox selectAllCheck;
    public ImageView finishIcon;
    public TextView finishDesc;

    public View emptyView;
    public ToutiaoLoadingView loadingView;

    public TextView emptyText;
    public ImageView bigEmptyIcon;
    public View titleLayout;
    public View bottomButtonLayout;
    public DialogWxSend2Photo exportDialog;
    /**
     * Gates selection, scrolling, filters and preview; while false, these actions show the
     * join-membership toast instead.
     */
    public boolean unlocked = true;
    public RelativeLayout rootLayout;
    public CleanWxDeleteDialog exitDialog;
    /**
     * Time of the last locked-grid toast, so touches show that toast at most once per second.
     */
    public long lastToastTime = 0;
    /**
     * Set once an export with at least one picture starts; onBackPressed uses it to choose its
     * analytics event.
     */
    public boolean hasRecovered = false;
    public View statusBarView;
    public RelativeLayout headerLayout;


    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // Status bar setup runs here, before the layout id is returned.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_quadazo;
    }

    @Override
    public void initData() {
        picScanner = new PicScanEngine(this);
        // The adapter gets the engine's list directly, so the engine's edits appear in the grid
        // only after a notify call.
        adapter = new PicResoreAdapter(this, picScanner.getDatas(), unlocked);
        int columns = 4;
        // Scrolling is refused while the grid is locked or the engine is busy, so the list cannot
        // be scrolled while it is being rewritten.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns) {
            @Override
            public boolean canScrollVertically() {
                boolean isBusy = picScanner.isBusy();
                return unlocked && !isBusy;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // The scan starts only after the adapter is attached, because the first onScanStep already
        // calls notifyDataSetChanged.
        picScanner.start();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Only a tap on the item box toggles selection; a tap elsewhere on the cell goes
                // to the item click listener, which opens the preview.
                if (viewId == R.id.rl_item_box) {
                    if (QuadaZoActivity.this.canOperate()) {
                        if (unlocked) {
                            // The toggle and its single-item refresh run under the same lock used
                            // around every other refresh here, so neither interleaves with another
                            // refresh of the list.
                            synchronized (picScanner.getDataWrapper()) {
                                picScanner.checkOne(position);
                                QuadaZoActivity.this.adapter.notifyItemChanged(position);
                            }
                        } else {
                            showJoinVipToast();
                        }
                    }
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Example: a touch at 5000 ms shows the toast, a touch at 5600 ms shows nothing,
                // and a touch at 6100 ms shows it again.
                if (!unlocked && System.currentTimeMillis() - lastToastTime > 1000) {
                    lastToastTime = System.currentTimeMillis();
                    ToastUitl.show(getString(R.string.clean_please_join_vip), Toast.LENGTH_LONG);
                }
                // Returning false never steals the gesture, so the grid still gets every touch.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick()) {
                    return;
                }

                // While the trial-limit overlay is up, taps do not open the preview.
                if (showTrialLimit) {
                    return;
                }

                if (unlocked) {

                    if(deleteDialog != null){
                        deleteDialog =  null;
                    }

                    synchronized (picScanner.getDataWrapper()) {
                        // The activity is passed as both delete and dismiss listener, so the
                        // dialog's actions come back to delete() and dismiss() below.
                        deleteDialog = new CleanPhotoBigPhotoDialog(QuadaZoActivity.this, QuadaZoActivity.this, QuadaZoActivity.this);

                        deleteDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        });

                        deleteDialog.setShowDeleteDialog(true);
                        // The preview receives the engine's whole list, opened at the tapped
                        // position, under the lock.
                        deleteDialog.show(picScanner.getDatas(), position);
                    }
                } else {
                    showJoinVipToast();
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // A 70dp blank footer keeps space below the last row; the empty view gets a matching 70dp
        // bottom margin.
        View footerView = new View(this);
        int dimens = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 70);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dimens);
        footerView.setLayoutParams(layoutParams);

        adapter.addFooterView(footerView);
        adapter.setEmptyView(emptyView);

        ViewGroup.MarginLayoutParams emptyViewParams = (ViewGroup.MarginLayoutParams) emptyView.getLayoutParams();
        emptyViewParams.bottomMargin = DensityUtils2.dip2px(this, 70);
        emptyView.setLayoutParams(emptyViewParams);

        // Hides the header and footer while the empty view is showing, so the 70dp spacer does not
        // appear under it.
        adapter.setHeaderFooterEmpty(false, false);
        emptyText.setText(R.string.clean_pic_restored_empty_nodata);

        // When locked, the bottom action bar is hidden.
        if (!unlocked) {
            rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
            bottomButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts true. initView clears it for pure members, and for single-feature users only when
     * isSingleExpireDate returns true. All other users keep the overlay.
     */
    public boolean showTrialLimit = true;
    public boolean active = true;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        statusBarView = findViewById(R.id.v_statusbar);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, statusBarView);

        // Membership decides the trial overlay. Any other user keeps the default of true.
        if (MembershipController.getInstance().isPureVipUsers()) {
            showTrialLimit = false;
        } else if (MembershipController.getInstance().isSingleQuadaZoEffective()) {
            boolean expireDate = AppUtil.isSingleExpireDate();
            if (expireDate){
                showTrialLimit = false;
            }else {
                showTrialLimit = true;
            }
        }

        if (showTrialLimit) {
            findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            MemberFuncTrialLimitFragment fragment = new MemberFuncTrialLimitFragment();
            // After payment the overlay fragment is removed and the flag cleared, so canOperate
            // and the click handlers stop refusing.
            fragment.setVipPaySuccessListener(new MemberFuncTrialLimitFragment.VipPaySuccessListener() {
                @Override
                public void onPayFinish() {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    showTrialLimit = false;
                }
            });
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // was already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }

        HintColorManager.getInstance().nextHintItem(HintColorManager.PIC_RESTORE_HINT);
        // A preference flag makes this page-entry analytics event fire only once per install.
        if(!PrefsUtil2.getInstance().getBoolean("clean_xchf_enter_page",false)){
            UmengAgent.onEvent("clean_xchf_enter_page");
            PrefsUtil2.getInstance().putBoolean("clean_xchf_enter_page",true);
        }

        recyclerView = findViewById(R.id.list_view);
        // With change animations turned off, the notifyItemChanged call made on each toggle
        // redraws the cell without a fade. The cast relies on the default animator being a
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator animator =
                recyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        timeArrowImg = (ImageView) findViewById(R.id.select_img);
        sizeArrowImg = (ImageView) findViewById(R.id.select_img2);
        timeConditionTv = (TextView) findViewById(R.id.select_condition_tv);
        sizeConditionTv = (TextView) findViewById(R.id.select_condition_tv2);
        timeArrowImg.setOnClickListener(this);
        timeConditionTv.setOnClickListener(this);
        sizeArrowImg.setOnClickListener(this);
        sizeConditionTv.setOnClickListener(this);
        // Both filters start on their first entry, index 0, which is the unfiltered choice.
        selectedTime = getString(R.string.clean_pic_restore_condition_time_all);
        selectedSize = getString(R.string.clean_pic_restore_condition_all);

        timeOptions.add(getString(R.string.clean_pic_restore_condition_time_all));
        timeOptions.add(getString(R.string.clean_pic_restore_condition_time_oneweek));
        timeOptions.add(getString(R.string.clean_pic_restore_condition_time_onemon));
        timeOptions.add(getString(R.string.clean_pic_restore_condition_time_out_onemon));

        sizeOptions.add(getString(R.string.clean_pic_restore_condition_all));
        sizeOptions.add(getString(R.string.clean_pic_restore_condition_size_100));
        sizeOptions.add(getString(R.string.clean_pic_restore_condition_size_rang1));
        sizeOptions.add(getString(R.string.clean_pic_restore_condition_size_rang2));

        // Each popup gets its option list, the entry marked as chosen and the text view it anchors
        // to.
        timePopup = new ListPopwindow(this, timeOptions, timeOptions.get(0), timeConditionTv);
        timePopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
            @Override
            public void onItemClickListener(int position) {
                Toast.makeText(QuadaZoActivity.this.getApplicationContext(), timeOptions.get(position), Toast.LENGTH_SHORT).show();
                timeArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                // selectedTime must be set before applyFilter runs, because applyFilter reads it.
                QuadaZoActivity.this.selectedTime = timeOptions.get(position);
                applyFilter();
                timeConditionTv.setText(QuadaZoActivity.this.selectedTime);
                timePopup.changeSeleteItem(QuadaZoActivity.this.selectedTime);
            }

            @Override
            public void onPopupWindowDismissListener() {
                timeArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
            }
        });
        sizePopup = new ListPopwindow(this, sizeOptions, sizeOptions.get(0), sizeConditionTv);
        sizePopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
            @Override
            public void onItemClickListener(int position) {
                Toast.makeText(QuadaZoActivity.this.getApplicationContext(), sizeOptions.get(position), Toast.LENGTH_SHORT).show();
                sizeArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                QuadaZoActivity.this.selectedSize = sizeOptions.get(position);
                applyFilter();
                sizeConditionTv.setText(QuadaZoActivity.this.selectedSize);
                sizePopup.changeSeleteItem(QuadaZoActivity.this.selectedSize);
            }

            @Override
            public void onPopupWindowDismissListener() {
                sizeArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
            }
        });

        countText = (TextView) findViewById(R.id.tv_num);
        unitText = (TextView) findViewById(R.id.tv_num_unit);
        descText = (TextView) findViewById(R.id.tv_desc);

        findViewById(R.id.rl_back).setOnClickListener(this);
        fastCleanBtn = (Button) findViewById(R.id.btn_fastclean);
        fastCleanBtn.setOnClickListener(this);
        btnText = (TextView) findViewById(R.id.tv_btn_text);
        btnText.setText(R.string.clean_pic_restore_stop);

        selectAllCheck = (CheckBox) findViewById(R.id.uninstall_select_all_check);
        findViewById(R.id.uninstall_select_all_llyt).setOnClickListener(this);

        finishIcon = (ImageView) findViewById(R.id.iv_icon_finish);
        finishDesc = (TextView) findViewById(R.id.tv_finish_desc);

        // The empty view is inflated without a parent. Its loading spinner runs until the first
        // non-empty step or the end of the scan.
        emptyView = getLayoutInflater().inflate(R.layout.clean_pic_restore_view_empty, null, false);

        loadingView = (ToutiaoLoadingView) emptyView.findViewById(R.id.rlt_loading);
        loadingView.start();
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        bigEmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_big_empty);

        // The empty icon and text stay hidden during scanning, so an empty grid shows only the
        // spinner.
        emptyText.setVisibility(View.GONE);
        bigEmptyIcon.setVisibility(View.GONE);

        titleLayout = findViewById(R.id.clean_title_rylt);
        bottomButtonLayout = findViewById(R.id.rl_buttom_button);

        headerLayout = (RelativeLayout)findViewById(R.id.rl_header);

        // This one-shot listener removes itself first, so the status bar height is added to the
        // header only once. Example: a 200px header and a 72px status bar give 272px.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Extend the header by the status bar height
                int statusBarHeigth = statusBarView.getHeight();
                ViewGroup.LayoutParams headerParams = headerLayout.getLayoutParams();
                headerParams.height += statusBarHeigth;
                headerLayout.setLayoutParams(headerParams);
            }
        });

    }

    @UiThread
    @Override
    public void onScanStep() {
        // Callbacks can arrive after finish(); they are ignored then.
        if (isFinishing())
            return;
        countText.setText("" + picScanner.getDatas().size());
        synchronized (picScanner.getDataWrapper()) {
            adapter.notifyDataSetChanged();
            // The open preview shows the same list, so it is refreshed under the same lock.
            if (deleteDialog != null) {
                deleteDialog.refreshAdapter();
            }
        }

        // Once any data has arrived, the spinner is swapped for the empty icon and text. The
        // adapter shows these only if the list later becomes empty.
        if (picScanner.getDatas().size() > 0) {
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            bigEmptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    @Override
    public void onScanDataFinish() {
        if (isFinishing())
            return;
        countText.setText("" + picScanner.getDatas().size());
        synchronized (picScanner.getDataWrapper()) {
            if (deleteDialog != null) {
                deleteDialog.refreshAdapter();
            }
            adapter.notifyDataSetChanged();
        }

        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        bigEmptyIcon.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);

        // Until this point the button label invites stopping, and pressing the button cancels the
        // scan; after the scan it starts the recovery.
        btnText.setText(R.string.clean_pic_restore_do);
        updateButtomBtn();
    }

    @UiThread
    @Override
    public void onFilterFinish() {
        if (isFinishing())
            return;
        countText.setText("" + picScanner.getDatas().size());

        synchronized (picScanner.getDataWrapper()) {
            adapter.notifyDataSetChanged();
        }

        // A new filter result restores the count header that a completed export may have hidden.
        countText.setVisibility(View.VISIBLE);
        unitText.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);
        finishIcon.setVisibility(View.INVISIBLE);
        finishDesc.setVisibility(View.INVISIBLE);

        updateButtomBtn();
    }

    @UiThread
    @Override
    public void onCheckDataChange() {
        if (isFinishing())
            return;
        countText.setText("" + picScanner.getDatas().size());
        synchronized (picScanner.getDataWrapper()) {
            adapter.notifyDataSetChanged();
        }

        updateButtomBtn();
    }

    @UiThread
    @Override
    public void onAllCheckPassiveChange() {
        // Engine-driven change: the checkbox is only synced here, checkAll is not called, so no
        // new check cycle starts.
        selectAllCheck.setChecked(picScanner.isAllChecked());
        updateButtomBtn();
    }

    @UiThread
    @Override
    public void onDeleteFinish() {
        if (isFinishing())
            return;

        synchronized (picScanner.getDataWrapper()) {
            adapter.notifyDataSetChanged();
        }

        updateButtomBtn();
    }

    /**
     * The button is enabled only with at least one picture checked, and the whole bar is hidden
     * when the list is empty.
     */
    public void updateButtomBtn() {
        if (picScanner.getSelectNum() > 0) {
            fastCleanBtn.setEnabled(true);
        } else {
            fastCleanBtn.setEnabled(false);
        }

        if (picScanner.getDatas().size() == 0) {
            bottomButtonLayout.setVisibility(View.GONE);
        } else {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Each branch first asks canOperate, then uses unlocked to choose between acting and
            // the membership toast.
            case R.id.uninstall_select_all_llyt:
                if (canOperate()) {
                    if (unlocked) {
                        picScanner.checkAll();
                    } else {
                        showJoinVipToast();
                    }
                }
                break;
            case R.id.select_condition_tv:
            case R.id.select_img:
                if (canOperate()) {
                    if (unlocked) {
                        timeArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        timePopup.showAsDropDown(timeConditionTv);
                    } else {
                        showJoinVipToast();
                    }
                }
                break;
            case R.id.select_condition_tv2:
            case R.id.select_img2:
                if (canOperate()) {
                    if (unlocked) {
                        sizeArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        sizePopup.showAsDropDown(sizeConditionTv);
                    } else {
                        showJoinVipToast();
                    }
                }
                break;
            case R.id.btn_fastclean:
                // Early returns call trackViewOnClick themselves, so every path records the click
                // exactly once.
                if (showTrialLimit) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A press during scanning cancels the scan. If the engine is still busy after
                // that, the press ends there; otherwise the checked pictures are fetched.
                if (picScanner.isScaning()) {
                    picScanner.cancel();
                }

                if (picScanner.isBusy()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UmengAgent.onEvent("clean_xchf_recover_click");
                // The checked pictures come back through this callback. An empty result does
                // nothing, and a non-empty one marks the session as recovered and opens the export
                // dialog.
                picScanner.fetchCheckedData(new PicScanEngine.FetchCallback() {
                    @UiThread
                    @Override
                    public void onFetchData(List<PicData> ds) {
                        if (QuadaZoActivity.this.isFinishing()) {
                            return;
                        }
                        if (ds.size() > 0) {
                            hasRecovered = true;
                            exportPictures(ds);
                        }
                    }
                });
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fires only when the scan had finished and no export was started.
        if(picScanner.scanFinished&&!hasRecovered){
            UmengAgent.onEvent("clean_xchf_notrecover_close");
        }
    }

    private void showExitDialog() {
        // The dialog is built once and reused; only its content text is set on each call.
        if(exitDialog == null){
            exitDialog =  new CleanWxDeleteDialog(QuadaZoActivity.this, new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    finish();
                }

                @Override
                public void cancel() {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setDialogTitle("确认退出？");
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setBtnSureText("退出");
            exitDialog.setCanceledOnTouchOutside(false);
        }
        exitDialog.setDialogContent("下次进入需重新进行扫描哦！");

        // A failure to show the dialog is caught and printed instead of crashing the activity.
        try {
            exitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showJoinVipToast() {

        ToastUitl.show(getString(R.string.clean_please_join_vip), Toast.LENGTH_LONG);
    }

    /**
     * The engine's filter codes are one-based. Example: "all" at index 0 becomes 1, and the second
     * size option becomes 2. A label not in the list gives -1, so it becomes 0.
     */
    private void applyFilter() {
        int timeIndex = timeOptions.indexOf(selectedTime);
        int sizeIndex = sizeOptions.indexOf(selectedSize);

        picScanner.filterData(timeIndex + 1, sizeIndex + 1);
    }

    public CleanPhotoBigPhotoDialog deleteDialog;

    @Override
    public void onDestroy() {
        // Teardown unregisters from EventBus, cancels the scan and detaches the listener, so no
        // callback reaches views that are gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        picScanner.cancel();
        picScanner.removeListener();
        if (loadingView != null) {
            loadingView.stop();
            loadingView = null;
        }
    }


    @Override
    public void delete(int position) {

        // The position is ignored; every checked picture is deleted, and the result arrives
        // through onDeleteFinish.
        picScanner.deleteCheckedDatas();

    }

    @Override
    public void dismiss(int position) {
        // Called when the preview closes, so the count, grid and button match any deletions made
        // inside it.
        countText.setText("" + picScanner.getDatas().size());
        synchronized (picScanner.getDataWrapper()) {
            adapter.notifyDataSetChanged();
        }
        updateButtomBtn();
        AppUtil.setStatuBarState(this, false, R.color.transparanet);
    }

    private void exportPictures(List<PicData> ds) {
        // The count is taken before clearing, so the finish text shows how many were exported even
        // after the list has shrunk.
        final int size = ds.size();
        exportDialog = new DialogWxSend2Photo<>(QuadaZoActivity.this, new DialogWxSend2Photo.DialogListener() {
            @Override
            public void dialogDoFinish(boolean isOnlySaveKeep) {

            }

            @Override
            public void dialogDoFinish(List<DialogWxSend2Photo.DialogWxSend2PhotoInfo> keepDatas) {
                // The kept items are passed to the engine as a raw List. The grid is updated in
                // onClearFinish.
                picScanner.deteleSendDatas((List) keepDatas,
                        new PicScanEngine.ClearCallback() {
                            @Override
                            public void onClearFinish() {
                                if (isFinishing()) {
                                    return;
                                }
                                // If pictures remain, only the count changes. Otherwise the header
                                // switches to the finished state and the empty text changes to its
                                // finished wording.
                                if (picScanner.getDatas().size() > 0) {
                                    countText.setText("" + picScanner.getDatas().size());
                                } else {
                                    countText.setVisibility(View.INVISIBLE);
                                    unitText.setVisibility(View.INVISIBLE);
                                    descText.setVisibility(View.GONE);
                                    finishIcon.setVisibility(View.VISIBLE);
                                    finishDesc.setVisibility(View.VISIBLE);
                                    finishDesc.setText(getString(R.string.clean_pic_restored_desc, size));
                                    emptyText.setText(R.string.clean_pic_restored_empty_finish);
                                }

                                // After clearing, nothing is checked, so the checkbox is reset
                                // before the button state is recomputed.
                                selectAllCheck.setChecked(false);
                                adapter.notifyDataSetChanged();
                                updateButtomBtn();

                                exportDialog.dismiss();
                            }
                        });
            }

            @Override
            public void cancel() {
                exportDialog.dismiss();
            }
        });
        exportDialog.setFuncType(1);
        exportDialog.setDialogTitle(getString(R.string.clean_pic_restore_doing_dialog_title));
        exportDialog.setDialogContent("正在导出图片,请稍等...");
        exportDialog.setBtnShow(true);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.setDialogContent("正在导出,请稍等...");
        exportDialog.setSavePath("/DCIM/清理大师会员版恢复的照片/");
        // Whether the dialog is finished or cancelled, dismissing it restores the transparent
        // status bar.
        exportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                    AppUtil.setStatuBarState(QuadaZoActivity.this, false, R.color.transparanet);
            }
        });
        exportDialog.show(ds, true);
    }
    //=========会员相关======
    private boolean canOperate() {
        // Returns false during the trial overlay, during scanning (with a toast), and while the
        // engine is busy.
        if (showTrialLimit) {
            return false;
        }
        if (picScanner.isScaning()) {
            if (unlocked) {
                ToastUitl.show(getString(R.string.clean_pic_scaning_handle_tips), 1);
            } else {
                ToastUitl.show(getString(R.string.clean_please_join_vip), 1);
            }
            return false;
        }
        return !picScanner.isBusy();
    }

    /**
     * 监听会员弹窗的处理逻辑
     */
    public void onEventMainThread(FuncTrialLimitEvent event) {
        // An event of type 1 from the trial-limit flow closes this screen.
        if (event.getEventType() == 1) {
            finish();
        }
    }

    /**
     * 支付成功的通知
     */
    public void onEventMainThread(CleanEventBusEntity cleanEventBusEntity) {

        if (cleanEventBusEntity == null) {
            return;
        }
        String key = cleanEventBusEntity.getKey();
        // The success dialog appears only for payments that came from the trial-limit flow. The
        // package type defaults to -1 when the extra is missing.
        if ("member_orderstatus_success".equals(key)) {
            Intent intent = cleanEventBusEntity.getIntent();
            String comeFrom = intent.getStringExtra("clean_comefrom");
            Integer packateType = intent.getIntExtra("package_type", -1);
            if ("come_from_trial_limit".equals(comeFrom)) {
                AppUtil appUtil = new AppUtil();
                appUtil.showPaySuccessDialog(this, packateType);
            }
        }

    }

}

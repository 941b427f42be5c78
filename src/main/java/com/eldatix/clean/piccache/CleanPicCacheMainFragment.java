/*
 * Shows the picture-cleaning screen with two cards of scanned images, lets the user select them
 * and starts a one-tap clean. Both card adapters are built on lists owned by the
 * GarbageScanManager singleton, and every refresh re-reads that shared state through
 * adapterNotify, which calls updateSizeTexts and updateSelectionViews and then notifies the
 * adapters. Loading spinners run until loadDataComplete swaps them for checkboxes and shrinks the
 * header. Checkbox toggles, item taps and the clean button are ignored or disabled until the
 * manager reports isFinish. startFastClean logs analytics, may launch the cleaning activity, then
 * deletes selected items through a callback that totals sizes per type and reports them to the
 * server.
 */
package com.eldatix.clean.piccache;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.view.WXBubbleView;
import com.eldatix.clean.view.WaveHelper;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.http.ApiClient;
import app.clean.piccache.CleanPicCacheEngine;
import app.clean.piccache.PrefsStore;
import app.clean.support.HintColorManager;
import app.clean.piccache.GarbageScanManager;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CleanPicCacheMainFragment extends BaseFragment implements View.OnClickListener {

    public WaveView waveView;
    public WaveHelper waveHelper;
    public WXBubbleView bubbleView;
    public View headerView;
    public View statusBarView;
    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView tipText;
    public Button fastCleanButton;
    public TextView fastCleanText;
    public SuperChargeShimmerLayout shimmerLayout;
    /**
     * Empty by default; startFastClean sends the fixed value "clean_comefrom_pic_cache" in its
     * place when this is still empty.
     */
    public String comeFrom = "";
    /**
     * Created only inside loadDataComplete and cancelled in onDestroy, so both animators stay null
     * if loading never completes.
     */
    public ValueAnimator headerAnimator;
    public ValueAnimator textAnimator;

    //******************卡片1数据集合
    public TextView noExtensionCheckedText;
    public CheckBox noExtensionCheckBox;
    public FrameLayout noExtensionCheckLayout;
    public ImageView noExtensionLoadingImage;
    public RecyclerView noExtensionRecycler;
    public GridLayoutManager noExtensionLayoutManager;
    public CleanPicCacheAdapter noExtensionAdapter;
    /**
     * Non-null only while the card-1 spinner runs; it is stopped and cleared in loadDataComplete
     * or onDestroy, and those null checks depend on this.
     */
    public AnimationDrawable noExtensionLoadingAnim;
    public View noExtensionClickArea;
    /**
     * Card-1 item count recorded at the last full refresh in adapterNotify; it decides whether the
     * next refresh redraws the whole grid or only position 3.
     */
    public int noExtensionCount = 0;
    //*************卡片2数据集合
    public TextView cachePicCheckedText;
    public CheckBox cachePicCheckBox;
    public FrameLayout cachePicCheckLayout;
    public ImageView cachePicLoadingImage;
    /**
     * Same lifecycle as noExtensionLoadingAnim, for card 2.
     */
    public AnimationDrawable cachePicLoadingAnim;
    public RecyclerView cachePicRecycler;
    public GridLayoutManager cachePicLayoutManager;
    public CleanPicCacheAdapter cachePicAdapter;
    public View cachePicClickArea;
    /**
     * Card-2 counterpart of noExtensionCount, with the same refresh rule.
     */
    public int cachePicCount = 0;
    public Activity activity;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_pic_cache;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        statusBarView = obtainView(R.id.v_statusbar);
        ImmersionBar.with(this);
        // Binds a placeholder view to the status bar so the header can draw beneath it.
        ImmersionBar.setStatusBarView(getActivity(), statusBarView);
        obtainView(R.id.rl_back).setOnClickListener(this);
        waveView = (WaveView) obtainView(R.id.v_wave);
        // Both wave layers use the same mostly transparent white, so the wave is only a faint
        // overlay on the header.
        waveView.setWaveColor(Color.parseColor("#10FFFFFF"), Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();
        bubbleView = (WXBubbleView) obtainView(R.id.v_bubbleview);
        bubbleView.startCleanAnim();
        headerView = obtainView(R.id.rl_header);
        // Posted so it runs after layout, when getHeight returns measured values; the header then
        // grows by the status bar height so its content clears the bar.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = headerView.getHeight() + statusBarView.getHeight();
                headerView.setLayoutParams(layoutParams);
            }
        });
        sizeText = (TextView) obtainView(R.id.tv_size);
        sizeUnitText = (TextView) obtainView(R.id.tv_size_unit);
        tipText = (TextView) obtainView(R.id.tv_tip);
        tipText.setText(getString(R.string.clean_pic_cache_tip));
        fastCleanText = (TextView) obtainView(R.id.tv_btn_text);
        fastCleanText.setText(R.string.onekeyclear);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        // Stays disabled until updateSelectionViews finds a selection and the scan has finished.
        fastCleanButton.setEnabled(false);
        shimmerLayout = (SuperChargeShimmerLayout) obtainView(R.id.shimmer_view_container);
        //*****************卡片1初始化numadapter
        noExtensionCheckedText = (TextView) obtainView(R.id.tv_checked_size1);
        noExtensionCheckBox = (CheckBox) obtainView(R.id.cb_all1);
        noExtensionCheckLayout = (FrameLayout) obtainView(R.id.fl_checkbox1);
        noExtensionCheckLayout.setOnClickListener(this);
        noExtensionLoadingImage = (ImageView) obtainView(R.id.iv_pb1);
        noExtensionRecycler = (RecyclerView) obtainView(R.id.recycler_view1);
        // Four columns, with vertical scrolling turned off so the grid does not scroll on its own.
        noExtensionLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        noExtensionRecycler.setLayoutManager(noExtensionLayoutManager);
        // The adapter shares the manager's list directly, so it shows list changes only after one
        // of the notify calls in adapterNotify.
        noExtensionAdapter = new CleanPicCacheAdapter(GarbageScanManager.getInstance().getNoExtensionData());
        // Chooses between a ready card, with the checkbox visible, and a loading card with a
        // running spinner, depending on whether the manager has already finished.
        if (GarbageScanManager.getInstance().isFinish()) {
            noExtensionCheckBox.setVisibility(View.VISIBLE);
            noExtensionLoadingImage.setVisibility(View.GONE);
        } else {
            noExtensionCheckBox.setVisibility(View.GONE);
            noExtensionLoadingImage.setVisibility(View.VISIBLE);
            // The image's drawable must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            noExtensionLoadingAnim = (AnimationDrawable) noExtensionLoadingImage.getDrawable();
            noExtensionLoadingAnim.start();
        }
        // Item taps are debounced to 1500 ms and open the detail list only after the scan has
        // finished; type 1 is card 1.
        noExtensionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick1500Millis()) {
                    return;
                }
                if (GarbageScanManager.getInstance().isFinish()) {
                    UmengAgent.onEvent(getContext(), "clean_pictureclean_morepictuer_click");
                    CleanPicCacheListDetailActivity.start(CleanPicCacheMainFragment.this, 1);
                }
            }
        });
        noExtensionRecycler.setAdapter(noExtensionAdapter);
        ((SimpleItemAnimator) noExtensionRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        noExtensionClickArea = obtainView(R.id.ll_center_checked1);
        noExtensionClickArea.setOnClickListener(this);
        //*************卡片2初始化numadapter
        cachePicCheckedText = (TextView) obtainView(R.id.tv_checked_size2);
        cachePicCheckBox = (CheckBox) obtainView(R.id.cb_all2);
        cachePicCheckLayout = (FrameLayout) obtainView(R.id.fl_checkbox2);
        cachePicCheckLayout.setOnClickListener(this);
        cachePicLoadingImage = (ImageView) obtainView(R.id.iv_pb2);
        cachePicRecycler = (RecyclerView) obtainView(R.id.recycler_view2);
        ((SimpleItemAnimator) cachePicRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        cachePicLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        cachePicRecycler.setLayoutManager(cachePicLayoutManager);
        cachePicAdapter = new CleanPicCacheAdapter(GarbageScanManager.getInstance().getCachePicData());
        if (GarbageScanManager.getInstance().isFinish()) {
            cachePicCheckBox.setVisibility(View.VISIBLE);
            cachePicLoadingImage.setVisibility(View.GONE);
        } else {
            cachePicCheckBox.setVisibility(View.GONE);
            cachePicLoadingImage.setVisibility(View.VISIBLE);
            cachePicLoadingAnim = (AnimationDrawable) cachePicLoadingImage.getDrawable();
            cachePicLoadingAnim.start();
        }
        // The same tap rule as card 1, but opening detail list type 2.
        cachePicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick1500Millis()) {
                    return;
                }
                if (GarbageScanManager.getInstance().isFinish()) {
                    UmengAgent.onEvent(getContext(), "clean_pictureclean_cachemore_click");
                    CleanPicCacheListDetailActivity.start(CleanPicCacheMainFragment.this, 2);
                }
            }
        });
        cachePicRecycler.setAdapter(cachePicAdapter);
        cachePicClickArea = obtainView(R.id.ll_center_checked2);
        cachePicClickArea.setOnClickListener(this);
        // Fills texts, checkboxes and button state once from whatever the manager holds at this
        // point.
        updateSizeTexts();
        updateSelectionViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity; any other Context would throw here.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //*********卡片1item点击
            case R.id.ll_center_checked1:
            // A tap on the card's centre area or its grid acts like an item tap: debounced,
            // recorded as an analytics event and only allowed once the scan has finished.
            case R.id.recycler_view1:
                if (AppUtil.isFastClick1500Millis()) {
                    return;
                }
                if (GarbageScanManager.getInstance().isFinish()) {
                    UmengAgent.onEvent(getContext(), "clean_pictureclean_morepictuer_click");
                    CleanPicCacheListDetailActivity.start(this, 1);
                }
                break;
            //************卡片2item点击
            case R.id.ll_center_checked2:
            case R.id.recycler_view2:
                if (AppUtil.isFastClick1500Millis()) {
                    return;
                }
                if (GarbageScanManager.getInstance().isFinish()) {
                    UmengAgent.onEvent(getContext(), "clean_pictureclean_cachemore_click");
                    CleanPicCacheListDetailActivity.start(this, 2);
                }
                break;
            //*******************卡片1复选框
            case R.id.fl_checkbox1:
                UmengAgent.onEvent(getContext(), "clean_ljpictureclean_checkbutton_click");
                if (GarbageScanManager.getInstance().isFinish()) {
                    // The new state comes from the checkbox's current state. It is written to the
                    // manager first so that adapterNotify, which reads only the manager, redraws
                    // both cards with it.
                    boolean checked = !noExtensionCheckBox.isChecked();
                    GarbageScanManager.getInstance().checkNoExtensionDatas(checked);
                    noExtensionCheckBox.setChecked(checked);
                    adapterNotify();
                }
                break;
            //******************卡片2复选框
            case R.id.fl_checkbox2:
                UmengAgent.onEvent(getContext(), "clean_pictureclean_cache_click");
                if (GarbageScanManager.getInstance().isFinish()) {
                    // Card 2 follows the same order: flip the checkbox state, store it in the
                    // manager, then refresh.
                    boolean checked = !cachePicCheckBox.isChecked();
                    GarbageScanManager.getInstance().checkCachePicDatas(checked);
                    cachePicCheckBox.setChecked(checked);
                    adapterNotify();
                }
                break;
            case R.id.btn_fastclean:
                // Debounced like the item taps so a double tap cannot start two cleans.
                if (AppUtil.isFastClick1500Millis()) {
                    return;
                }
                startFastClean();
                break;
            case R.id.rl_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Order of work: analytics events, optional start of the cleaning activity, then deletion of
     * the selected items with per-type size totals, then a server report and either finishing or
     * refreshing the page.
     */
    private void startFastClean() {
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_clearmaster_click");
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PIC_GARBAGE_ALLCLEAN);
        // The preference key includes versionName, so this first-click event fires at most once
        // per app version. The default of true covers the first run.
        if (PrefsStore.getInstance(getContext()).getBoolean("clean_newuser_pictureclean_clearmaster_click" + CleanAppApplication.versionName, true)) {
            UmengAgent.onEvent(getActivity(), "clean_newuser_pictureclean_clearmaster_click");
            PrefsStore.getInstance(getContext()).putBoolean("clean_newuser_pictureclean_clearmaster_click" + CleanAppApplication.versionName, false);
        }
        // Collects a label for each card that has a selected size above zero, so the list holds
        // zero, one or two entries.
        ArrayList<String> ls = new ArrayList<>();
        if (GarbageScanManager.getInstance().getCachePicDataWrapper().getSelectedSize() > 0) {
            ls.add("缓存图片");
        }
        if (GarbageScanManager.getInstance().getNoExtensionDataWrapper().getSelectedSize() > 0) {
            ls.add("垃圾图片");
        }
        long allPicGarbageSize = GarbageScanManager.getInstance().getAllPicSelectedSize();

        // is_garbage is true only when the selected size is non-zero; the volume is the same
        // number formatted for this event.
        SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                .put(SCConstant.feature_name, "图片专清")
                .put(SCConstant.PAGE_TITLE, "清理页")
                .put(SCConstant.is_garbage, (allPicGarbageSize != 0))
                .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(allPicGarbageSize))
                .put(SCConstant.scan_garbage_item, ls)
        );

        long garbageScanSize = GarbageScanManager.getInstance().getAllPicSelectedSize();
        // The events above are sent even when the fragment is already detached; the activity
        // launch and the deletion are skipped in that case.
        if (getActivity() == null) {
            return;
        }
        // Only with a network connection is the cleaning activity started and given the selected
        // byte count. Offline, the page stays and onDeleteFinish refreshes it instead.
        if (NetworkUtils.hasNetWork()) {
            Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
            intent.putExtra("garbageSize", garbageScanSize);
            intent.putExtra("clean_comefrom", TextUtils.isEmpty(comeFrom) ? "clean_comefrom_pic_cache" : comeFrom );
            intent.putExtra("clean_content", "clean_content_pic_cache");
            startActivity(intent);
        }

        //清理图片时，上报选中的图片大小。
        final JunkReportSizeInfo sizeInfo = new JunkReportSizeInfo(4);
        final JunkReportSizeInfo.JunkReportDetailInfo picDetailInfo = sizeInfo.getDetailInfo(1);
        final JunkReportSizeInfo.JunkReportDetailInfo cacheDetailInfo = sizeInfo.getDetailInfo(2);

        // The manager walks the selected items and calls back once per item and once at the end;
        // the fragment does the file removal and the size totals itself.
        GarbageScanManager.getInstance().deleteCheckedFileFake(getContext(), new CleanPicCacheEngine.DeleteCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDeleteOne(CleanPicCacheInfo info) {
                // Files and folders are removed only when the config flag is false; the sizes are
                // counted either way.
                File delFile = new File(info.getFilePath());
                if (!CleanConfigKeys.legacyFlagY) {
                    FileUtil2.deleteFileAndFolder(delFile);
                }
                // Sizes are added per type. For example, type-1 items of 100 and 300 bytes plus
                // one type-2 item of 50 bytes give 400 for the picture entry and 50 for the cache
                // entry. Items of any other type are not counted.
                if (info.getType() == 1) {
                    picDetailInfo.garbageSize = picDetailInfo.garbageSize + info.getSize();
                } else if (info.getType() == 2) {
                    cacheDetailInfo.garbageSize = cacheDetailInfo.garbageSize + info.getSize();
                }
            }

            @Override
            public void onDeleteFinish() {
                // The JSON is URL-encoded as UTF-8 and sent only when detail entries exist.
                // Success and failure are only logged, so a failed report leaves the screen
                // unchanged.
                String json = sizeInfo.detailInfosToJson();
                try {
                    if (sizeInfo.detailInfos.size() > 0) {
                        String urlEncode = URLEncoder.encode(json, "utf-8");
                        LogUtil2.log(LogUtil2.logEnabled, "devlog", "CleanPicCacheMainFragment---onDeleteFinish ---- 637 -- json = " +json);
                        ApiClient.getDefault(10).reportJunkSizes(ApiClient.getCacheControl(), sizeInfo.functionType, urlEncode)
                                .subscribe(new Consumer<JsonObject>() {
                                    @Override
                                    public void accept(JsonObject jsonObject) throws Exception {
                                        LogUtil2.log(LogUtil2.logEnabled, "devlog", "CleanPicCacheMainFragment---accept ---- 644 -- ");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtil2.log(LogUtil2.logEnabled, "devlog", "CleanPicCacheMainFragment---accept ---- 649 -- ");
                                    }
                                });
                    }
                } catch (UnsupportedEncodingException e1) {
                    // UTF-8 is a charset every Java platform must support, so this branch only
                    // logs a stack trace.
                    e1.printStackTrace();
                }
                // Stops here if the fragment lost its activity during deletion, before any view is
                // touched.
                if (getActivity() == null) {
                    return;
                }
                // Online, the page closes because the cleaning activity was already started.
                // Offline, the refresh is posted to the main looper so view updates run on the UI
                // thread whichever thread calls back.
                if (NetworkUtils.hasNetWork()) {
                    getActivity().finish();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            adapterNotify();
                        }
                    });
                    // Moves the picture-clean hint to its next entry after an offline clean.
                    HintColorManager.getInstance().nextHintItem(HintColorManager.PIC_CLEAN_HINT);
                }
            }
        });
    }

    /**
     * The large number shows the picture count, not bytes; the total size goes into the tip text
     * only once the scan has finished. For example, 12 pictures totalling 3.5 MB show "12" and a
     * finished tip formatted with the size string.
     */
    private void updateSizeTexts() {
        final String size = AppUtil.formetSizeThreeNumber(GarbageScanManager.getInstance().getAllTotalSize());
        final String numString = GarbageScanManager.getInstance().getAllPicNum() + "";
        sizeText.setText(numString);
        // sizeText is already set above; the return only skips the getString calls, which need an
        // attached context.
        if (getContext() == null) {
            return;
        }
        if (GarbageScanManager.getInstance().isFinish()) {
            tipText.setText(getString(R.string.clean_pic_cache_tip2, size));
            sizeUnitText.setText(getString(R.string.clean_pic_cache_count2));
        } else {
            tipText.setText(getString(R.string.clean_pic_cache_tip));
            sizeUnitText.setText(getString(R.string.clean_pic_cache_count));
        }
    }

    /**
     * Each card has three states. With no items it is unclickable, its checkbox hidden and a
     * not-found text shown. With items but none selected it shows the total count in the hint
     * colour. With a selection it is checked and shows the selected count in grey.
     */
    private void updateSelectionViews() {
        if(GarbageScanManager.getInstance().getNoExtensionData().size() > 0) {
            noExtensionCheckLayout.setClickable(true);
            if (GarbageScanManager.getInstance().getNoExtensionDataSeletedNum() > 0) {
                noExtensionCheckBox.setChecked(true);
                noExtensionCheckedText.setText(getString(R.string.clean_pic_cache_checked_count, GarbageScanManager.getInstance().getNoExtensionDataSeletedNum()));
                noExtensionCheckedText.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                noExtensionCheckBox.setChecked(false);
                noExtensionCheckedText.setText(getString(R.string.clean_pic_cache_all_count, GarbageScanManager.getInstance().getNoExtensionData().size()));
                noExtensionCheckedText.setTextColor(getResources().getColor(R.color.chat_tip_color));
            }
        } else {
            noExtensionCheckBox.setChecked(false);
            noExtensionCheckLayout.setClickable(false);
            noExtensionCheckedText.setText(getString(R.string.clean_pic_cache_not_found));
            noExtensionCheckedText.setTextColor(getResources().getColor(R.color.chat_tip_color));
            // INVISIBLE rather than GONE keeps the checkbox's space, so the card layout does not
            // shift.
            noExtensionCheckBox.setVisibility(View.INVISIBLE);
        }
        // Card 2 is evaluated by the same three-state rule, using the cache-picture list and its
        // selected count.
        if(GarbageScanManager.getInstance().getCachePicData().size() > 0) {
            cachePicCheckLayout.setClickable(true);
            if (GarbageScanManager.getInstance().getCachePicDataSelectedNum() > 0) {
                cachePicCheckBox.setChecked(true);
                cachePicCheckedText.setText(getString(R.string.clean_pic_cache_checked_count, GarbageScanManager.getInstance().getCachePicDataSelectedNum()));
                cachePicCheckedText.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                cachePicCheckBox.setChecked(false);
                cachePicCheckedText.setText(getString(R.string.clean_pic_cache_all_count, GarbageScanManager.getInstance().getCachePicData().size()));
                cachePicCheckedText.setTextColor(getResources().getColor(R.color.chat_tip_color));
            }
        } else {
            cachePicCheckBox.setChecked(false);
            cachePicCheckLayout.setClickable(false);
            cachePicCheckedText.setText(getString(R.string.clean_pic_cache_not_found));
            cachePicCheckedText.setTextColor(getResources().getColor(R.color.chat_tip_color));
            cachePicCheckBox.setVisibility(View.INVISIBLE);
        }
        // The selected count shows on the button even during a scan, but the button is enabled
        // only after the scan has finished. With no selection it falls back to the plain one-clean
        // label.
        if(GarbageScanManager.getInstance().getAllPicSelectedNum() > 0) {
            if(GarbageScanManager.getInstance().isFinish()) {
                fastCleanButton.setEnabled(true);
            } else {
                fastCleanButton.setEnabled(false);
            }
            fastCleanText.setText(getString(R.string.clean_pic_cache_fast_count, GarbageScanManager.getInstance().getAllPicSelectedNum()));
        } else {
            fastCleanButton.setEnabled(false);
            fastCleanText.setText(R.string.clean_pic_cache_oneclean);
        }
        // The shimmer follows the button's enabled state, so it runs only when a clean can start.
        setShimmerActive(fastCleanButton.isEnabled());
    }

    /**
     * Starts the shimmer when true and stops it when false; called each time the button state is
     * recomputed.
     */
    private void setShimmerActive(boolean active) {
        if(active) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Refreshes texts and selection, then the grids. A whole grid is redrawn once the scan has
     * finished or while its recorded count is 4 or less; otherwise only position 3 is redrawn. For
     * example, at a recorded count of 3 and a new size of 7, the first call redraws everything and
     * records 7, and later calls during the scan update only position 3.
     */
    public void adapterNotify() {
        updateSizeTexts();
        updateSelectionViews();
        boolean finish = GarbageScanManager.getInstance().isFinish();
        if (finish || noExtensionCount <= 4) {
            noExtensionCount = GarbageScanManager.getInstance().getNoExtensionData().size();
            noExtensionAdapter.notifyDataSetChanged();
        } else {
            noExtensionAdapter.notifyItemChanged(3); //第四个item是有可能更新的
        }
        if (finish || cachePicCount <= 4) {
            cachePicCount = GarbageScanManager.getInstance().getCachePicData().size();
            cachePicAdapter.notifyDataSetChanged();
        } else {
            cachePicAdapter.notifyItemChanged(3); //第四个item是有可能更新的
        }
        // Hides a grid that has become empty and shows it again once items appear; only the change
        // between the two states touches visibility.
        if (noExtensionRecycler.getVisibility() == View.GONE) {
            if (GarbageScanManager.getInstance().getNoExtensionData().size() > 0) {
                noExtensionRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            if(GarbageScanManager.getInstance().getNoExtensionData().size() == 0) {
                noExtensionRecycler.setVisibility(View.GONE);
            }
        }
        // The same visibility rule for the card-2 grid.
        if (cachePicRecycler.getVisibility() == View.GONE) {
            if (GarbageScanManager.getInstance().getCachePicData().size() > 0) {
                cachePicRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            if(GarbageScanManager.getInstance().getCachePicData().size() == 0) {
                cachePicRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches both cards from loading to ready. It stops and clears the spinners, shows the
     * checkboxes, derives their checked state and the button state from the selected counts, then
     * animates the header and the count text smaller.
     */
    public void loadDataComplete() {
        if (null != noExtensionLoadingAnim) {
            noExtensionLoadingAnim.stop();
            noExtensionLoadingAnim = null;
        }
        if (null != cachePicLoadingAnim) {
            cachePicLoadingAnim.stop();
            cachePicLoadingAnim = null;
        }
        noExtensionLoadingImage.setVisibility(View.GONE);
        noExtensionCheckBox.setVisibility(View.VISIBLE);
        cachePicLoadingImage.setVisibility(View.GONE);
        cachePicCheckBox.setVisibility(View.VISIBLE);
        if (GarbageScanManager.getInstance().getNoExtensionDataSeletedNum() > 0) {
            noExtensionCheckBox.setChecked(true);
        } else {
            noExtensionCheckBox.setChecked(false);
        }
        if (GarbageScanManager.getInstance().getCachePicDataSelectedNum() > 0) {
            cachePicCheckBox.setChecked(true);
        } else {
            cachePicCheckBox.setChecked(false);
        }
        // Unlike updateSelectionViews, this enables the button on the selected count alone,
        // without checking isFinish.
        if (GarbageScanManager.getInstance().getAllPicSelectedNum() > 0) {
            fastCleanButton.setEnabled(true);
        } else {
            fastCleanButton.setEnabled(false);
        }
        setShimmerActive(fastCleanButton.isEnabled());
        // Replaces the header background with a gradient drawable once loading is done.
        headerView.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
        if (bubbleView != null) {
            bubbleView.stopAnim();
        }
        headerView.post(new Runnable() {
            @Override
            public void run() {
                // Animates the measured header height down by 40 dp in pixels in a single run; for
                // example, a 300 px header at a 3.0 density ends at 180 px.
                headerAnimator = ValueAnimator.ofInt(headerView.getHeight(), headerView.getHeight() - DensityUtils2.dip2px(CleanAppApplication.getInstance(), 40.0F));
                headerAnimator.setRepeatCount(0);
                headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int now = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                        layoutParams.height = now;
                        headerView.setLayoutParams(layoutParams);
                    }
                });
                headerAnimator.start();
            }
        });
        // Shrinks the count text from 50 sp to 40 sp, both converted to pixels, and applies the
        // values with COMPLEX_UNIT_PX so they are not scaled again.
        float orig = DensityUtils2.sp2px(CleanAppApplication.getInstance(), 50.0F);
        textAnimator = ValueAnimator.ofFloat(orig, orig - DensityUtils2.sp2px(CleanAppApplication.getInstance(), 10.0F));
        textAnimator.setRepeatCount(0);
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float now = (float) animation.getAnimatedValue();
                sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, now);
            }
        });
        textAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the manager on every resume, so changes made elsewhere while this page was
        // hidden appear here.
        adapterNotify();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever the request or result code, triggers a refresh, covering selection
        // changes made in the detail list screens.
        adapterNotify();
    }

    /**
     * Must be called before startFastClean to take effect, because the value is read only when the
     * intent is built.
     */
    public void setComeFrom(final String comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops everything still running when the fragment is destroyed: spinners, header and text
        // animators, bubble, wave and the immersion bar binding. Each null check covers the case
        // where that part never started.
        if (null != noExtensionLoadingAnim) {
            noExtensionLoadingAnim.stop();
            noExtensionLoadingAnim = null;
        }
        if (null != cachePicLoadingAnim) {
            cachePicLoadingAnim.stop();
            cachePicLoadingAnim = null;
        }
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        if (textAnimator != null) {
            textAnimator.cancel();
        }
        if (bubbleView != null) {
            bubbleView.stopAnimForce();
        }
        if (waveHelper != null) {
            waveHelper.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shimmer belongs to the view hierarchy, so it is stopped when the view is torn down
        // rather than in onDestroy.
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the field does not hold the activity after the fragment leaves it.
        activity = null;
    }
}

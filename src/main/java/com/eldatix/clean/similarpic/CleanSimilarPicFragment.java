/*
 * Shows groups of similar pictures in a four-column grid, lets the user choose which ones to
 * remove, and deletes the chosen files. initView picks a PicDataWrapper by the type argument and
 * binds its dataList to the adapter. initData then registers load and reset listeners and lays out
 * the current state through loadData. The wrapper's load callbacks post messages to
 * FragmentHandler, whose handleWhat inserts new items or finishes loading; every selection change
 * ends in click, which recounts sizes and syncs the smart-select checkbox and the clean button.
 * Deleting first moves checked items from dataList into pendingDeleteItems, then startDelete
 * drains that queue in a TaskExecutor task.
 */
package com.eldatix.clean.similarpic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.stickyitemdecoration.OnStickyChangeListener;
import com.eldatix.clean.view.stickyitemdecoration.StickyHeadContainer;
import com.eldatix.clean.view.stickyitemdecoration.StickyItemDecoration;
import com.eldatix.toutiao.R;

import ad.business.DialogDismissListener;
import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.TaskExecutor;
import app.clean.dialog.WxScanManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter and dialogs are given this fragment as their listener, so item taps, item deletes
 * and dialog dismissal all come back through the overridden click, delete and dismiss methods
 * below.
 */
public class CleanSimilarPicFragment extends BaseFragment implements View.OnClickListener, ItemClickListener2, ItemDeleteListener, DialogDismissListener {
    /**
     * Set in initView from getActivity(); several methods return early while it is null, so
     * nothing runs before initView has run.
     */
    public CleanSimilarPicActivity activity;
    /**
     * Shared data source for this screen: its dataList is the list the adapter shows, and its
     * counters (totalSize, checkedCount, selectedSize, intelligentChecked) are written back by
     * click and removeCheckedItems.
     */
    private PicDataWrapper dataWrapper;
    /**
     * Created in initView; background work reaches the UI only by posting messages to it.
     */
    private FragmentHandler handler;
    private CleanSimilarPicAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener;
    private StickyHeadContainer stickyHeadContainer;
    private Button fastCleanButton;
    private RecyclerView recyclerView;
    /**
     * Only written by lazyLoad, which flips it to true once.
     */
    private boolean isDataShown = false;
    /**
     * Set as soon as the base class asks for the layout id, and read by lazyLoad to know the view
     * exists.
     */
    private boolean contentViewCreated;
    private TextView cleanButtonText;
    private LinearLayout bottomButtonLayout;
    private LinearLayout bottomCheckboxLayout;
    private FrameLayout bottomCheckboxFrame;
    private CheckBox intelligentCheckBox;
    /**
     * Blank spacer appended after the items whenever the bottom button bar is shown.
     */
    private View footerView;
    /**
     * When true, loadData always shows the loading view, whatever data the wrapper already holds.
     */
    private boolean noCacheMode;
    /**
     * Items already removed from dataList and waiting for their files to be deleted;
     * removeCheckedItems fills it and the startDelete task empties it, both while holding its own
     * monitor.
     */
    private List<CleanSimilarPicItemInfo> pendingDeleteItems = new ArrayList<>();
    private CleanCommenLoadingView loadingView;
    /**
     * Kept in a field so onDestroy can cancel a running fade.
     */
    private ValueAnimator fadeAnimator;
    private CleanProgressDialog progressDialog;
    private CleanWxDeleteDialog deleteDialog;

    public CleanSimilarPicFragment() {
    }

    /**
     * Packs the screen type under KEY_PARAM1 and the no-cache flag under KEY_PARAM2; initView
     * reads them back with defaults of 1 and false when the arguments lack them.
     */
    public static CleanSimilarPicFragment newInstance(int type, boolean noCacheMode) {

        Bundle args = new Bundle();
        CleanSimilarPicFragment fragment = new CleanSimilarPicFragment();
        args.putInt("KEY_PARAM1", type);
        args.putBoolean("KEY_PARAM2", noCacheMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Marks the content view as created; lazyLoad checks this flag before it sets isDataShown.
        contentViewCreated = true;
        return R.layout.fragment_clean_similar_pic_list;
    }

    @Override
    public void initData() {

        dataWrapper.addOnLoadDataListener(loadListener);
        dataWrapper.addOnResetListener(resetListener);

        loadData();
    }


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // The handler binds to the looper of the thread running initView, so messages posted from
        // other threads are handled there.
        handler = new FragmentHandler(this);
        activity = (CleanSimilarPicActivity) getActivity();
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        int type = getArguments().getInt("KEY_PARAM1", 1);
        noCacheMode = getArguments().getBoolean("KEY_PARAM2", false);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG, "initData---KEY_PARAM1 -enter = " + type);

        // Type 1 selects the similar-picture wrapper and type 2 the other wrapper; the choice also
        // steers analytics events and the extra file deletion in startDelete.
        if (type == 1) {
            dataWrapper = CleanDataManager.getInstance().getSimilarPicDataWrapper();
        } else if (type == 2) {
            dataWrapper = CleanDataManager.getInstance().getSimilarWxDataWrapper();
        }
        // One Glide RequestManager tied to the activity is shared by the adapter and the scroll
        // listener.
        RequestManager requestManager = Glide.with(getActivity());

        adapter = new CleanSimilarPicAdapter(getActivity(), dataWrapper.dataList, this, this, this, requestManager, dataWrapper.type);
        stickyHeadContainer = (StickyHeadContainer) obtainView(R.id.shc_big_item);

        // The scroll listener is only built once and then reused.
        if (scrollListener == null) {
            scrollListener = new PauseOnFling(requestManager);
        }
        recyclerView.addOnScrollListener(scrollListener);

        StickyItemDecoration decoration = new StickyItemDecoration(stickyHeadContainer, 1);
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onInVisible() {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG, "loadData---onInVisible -enter = ");
                stickyHeadContainer.reset();
                stickyHeadContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollable(int newPosition) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG, "loadData---onScrollable -enter = " + newPosition);
                stickyHeadContainer.scrollChild(newPosition);
                if (dataWrapper.dataList.size() == 0) {
                    stickyHeadContainer.setVisibility(View.GONE);
                } else {
                    stickyHeadContainer.setVisibility(View.VISIBLE);
                }


            }
        });
        recyclerView.addItemDecoration(decoration);

        recyclerView.setAdapter(adapter);

        View view = getActivity().getLayoutInflater().inflate(R.layout.clean_similar_pic_view_empty, (ViewGroup) recyclerView.getParent(), false);
        // Four columns. The empty view, the footer and view type 1 fill a whole row. Every other item takes one
        // cell, so pictures sit four to a row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == BaseQuickAdapter.EMPTY_VIEW || adapter.getItemViewType(position) == BaseQuickAdapter.FOOTER_VIEW) {
                    return 4;
                }
                return adapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(view);

        cleanButtonText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = (LinearLayout) obtainView(R.id.rl_buttom_button);
        bottomCheckboxLayout = (LinearLayout) obtainView(R.id.ll_bottom_checkbox);

        bottomCheckboxFrame = (FrameLayout) obtainView(R.id.fl_bottom_checkbox);
        // Tapping anywhere in the bottom row toggles the checkbox through performClick, which
        // fires checkedChangeListener, and then logs an analytics event for the current type.
        bottomCheckboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intelligentCheckBox.performClick();
                if (dataWrapper.type == 1) {
                    UmengAgent.onEvent(getContext(), UmengAgent.SIMILAR_PIC_SMART_SELECT_CLICK);
                } else {
                    UmengAgent.onEvent(getContext(), UmengAgent.WX_SIMILAR_PIC_SMART_SELECT_CLICK);
                }
            }
        });
        // Assigned after the row's click listener is set, but that listener only reads it when
        // tapped, by which time this line has run.
        intelligentCheckBox = (CheckBox) obtainView(R.id.cb_intelligent);
        intelligentCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        loadingView.showLoadingView();


    }


    /**
     * Rebuilds the list and bottom bar from whatever the wrapper already holds. It returns at once
     * if initView has not run. It ends in one of four states: loading (no-cache mode), finished,
     * still loading with nothing shown yet, or still loading with items already visible.
     */
    private void loadData() {
        if (activity == null) {
            return;
        }
        bottomCheckboxLayout.setVisibility(View.VISIBLE);
        bottomCheckboxFrame.setVisibility(View.VISIBLE);

        // The listener is detached while the box is set from the stored flag; otherwise setChecked
        // would fire onCheckedChanged and redo the smart selection over every item.
        intelligentCheckBox.setOnCheckedChangeListener(null);
        intelligentCheckBox.setChecked(dataWrapper.intelligentChecked);
        intelligentCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        stickyHeadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Fills the pinned header from the entity at the given adapter position. The work is done
        // while holding the dataList monitor, because loader batches and deletes change the same
        // list.
        stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(final int position) {
                synchronized (dataWrapper.dataList) {

                    // Positions at or past the end are ignored, so a header index left over from
                    // before a removal cannot throw.
                    if (dataWrapper.dataList.size() == position || position > dataWrapper.dataList.size()) {
                        return;
                    }
                    MultiItemEntity entity = dataWrapper.dataList.get(position);
                    if (entity != null) {
                        if (entity instanceof PhotoHeaderEntity) {
                            final PhotoHeaderEntity headerEntity = (PhotoHeaderEntity) entity;
                            RelativeLayout headLayout = (RelativeLayout) stickyHeadContainer.findViewById(R.id.rlt_big_item);
                            TextView tvHeaderName = (TextView) stickyHeadContainer.findViewById(R.id.tv_big_header_name);
                            final LinearLayout checkboxLayout = (LinearLayout) stickyHeadContainer.findViewById(R.id.rlt_big_header_checkbxoarea);
                            final CheckBox checkBox = (CheckBox) stickyHeadContainer.findViewById(R.id.cb_big_app_header_check);
                            // Tapping the pinned header toggles the group at that position,
                            // collapsing it if expanded and expanding it otherwise.
                            headLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (position != -1) {
                                        MultiItemEntity item = dataWrapper.dataList.get(position);
                                        if (item instanceof PhotoHeaderEntity) {
                                            if (((PhotoHeaderEntity) item).isExpanded()) {
                                                adapter.collapse(position, false);
                                            } else {
                                                adapter.expand(position, false);
                                            }
                                        }
                                    }
                                }
                            });
                            // Adds 1900 to the stored year and 1 to the month before building the
                            // label, so a stored month of 11 shows as 12; the day is used as
                            // stored.
                            tvHeaderName.setText((headerEntity.getYear() + 1900) + "\u5e74" + (headerEntity.getMonth() + 1) + "\u6708" + headerEntity.getDay() + "\u65e5");


                            // The whole checkbox area forwards taps to the checkbox.
                            checkboxLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkBox.performClick();
                                }
                            });
                            // Shows the header's stored state before the new click listener is
                            // attached.
                            checkBox.setChecked(headerEntity.isChecked());
                            // Flips the group's header flag and copies it to every sub item, so
                            // the whole group becomes checked or unchecked together; click(0) then
                            // recounts totals and re-evaluates the smart-select box.
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    headerEntity.setChecked(!headerEntity.isChecked());
                                    if (headerEntity.getSubItems() != null) {
                                        for (CleanSimilarPicItemInfo itemInfo : headerEntity.getSubItems()) {
                                            if (itemInfo.isChecked() != headerEntity.isChecked()) {
                                                itemInfo.setChecked(headerEntity.isChecked());
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    click(0);

                                }
                            });

                        }
                    }
                }
            }
        });

        // Repeats the grid setup from initView with a new empty view and layout manager, so
        // loadData lays out the list completely on its own.
        View view = getActivity().getLayoutInflater().inflate(R.layout.clean_similar_pic_view_empty, (ViewGroup) recyclerView.getParent(), false);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == BaseQuickAdapter.EMPTY_VIEW || adapter.getItemViewType(position) == BaseQuickAdapter.FOOTER_VIEW) {
                    return 4;
                }
                return adapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.clean_color_white));
        adapter.setEmptyView(view);

        footerView = new View(getActivity());
        // 60 dp converted to pixels for the current screen density.
        int footerHeight = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60.0F);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerHeight));

        // Every group starts expanded, so all pictures show under their headers.
        adapter.expandAll();

        // Passing 2 recounts totals without asking the activity to refresh its empty state.
        click(2);


        // The checks run in order: the no-cache flag wins even if loading is finished. The footer
        // is added only in branches that show the bottom bar.
        if (noCacheMode) {
            recyclerView.setVisibility(View.GONE);
            loadingView.showLoadingView();
            bottomButtonLayout.setVisibility(View.GONE);
        } else if (dataWrapper.loadComplete) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            // Load finished: the list is shown, and the bottom bar and footer appear only if the
            // adapter holds data.
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                bottomButtonLayout.setVisibility(View.GONE);
            } else {
                bottomButtonLayout.setVisibility(View.VISIBLE);
                adapter.addFooterView(footerView);
            }

        } else if (adapter.getData() == null || adapter.getData().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            loadingView.showLoadingView();
            bottomButtonLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            bottomButtonLayout.setVisibility(View.VISIBLE);
            adapter.addFooterView(footerView);
        }


    }

    /**
     * Returns early when initView has not run or no wrapper exists. The dialog is built only on
     * the first call and reused after that. Its text is rebuilt on every call, so the count always
     * matches the current selection.
     */
    private void showDeleteDialog() {
        if (activity == null || dataWrapper == null) {
            return;
        }
        if (deleteDialog == null && getActivity() != null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    if (dataWrapper.type == 1) {
                        UmengAgent.onEvent(getContext(), UmengAgent.SIMILAR_PIC_DELETE_CANCEL);
                    } else {
                        UmengAgent.onEvent(getContext(), UmengAgent.WX_SIMILAR_PIC_DELETE_CANCEL);
                    }
                    deleteDialog.dismiss();

                }

                @Override
                public void sure() {


                    if (dataWrapper.type == 1) {
                        UmengAgent.onEvent(getContext(), UmengAgent.SIMILAR_PIC_DELETE_SURE);
                    } else {
                        UmengAgent.onEvent(getContext(), UmengAgent.WX_SIMILAR_PIC_DELETE_SURE);
                    }
                    reportDeleteStats();
                    removeCheckedItems();
                    startDelete();
                    deleteDialog.dismiss();
                    click(0);

                    CleanDataManager.getInstance().saveTotalSize();
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---sure ---- 565 -- dataWrapper.totalSize = " + dataWrapper.totalSize);
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(false);

        }

        if (dataWrapper.type == 1) {
            // checkedCount is formatted into an HTML string resource, and the result is parsed for
            // display.
            deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_similar_pic_delete_dialog), dataWrapper.checkedCount)));
            UmengAgent.onEvent(getContext(), UmengAgent.SIMILAR_PIC_DELETE_DIALOG_SHOW);
        } else {
            deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_wx_similar_pic_delete_dialog), dataWrapper.checkedCount)));
            UmengAgent.onEvent(getContext(), UmengAgent.WX_SIMILAR_PIC_DELETE_DIALOG_SHOW);
        }

        // A show failure is caught and printed, so the call never throws to the button handler.
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Deletes the files of queued items in a task handed to TaskExecutor. Progress goes through
     * handler messages, so the dialog is only touched on the handler's thread. When skipDelete is
     * set, no file is removed, but progress and media broadcasts still happen.
     */
    private void startDelete() {
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_picture_similar_secondary_delete");
        TaskExecutor.executeNormalTask("-CleanSimilarPicFragment-startDelete-428--", new Runnable() {
            @Override
            public void run() {
                // Takes the queued items and empties the queue, so the next delete starts with
                // only the newly removed items.
                final List<CleanSimilarPicItemInfo> deleteItems;
                synchronized (pendingDeleteItems) {
                    deleteItems = new ArrayList<>(pendingDeleteItems);
                    pendingDeleteItems.clear();
                }
                if (deleteItems.size() > 0) {
                    // The progress dialog is used only for batches larger than 20. For 25 items it
                    // shows with a total of 25 and receives update messages, then is dismissed.
                    // For 20 or fewer, no dialog appears.
                    boolean showDialog = deleteItems.size() > 20;

                    if (showDialog) {
                        handler.sendMessage(handler.obtainMessage(CleanSimilarPicFragment.this.MSG_SHOW_PROGRESS, deleteItems.size(), 0));
                    }
                    for (int i = 0; i < deleteItems.size(); i++) {
                        CleanSimilarPicItemInfo deleteItem = deleteItems.get(i);
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "\u606d\u559c\u60a8\u4e2d\u6bd2\u4e86!,\u6b63\u5728\u5220\u9664\u60a8\u7684\u79cd\u5b50......  " + deleteItem.getFilePath());
                        File file = new File(deleteItem.getFilePath());
                        // Progress updates are sent only for files that still exist, so the bar
                        // can skip indices when some files are already gone.
                        if (file.exists()) {

                            if (showDialog) {
                                Message msg = handler.obtainMessage();
                                msg.obj = i;
                                msg.what = CleanSimilarPicFragment.this.MSG_UPDATE_PROGRESS;
                                handler.sendMessage(msg);
                            }
                            if (!CleanConfigKeys.skipDelete) {
                                FileUtil2.deleteFileAndFolder(file);
                            }
                        }
                        // For type 2 the name is stripped to a base, and siblings built from it
                        // are deleted too. Every occurrence of th_, .jpg and .png is removed, then
                        // one trailing hd. Example: th_abchd.jpg becomes abc, and the task then
                        // deletes th_abc, th_abchd, abc.jpg, abc.png and abc in the same folder.
                        if (dataWrapper.type == 2) {
                            // WeChat keeps thumbnails and other copies beside the picture; delete them as well
                            String fileName = file.getName();
                            fileName = fileName.replace("th_", "");
                            fileName = fileName.replace(".jpg", "");
                            fileName = fileName.replace(".png", "");
                            if (fileName.endsWith("hd")) {
                                fileName = fileName.substring(0, fileName.length() - 2);

                            }

                            if (!CleanConfigKeys.skipDelete) {
                                // The folder prefix is taken by removing the file name from the
                                // absolute path.
                                String path = file.getAbsolutePath().replace(file.getName(), "") + "th_" + fileName;
                                FileUtil2.deleteFileAndFolder(new File(path));
                                String path2 = file.getAbsolutePath().replace(file.getName(), "") + "th_" + fileName + "hd";
                                FileUtil2.deleteFileAndFolder(new File(path2));


                                path = file.getAbsolutePath().replace(file.getName(), "") + fileName + ".jpg";
                                FileUtil2.deleteFileAndFolder(new File(path));

                                path = file.getAbsolutePath().replace(file.getName(), "") + fileName + ".png";
                                FileUtil2.deleteFileAndFolder(new File(path));

                                path = file.getAbsolutePath().replace(file.getName(), "") + fileName;
                                FileUtil2.deleteFileAndFolder(new File(path));
                            }

                        } else {
                            // Other types only delete the file itself, then send a media-scanner
                            // broadcast for its path so the system media index can catch up with
                            // the removal.
                            CleanAppApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + deleteItem.getFilePath())));
                        }

                    }
                    // After a type 2 batch, the scan manager's cache is cleared in full.
                    if (dataWrapper.type == 2) {
                        WxScanManager.getInstance().clearAllCache();
                    }
                    if (showDialog) {
                        handler.sendEmptyMessage(CleanSimilarPicFragment.this.MSG_DISMISS_PROGRESS);
                    }
                }
            }
        });

    }


    /**
     * Message codes for handleWhat. They are instance fields, so the background task reads them
     * through CleanSimilarPicFragment.this.
     */
    public final int MSG_SHOW_PROGRESS = 0X1;
    public final int MSG_DISMISS_PROGRESS = 0X2;
    public final int MSG_UPDATE_PROGRESS = 0X3;
    public final int MSG_ADD_ITEMS = 0X4;
    public final int MSG_LOAD_COMPLETE = 0X5;

    /**
     * Static, and holding the fragment only weakly, so queued messages do not keep a destroyed
     * fragment reachable. Messages are dropped once the fragment is gone.
     */
    public static class FragmentHandler extends Handler {

        WeakReference<CleanSimilarPicFragment> fragmentRef;

        public FragmentHandler(CleanSimilarPicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            fragmentRef.get().handleWhat(msg);
        }
    }

    /**
     * Adds a batch of entities to the adapter, then fixes up visibility. It does nothing while the
     * fragment is being removed.
     */
    public void adapterNotify(int position, List<MultiItemEntity> datas) {
        if (adapter != null) {
            recyclerView.stopScroll();
            LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---adapterNotify --240-- getData().size() =" + adapter.getData().size());
            LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---adapterNotify --240-- add Data position = " + position);

            // A fragment being removed skips the insert entirely.
            if (isRemoving()) {
                LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---adapterNotify ---- 840 -- isRemoving() ");
                return;
            }

            try {
                // A position past the end of dataList appends the batch; otherwise it is inserted
                // at that index. Failures from the adapter are logged instead of thrown.
                if (position > dataWrapper.dataList.size()) {
                    adapter.addData(datas);
                } else {
                    adapter.addData(position, datas);
                }
            } catch (Exception e) {
                LogUtil2.iCatch(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---adapterNotify ---- 874 -- ", e);
            }

            if (adapter.getData().size() == 0) {
                bottomButtonLayout.setVisibility(View.GONE);
            } else {
                bottomButtonLayout.setVisibility(View.VISIBLE);
                // The footer is added only when it has no parent yet, so repeated batches do not
                // add it twice.
                if (footerView.getParent() == null) {
                    adapter.addFooterView(footerView);
                }
            }

            // The first batch to arrive swaps the loading view for the list.
            if (recyclerView.getVisibility() == View.GONE || recyclerView.getVisibility() == View.INVISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
                loadingView.hide();
            }

            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtil2.iCatch(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---adapterNotify ---- 874 -- ", e);
            }
            // Passing 1 recounts totals and also lets the activity refresh its empty state.
            click(1);

        }
    }

    /**
     * Final step of loading: shows the list, hides the loading view, and hides the bottom bar if
     * nothing was found. It does not add the footer; earlier batches have already added it.
     */
    public void loadDataComplete() {

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (loadingView != null) {
            loadingView.hide();
        }
        if (adapter.getData().size() == 0) {
            bottomButtonLayout.setVisibility(View.GONE);
        }
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        click(1);

    }


    /**
     * Puts the screen back into its loading or showing state from the adapter's current contents.
     * This uses the same rule as loadData's unfinished branches.
     */
    public void toStartLoad() {
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            loadingView.showLoadingView();
            bottomButtonLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            bottomButtonLayout.setVisibility(View.VISIBLE);
            adapter.addFooterView(footerView);
        }
    }

    /**
     * When the wrapper resets, the list is redrawn and the bottom bar hidden; errors are only
     * logged.
     */
    private PicDataWrapper.ResetListener resetListener = new PicDataWrapper.ResetListener() {
        @Override
        public void onReset() {
            try {
                adapter.notifyDataSetChanged();
                bottomButtonLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                LogUtil2.iCatch(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---onReset ---- 106 -- ", e);
            }
        }
    };

    /**
     * Runs on the handler's thread for every message code. The add and complete messages are
     * ignored once the fragment is detached or removing, or while the data manager is canceling,
     * so a cancelled scan cannot repopulate the list.
     */
    private void handleWhat(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_PROGRESS:
                // The progress dialog is built lazily, and only when a context is still available.
                if (progressDialog == null && getContext() != null) {
                    progressDialog = new CleanProgressDialog(getContext());
                    progressDialog.setDialogTitle(getString(R.string.big_photo_clean));
                    progressDialog.setDialogContent(getString(R.string.picture_recyclering));
                    progressDialog.setCancelButtonVisible(false);
                }

                try {
                    // The total is set on every show, from the item count sent in arg1.
                    progressDialog.setDialogTotalPb(msg.arg1);
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case MSG_DISMISS_PROGRESS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case MSG_UPDATE_PROGRESS:
                // obj carries the index of the file being deleted, boxed as an Integer by the
                // sender.
                int pos = (Integer) msg.obj;
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(pos);
                }
                break;
            case MSG_ADD_ITEMS:
                if (isDetached()) {
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---doHandlerMsg ---- 154 -- isDetached");
                    return;
                }
                if (isRemoving()) {
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---doHandlerMsg ---- 158 -- isRemoving");
                    return;
                }
                if (CleanDataManager.getInstance().isCanceling()) {
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---doHandlerMsg ---- 158 -- \u53d6\u6d88\u4e2d");
                    return;
                }
                LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---doHandlerMsg ---- 150 -- ");

                // arg1 is the insert position and obj the batch, as packed by
                // loadListener.loadSome.
                int addPos = msg.arg1;
                List<MultiItemEntity> newDatas = (List<MultiItemEntity>) msg.obj;
                LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---doHandlerMsg ---- 147 -- position = " + addPos);


                if (newDatas != null) {
                    adapterNotify(addPos, newDatas);
                }
                break;
            case MSG_LOAD_COMPLETE:
                if (isDetached()) {
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---doHandlerMsg ---- 172 -- isDetached");
                    return;
                }
                if (isRemoving()) {
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---doHandlerMsg ---- 176 -- isRemoving");
                    return;
                }
                if (CleanDataManager.getInstance().isCanceling()) {
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---doHandlerMsg ---- 158 -- \u53d6\u6d88\u4e2d");
                    return;
                }
                loadDataComplete();
                break;
        }
    }

    /**
     * Scratch accumulators for click; they are zeroed at the start of each call and copied into
     * the wrapper afterwards.
     */
    private long totalSize = 0;
    private long checkedSize = 0;
    private long checkedCount = 0;

    // Smart selection: in every group of more than one picture, checks all pictures except the optimal one
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            synchronized (dataWrapper.dataList) {
                ArrayList<MultiItemEntity> entities = dataWrapper.dataList;
                if (isChecked) {
                    for (MultiItemEntity entity : entities) {
                        if (entity instanceof PhotoHeaderEntity) {
                            List<CleanSimilarPicItemInfo> items = ((PhotoHeaderEntity) entity).getSubItems();
                            // With only one picture there is nothing to keep instead, so the lone
                            // item is left unchecked.
                            if (items.size() == 1) {
                                ((PhotoHeaderEntity) entity).setChecked(false);
                                CleanSimilarPicItemInfo picItemInfo = items.get(0);
                                if (picItemInfo != null) {
                                    picItemInfo.setChecked(false);
                                }

                            } else {
                                ((PhotoHeaderEntity) entity).setChecked(false);
                                for (CleanSimilarPicItemInfo picItemInfo : items) {
                                    if (!picItemInfo.isOptimal()) {
                                        picItemInfo.setChecked(true);
                                    } else {
                                        picItemInfo.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (MultiItemEntity entity : entities) {
                        if (entity instanceof PhotoHeaderEntity) {
                            ((PhotoHeaderEntity) entity).setChecked(false);
                            for (CleanSimilarPicItemInfo picItemInfo : ((PhotoHeaderEntity) entity).getSubItems()) {
                                picItemInfo.setChecked(false);
                            }
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                dataWrapper.intelligentChecked = isChecked;
                click(0);
            }

        }
    };


    @Override
    public void click(int from) {
        if (activity == null) {
            return;
        }
        totalSize = 0;
        checkedSize = 0;
        checkedCount = 0;
        if (dataWrapper != null && dataWrapper.dataList != null && dataWrapper.dataList.size() > 0) {
            // stays true while the current selection equals the smart selection
            boolean allSpecialCheckd = true;
            synchronized (dataWrapper.dataList) {
                for (int i = 0; i < dataWrapper.dataList.size(); i++) {
                    if (dataWrapper.dataList.get(i) instanceof PhotoHeaderEntity) {
                        PhotoHeaderEntity headerEntity = (PhotoHeaderEntity) dataWrapper.dataList.get(i);
                        if (headerEntity.getSubItems() != null && headerEntity.getSubItems().size() > 0) {
                            for (int j = 0; j < headerEntity.getSubItems().size(); j++) {
                                CleanSimilarPicItemInfo itemInfo = headerEntity.getSubItems().get(j);
                                totalSize += itemInfo.getSize();
                                if (itemInfo.isChecked()) {
                                    checkedSize += itemInfo.getSize();
                                    checkedCount++;
                                }
                                // Single-picture groups match smart selection only while
                                // unchecked; an unchecked one skips the optimal test below, and a
                                // checked one clears the flag.
                                if (headerEntity.getSubItems().size() == 1) {
                                    if (!headerEntity.getSubItem(0).isChecked()) {
                                        continue;
                                    }
                                    allSpecialCheckd = false;
                                }
                                // In larger groups, a checked optimal item or an unchecked
                                // non-optimal item breaks the match. Example: group [optimal A
                                // unchecked, B checked, C unchecked] clears the flag because C is
                                // non-optimal and unchecked.
                                if (itemInfo.isOptimal() && itemInfo.isChecked() || !itemInfo.isOptimal() && !itemInfo.isChecked()) {
                                    allSpecialCheckd = false;
                                }
                            }

                        }
                    }
                }
            }

            // The box is set silently, so that syncing its look does not rerun the smart
            // selection.
            intelligentCheckBox.setOnCheckedChangeListener(null);
            intelligentCheckBox.setChecked(allSpecialCheckd);
            dataWrapper.intelligentChecked = allSpecialCheckd;
            intelligentCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            dataWrapper.totalSize = totalSize;
            dataWrapper.checkedCount = checkedCount;
            dataWrapper.selectedSize = checkedSize;
            LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---click --541-- ");

            // The button is enabled only when a positive size is selected, and its text then
            // includes the formatted size.
            if (dataWrapper.selectedSize > 0) {
                cleanButtonText.setText("\u6e05\u7406 " + AppUtil.formetFileSize(dataWrapper.selectedSize, false));
                fastCleanButton.setEnabled(true);
            } else {
                cleanButtonText.setText("\u6e05\u7406");
                fastCleanButton.setEnabled(false);
            }
        } else {
            // With no data, the footer and bottom bar are removed.
            adapter.removeAllFooterView();
            bottomButtonLayout.setVisibility(View.GONE);
        }
        if (from != 2) {
            if (activity != null) {
                activity.toShowEmpty(2);
            }
        }

    }

    @Override
    public void delete(int from) {
        removeCheckedItems();
        startDelete();
        click(0);

        CleanDataManager.getInstance().saveTotalSize();
        LogUtil2.i(LogUtil2.TAG, "xiaoming", "CleanSimilarPicFragment---delete ---- 545 -- dataWrapper.totalSize = " + dataWrapper.totalSize);

    }

    @Override
    public void dismiss(int from) {
        if (activity == null) {
            return;
        }
        if (dataWrapper != null && dataWrapper.dataList != null && dataWrapper.dataList.size() > 0) {
            synchronized (dataWrapper.dataList) {
                for (int i = 0; i < dataWrapper.dataList.size(); i++) {
                    if (dataWrapper.dataList.get(i) instanceof PhotoHeaderEntity) {
                        PhotoHeaderEntity headerEntity = (PhotoHeaderEntity) dataWrapper.dataList.get(i);
                        if (headerEntity.getSubItems() == null || headerEntity.getSubItems().size() <= 0) {
                            // The index steps back after a removal, so the element that moved into
                            // slot i is still examined.
                            dataWrapper.dataList.remove(i);
                            i--;
                            continue;
                        }

                        boolean checkAll = true;
                        for (int j = 0; j < headerEntity.getSubItems().size(); j++) {
                            CleanSimilarPicItemInfo itemInfo = headerEntity.getSubItems().get(j);
                            if (!itemInfo.isChecked()) {
                                checkAll = false;
                                break;
                            }
                        }
                        headerEntity.setChecked(checkAll);
                    }
                }
            }

        }
        click(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        dataWrapper.removeOnLoadDataListener(loadListener);
        dataWrapper.removeResetListener(resetListener);


        if (loadingView != null) {
            loadingView.hide();
        }

        TaskExecutor.executeNormalTask("removeChildGroup", new Runnable() {
            @Override
            public void run() {
                dataWrapper.removeChildGroup();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The clean button logs an analytics event for the current type and then opens the
        // confirmation dialog.
        if (v.getId() == R.id.btn_fastclean) {
            if (dataWrapper.type == 1) {
                UmengAgent.onEvent(getContext(), UmengAgent.SIMILAR_PIC_CLEAN_CLICK);
            } else {
                UmengAgent.onEvent(getContext(), UmengAgent.WX_SIMILAR_PIC_CLEAN_CLICK);
            }
            showDeleteDialog();
        }
    }


    /**
     * Moves every checked picture out of dataList into pendingDeleteItems, and reduces the
     * wrapper's total size and count for each one. Headers that are themselves checked are
     * removed. The pass runs while holding dataList, and the pending queue is locked for each add.
     * checkedCount and selectedSize are zeroed first, so callers must read them before this runs.
     */
    private void removeCheckedItems() {
        if (activity == null) {
            return;
        }
        synchronized (dataWrapper.dataList) {
            if (dataWrapper.dataList.size() > 0) {
                dataWrapper.checkedCount = 0;
                dataWrapper.selectedSize = 0;
                for (int i = 0; i < dataWrapper.dataList.size(); i++) {
                    MultiItemEntity entity = dataWrapper.dataList.get(i);
                    if (entity instanceof PhotoHeaderEntity) {
                        PhotoHeaderEntity headerEntity = (PhotoHeaderEntity) entity;
                        if (headerEntity.getSubItems() != null) {
                            // j steps back after each removal. Example: [A checked, B, C checked]
                            // removes A, keeps B, removes C, leaving [B].
                            for (int j = 0; j < headerEntity.getSubItems().size(); j++) {
                                if (headerEntity.getSubItems().get(j).isChecked()) {
                                    dataWrapper.totalSize -= headerEntity.getSubItems().get(j).getSize();
                                    dataWrapper.totalCount--;
                                    synchronized (pendingDeleteItems) {
                                        pendingDeleteItems.add(headerEntity.getSubItems().get(j));
                                    }
                                    headerEntity.removeSubItem(j);
                                    j--;
                                }
                            }
                            // Among two or more remaining pictures, the one with the highest
                            // definition is marked optimal. A tie keeps the earlier one, since
                            // only a strictly greater value replaces it.
                            if (headerEntity.getSubItems().size() > 1) {
                                CleanSimilarPicItemInfo maxInfo = headerEntity.getSubItem(0);
                                for (int j = 1; j < headerEntity.getSubItems().size(); j++) {
                                    CleanSimilarPicItemInfo temp = headerEntity.getSubItems().get(j);
                                    if (maxInfo.getDefinition() < temp.getDefinition()) {
                                        maxInfo = temp;
                                    }

                                }
                                maxInfo.setOptimal(true);
                            } else if (headerEntity.getSubItems().size() == 1) {
                                CleanSimilarPicItemInfo maxInfo = headerEntity.getSubItem(0);
                                maxInfo.setOptimal(false);
                            }
                        }
                        if (headerEntity.isChecked()) {
                            dataWrapper.dataList.remove(i);
                            i--;
                        }
                    } else {
                        // Pictures standing directly in dataList are removed when checked; their
                        // files were already queued through their header's sub items.
                        if (entity instanceof CleanSimilarPicItemInfo) {
                            if (((CleanSimilarPicItemInfo) entity).isChecked()) {
                                dataWrapper.dataList.remove(i);
                                i--;
                            }
                        }
                    }
                }
                if (dataWrapper.dataList.size() == 0) {
                    bottomButtonLayout.setVisibility(View.GONE);
                }
            } else {
                bottomButtonLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the file-delete click and result events, using selectedSize for both the selected and
     * deleted volume, and checkedCount for the number. Because of this, it must run before
     * removeCheckedItems clears them.
     */
    private void reportDeleteStats() {
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity().put("slim_type", "\u76f8\u4f3c\u56fe\u7247").put("select_file_volume", AppUtil.formetScFileSize(dataWrapper.selectedSize)));
        SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity().put("slim_type", "\u76f8\u4f3c\u56fe\u7247").put("select_file_volume", AppUtil.formetScFileSize(dataWrapper.selectedSize)).put("delete_file_volume", AppUtil.formetScFileSize(dataWrapper.selectedSize)).put("delete_file_num", Long.valueOf(dataWrapper.checkedCount)).put("delete_file_result", "\u6210\u529f"));

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanSimilarPicFragment setUserVisibleHint " + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanSimilarPicFragment onResume " + getUserVisibleHint());
        if (getUserVisibleHint()) {

        }
    }

    /**
     * Delivered by EventBus on the main thread through the onEventMainThread naming convention.
     * Only the reward-video finish key is handled, and it only logs the ad code from the event's
     * intent.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event == null) {
            return;
        }
        if ("clean_rewad_video_finish".equals(event.getKey())) {
            String rewardAdCode = event.getIntent().getStringExtra("key_for_full_ad_code");
            event.getIntent().getStringExtra("key_for_full_ad_page");
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanSimilarPicFragment onEventMainThread rewardAdCode " + rewardAdCode);
        }

    }

    @Override
    public void lazyLoad() {
        if (contentViewCreated && userVisible && !isDataShown) {
            isDataShown = true;
        }
    }

    /**
     * Runs a 200 ms animation from 1 to 0 that does not repeat. The animator is stored so
     * onDestroy can cancel it.
     */
    public void startFadeOutAnimation() {


        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
            }
        });

        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fadeAnimator.setDuration(200);
        fadeAnimator.setRepeatCount(0);
        fadeAnimator.start();
        fadeAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Wrapper callbacks do not touch views. Each batch is posted to the handler with its insert
     * position in arg1 and its entities in obj, and completion as an empty message, so the UI work
     * happens on the handler's thread.
     */
    private PicDataWrapper.LoadListener loadListener = new PicDataWrapper.LoadListener() {
        @Override
        public void loadSome(int position, List<MultiItemEntity> entities) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_ADD_ITEMS;
            msg.arg1 = position;
            msg.obj = entities;
            handler.sendMessage(msg);
        }

        @Override
        public void loadComplete() {
            handler.sendEmptyMessage(MSG_LOAD_COMPLETE);
        }
    };
}

/*
 * Shows one category of photos, fetched from the host activity by infoTag, as a four-column grid
 * of month headers and their photos, and deletes the photos the user checks. The bulk-select
 * checkbox, the delete paths and dialog dismissal all end in click, which re-sums total and
 * selected sizes into the shared CleanPhotoSuggestInfo and slides a bottom delete bar in or out.
 * Deletion runs in a fixed order: removeCheckedItems moves checked photos out of the list into
 * selectedItems, startDelete snapshots and clears that list and removes the files on a background
 * task, then click(0) refreshes the bar. Batches over twenty files report progress through
 * FragmentHandler, which hands each message back to the fragment.
 */
package com.eldatix.clean.fragment;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.adapter.CleanPhotoContentAdapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.TaskExecutor;
import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;
import ad.business.DialogDismissListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Handed to the adapter three times in loadData, once for each listener role it implements, so
 * adapter callbacks arrive in click, delete and dismiss.
 */
public class CleanPhotoContentFragment extends BaseFragment implements View.OnClickListener,ItemClickListener2,ItemDeleteListener,DialogDismissListener {

    public RecyclerView recyclerView;
    public CleanPhotoSuggestInfo suggestInfo;
    public CleanPhotoContentAdapter adapter;
    /**
     * Set by getContentViewId; lazyLoad requires it before it will mark data as loaded.
     */
    public boolean layoutRequested;
    /**
     * Goes true at most once, in lazyLoad, after the layout was requested and the page is visible.
     */
    public boolean dataLoaded6=false;
    public CleanPhotoActivityNew activity;
    public Button fastCleanButton;
    public RelativeLayout backLayout;
    /**
     * Filled by removeCheckedItems with the photos taken out of the list; startDelete copies it
     * and empties it for the next batch.
     */
    public List<CleanWxClearInfo>selectedItems=new ArrayList<>();

    /**
     * Both the title in initView and the lookup in loadData read this, so it has to be set before
     * those run.
     */
    public String infoTag="";
    public TextView selectedSizeText;
    public LinearLayout bottomButtonLayout;
    public View footerView;
    public LinearLayout bottomCheckboxLayout;
    public FrameLayout bottomCheckboxFrame;
    public CheckBox intelligentCheckBox;
    public CleanCommenLoadingView loadingView;
    public ProgressBar loadingProgressBar;
    public ValueAnimator valueAnimator;
    /**
     * Created in initView; startDelete's background task posts progress through it, so initView
     * must run before any delete.
     */
    public FragmentHandler handler;
    public CleanProgressDialog progressDialog;
    public CleanWxDeleteDialog deleteDialog;
    /**
     * Each animation is loaded lazily by click the first time it is needed and reused afterwards.
     */
    public Animation showAnimation;
    public Animation hideAnimation;

    public CleanPhotoContentFragment() {
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    /**
     * Holds the fragment only weakly, so a pending message does not keep a destroyed fragment
     * alive; once it is collected, the message is dropped. The no-argument Handler constructor
     * binds it to the looper of the thread that creates it, here the one running initView.
     */
    public static class FragmentHandler extends Handler{
        public WeakReference<CleanPhotoContentFragment> fragmentRef;
        public FragmentHandler(CleanPhotoContentFragment fragment){
            fragmentRef=new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            if(fragmentRef!=null&&fragmentRef.get()!=null){
                fragmentRef.get().handleProgressMessage(msg);
            }
        }
    }

    /**
     * Codes match startDelete. 1 builds the dialog once and shows it, 2 dismisses it, 3 moves its
     * bar. The total is taken from arg1 on every show, so a reused dialog gets each batch's
     * count.
     */
    private void handleProgressMessage(Message msg) {
        switch (msg.what){
            case stateOne:
                if(progressDialog==null&&getContext()!=null){
                    progressDialog=new CleanProgressDialog(getContext());
                    progressDialog.setDialogTitle(getString(R.string.big_photo_clean));
                    progressDialog.setDialogContent(getString(R.string.picture_recyclering));
                    progressDialog.setCancelButtonVisible(false);
                }
                if(progressDialog!=null){
                    progressDialog.setDialogTotalPb(msg.arg1);
                }
                try {
                    progressDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case stateTwo:
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                break;

            case stateThree:
                // obj is the boxed zero-based index into startDelete's batch.
                int progress= (int) msg.obj;
                if(progressDialog!=null){
                    progressDialog.setDialogCurrentPb(progress);
                }

                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.TAG,LogUtil2.USER_TAG,"CleanPhotoContentFragment setUserVisibleHint "+isVisibleToUser);
    }


    /**
     * BaseFragment中的生命周期方法
     */
    @Override
    public void lazyLoad() {
        // All three must hold: layout requested, page visible, and not yet loaded.
        if(layoutRequested&&userVisible&&!dataLoaded6){//ui已经加载
            dataLoaded6 = true;
        }
    }

    @Override
    public int getContentViewId() {
        // Reporting the layout id is what marks the UI as requested for lazyLoad.
        layoutRequested=true;
        return R.layout.fragment_clean_photo_pic_list;
    }

    @Override
    public void initData() {
        // loadData reads activity and the views found in initView, so it only works after
        // initView.
        loadData();
    }


    /**
     * These are final with constant initializers, which makes them compile-time constants usable
     * as case labels in handleProgressMessage; startDelete sends the same codes.
     */
    public final int stateOne=1;
    public final int stateTwo=2;
    public final int stateThree=3;
    /**
     * Bulk selection: when on it checks every photo not marked optimal; when off it clears every
     * photo. Month headers are unchecked either way.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil2.i(LogUtil2.TAG,"devuser","CleanPhotoContentFragment---onCheckedChanged --89-- ");
            List<MultiItemEntity> list=suggestInfo.getList();
            if(isChecked){
                for(MultiItemEntity entity:list){
                    if(entity instanceof CleanPhotoMonthHeadInfo){
                        ((CleanPhotoMonthHeadInfo) entity).setChecked(false);
                        for(CleanWxClearInfo info:((CleanPhotoMonthHeadInfo) entity).getSubItems()){
                            // For example a month of three photos with one marked optimal ends
                            // with two checked and the optimal one left unchecked.
                            if(!info.isOptimal()){
                                info.setChecked(true);
                            }else{
                                info.setChecked(false);
                            }
                        }
                    }
                }
            }else{
                for(MultiItemEntity entity:list){
                    if(entity instanceof CleanPhotoMonthHeadInfo){
                        ((CleanPhotoMonthHeadInfo) entity).setChecked(false);
                        for(CleanWxClearInfo info:((CleanPhotoMonthHeadInfo) entity).getSubItems()){
                            info.setChecked(false);
                        }
                    }
                }
                }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            // The flag is stored before click(0), which then re-sums sizes from the new checked
            // states and animates the bar.
            suggestInfo.setIntelligentChecked(isChecked);
            click(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    };

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        handler=new FragmentHandler(this);
        TextView titleTv= (TextView) obtainView(R.id.tv_title);
        titleTv.setText(infoTag);
        activity = (CleanPhotoActivityNew) getActivity();
        fastCleanButton= (Button) obtainView(R.id.btn_fastclean);
        backLayout= (RelativeLayout) obtainView(R.id.rl_back);
        fastCleanButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        recyclerView= (RecyclerView) obtainView(R.id.rv_wx);
        selectedSizeText= (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout= (LinearLayout) obtainView(R.id.rl_buttom_button);
        bottomCheckboxLayout= (LinearLayout) obtainView(R.id.ll_bottom_checkbox);
        bottomCheckboxFrame= (FrameLayout) obtainView(R.id.fl_bottom_checkbox);
        bottomCheckboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // performClick toggles the checkbox and so fires checkedListener; the field is
                // read at click time, so assigning it a few lines below still works.
                intelligentCheckBox.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        intelligentCheckBox= (CheckBox) obtainView(R.id.cb_intelligent);
        intelligentCheckBox.setOnCheckedChangeListener(checkedListener);
        loadingView= (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        // Stays visible until loadData hides it along with the progress bar.
        loadingView.showLoadingView();
        loadingProgressBar= (ProgressBar) obtainView(R.id.progressBar);

    }




    /**
     * Scratch totals rebuilt from zero on every click call and then copied into suggestInfo.
     */
    public long totalSize=0;
    public long selectedSize=0;
    public long selectedNum=0;
    private void loadData() {
        if(activity==null){
            return;
        }
        // May be null; the adapter then gets an empty list and click hides the bottom bar instead
        // of summing.
        suggestInfo=activity.getContentListByInfoTag(infoTag);
        // The bulk-select row and its frame start hidden here, and nothing shown here makes them
        // visible again.
        bottomCheckboxLayout.setVisibility(View.GONE);
        bottomCheckboxFrame.setVisibility(View.GONE);
        adapter =new CleanPhotoContentAdapter(getActivity(),suggestInfo==null?new ArrayList<MultiItemEntity>():suggestInfo.getList(),infoTag,this,this,CleanPhotoContentFragment.this);
        View emptyView=getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        // Four columns. The empty view, the footer and view type 1 take a whole row; every other item takes one
        // cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the empty view and the footer fill a whole row of four cells
                return (adapter.getItemViewType(position) == BaseQuickAdapter.EMPTY_VIEW
                        || adapter.getItemViewType(position) == BaseQuickAdapter.FOOTER_VIEW)
                        ? 4
                        : adapter.getItemViewType(position) == 1
                        ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(emptyView);
        // A blank 60dp footer, attached by click only while the bottom bar is shown and removed
        // when it hides.
        footerView=new View(getActivity());
        int itemHeight = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60f);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight);
        footerView.setLayoutParams(params);

        // Headers are expanded before the first click so their photos are rows; click(1) sets the
        // bar without animation on first display.
        adapter.expandAll();
        click(1);
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.hide();
        loadingProgressBar.setVisibility(View.GONE);


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                // The host activity decides how to close this page.
                activity.closeFragment(this);
                break;
            case R.id.btn_fastclean:
                showDeleteDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only cancelled if something assigned it; hiding the loading view repeats what loadData
        // already did.
        if(valueAnimator!=null) {
            valueAnimator.cancel();
        }
        if(loadingView!=null){
            loadingView.hide();
        }
    }

    private void showDeleteDialog() {
        if(activity==null||suggestInfo==null){
            return;
        }
        // The dialog and its listener are built once; later calls reuse them and only refresh the
        // text.
        if(deleteDialog==null&&getActivity()!=null){
            deleteDialog=new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Both events read getSelectSize before removeCheckedItems resets it to zero,
                    // so they must stay ahead of that call.
                    SCAgent.onEvent(SCAgent.FILEDELETECLICK,new SCEntity().put("slim_type","相册")
                            .put("select_file_volume", AppUtil.formetScFileSize(suggestInfo.getSelectSize())));
                    SCAgent.onEvent(SCAgent.FILEDELETERESULT,new SCEntity().put("slim_type","相册")
                    .put("select_file_volume",AppUtil.formetScFileSize(suggestInfo.getSelectSize()))
                    .put("delete_file_volume",AppUtil.formetScFileSize(suggestInfo.getSelectSize()))
                    .put("delete_file_num",suggestInfo.getSelectNum())
                    .put("delete_file_result","成功"));
                    // removeCheckedItems must come first because startDelete snapshots the
                    // selectedItems it fills; click(0) then sees no checked photos and hides the
                    // bar.
                    removeCheckedItems();
                    startDelete();
                    deleteDialog.dismiss();
                    click(0);
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(false);
        }

        // Rewritten on every show so a reused dialog states the current checked count.
        deleteDialog.setDialogContent("您勾选了" + suggestInfo.getSelectNum() + "张图片,删除后将无法找回");

            try {
                deleteDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }

    }

    private void startDelete() {
        // The screenshot list sends an extra stats event before deleting.
        if("手机截图".equals(suggestInfo.getTitle())){
            UmengAgent.onEvent(CleanAppApplication.getInstance(),"clean_picture_screenshot_secondary_delete");
        }
        // Snapshotting lets the main thread refill selectedItems for another delete while this
        // batch is still being removed.
        final List<CleanWxClearInfo> items=new ArrayList<>(selectedItems);
        selectedItems.clear();
        TaskExecutor.executeNormalTask("-CleanPhotoContentFragment-startDelete-428--", new Runnable() {
            @Override
            public void run() {
                boolean showProgress=false;
                // An empty snapshot does nothing, not even the dialog.
                if (items.size() > 0) {
                    // only large deletions show a progress dialog
                    if(items.size()>20){
                        showProgress=true;
                    }
                    if(showProgress){
                        handler.sendMessage(handler.obtainMessage(stateOne, items.size(), 0));
                    }
                    for (int i = 0; i < items.size(); i++) {
                        CleanWxClearInfo info = items.get(i);
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.USER_TAG,
                                "恭喜您中毒了!,正在删除您的种子......  " + info.getFilePath());
                        File insFile = new File(info.getFilePath());
                        // Files already gone are skipped, so their indexes are never reported and
                        // the bar can jump past them.
                        if (insFile.exists()) {
                            if(showProgress){
                                Message msg=handler.obtainMessage();
                                // The loop index goes in obj boxed as an Integer;
                                // handleProgressMessage unboxes it.
                                msg.obj=i;
                                msg.what=stateThree;
                                handler.sendMessage(msg);
                            }
                            FileUtil2.deleteFileAndFolder(insFile);
                        }
                    }

                    // selectedItems was copied and cleared before this task started, so the next
                    // batch starts empty, since removeCheckedItems only ever appends.
                    items.clear();
                    if(showProgress){
                        handler.sendEmptyMessage(stateTwo);
                    }

                }

            }
        });


    }

    @Override
    public void click(int firstIn) {
        if(activity==null){
            return;
        }
        totalSize=0;
        selectedSize=0;
        selectedNum=0;
        if (suggestInfo!=null&&suggestInfo.getList()!=null&&suggestInfo.getList().size()>0){
            for (int i=0;i<suggestInfo.getList().size();i++){
                if (suggestInfo.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                    if(((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getSubItems()!=null
                            &&((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getSubItems().size()>0){
                        for (int y=0;y<((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getSubItems().size();y++){
                            CleanWxClearInfo info=((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getSubItems().get(y);
                            totalSize+=info.getSize();
                            if (info.isChecked()){
                                selectedSize+=info.getSize();
                                selectedNum+=1;
                            }
                        }
                    }else{
                        // A header without photos hides the bar at once, though a later selected
                        // total above zero shows it again below.
                        bottomButtonLayout.setVisibility(View.GONE);
                    }

                }
            }
            suggestInfo.setTotalSize(totalSize);
            suggestInfo.setSelectNum(selectedNum);
            suggestInfo.setSelectSize(selectedSize);
            LogUtil2.i(LogUtil2.TAG,"devuser","CleanPhotoContentFragment---click --541-- ");
            if(suggestInfo.getSelectSize()>0){
                selectedSizeText.setText("清理 "+ AppUtil.formetFileSize(suggestInfo.getSelectSize(),false));
                fastCleanButton.setEnabled(true);
                if (hideAnimation!=null){
                    hideAnimation.reset();
                }
                // The tags record an animation in flight, so reversing mid-animation is still
                // handled: a bar that is still hiding counts as not visible and gets the show
                // animation.
                if(bottomButtonLayout.getVisibility()!=View.VISIBLE||"hiding".equals(bottomButtonLayout.getTag())){
                    if(showAnimation==null){
                        showAnimation= AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                        showAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                bottomButtonLayout.setTag("showing");
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                bottomButtonLayout.setTag(null);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    // The bar becomes visible immediately; the slide-in only decorates it.
                    if (firstIn==0) {
                        bottomButtonLayout.startAnimation(showAnimation);
                    }

                    // The footer view is detached from any earlier parent first, since a view can
                    // only have one parent.
                    ViewGroup parent= (ViewGroup) footerView.getParent();
                    if(parent!=null){
                        parent.removeView(footerView);
                    }
                    adapter.addFooterView(footerView);
                }


            }else{
                selectedSizeText.setText("清理");
                if(showAnimation!=null){
                    showAnimation.reset();
                }
                // Mirror of the show case: a bar still sliding in is treated as visible and is
                // sent the hide animation.
                if(bottomButtonLayout.getVisibility()!=View.GONE||"showing".equals(bottomButtonLayout.getTag())){
                    if(hideAnimation==null){
                        hideAnimation= AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                bottomButtonLayout.setTag("hiding");
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Only the end of the hide animation sets GONE, so with a non-zero
                                // firstIn no animation runs and the bar's visibility is left as it
                                // was.
                                bottomButtonLayout.setTag(null);
                                bottomButtonLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    adapter.removeAllFooterView();
                    if (firstIn==0){
                        bottomButtonLayout.startAnimation(hideAnimation);
                    }

                }

            }

        }else{
            // With no list or an empty one the totals are not stored on suggestInfo and the bar
            // simply goes away.
            adapter.removeAllFooterView();
            bottomButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void delete(int type) {
        removeCheckedItems();
        startDelete();
        click(0);
    }

    @Override
    public void dismiss(int type) {
        if(activity==null){
            return;
        }
        if (suggestInfo!=null&&suggestInfo.getList()!=null&&suggestInfo.getList().size()>0){
            for (int i=0;i<suggestInfo.getList().size();i++){
                if (suggestInfo.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                    if(((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getSubItems()!=null
                            &&((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getSubItems().size()>0){
                        boolean isChecked=true;
                        for (int y=0;y<((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getSubItems().size();y++){
                            CleanWxClearInfo info=((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getSubItems().get(y);
                            if (!info.isChecked()){
                                isChecked=false;
                                break;
                            }
                        }
                        ((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).setChecked(isChecked);
                    }else{
                        // Stepping i back after removal keeps the entry that slid into slot i from
                        // being skipped.
                        suggestInfo.getList().remove(i);
                        i--;
                    }
                }
            }
        }
        click(0);
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus of this package delivers to methods named onEventMainThread on the main thread; the
     * reward video key is only logged, and only while this page is visible.
     */
    public void onEventMainThread(CleanEventBusEntity busEntity) {

        if (busEntity == null) {
            return;
        }
        String key = busEntity.getKey();
        if ("clean_rewad_video_finish".equals(key) && getUserVisibleHint()) {
            String rewardAdCode=busEntity.getIntent().getStringExtra("key_for_full_ad_code");
            busEntity.getIntent().getStringExtra("key_for_full_ad_page");
            LogUtil2.i(LogUtil2.TAG,LogUtil2.USER_TAG,"CleanPhotoContentFragment onEventMainThread rewardAdCode "+rewardAdCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.TAG,LogUtil2.USER_TAG,"CleanPhotoContentFragment onResume "+getUserVisibleHint());
        getUserVisibleHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves every checked photo out of its month header into selectedItems, lowering suggestInfo's
     * total size and count by each one, and drops headers left empty. The selected size and count
     * are zeroed first, since none stay checked. The adapter is redrawn at the end.
     */
    private void removeCheckedItems() {
        if(activity==null){
            return;
        }
        if (suggestInfo!=null&&suggestInfo.getList()!=null&&suggestInfo.getList().size()>0){
            suggestInfo.setSelectSize(0);
            suggestInfo.setSelectNum(0);
            for (int i=0;i<suggestInfo.getList().size();i++){
                if (suggestInfo.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                    CleanPhotoMonthHeadInfo monthHeadInfo=(CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i);
                    if(monthHeadInfo.getSubItems()!=null){
                        // Example: photos [a checked, b, c checked] leaves [b] after two removals;
                        // y-- after each removal makes the loop re-read the slot the next photo
                        // moved into.
                        for(int y=0;y<monthHeadInfo.getSubItems().size();y++){
                            if(monthHeadInfo.getSubItems().get(y).isChecked()){
                                suggestInfo.setTotalSize(suggestInfo.getTotalSize()-monthHeadInfo.getSubItems().get(y).getSize());
                                suggestInfo.setTotalNum(suggestInfo.getTotalNum()-1);
                                selectedItems.add((monthHeadInfo.getSubItems().get(y)));
                                monthHeadInfo.removeSubItem(y);
                                y--;
                            }
                        }
                    }
                    // A month header is dropped when its own checked flag is set or when all its
                    // photos were just removed.
                    if(!monthHeadInfo.isChecked()&&(monthHeadInfo.getSubItems()==null||monthHeadInfo.getSubItems().size()>0)){
                        continue;
                    }else{
                        suggestInfo.getList().remove(i);
                        i--;
                    }
                }else{
                    // A checked photo sitting directly in the top-level list is removed from it
                    // but not added to selectedItems, so startDelete does not touch its file.
                    if (suggestInfo.getList().get(i) instanceof CleanWxClearInfo
                            && ((CleanWxClearInfo)suggestInfo.getList().get(i)).isChecked()){
                        suggestInfo.getList().remove(i);
                        i--;
                    }
                }

            }
            // Once nothing is left in the list the bar is hidden directly, without animation.
            if(suggestInfo.getList()==null||suggestInfo.getList().size()==0){
                bottomButtonLayout.setVisibility(View.GONE);
            }

        }else{
            bottomButtonLayout.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

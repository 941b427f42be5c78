/*
 * Shows one tag's suggested photo groups in a RecyclerView and deletes the photos the user checks.
 * Groups come from the host activity through setAdapterData, keyed by the tag from setFragmentTag,
 * and loadData builds the adapter only after setParentActivity has supplied the activity. A click
 * on the clean button sums the selected counts and asks for confirmation when any exist. It then
 * reports statistics, moves checked photos out of the in-memory groups into mListNeedDeleteItems,
 * deletes copies of those files on a TaskExecutor task and refreshes the label. The background
 * task drives a progress dialog through FragmentHandler messages, which reach the fragment only
 * through a weak reference.
 */
package com.eldatix.clean.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.adapter.CleanPhotoSuggestAdapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.TaskExecutor;
import ad.business.DialogDismissListener;
import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanPhotoSuggestFragment extends BaseFragment implements View.OnClickListener, DialogDismissListener, ItemClickListener2, ItemDeleteListener {
    public RecyclerView mRvWx;
    public Button mBtnfastClean;

    public boolean viewInflated;
    public boolean dataLoaded8=false;

    public ArrayList<CleanPhotoSuggestInfo> mListByInfoTag;

    public CleanPhotoActivityNew mActivity;
    public CleanPhotoSuggestAdapter mAdapter;
    public String mFragmentTag = "";
    public TextView mTvBtnText;

    @Override
    public void lazyLoad() {
        // Only marks dataLoaded8 once the view is inflated and the fragment is visible; the
        // adapter itself is built in initData.
        if(!viewInflated  || !userVisible ||this.dataLoaded8){
            return ;
        }
        this.dataLoaded8 = true;
    }

    @Override
    public void tryLoadData() {
        // Redraws the current rows before running the base class load logic; this is skipped until
        // loadData has created the adapter.
        if(null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        super.tryLoadData();
    }

    @Override
    public int getContentViewId() {
        // Records that the view is inflated, which lazyLoad checks.
        this.viewInflated=true;
        return R.layout.fragment_clean_photo_suggest;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so onEventMainThread receives events
        // only while the view exists.
        EventBus.getDefault().register(this);
        // The no-argument Handler binds to the looper of the thread running initView;
        // startDelete's background task posts its progress messages through it.
        mHandler = new FragmentHandler(this);
        mBtnfastClean= (Button) obtainView(R.id.btn_fastclean);
        mBtnfastClean.setOnClickListener(this);
        // Starts disabled; changePageShowInfo enables it once the selected total is positive.
        mBtnfastClean.setEnabled(false);
        mRvWx= (RecyclerView) obtainView(R.id.rv_wx);
        mRvWx.setItemAnimator(null);
        mTvBtnText = (TextView) obtainView(R.id.tv_btn_text);
    }

    /**
     *  初始化适配器
     */
    public void loadData() {
        // mActivity is set only by setParentActivity, so that call must come before initData or no
        // adapter is built.
        if(mActivity == null){
            return;
        }
        // The adapter receives the list held at this moment; later lists arrive through setNewData
        // in setAdapterData.
        mAdapter = new CleanPhotoSuggestAdapter(getActivity(), mListByInfoTag,mFragmentTag);
        LinearLayoutManager layout= new LinearLayoutManager(getActivity());
        mRvWx.setAdapter(mAdapter);
        mRvWx.setLayoutManager(layout);
        View footView = new View(getActivity());

        // Adds a blank footer row after the groups, with a height of dip2px of 60 taken against
        // the application context.
        int height = DensityUtils2.dip2px(CleanAppApplication.getInstance(),60);
        footView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mAdapter.addFooterView(footView);
    }


    public void adapterNotifyDataSetChanged() {
        if(null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void changePageShowInfo() {
        if (mActivity == null) {//主页面为空  表示未初始化好
            return;
        }
        // The label total is mActivity.selectedSize plus every group's selected size; with 0 and
        // groups of 1024 and 2048 it shows 3072 bytes, formatted.
        long selectedSize = mActivity.selectedSize;
        if (mListByInfoTag != null && mListByInfoTag.size() > 0) {
            for (int i = 0; i < mListByInfoTag.size(); i++) {
                selectedSize += mListByInfoTag.get(i).getSelectSize();
            }

        }
        // A positive total enables the button and appends the formatted size to the label; zero or
        // less resets the label to the bare text and disables the button.
        if (selectedSize > 0) {
            mTvBtnText.setText("清理 " + AppUtil.formetFileSizeNotFond(selectedSize));
            mBtnfastClean.setEnabled(true);
        } else {
            mTvBtnText.setText("清理");
            mBtnfastClean.setEnabled(false);
        }
        // mAdapter must exist here, so loadData has to have run before this is called.
        mAdapter.notifyDataSetChanged();
    }


   /**
    * Drops groups whose total size is zero, except groups carrying either of the two titles
    * compared here, which stay even when empty; i-- rechecks the shifted slot. Nothing is redrawn
    * here.
    */
   public void checkNoDataList() {
        if(mListByInfoTag != null && mListByInfoTag.size() > 0){
            for (int i = 0; i < mListByInfoTag.size(); i++) {
                if( !(mListByInfoTag.get(i).getTitle().equals("旧时光")
                        || mListByInfoTag.get(i).getTitle().equals("手机截图"))
                        &&mListByInfoTag.get(i).getTotalSize() == 0){
                    mListByInfoTag.remove(i);
                    i--;
                }
            }
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both exits go through trackViewOnClick, so click tracking runs whether or not the
        // fragment is attached.
        if (getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // Counts selected photos across all groups; groups with 2 and 3 selected give 5,
                // and the confirmation text then says 5.
                int size = 0;
                if (mListByInfoTag != null) {
                    for (int i = 0; i < mListByInfoTag.size(); i++) {
                        size += mListByInfoTag.get(i).getSelectNum();
                    }
                }
                if (size > 0) {
                    //当存在要删除的图片时，就要弹出确认窗口
                    showDeleteConfirm(size);
                } else {
                    // The order matters. reportDeleteStatistics reads the selection counters that
                    // removeSelectedItems then zeroes, and startDelete copies the lists that
                    // removeSelectedItems has just filled. changePageShowInfo then sees the zeroed
                    // counters and disables the button.
                    reportDeleteStatistics();
                    removeSelectedItems();
                    startDelete();
                    changePageShowInfo();
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 清理对话框显示
     */
    public CleanWxDeleteDialog sureDeleteDialog;
    public FragmentHandler mHandler;

    private void showDeleteConfirm(int imageNum) {
        // Built once and reused; each call only rewrites the content text with the photo count,
        // and sure runs the same sequence as the direct path in onClick before dismissing.
        if (sureDeleteDialog == null) {
            sureDeleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    sureDeleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    reportDeleteStatistics();
                    removeSelectedItems();
                    startDelete();
                    changePageShowInfo();
                    sureDeleteDialog.dismiss();

                }
            });
            sureDeleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            sureDeleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
            sureDeleteDialog.setCanceledOnTouchOutside(false);
        }
        sureDeleteDialog.setDialogContent("您勾选了" + imageNum + "张需谨慎清理的图片，删除后将无法找回");
        // Any exception from show is printed and swallowed, so nothing further happens for this
        // click.
        try {
            sureDeleteDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CleanProgressDialog progessDialog;
    /**
     * Message codes for handleProgressMessage; as final fields with constant initializers they are
     * constant variables, which lets the switch there use them as case labels.
     */
    public final int msgShowProgress = 1;
    public final int msgHideProgress = 2;
    public final int msgUpdateProgress = 3;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Only events
     * with the key compared here are handled, and only while the user-visible hint is set; the two
     * intent extras are read and the ad code is logged.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event == null || !"clean_rewad_video_finish".equals(event.getKey())) {
            return;
        }
        if( getUserVisibleHint()){
            String rewardAdCode = event.getIntent().getStringExtra("key_for_full_ad_code");
            String pageId=event.getIntent().getStringExtra("key_for_full_ad_page");
            LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanPhotoSuggestFragment onEventMainThread rewardAdCode " + rewardAdCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanPhotoSuggestFragment onResume " + getUserVisibleHint());
        if(getUserVisibleHint()){

        }
    }



    /**
     * Filled by removeSelectedItems and copied by startDelete for its task; the next
     * removeSelectedItems clears them.
     */
    public ArrayList<CleanWxClearInfo> mListNeedDeleteItems = new ArrayList<>();
    public ArrayList<CleanWxClearInfo> mListNeedDeleteFolder = new ArrayList<>();

    /**
     * 开始删除垃圾（图片）
     */
    private void startDelete() {
        // Nothing is scheduled when both lists are empty. The task works on copies, so a later
        // removeSelectedItems that clears the fields cannot change the lists mid-iteration.
        if (mListNeedDeleteItems.size() > 0 || mListNeedDeleteFolder.size() > 0) {
            final ArrayList<CleanWxClearInfo> deleteItems = new ArrayList<>(mListNeedDeleteItems);
            final ArrayList<CleanWxClearInfo> deleteFolders = new ArrayList<>(mListNeedDeleteFolder);
            TaskExecutor.executeNormalTask("-CleanPhotoSuggestFragment-startDelete-368--", new Runnable() {
                @Override
                public void run() {
                    // Folder entries are deleted first, and without progress messages.
                    for (int i = 0; i < deleteFolders.size(); i++) {
                        if (deleteFolders.get(i) != null) {

                            CleanWxClearInfo wxClearInfo = deleteFolders.get(i);
                            File wxTrash = new File(wxClearInfo.getFilePath());
                            FileUtil2.deleteFileAndFolder(wxTrash);
                        }
                    }
                    // Progress is shown only above 20 files: 25 files give a dialog total of 25
                    // and updates 0 through 24, while 20 files send no messages.
                    boolean isShowProgess = deleteItems.size() > 20;//如果文件大于20 显示progress
                    if (isShowProgess) {
                        mHandler.sendMessage(mHandler.obtainMessage(msgShowProgress, deleteItems.size(), 0));
                    }
                    for (int i = 0; i < deleteItems.size(); i++) {
                        CleanWxClearInfo wxClearInfo = deleteItems.get(i);
                        if (wxClearInfo != null) {
                            File wxTrash = new File(wxClearInfo.getFilePath());
                            // Updates are sent only for files that still exist, before each
                            // deletion, so the current value is the 0-based index and missing
                            // files leave gaps in it.
                            if (wxTrash.exists()) {
                                if (isShowProgess) {
                                    Message msg = mHandler.obtainMessage();
                                    msg.obj = i;
                                    msg.what = msgUpdateProgress;
                                    mHandler.sendMessage(msg);
                                }
                                FileUtil2.deleteFileAndFolder(wxTrash);
                            }
                        }
                    }
                    if(isShowProgess){
                        mHandler.sendEmptyMessage(msgHideProgress);
                    }
                    deleteItems.clear();
                    deleteFolders.clear();
                }
            });

        }
    }

    /**
     * Holds the fragment weakly, so queued messages don't keep it alive; messages arriving after
     * it is collected are dropped.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<CleanPhotoSuggestFragment> mFragment;

        public FragmentHandler(CleanPhotoSuggestFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }
            mFragment.get().handleProgressMessage(msg);
        }
    }

    /**
     * 处理弹框事件
     */
    private void handleProgressMessage(Message msg) {
        // Runs on the handler's looper thread; update and hide messages are ignored if no dialog
        // was ever created.
        switch (msg.what) {
            case msgShowProgress: {
                // The dialog's total is set on every show, from the item count sent in arg1.
                if (progessDialog == null) {
                    progessDialog = new CleanProgressDialog(getContext());
                    progessDialog.setDialogTitle(getString(R.string.big_photo_clean));
                    progessDialog.setDialogContent(getString(R.string.picture_recyclering));
                    progessDialog.setCancelButtonVisible(false);
                }
                progessDialog.setDialogTotalPb(msg.arg1);
                try {
                    progessDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case msgHideProgress: {
                if (progessDialog != null) {
                    progessDialog.dismiss();
                }
            }
            break;
            case msgUpdateProgress: {
                // obj carries the Integer index that startDelete boxed, unboxed here.
                int progess = (int) msg.obj;
                if (progessDialog != null) {
                    progessDialog.setDialogCurrentPb(progess);
                }
            }
            break;
        }

    }


    private void removeSelectedItems() {
        if (mActivity == null) {
            return;
        }
        // Rebuilds both delete lists and zeroes the activity's lastScanTime and selectedSize
        // along with every group's selection counters.
        mListNeedDeleteItems.clear();
        mListNeedDeleteFolder.clear();
        mActivity.lastScanTime = 0;
        mActivity.selectedSize = 0;

        if(mListByInfoTag != null){
            // Each group's selectSize and selectNum are zeroed before its entries are scanned.
            for (int j = 0; j < mListByInfoTag.size(); j++) {
                mListByInfoTag.get(j).setSelectSize(0);
                mListByInfoTag.get(j).setSelectNum(0);
                if(mListByInfoTag.get(j) != null && mListByInfoTag.get(j).getList() != null){
                    for (int i = 0; i < mListByInfoTag.get(j).getList().size(); i++) {

                        // Checked photos inside month headers move to mListNeedDeleteItems and are
                        // subtracted from the group's totals; a group of 10 photos and 5000 bytes
                        // with checked photos of 1000 and 500 bytes ends at 8 photos and 3500
                        // bytes. k-- keeps the subitem that shifts into slot k from being skipped.
                        if(mListByInfoTag.get(j).getList().get(i) instanceof CleanPhotoMonthHeadInfo){
                            if (((CleanPhotoMonthHeadInfo) (mListByInfoTag.get(j).getList().get(i))).getSubItems() != null) {
                                for (int k = 0; k < ((CleanPhotoMonthHeadInfo) (mListByInfoTag.get(j).getList().get(i))).getSubItems().size(); k++) {
                                    if (((CleanWxClearInfo) (((CleanPhotoMonthHeadInfo) (mListByInfoTag.get(j).getList().get(i))).getSubItems().get(k))).isChecked()) {
                                        mListByInfoTag.get(j).setTotalNum(mListByInfoTag.get(j).getTotalNum() - 1);
                                        mListByInfoTag.get(j).setTotalSize(mListByInfoTag.get(j).getTotalSize() - ((CleanWxClearInfo) (((CleanPhotoMonthHeadInfo) (mListByInfoTag.get(j).getList().get(i))).getSubItems().get(k))).getSize());
                                        mListNeedDeleteItems.add((((CleanPhotoMonthHeadInfo) (mListByInfoTag.get(j).getList().get(i))).getSubItems().get(k)));
                                        ((CleanPhotoMonthHeadInfo) (mListByInfoTag.get(j).getList().get(i))).removeSubItem(k);
                                        k--;
                                    }
                                }
                            }
                        }
                        // A header left with no subitems is removed from the group list, and so is
                        // a checked top-level CleanWxClearInfo entry; i-- rechecks the shifted
                        // slot.
                        if((mListByInfoTag.get(j).getList().get(i) instanceof CleanPhotoMonthHeadInfo)
                                &&( ((CleanPhotoMonthHeadInfo) (mListByInfoTag.get(j).getList().get(i))).getSubItems()==null
                                || ((CleanPhotoMonthHeadInfo) (mListByInfoTag.get(j).getList().get(i))).getSubItems().size() ==0)){
                            mListByInfoTag.get(j).getList().remove(i);

                            i--;

                        }else if( (mListByInfoTag.get(j).getList().get(i) instanceof CleanWxClearInfo)
                                && ((CleanWxClearInfo)(mListByInfoTag.get(j).getList().get(i))).isChecked()){
                            mListByInfoTag.get(j).getList().remove(i);
                            i--;
                        }
                    }
                }
                LogUtil2.i(LogUtil2.DEBUG, "zhangsan", "CleanPhotoSuggestFragment---dealList --349-- mListByInfoTag = " + mListByInfoTag.size());
            }
        }
    }

    /**
     * 上报删除
     */
    private void reportDeleteStatistics() {
        // The volume is the activity's selectedSize plus every group's selectSize, and the count
        // is the summed selectNum; both must be read before removeSelectedItems zeroes them. The
        // result event reports the selected volume as the deleted volume, with a fixed result
        // value.
        long selectFileVolume = mActivity.selectedSize;
        if (mListByInfoTag != null && mListByInfoTag.size() > 0) {
            for (int i = 0; i < mListByInfoTag.size(); i++) {
                selectFileVolume += mListByInfoTag.get(i).getSelectSize();
            }

        }
        int selectFileNum = 0;
        if (mListByInfoTag != null) {
            for (int i = 0; i < mListByInfoTag.size(); i++) {
                selectFileNum += mListByInfoTag.get(i).getSelectNum();
            }
        }
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity()
                .put("slim_type", "相册")
                .put("select_file_volume", AppUtil.formetScFileSize(selectFileVolume)));
        SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity()
                .put("slim_type", "相册").put("select_file_volume", AppUtil.formetScFileSize(selectFileVolume))
                .put("delete_file_volume", AppUtil.formetScFileSize(selectFileVolume))
                .put("delete_file_num", selectFileNum).put("delete_file_result", "成功"));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void click(int pos) {

    }

    @Override
    public void delete(int pos) {

    }

    @Override
    public void dismiss(int tag) {

    }

    public void setAdapterData(CleanPhotoActivityNew activity) {
        if(activity == null){
            return;
        }
        // Uses mFragmentTag, so setFragmentTag must run first; before loadData the list is held
        // here and later passed to the adapter's constructor.
        mListByInfoTag = activity.getListByInfoTag(mFragmentTag);
        if(null != mAdapter) {
            mAdapter.setNewData(mListByInfoTag);
        }
    }
    public void setFragmentTag( String tag) {
        this.mFragmentTag = tag;
    }
    /**
     * The only assignment of mActivity in this class; loadData, changePageShowInfo and
     * removeSelectedItems return early until it is called.
     */
    public void setParentActivity(CleanPhotoActivityNew activity) {
        this.mActivity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stores the hint through the base class, and getUserVisibleHint in onEventMainThread and
        // onResume reads it back.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanPhotoSuggestFragment setUserVisibleHint " + isVisibleToUser);
    }
}

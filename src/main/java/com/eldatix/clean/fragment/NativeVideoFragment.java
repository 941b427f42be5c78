/*
 * Lists videos found on device storage, lets the user check, sort and delete them, and keeps the
 * select-all box, counter and clean button in step with the checked flags on the entries of
 * musicList. initData builds the adapter over musicList and hands a media scan plus a MusicLoader
 * query to TaskExecutor. MusicInfo events then arrive through EventBus in onEvent and pass through
 * MessageHandler to handleUiMessage, which appends each item and, on the finish marker, builds the
 * sort popup and footer. Deleting runs from the confirm dialog through reportDeleteEvents,
 * deleteSelectedFiles and deleteOnSdCardOrOnPhone; a path under sdcard1 may need a storage tree
 * grant, and onActivityResult stores that grant and retries the checked entries.
 */
package com.eldatix.clean.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.CleanDownloadVideoAdapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.model.MusicLoader.MusicInfo;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.ViewUtils;
import app.util.PrefsUtil2;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.SafUtil;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as its own click listener for the header and bottom views, and as a DialogWithTitle
 * listener whose sure deletes the checked entries.
 */
public class NativeVideoFragment extends BaseFragment implements View.OnClickListener, DialogWithTitle.DialogListener {

    public ListPopwindow sortPopup;//排序的popwindow
    /**
     * The popup shows these labels in this order, and the position it reports indexes this list.
     */
    public ArrayList<String> sortOptions = new ArrayList<>();

    public RecyclerView videoRecycler;
    public RelativeLayout selectAllBar;

    public RelativeLayout emptyLayout;
    public RelativeLayout bottomLayout;

    public TextView selectedInfoText;

    public TextView conditionText;

    public Button fastCleanButton;

    public ImageView selectImage;

    public RelativeLayout selectAllLayout;
    public CheckBox selectAllCheckBox;

    public View footerView;

    public View emptyView ;
    public CleanDownloadVideoAdapter videoAdapter;

    public TextView bottomText;
    /**
     * Rewritten on every getCurrentTotalCleanSize call to the number of checked entries.
     */
    public int selectedCount = 0;
    public String sortCondition;//升序降序日期
    public CleanWxDeleteDialog deleteDialog;
    /**
     * Set by getContentViewId and read together with userVisible in lazyLoad.
     */
    public boolean viewReady ;
    /**
     * Flipped to true at most once, by lazyLoad.
     */
    public boolean dataLoaded10 = false;
    /**
     * Backs the adapter. The checked flag on each entry is the whole selection state, and every
     * counter and size shown is recomputed from it.
     */
    public List<MusicInfo> musicList = new ArrayList<>();
    public MessageHandler handler;
    /**
     * Message codes for MessageHandler: msgAddItem carries one MusicInfo in obj, and msgShowFooter
     * carries nothing.
     */
    public final int msgAddItem = 10;
    public final int msgShowFooter = 11;
    public ToastSdMessage toastMessage;
    public DialogWithTitle openTreeDialog;//sd卡方案 选择删除文件路径框

    public int sortDurationDesc = 5;
    public int sortDurationAsc = 6;
    public int sortTimeDesc = 7;
    /**
     * The default of 7 equals sortTimeDesc, which matches the last label that initSortAndFooter
     * shows as the first condition.
     */
    public int selectedSortKey = 7;

    @Override
    public int  getContentViewId() {
        // Marking the view ready here is a side effect of being asked for the layout.
        viewReady = true;
        return R.layout.fragment_native_video;
    }

    @Override
    public void initView() {

        // The handler is created before registering, so onEvent never finds it null. The
        // no-argument Handler constructor binds it to the looper of the thread running initView.
        handler = new MessageHandler(this);

        EventBus.getDefault().register(this);
        videoRecycler = obtainView(R.id.video_one_rv);
        selectAllBar = obtainView(R.id.select_all_rylt);
        emptyLayout = obtainView(R.id.rl_big_empty);
        bottomLayout = obtainView(R.id.rl_buttom_button);
        selectedInfoText = obtainView(R.id.select_music_tv);

        conditionText = obtainView(R.id.select_condition_tv);
        fastCleanButton = obtainView(R.id.btn_fastclean);
        // Stays disabled until a refresh finds something checked.
        fastCleanButton.setEnabled(false);
        selectImage = obtainView(R.id.select_img);

        bottomText = obtainView(R.id.tv_btn_text);
        bottomText.setText(getResources().getString(R.string.clean_music_video));

        selectAllLayout = obtainView(R.id.clean_native_select_all_rlyt);
        selectAllCheckBox = obtainView(R.id.select_all_chekbox);

        // A blank 60dp view, attached as the adapter footer only after loading finishes and only
        // when the list is not empty.
        footerView = new View(getActivity());
        int height = DensityUtils2.dip2px(getActivity(), 60);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        bindClickListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NativeVideoFragment onResume " + getUserVisibleHint());

        if (getUserVisibleHint()){

        }
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {

        // Passing the parent with attachToRoot false gives the empty view proper layout params
        // without adding it to the parent.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) videoRecycler.getParent(), false);
        videoAdapter = new CleanDownloadVideoAdapter(musicList,true);
        videoRecycler.setAdapter(videoAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        videoRecycler.setLayoutManager(linearLayoutManager);
        videoAdapter.setEmptyView(emptyView);
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onChildItemClick(adapter, view, position);
            }
        });

        // Loading starts on every initData call, and items arrive later through onEvent.
        loadVideoData();

    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void lazyLoad() {
        // Only records that lazy loading happened; it starts no load itself.
        if (viewReady && userVisible && !dataLoaded10 ){
            dataLoaded10 = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NativeVideoFragment setUserVisibleHint "+isVisibleToUser);
    }

    /**
     * 发送广播
     */
    public void sendSdcardScanFileBroadcast(Context context){
        Intent intent = null;
        // Before KitKat a media-mounted broadcast triggers the rescan; from KitKat on a scan-file
        // broadcast is sent for the storage root instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        }else{
            intent  = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        // Any failure while building or sending the intent is printed and dropped, and a null
        // context sends nothing.
        try {
            intent.setData(Uri.parse("file://"+Environment.getExternalStorageDirectory().getAbsolutePath()));
            if(context != null){
                context.sendBroadcast(intent);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载视频数据
     */
    private void loadVideoData(){
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NativeVideoFragment"+"---getVideoData ---- ");
        // Hands the scan and query to TaskExecutor as a Runnable under the given task name.
        TaskExecutor.executeNormalTask("-NativeVideoFragment-getVideoData-163--",  new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(getActivity());
                // Checked after the broadcast, which tolerates a null context, because the
                // fragment may be detached by the time the task runs.
                if(getActivity()==null)
                    return ;
            ContentResolver contentResolver = getActivity().getContentResolver();
            // musicList is filled only through onEvent, not from what this call returns.
            MusicLoader loader = new MusicLoader(1);
                loader.getMusicOrVideoList(true,false,1,contentResolver);
            }
        });
    }

    private void initSortAndFooter(){

        // Built only once. The first time, the shown condition is the last label, the far-to-near
        // time order.
        if(sortPopup == null){
            sortOptions.clear();
            sortOptions.add(getResources().getString(R.string.clean_duration_long_to_short));
            sortOptions.add(getResources().getString(R.string.clean_duration_short_to_long));
            sortOptions.add(getResources().getString(R.string.clean_time_far_to_near));
            conditionText.setText(sortOptions.get(sortOptions.size() -1 ));
            sortCondition = sortOptions.get(sortOptions.size() - 1);
            showSortPopup( sortOptions);
        }

        // Passes true so the select-all box is also synced with the checked count.
        refreshSelectionState(true);

        // The footer is first detached from any earlier parent. A repeated finish event would
        // otherwise add a view that already has a parent, which Android rejects with an exception.
        if (musicList.size() > 0)  {
            ViewGroup parent = (ViewGroup) footerView.getParent();
            if (parent != null) {
                parent.removeView(footerView);
            }
            videoAdapter.addFooterView(footerView);
        }
    }

    /**
     * needCheckAll decides whether the select-all box is also rewritten. Selection is judged by
     * total size, so checked entries that are all of size 0 leave the button disabled. Example:
     * with 3 entries and 2 checked at 10 MB and 5 MB, the counter reads 2/3, the box is unchecked
     * because 2 differs from 3, and the button text gains the formatted 15 MB.
     */
    private void  refreshSelectionState(boolean needCheckAll){
        if(videoAdapter!=null){
            if(musicList.size()>0){
                selectAllBar.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }else {
                selectAllBar.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }

            int checked = getCheckedCount();
            selectedInfoText.setText(checked + "/"+musicList.size() );

            long checkedSize = getCurrentTotalCleanSize();
            if(checkedSize == 0){
                if(needCheckAll){
                    selectAllCheckBox.setChecked(false);
                }
                fastCleanButton.setEnabled(false);
                bottomText.setText(getResources().getString(R.string.clean_music_video));

            }else{
                if(needCheckAll){
                    if(checked == musicList.size()){
                        selectAllCheckBox.setChecked(true);
                    }else {
                        selectAllCheckBox.setChecked(false);
                    }
                }

                fastCleanButton.setEnabled(true);
                String clean = getResources().getString(R.string.clean_dialog_clean);
                String value = AppUtil.formetFileSize(checkedSize,false);
                bottomText.setText(clean+" "+value);

            }


        }
    }
    /**
     * Judges by count rather than size, so a checked entry of size 0 still enables the button.
     * With an empty list, 0 equals 0 and the box is checked.
     */
    private void updateSelectionState() {
        if(musicList.size() == getCheckedCount()){
            selectAllCheckBox.setChecked(true);
        }else {
            selectAllCheckBox.setChecked(false);
        }

        if(getCheckedCount() > 0){
            fastCleanButton.setEnabled(true);
            String clean = CleanAppApplication.getInstance().getResources().getString(R.string.clean_dialog_clean);
            String value = AppUtil.formetFileSize(getCurrentTotalCleanSize(), false);
            bottomText.setText(clean+" "+value);

        }else {
            fastCleanButton.setEnabled(false);
            bottomText.setText(CleanAppApplication.getInstance().getResources().getString(R.string.clean_music_video));
        }
    }


    /**
     * 子控件item 点击事件监听
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Both the checkbox and its surrounding area toggle the same entry, so either tap behaves
        // the same.
        switch (view.getId()) {

            case R.id.appicon_rlyt:
                //点击播放
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(new File(musicList.get(position).getUrl()));
                    intent.setDataAndType(uri, "video/*");
                    getActivity().startActivity(intent);
                } catch (Exception e) {

                }
                break;
            case R.id.cb_app_check:
                // Flips the flag, redraws only that row, then recomputes the counters from the
                // whole list.
                musicList.get(position).setChecked(!musicList.get(position).isChecked());
                videoAdapter.notifyItemChanged(position);
                updateSelectionState();
                break;
            case R.id.rlt_checkbxoarea:
                musicList.get(position).setChecked(!musicList.get(position).isChecked());
                videoAdapter.notifyItemChanged(position);
                updateSelectionState();

                break;


        }
    }

    /**
     * Runs on the main thread under greenrobot EventBus naming. For the reward-video-finish key it
     * logs, and while visible it reads the ad code and page extras.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if(event == null) return;
        if("clean_rewad_video_finish".equals(event.getKey())){
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NativeVideoFragment onEventMainThread isPause ");
        if (getUserVisibleHint()){
            String rewardAdCode = event.getIntent().getStringExtra("key_for_full_ad_code");
            String rewardAdPage = event.getIntent().getStringExtra("key_for_full_ad_page");
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NativeVideoFragment onEventMainThread rewardAdCode "+rewardAdCode);
        }
        }
    }

    /**
     * Runs on the posting thread under greenrobot EventBus naming, so each item is posted to the
     * handler and the adapter is only touched on the handler's thread. Other album values are
     * ignored.
     */
    public void onEvent(MusicInfo musicInfo) {
     if(musicInfo!=null && MusicInfo.VIDEO_ITEM_ALBUM.equals(musicInfo.getAlbum())){
    Message message = handler.obtainMessage();
    message.obj = musicInfo;
    message.what = msgAddItem;
    handler.sendMessage(message);
 }
        if(musicInfo!=null && MusicInfo.VIDEO_FINISH_ALBUM.equals(musicInfo.getAlbum())){
        handler.sendEmptyMessage(msgShowFooter);
}
}

    // 弱引用持有Fragment，避免内存泄漏
    public static class MessageHandler extends Handler{

        /**
         * Holds the fragment weakly, so pending messages do not keep it alive.
         */
        public WeakReference<NativeVideoFragment> fragmentRef;

        public MessageHandler(NativeVideoFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the fragment has been collected.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    private void handleUiMessage(Message msg){

        // Ignores late messages after the activity is gone or finishing.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        switch (msg.what) {
            case msgAddItem:
                // musicList.size() is the current end of the list the adapter was built with, so
                // each item is appended in arrival order.
                videoAdapter.addData(musicList.size(), (MusicInfo) msg.obj);

                break;
            case msgShowFooter:
                // The finish marker triggers the one-time popup setup and the footer.
                initSortAndFooter();
                break;

        }



    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // Tracking runs once per click. The fast-clean early return tracks before returning, and
        // every other path falls through to the call at the end.
        switch (view.getId()) {

            case R.id.select_condition_tv:
            case R.id.select_img:
                //点击右侧三角图标
                if (sortPopup == null) {
                    // The popup exists only after loading finishes, so taps before that do
                    // nothing.
                    break;
                }
                if (!sortPopup.isShowing()) {
                    // Alpha is kept at 1 here and on dismiss, so the page is not dimmed.
                    backgroundAlpha(getActivity(), 1f);
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                    sortPopup.showAsDropDown(conditionText);

                }else {
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    sortPopup.dismiss();

                }
                break;
            case R.id.clean_native_select_all_rlyt:
                // performClick toggles the checkbox and then calls this onClick again with the
                // checkbox id.
                selectAllCheckBox.performClick();
                break;
            case R.id.select_all_chekbox:
                //全选
                for (MusicInfo info: musicList) {
                    // The CheckBox has already toggled before its listener runs, so isChecked is
                    // the new state and is copied to every entry.
                    info.setChecked(selectAllCheckBox.isChecked());
                }
                fastCleanButton.setEnabled(selectAllCheckBox.isChecked());
                selectAllCheckBox.setChecked(selectAllCheckBox.isChecked());
                // Passes false so the refresh does not overwrite the box the user just set.
                refreshSelectionState(false);
                videoAdapter.notifyDataSetChanged();

                break;
            case R.id.btn_fastclean:
                //快速清理
                if(getCheckedCount() == 0){
                    // With nothing checked, a toast names what to select and no dialog opens.
                    Toast.makeText(getActivity(), getString(R.string.choose_needs_clean)+getString(R.string.big_color_text_video), Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showDeleteDialog();

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * popwindow消失时背景消失逻辑
     */
    public void backgroundAlpha(Activity activity, float alpha) {

        // Changes only the window alpha; 1f means fully opaque.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes(); //获取当前activity
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.alpha = alpha; //设置新的透明度
        activity.getWindow().setAttributes(params); //把新设置的背景透明度值给当前activity
    }

    /**
     * popupwindow 逻辑
     */
    private void showSortPopup(List<String> options) {

        //创建popWindow
        sortPopup = new ListPopwindow(getActivity(), options, sortCondition, conditionText);
        // The chosen label is matched back to a sort key by comparing it with the three resource
        // strings, and the list is re-sorted at once.
        sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
            @Override
            public void onItemClickListener(int position) {
                // Toasts the chosen label before applying it.
                Toast.makeText(getActivity(), sortOptions.get(position), Toast.LENGTH_SHORT).show();
                selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                sortCondition = sortOptions.get(position);
                conditionText.setText(sortCondition);
                sortPopup.changeSeleteItem(sortCondition);


                if (sortCondition.equals(getResources().getString(R.string.clean_duration_long_to_short))) {
                    selectedSortKey = sortDurationDesc;
                    changeSortList(selectedSortKey);
                } else if (sortCondition.equals(getResources().getString(R.string.clean_duration_short_to_long))) {
                    //升序
                    selectedSortKey = sortDurationAsc;
                    changeSortList(selectedSortKey);
                } else if (sortCondition.equals(getResources().getString(R.string.clean_time_far_to_near))) {
                    //按修改日期
                    selectedSortKey = sortTimeDesc;
                    changeSortList(selectedSortKey);

                }

            }

            @Override
            public void onPopupWindowDismissListener() {

                // Restores the down arrow and full opacity however the popup was closed.
                selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                backgroundAlpha(getActivity(), 1f);
            }
        });


    }

    /**
     * Builds the dialog once and reuses it; later calls only reset its content.
     */
    private void showDeleteDialog() {

        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {

                    // Reporting must come before deletion, because it reads sizes from the
                    // checked entries that deletion removes from the list.
                    reportDeleteEvents();
                    deleteDialog.dismiss();
                    deleteSelectedFiles();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent( getString(R.string.clean_file_delete_confirm));
            deleteDialog.setBtnSureText( CleanAppApplication.getInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        }else{
            deleteDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
        }
        try {
            // Show can fail, for example once the window is gone, so the exception is printed
            // instead of thrown.
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * selectedSize is captured before the loop, so the report compares what was selected with what
     * was removed. After each removal, i-- revisits the same index. Example: with [A checked, B
     * checked, C], removing A makes i -1 and then 0, which is now B.
     */
    private void deleteSelectedFiles() {
        if( musicList!= null && musicList.size()> 0){
            long selectedSize = getCurrentTotalCleanSize();
            long deletedSize = 0;
            int deleteFilesNum = 0;//成功删除的文件个数
            for(int i=0;i<musicList.size();i++) {
                if(musicList.get(i).isChecked()) {
                    try {
                        File file = new File(musicList.get(i).getUrl());
                        // Only checked entries whose file still exists are deleted, and only
                        // those whose file is then gone are counted and removed; any other
                        // checked entry stays in the list and stays checked.
                        if(file.exists()){
                            // A null URL throws inside here and is swallowed by the catch below,
                            // so that entry is skipped.
                            deleteOnSdCardOrOnPhone(musicList.get(i));
                            // An SD-card file waiting on the grant dialog, or one whose delete
                            // failed, still exists here and is left in the list.
                            if(file.exists()){
                                continue;
                            }
                            deleteFilesNum++;
                            long length = musicList.get(i).getSize();
                            deletedSize+=length;
                            musicList.remove(i);
                            i--;
                        }
                    } catch (Exception e) {

                    }

                }
            }

            // Reports the selected and deleted volumes and the count of files deleted in this
            // pass.
            SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity().put("slim_type", "视频")
                    .put("select_file_volume", AppUtil.formetScFileSize(selectedSize))
                    .put("delete_file_volume", AppUtil.formetScFileSize(deletedSize))
                    .put("delete_file_num", deleteFilesNum)
                    .put("delete_file_result", "成功"));

            videoAdapter.notifyDataSetChanged();

            // The freed-size toast appears only when an SD tree URI has been stored.
            if(TextUtils.isEmpty(PrefsUtil2.getInstance().getString("clean_sd_uri"))){

            }else {
                String formetFileSize = AppUtil.formetFileSize(deletedSize,false);
                String string = "释放内存" + formetFileSize + "，成功清理" + deleteFilesNum + "个文件";
                Toast.makeText(getActivity(),string,Toast.LENGTH_SHORT).show();
            }
            refreshSelectionState(false);


        }
    }

    /**
     * 删除sdcard和手机上的文件
     */
    public void deleteOnSdCardOrOnPhone( MusicInfo musicInfo) {
        if(musicInfo!=null){
        // A path containing sdcard1 on Lollipop or later goes through the stored tree URI; every
        // other path is deleted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&  musicInfo.getUrl().contains("sdcard1")  ) {
                String clean_sd_uri = PrefsUtil2.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(clean_sd_uri)) {//若已授权过
                    Uri uri = Uri.parse(clean_sd_uri);
                   // On failure a toast shows and the file stays; on success the counters refresh.
                   if(SafUtil.deleteFiles(new File(musicInfo.getUrl()), uri,getActivity())){
                       refreshSelectionState(false);
                   }else {
                       Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                   }

                } else {//未授权过，就弹出授权框,让你点击确定。
                    // The grant dialog is built once and reused for later requests.
                    if (openTreeDialog == null) {
                        openTreeDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                            @Override
                            public void cancel() {
                                Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void sure() {
                                toastMessage = new ToastSdMessage();
                                toastMessage.show();
                                try {//跳转到SAF授权
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    // Opens the system folder picker with request code 1; the
                                    // result arrives in onActivityResult.
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                }
                                openTreeDialog.dismiss();
                            }
                        });
                        openTreeDialog.setDialogTitle(CleanAppApplication.getInstance().getString(R.string.delete_false));
                        openTreeDialog.setDialogContent(CleanAppApplication.getInstance().getString(R.string.clean_sd_delete_content));
                        openTreeDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.goto_open));
                        openTreeDialog.setCanceledOnTouchOutside(true);
                    }
                    // deleteSelectedFiles calls this once per SD-card file, but the showing check
                    // keeps it to a single dialog for the batch.
                    if (openTreeDialog != null && !openTreeDialog.isShowing()) {
                        try {
                            openTreeDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        }else {
            //删除本地
                FileUtil2.deleteFileAndFolder(new File(musicInfo.getUrl()));
               // Sends a scan broadcast for the deleted path after removing the file or folder.
               getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+musicInfo.getUrl())));
                refreshSelectionState(false);
            }

        }


    }

    /**
     * 获取当前选中的个数
     */
    public int getCheckedCount(){
        // Counts entries whose checked flag is set; an empty list gives 0.
        int count = 0;
        for(MusicInfo appinfo:musicList){
            if (appinfo.isChecked()){
                count++;
            }
        }
        return count;
    }

    /**
     * Sums getSize over checked entries; an empty list or no checked entry gives 0.
     */
    public long getCurrentTotalCleanSize(){
        long totalSize = 0;
        // Also refreshes selectedCount as a side effect.
        selectedCount = 0;
        for(MusicInfo info:musicList){
            if(info.isChecked()){
                totalSize += info.getSize();
                selectedCount ++;
            }
        }
        return totalSize;
    }


    private void bindClickListeners() {
        // One listener serves all five views, and onClick tells them apart by id.
        ViewUtils.setOnClickListener(this, fastCleanButton, conditionText,selectAllCheckBox,selectAllLayout,selectImage);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            // Any OK result that carries data counts as a grant; anything else shows the
            // delete-failed toast.
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                if (toastMessage != null) {
                    toastMessage.close();
                }
                //保存sd卡的根路径
                PrefsUtil2.getInstance().putString("clean_sd_uri", resultData.getData().toString());

                // Runs only while something is still checked; each checked entry whose file exists
                // goes to SafUtil.deleteFiles with the granted tree, and a failure shows a toast
                // without stopping the loop.
                if (getCheckedCount() > 0) {
                    // Same removal pattern as deleteSelectedFiles: i-- after a removal revisits
                    // the index that now holds the next entry.
                    for (int i = 0; i < musicList.size(); i++) {
                        File file = new File(musicList.get(i).getUrl());
                        if(!musicList.get(i).isChecked() || !file.exists()){
                            continue;
                        }
                        if(!SafUtil.deleteFiles(new File(musicList.get(i).getUrl()), resultData.getData(),getActivity())){
                            Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                        }else {
                            musicList.remove(i);
                            i--;
                            refreshSelectionState(false);
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                }

                // Keeps only the read and write grant bits the picker returned, then persists them
                // for the tree URI.
                int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(resultData.getData(), takeFlags);
            } else {
                Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while storing the grant or deleting ends in the same delete-failed
            // toast.
            Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void cancel() {

    }

    @Override
    public void sure() {
        // Deletes the checked entries when this fragment is used as a DialogWithTitle listener.
        deleteSelectedFiles();
    }



    /**
     * 排序
     */
    private void changeSortList(final int key) {
        try {
            // Sorts musicList in place and then redraws the whole adapter. Example for
            // sortDurationDesc: durations 30, 10, 20 become 30, 20, 10. For sortTimeDesc, a larger
            // update time sorts later, so older items come first.
            Collections.sort(musicList, new Comparator<MusicInfo>() {

                @Override
                public int compare(MusicInfo first, MusicInfo second) {


                    if(key == sortDurationDesc){
                        if(first.getDuration() < second.getDuration()){
                            return 1;
                        }else if(first.getDuration() == second.getDuration()){
                            return 0;
                        }else{
                            return -1;
                        }
                    }
                    else if(key == sortDurationAsc){
                        //升序
                        if(first.getDuration() > second.getDuration()){
                            return 1;
                        }
                        else if(first.getDuration() == second.getDuration()){
                            return 0;
                        }else{
                            return -1;
                        }
                    }
                    else if(key == sortTimeDesc){
                        if(first.getUpdateTime() > second.getUpdateTime()){
                            return 1;
                        }else if(first.getUpdateTime() == second.getUpdateTime()){
                            return 0;
                        }else{
                            return -1;
                        }
                    }
                    return -1;
                }
            });


            if (videoAdapter != null) {
                // The null check covers a sort started before initData has built the adapter.
                videoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports the delete click with the size of the checked entries; the result is reported by
     * deleteSelectedFiles once deletion has run.
     */
    private void reportDeleteEvents(){
        // Reads sizes from the checked entries, so it must run before deleteSelectedFiles removes
        // them.
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity().put("slim_type", "视频")
                .put("select_file_volume", AppUtil.formetScFileSize(getCurrentTotalCleanSize())));
    }

}

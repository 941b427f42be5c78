/*
 * Shows and manages the taken-and-saved pictures and videos of a cleaning screen: up to four
 * picture and eight video thumbnails with checkboxes, a bottom button with the selected size, and
 * flows to delete or export the selection. Two CleanWxEasyInfo models, injected through setters,
 * each hold a grouped list of header rows, a flat mine list, totals and selection counters, and
 * the checkbox, delete and export code change them in place. Redraws go through FragmentHandler
 * messages on the UI thread: MSG_REFRESH_COUNT for counts and the button, MSG_REFRESH_PICS for
 * thumbnails. Deletion first moves checked items out of the models on the UI thread, then deletes
 * the files on a background task that posts progress back.
 */
package com.eldatix.clean.wxclean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.CleanWxSend2PhotoDialog;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.TaskExecutor;
import app.http.ApiClient;
import app.stats.UmengAgent;
import app.clean.dialog.CleanFileUtil;
import app.clean.dialog.PicPreviewDialog;
import app.clean.dialog.WxFileExportDialog;
import ad.business.DialogDismissListener;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
* @Package : com.eldatix.clean.wxclean
* @Description : 我的界面（图片及视频，表情收藏等）
 */
public class CleanWxMineFragment extends BaseFragment implements View.OnClickListener,DialogDismissListener {

    /**
     * Set by getContentViewId(); lazyLoad() only refreshes once this is true, that is after the
     * layout id has been requested.
     */
    private boolean contentLoaded;
    private TextView picNumText;
    private TextView videoNumText;
    private LinearLayout picLayout;
    private LinearLayout videoLayoutTop;
    private LinearLayout videoLayoutBottom;
    /**
     * Four picture slots in layout order, so index n is fl_pic_(n+1); index 3 doubles as the "+N"
     * overflow tile when there are more than four pictures.
     */
    private List<FrameLayout> picFrames = new ArrayList<>();
    /**
     * Eight video slots, index n being fl_video_(n+1); index 7 becomes the "+N" overflow tile when
     * there are more than eight videos.
     */
    private List<FrameLayout> videoFrames = new ArrayList<>();
    /**
     * Items currently bound to picFrames, rebuilt by refreshPic(): at most four distinct files
     * from the mine list, padded to exactly four with fresh CleanWxItemInfo entries so every slot
     * index is valid.
     */
    private List<CleanWxItemInfo> picItems = new ArrayList<>();
    /**
     * Same as picItems for the eight video slots.
     */
    private List<CleanWxItemInfo> videoItems = new ArrayList<>();
    /**
     * Filled on the UI thread by removeCheckedItems(), then copied and cleared by startDelete()
     * before its background task runs.
     */
    private List<CleanWxItemInfo> pendingDeleteItems = new ArrayList();
    /**
     * Only raises flags; onResume() does the re-sort and redraw, so broadcasts that arrive while
     * the fragment is in the background cause no UI work. Registered in initView() and
     * unregistered in onDestroy().
     */
    private WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && WxNotifyRefrshReceiver.ACTION_REFRESH.equals(intent.getAction()) && getActivity() != null) {
                // Intents without extras are ignored; a missing clean_data extra reads as 0 and
                // falls to the default branch.
                if (intent.getExtras() == null) {
                    return;
                } else {
                    int ipcData = intent.getIntExtra("clean_data", 0);
                    switch (ipcData) {
                        // 9 is the value this receiver maps to new pictures and 11 to new videos;
                        // the same two numbers are the type codes checked in dismiss() and
                        // startDelete().
                        case 9:
                            //新增图片
                            picRefreshPending = true;
                            break;
                        case 11:
                            //新增视频
                            videoRefreshPending = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };
    private CleanWxContentFragment picContentFragment; // 图片
    private CleanWxContentFragment videoContentFragment; // 视频

    /**
     * Shared picture model, set by setCameraAndSavePicData() and changed in place by checkbox
     * listeners, sortMineList(), removeCheckedItems() and setAllChecked(); onClick() dereferences
     * it without a null check, so it must be set before the user can tap.
     */
    private CleanWxEasyInfo cameraSavePicInfo; //拍摄和保存的图片
    /**
     * Video counterpart of cameraSavePicInfo, handled the same way; handleUiMessage() reads it
     * whenever cameraSavePicInfo is non-null, so the two are expected to be set together.
     */
    private CleanWxEasyInfo cameraSaveVideoInfo; //拍摄和保存的视频
    private CleanWxContentFragment receivedContentFragment; // 接收的文件
    private CleanWxEasyInfo receiveFileInfo;
    private CleanWxEasyInfo collectInfo; // 收藏
    private CleanWxContentFragment emojiContentFragment; // 表情

    private Button btnSend2Photo;
    private RelativeLayout bottomButtonLayout;
    private TextView bottomButtonText;
    /**
     * Each is loaded on first use in refreshBottomButton() and reused; a new listener replaces the
     * old one each time the animation starts.
     */
    private Animation showAnim, hideAnim;

    /**
     * Created in initView(); refreshData() checks it for null but onResume(), dismiss(),
     * lazyLoad() and the delete worker do not, so initView() must have run before them.
     */
    private FragmentHandler handler;

    /**
     * Message codes handled by handleUiMessage(). MSG_DELETE_PROGRESS carries the zero-based index
     * of the file just deleted in obj.
     */
    private final int MSG_REFRESH_COUNT = 1;
    private final int MSG_REFRESH_PICS = 2;
    private final int MSG_DELETE_PROGRESS = 3;

    /**
     * Pixel size of 80dp, set in initView(); the binders request thumbnails at a third of it, so a
     * thumbSize of 240 gives 80 by 80 decodes.
     */
    private int thumbSize = 0;

    /**
     * Makes lazyLoad() send its refresh messages only once.
     */
    private boolean dataRequested = false;
    /**
     * Size and count of the current delete: zeroed in the delete dialog's sure(), accumulated by
     * removeCheckedItems() only while deleting is true, and read by the two report methods. The
     * export-then-clean path leaves them untouched.
     */
    public long pendingDeleteSize = 0;
    public int pendingDeleteCount = 0;
    /**
     * True only across the two removeCheckedItems() calls inside the delete dialog's sure(), so
     * the export path does not add to the pending totals.
     */
    public Boolean deleting = false;
    /**
     * Set by refreshReceiver, then read and cleared in onResume().
     */
    private boolean picRefreshPending = false;
    private boolean videoRefreshPending = false;

    /**
     * Recreated on each picture thumbnail tap with this fragment passed in; the fragment
     * implements DialogDismissListener through dismiss(int).
     */
    public PicPreviewDialog photoPreviewDialog; //图片预览
    private CleanWxDeleteDialog deleteDialog;
    private CleanWxSend2PhotoDialog send2PhotoDialog;
    private WxFileExportDialog exportDialog;
    /**
     * Created by startDelete() only for more than 200 items and updated through
     * MSG_DELETE_PROGRESS; the field keeps the last dialog created.
     */
    private CleanProgressDialog progressDialog;

    /**
     * Holds the fragment weakly, so queued messages, including those posted from the delete
     * worker, do not keep it alive. Messages that arrive after it is collected are dropped. The
     * no-argument constructor binds to the creating thread's Looper. initView() builds it on the
     * main thread, so handleUiMessage() always runs on the UI thread.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<CleanWxMineFragment> fragmentRef;

        public FragmentHandler(CleanWxMineFragment mineFragment) {
            super();
            fragmentRef = new WeakReference<>(mineFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Marks contentLoaded as a side effect, so lazyLoad() proceeds only after the layout id has
     * been requested.
     */
    @Override
    public int getContentViewId() {
        contentLoaded = true;
        return R.layout.fragment_wx_mine_page;
    }

    /**
     * refreshData() does nothing until an activity is attached and handler exists, so this draws
     * only if initView() has already run; lazyLoad() and onResume() cover later refreshes.
     */
    @Override
    public void initData() {
        refreshData(true);
    }

    @Override
    public void initView() {
        // Enables onEventMainThread(); undone in onDestroyView(), and each new view registers
        // again here.
        EventBus.getDefault().register(this);

        getActivity().registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.ACTION_REFRESH));

        // Built here on the main thread so handleUiMessage() runs there, including for progress
        // posted by the delete worker.
        handler = new FragmentHandler(this);

        RelativeLayout rlReceiveFile = (RelativeLayout) obtainView(R.id.rl_receive_file);
        RelativeLayout rlCollectEmoji = (RelativeLayout) obtainView(R.id.rl_collect_emoji);

        picNumText = (TextView) obtainView(R.id.tv_wx_camera_save_pic_num);
        videoNumText = (TextView) obtainView(R.id.tv_wx_camera_save_video_num);
        picLayout = (LinearLayout) obtainView(R.id.ll_pic_layout);
        videoLayoutTop = (LinearLayout) obtainView(R.id.ll_video_layout_top);
        videoLayoutBottom = (LinearLayout) obtainView(R.id.ll_video_layout_bottom);
        FrameLayout flPic1 = (FrameLayout) obtainView(R.id.fl_pic_1);
        FrameLayout flPic2 = (FrameLayout) obtainView(R.id.fl_pic_2);
        FrameLayout flPic3 = (FrameLayout) obtainView(R.id.fl_pic_3);
        FrameLayout flPic4 = (FrameLayout) obtainView(R.id.fl_pic_4);
        // Order matters: refreshPic() binds picItems[n] into picFrames[n].
        picFrames.add(flPic1);
        picFrames.add(flPic2);
        picFrames.add(flPic3);
        picFrames.add(flPic4);
        FrameLayout flVideo1 = (FrameLayout) obtainView(R.id.fl_video_1);
        FrameLayout flVideo2 = (FrameLayout) obtainView(R.id.fl_video_2);
        FrameLayout flVideo3 = (FrameLayout) obtainView(R.id.fl_video_3);
        FrameLayout flVideo4 = (FrameLayout) obtainView(R.id.fl_video_4);
        FrameLayout flVideo5 = (FrameLayout) obtainView(R.id.fl_video_5);
        FrameLayout flVideo6 = (FrameLayout) obtainView(R.id.fl_video_6);
        FrameLayout flVideo7 = (FrameLayout) obtainView(R.id.fl_video_7);
        FrameLayout flVideo8 = (FrameLayout) obtainView(R.id.fl_video_8);
        // Same order rule for the eight video slots.
        videoFrames.add(flVideo1);
        videoFrames.add(flVideo2);
        videoFrames.add(flVideo3);
        videoFrames.add(flVideo4);
        videoFrames.add(flVideo5);
        videoFrames.add(flVideo6);
        videoFrames.add(flVideo7);
        videoFrames.add(flVideo8);

        rlReceiveFile.setOnClickListener(this);
        rlCollectEmoji.setOnClickListener(this);
        Button btnFastClean = (Button) obtainView(R.id.btn_fastclean);
        // Makes the send-to-album area visible; btnSend2Photo opens the export flow.
        obtainView(R.id.rl_send_to_album).setVisibility(View.VISIBLE);
        btnFastClean.setOnClickListener(this);

        bottomButtonText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);

        btnSend2Photo = (Button) obtainView(R.id.btn_send2photo);
        btnSend2Photo.setOnClickListener(this);
        // Fills the counters at once if the models were injected before the view was built;
        // otherwise the first MSG_REFRESH_COUNT does it.
        if (picNumText != null && videoNumText != null && cameraSavePicInfo != null && cameraSaveVideoInfo != null) {
            picNumText.setText(cameraSavePicInfo.getTotalNum() + "项");
            videoNumText.setText(cameraSaveVideoInfo.getTotalNum() + "项");
        }

        thumbSize = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 80f);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted
     * CleanEventBusEntity. Only the finished-reward-video key is handled, and only while the
     * fragment is visible; the ad position id is logged.
     */
    public void onEventMainThread(CleanEventBusEntity CleanEventBusEntity) {
        if (CleanEventBusEntity != null && "clean_rewad_video_finish".equals(CleanEventBusEntity.getKey()) && getUserVisibleHint()) {
            String adPositionId = CleanEventBusEntity.getIntent().getStringExtra("key_for_full_ad_code");
            CleanEventBusEntity.getIntent().getStringExtra("key_for_full_ad_page");
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG,"CleanWxMineFragment onEventMainThread rewardAdCode "+adPositionId);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.TAG,LogUtil2.DEV_TAG,"CleanWxMineFragment setUserVisibleHint "+isVisibleToUser);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps are dropped but still reported to the click tracker, as every exit of
        // this method is.
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_send2photo: {
                // Both scans must be finished, otherwise the counts may still change and a wait
                // message is shown instead.
                if (cameraSavePicInfo.isFinished() && cameraSaveVideoInfo.isFinished()) {
                    // Example: 0 pictures and 2 videos selected sum to 2, so the export dialog
                    // opens.
                    if (cameraSavePicInfo.getSelectNum() + cameraSaveVideoInfo.getSelectNum() > 0) {
                        showSend2PhotoDialog();
                    } else {
                        Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.choose_needs_send_to_photo) + "视频或图片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();

                }
                break;
            }
            case R.id.rl_receive_file: // 接收的文件
            {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_receivedfiles_click");
                // The clean_content extra is the only thing that differs between this entry and
                // the emoji entry below.
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", "接收的文件"));
                break;
            }
            case R.id.rl_collect_emoji: // 收藏的表情
            {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_emoticonclick");
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", "收藏的表情"));
                break;
            }
            case R.id.btn_fastclean: // 开始清理
            {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_voice_cleanclick");
                // Same readiness rule as export; the delete dialog needs at least one picture or
                // video selected.
                if (cameraSavePicInfo.isFinished() && cameraSaveVideoInfo.isFinished()) {
                    // 有待删除文件
                    if (cameraSavePicInfo.getSelectNum() > 0 || cameraSaveVideoInfo.getSelectNum() > 0) {
                        showDeleteDialog();
                    } else {
                        Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.choose_needs_clean) + "视频或图片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and getActivity() may be null here; both are swallowed so super.onDestroy()
        // still runs.
        try {
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView().
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.TAG,LogUtil2.DEV_TAG,"CleanWxMineFragment onResume "+getUserVisibleHint());
        getUserVisibleHint();
        // Each flag is cleared before use, so one broadcast yields one re-sort. If both flags are
        // set, the two messages are queued twice and each copy just redraws.
        if (picRefreshPending) {
            picRefreshPending = false;
            // sortMineList() moves checked items to the front, so they stay in the preview slots
            // after the list changes.
            sortMineList(cameraSavePicInfo);
            handler.sendEmptyMessage(MSG_REFRESH_COUNT);
            handler.sendEmptyMessage(MSG_REFRESH_PICS);
        }
        if (videoRefreshPending) {
            videoRefreshPending = false;
            sortMineList(cameraSaveVideoInfo);
            handler.sendEmptyMessage(MSG_REFRESH_COUNT);
            handler.sendEmptyMessage(MSG_REFRESH_PICS);
        }
    }

    /**
     * 刷新界面数据
     *
     * @param isPic true-同时刷新图片和视频缩略图
     */
    public void refreshData(final boolean isPic) {
        //刷新标题头信息
        if (getActivity() != null && handler != null) {
            // Posting through the decor view runs the sends on the UI thread after work already
            // queued there, whichever thread calls refreshData().
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_REFRESH_COUNT);
                    // isPic false refreshes only counts and the bottom button, leaving thumbnails
                    // as they are.
                    if (isPic) {
                        handler.sendEmptyMessage(MSG_REFRESH_PICS);
                    }
                }

            });
        }
    }

    /**
     * 刷新图片显示
     */
    public void refreshPic() {
        if (cameraSavePicInfo != null && cameraSavePicInfo.getFilterList() != null) {
            picItems.clear();
            int picTag = 0;
            // Takes the first four distinct files from the mine list, in order, detecting
            // duplicates by File equality against items already taken. Example: A, A, B, C, D, E
            // gives A, B, C, D. Once four are taken, i is pushed past the end to leave the loop.
            for (int i = 0; i < cameraSavePicInfo.getMineList().size(); i++) {
                if (picItems.size() < 4) {
                    for (int m = 0; m < picItems.size(); m++) {
                        // 是否已经存在
                        if (picItems.get(m).getFile().equals(cameraSavePicInfo.getMineList().get(i).getFile())) {
                            picTag = 1;
                            break;
                        }
                    }
                    if (picTag == 0) {
                        // 追加4张后中断
                        picItems.add(cameraSavePicInfo.getMineList().get(i));
                    }
                    // Reset the duplicate flag for the next entry.
                    picTag = 0;
                } else {
                    i = cameraSavePicInfo.getMineList().size() + 1;
                }
            }
            if (picItems.size() > 0) {

                // Padding to four keeps bindPicFrame() from indexing past the list; bindPicFrame()
                // hides any frame whose item has a null file.
                while (picItems.size() < 4) {
                    picItems.add(new CleanWxItemInfo());
                }
                picLayout.setVisibility(View.VISIBLE);

                for (int n = 0; n < picItems.size(); n++) {
                    bindPicFrame(n);
                }

            } else {
                // No pictures: the whole row is hidden and the frames keep their last content.
                picLayout.setVisibility(View.GONE);
            }
        }
        if (cameraSaveVideoInfo != null && cameraSaveVideoInfo.getMineList() != null) {
            videoItems.clear();
            int videoTag = 0;
            // Same distinct-file selection as for pictures, capped at eight.
            for (int j = 0; j < cameraSaveVideoInfo.getMineList().size(); j++) {
                if (videoItems.size() < 8) {
                    for (int m = 0; m < videoItems.size(); m++) {
                        if (videoItems.get(m).getFile().equals(cameraSaveVideoInfo.getMineList().get(j).getFile())) {
                            videoTag = 1;
                            break;
                        }
                    }
                    if (videoTag == 0) {
                        // 追加8个后中断
                        videoItems.add(cameraSaveVideoInfo.getMineList().get(j));
                    }
                    videoTag = 0;

                } else {
                    j = cameraSaveVideoInfo.getMineList().size() + 1;
                }
            }
            if (videoItems.size() > 0) {
                // The bottom row is needed only past four items; e.g. five distinct videos show
                // both rows, three show only the top one, with slots 3 to 7 hidden by
                // bindVideoFrame().
                if (videoItems.size() <= 4) {
                    videoLayoutTop.setVisibility(View.VISIBLE);
                    videoLayoutBottom.setVisibility(View.GONE);
                } else {
                    videoLayoutTop.setVisibility(View.VISIBLE);
                    videoLayoutBottom.setVisibility(View.VISIBLE);
                }

                while (videoItems.size() < 8) {
                    videoItems.add(new CleanWxItemInfo());
                }
                for (int n = 0; n < videoItems.size(); n++) {
                    bindVideoFrame(n);
                }
            } else {
                videoLayoutTop.setVisibility(View.GONE);
                videoLayoutBottom.setVisibility(View.GONE);
            }
        }
    }

    private void handleUiMessage(Message msg) {
        // Messages can arrive after the fragment detaches, and all drawing here needs an attached
        // fragment.
        if (getActivity() ==null){
            return;
        }
        switch (msg.what) {
            case MSG_REFRESH_COUNT: {
                if (picNumText != null && videoNumText != null && cameraSavePicInfo !=null){
                    picNumText.setText(cameraSavePicInfo.getTotalNum()+"项");
                    videoNumText.setText(cameraSaveVideoInfo.getTotalNum()+"项");

                    // With pictures present the large hint shows, otherwise the small picture
                    // hint; videos have only the small hint, shown when there are none.
                    if (cameraSavePicInfo.getTotalNum()>0) {
                        obtainView(R.id.v_camera_and_save_big_hint).setVisibility(View.VISIBLE);
                        obtainView(R.id.v_camera_save_pic_small_hint).setVisibility(View.GONE);
                    } else{
                        obtainView(R.id.v_camera_and_save_big_hint).setVisibility(View.GONE);
                        obtainView(R.id.v_camera_save_pic_small_hint).setVisibility(View.VISIBLE);
                    }

                    if (cameraSaveVideoInfo.getTotalNum()>0) {
                        obtainView(R.id.v_camera_save_video_small_hint).setVisibility(View.GONE);
                    } else{
                        obtainView(R.id.v_camera_save_video_small_hint).setVisibility(View.VISIBLE);
                    }

                    // Slot 3's label counts the pictures the three visible thumbnails leave out,
                    // e.g. 10 pictures give "+7". Before refreshPic() has inflated the slot the
                    // label is absent, and the resulting exception is swallowed.
                    try {
                        ((TextView) picFrames.get(3).findViewById(R.id.tv_wx_mine_num)).setText("+" + (cameraSavePicInfo.getTotalNum()-3));
                    } catch (Exception e) {
                        
                    }

                    // Same for video slot 7: 20 videos give "+13".
                    try {
                        ((TextView) videoFrames.get(7).findViewById(R.id.tv_wx_mine_num)).setText("+" + (cameraSaveVideoInfo.getTotalNum()-7));
                    } catch (Exception e) {
                        
                    }
                }

                // Runs even when the counters could not be filled; it has its own null checks.
                refreshBottomButton();
                break;
            }
            case MSG_REFRESH_PICS: {
                refreshPic();
                break;
            }
            case MSG_DELETE_PROGRESS: {
                // obj holds the zero-based index of the file just deleted, so adding one gives
                // files done; once that reaches the dialog's maximum the dialog is dismissed, e.g.
                // with 250 files the last index, 249, becomes 250. Messages are ignored while
                // progressDialog is null.
                int cp = (int) msg.obj;
                if (progressDialog != null) {
                    cp++;
                    progressDialog.setDialogCurrentPb(cp);
                    if (cp >= progressDialog.getDialogMaxProgress()) {
                        progressDialog.dismiss();
                    }
                }
                break;
            }
        }
    }

    /**
     * Stores the caller's object itself; the fragment changes its selection and totals in place,
     * so the caller sees every change.
     */
    public void setCameraAndSavePicData(CleanWxEasyInfo cameraSavePicInfo) {
        this.cameraSavePicInfo = cameraSavePicInfo;
    }
    public void setCameraAndSaveMp4Data(CleanWxEasyInfo cameraSaveVideoInfo) {
        this.cameraSaveVideoInfo = cameraSaveVideoInfo;
    }

    public void setReceiveFileData(CleanWxEasyInfo receiveFileInfo) {
        this.receiveFileInfo = receiveFileInfo;
    }

    public void setCollectData(CleanWxEasyInfo collectInfo) {
        this.collectInfo = collectInfo;
    }

    private void bindVideoFrame(final int position) {
        if (position > videoFrames.size() - 1) {
            return;
        }
        // keepNum is the first slot index that turns into the overflow tile. With eight or fewer
        // videos it is 9, beyond every slot, so all eight are normal; with more it is 7, e.g. 12
        // videos show slots 0 to 6 and "+5" in slot 7.
        int keepNum = 9;
        if (cameraSaveVideoInfo.getTotalNum() <= 8) {
            keepNum = 9;
        } else  {
            keepNum = 7;
        }

        // Each frame gets its item layout once, on first bind, and reuses it on later binds.
        if (videoFrames.get(position).getChildCount() == 0) {
            videoFrames.get(position).addView(View.inflate(getActivity(), R.layout.item_clean_wx_mine_pic, null));
        }

        // Items without a file, such as the padding, hide the frame and stop here, before any
        // listener is attached.
        if (videoItems.get(position)!=null && videoItems.get(position).getFile() !=null) {
            videoFrames.get(position).setVisibility(View.VISIBLE);
        } else {
            videoFrames.get(position).setVisibility(View.GONE);
            return;
        }

        ImageView ivEmoji = (ImageView) videoFrames.get(position).findViewById(R.id.iv_photo_mouth);
        final CheckBox cbCheck = (CheckBox) videoFrames.get(position).findViewById(R.id.cb_item_check);
        cbCheck.setChecked(videoItems.get(position).isChecked());

        TextView countText = (TextView) videoFrames.get(position).findViewById(R.id.tv_wx_mine_num);

        TextView checkText = (TextView) videoFrames.get(position).findViewById(R.id.tv_wx_video_text);
        RelativeLayout checkTextLayout = (RelativeLayout) videoFrames.get(position).findViewById(R.id.rl_wx_video_text);

        View videoBgView = videoFrames.get(position).findViewById(R.id.v_item_video_bg);

        // Selected videos show their size and a checked overlay; the size text comes from the
        // current file length.
        if (videoItems.get(position).isChecked()) {
            checkText.setVisibility(View.VISIBLE);
        } else {
            checkText.setVisibility(View.GONE);
        }
        checkText.setText(AppUtil.formetFileSize(videoItems.get(position).getFile().length(), false));

        videoFrames.get(position).findViewById(R.id.v_photo_checked).setVisibility(videoItems.get(position).isChecked() ? View.VISIBLE : View.GONE);

        // A failing thumbnail load hides only the image; the rest of the tile still binds.
        try {
            ImageHelper.displayAlbumFileNoAnim(ivEmoji, "file://" +videoItems.get(position).getFile().getAbsolutePath(), getActivity(), thumbSize / 3, thumbSize / 3);
            ivEmoji.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ivEmoji.setVisibility(View.GONE);
        }
        // Normal tile: checkbox and size label visible, count label hidden; listeners are
        // re-attached on every bind so they use the current position.
        if (position < keepNum) {
            checkTextLayout.setVisibility(View.VISIBLE);
            videoBgView.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            cbCheck.setVisibility(View.VISIBLE);

            cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Guards against a click whose position no longer exists in videoItems.
                    if (position >= videoItems.size()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    final CleanWxItemInfo videoItem = videoItems.get(position);
                    CheckBox cb = (CheckBox) v;
                    // The checkbox has already toggled itself, so its new state is copied to the
                    // item and the counters move by one and by the file length; e.g. checking a 3
                    // MB video with 2 selected totalling 5 MB gives 3 selected and 8 MB.
                    videoItem.setChecked(cb.isChecked());

                    if (cb.isChecked()) {
                        cameraSaveVideoInfo.setSelectNum(cameraSaveVideoInfo.getSelectNum()+1);
                        cameraSaveVideoInfo.setSelectSize(cameraSaveVideoInfo.getSelectSize() + videoItems.get(position).getFile().length());
                        videoFrames.get(position).findViewById(R.id.v_photo_checked).setVisibility(View.VISIBLE);
                        videoFrames.get(position).findViewById(R.id.tv_wx_video_text).setVisibility(View.VISIBLE);
                    } else {
                        cameraSaveVideoInfo.setSelectNum(cameraSaveVideoInfo.getSelectNum()-1);
                        cameraSaveVideoInfo.setSelectSize(cameraSaveVideoInfo.getSelectSize() - videoItems.get(position).getFile().length());
                        videoFrames.get(position).findViewById(R.id.v_photo_checked).setVisibility(View.GONE);
                        videoFrames.get(position).findViewById(R.id.tv_wx_video_text).setVisibility(View.GONE);
                    }

                    // Mirrors the change into the grouped list, so checkedAll() and other users of
                    // the model see it, then updates the button.
                    syncItemChecked(cameraSaveVideoInfo, videoItems.get(position));
                    refreshBottomButton();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ivEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getActivity() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.fromFile(videoItems.get(position).getFile());
                        intent.setDataAndType(uri, "video/*");
                        getActivity().startActivity(intent);
                    } catch (Exception e) {

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Overflow tile: the checkbox is hidden and the count label opens the full video list.
            cbCheck.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            // Total minus the seven visible thumbnails, matching the label set in
            // handleUiMessage().
            countText.setText("+" + (cameraSaveVideoInfo.getTotalNum() - 7));
            countText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (AppUtil.isFastClick()){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", "拍摄及保存的视频"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    private void bindPicFrame(final int position) {
        if (position > picFrames.size() - 1) {
            return;
        }
        // Same overflow rule as bindVideoFrame() for four slots: four or fewer pictures use all
        // slots (keepNum 5); more turn slot 3 into "+N", e.g. 6 pictures give "+3".
        int keepNum = 5;
        if (cameraSavePicInfo.getTotalNum() <= 4) {
            keepNum = 5;
        } else{
            keepNum = 3;
        }

        if (picFrames.get(position).getChildCount() == 0) {
            picFrames.get(position).addView(View.inflate(getActivity(), R.layout.item_clean_wx_mine_pic, null));
        }

        // Frames for items without a file are hidden and left without listeners.
        if (picItems.get(position)!=null && picItems.get(position).getFile() !=null) {
            picFrames.get(position).setVisibility(View.VISIBLE);
        } else {
            picFrames.get(position).setVisibility(View.GONE);
            return;
        }

        final ImageView ivEmoji = (ImageView) picFrames.get(position).findViewById(R.id.iv_photo_mouth);
        final CheckBox cbCheck = (CheckBox) picFrames.get(position).findViewById(R.id.cb_item_check);
        cbCheck.setChecked(picItems.get(position).isChecked());

        TextView countText = (TextView) picFrames.get(position).findViewById(R.id.tv_wx_mine_num);

        // Pictures show only the checked overlay; no size text is set here.
        picFrames.get(position).findViewById(R.id.v_photo_checked).setVisibility(picItems.get(position).isChecked() ? View.VISIBLE : View.GONE);

        try {
            ImageHelper.displayAlbumFileNoAnim(ivEmoji, "file://" +picItems.get(position).getFile().getAbsolutePath(), getActivity(), thumbSize / 3, thumbSize / 3);
            ivEmoji.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ivEmoji.setVisibility(View.GONE);
        }
        if (position < keepNum) {
            countText.setVisibility(View.GONE);
            cbCheck.setVisibility(View.VISIBLE);

            cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (position >= picItems.size()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    final CleanWxItemInfo picItem = picItems.get(position);
                    CheckBox cb = (CheckBox) v;
                    picItem.setChecked(cb.isChecked());

                    // Counters follow the checkbox exactly as for videos; only the overlay changes
                    // on screen.
                    if (cb.isChecked()) {
                        cameraSavePicInfo.setSelectNum(cameraSavePicInfo.getSelectNum()+1);
                        cameraSavePicInfo.setSelectSize(cameraSavePicInfo.getSelectSize() + picItems.get(position).getFile().length());
                        picFrames.get(position).findViewById(R.id.v_photo_checked).setVisibility(View.VISIBLE);
                    } else {
                        cameraSavePicInfo.setSelectNum(cameraSavePicInfo.getSelectNum()-1);
                        cameraSavePicInfo.setSelectSize(cameraSavePicInfo.getSelectSize() - picItems.get(position).getFile().length());
                        picFrames.get(position).findViewById(R.id.v_photo_checked).setVisibility(View.GONE);
                    }

                    // Keeps the grouped list in step with this item before the button shows the
                    // new selection size.
                    syncItemChecked(cameraSavePicInfo, picItems.get(position));
                    refreshBottomButton();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ivEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getActivity() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Preview needs a finished scan; the dialog receives the whole mine list and
                    // the tapped slot index.
                    if (cameraSavePicInfo.isFinished()) {
                        if (AppUtil.isFastClick()){
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // A new dialog per tap; passing this fragment lets dismiss(int) prune
                        // removed files and redraw afterwards.
                        photoPreviewDialog = new PicPreviewDialog(getActivity(), CleanWxMineFragment.this);
                        photoPreviewDialog.setShowDeleteDialog(true);
                        photoPreviewDialog.show(cameraSavePicInfo, cameraSavePicInfo.getMineList(), position);
                    } else {
                        Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            cbCheck.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            // Three thumbnails are shown, so the label counts the rest.
            countText.setText("+" + (cameraSavePicInfo.getTotalNum() - 3));
            countText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (AppUtil.isFastClick()){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_pictureclick");
                    startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", "拍摄及保存的图片"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * The parameter shadows the field: this works on whichever model is passed, pictures or
     * videos.
     */
    private void sortMineList(CleanWxEasyInfo cameraSavePicInfo) {
        if (cameraSavePicInfo == null) {
            return;
        }
        // An unfinished scan is left alone, since its lists may still be filling.
        if (cameraSavePicInfo != null && !cameraSavePicInfo.isFinished()) {
            return;
        }

        //合并list到mine list
        CleanFileUtil.mergFilter2Main(cameraSavePicInfo);

        // Drops mine entries that no longer appear under any header (matched with equals), so the
        // preview never shows an item the grouped list has lost. After a removal i steps back so
        // the next entry is not skipped.
        for (int i = 0; i < cameraSavePicInfo.getMineList().size(); i++) {
            boolean deleteTag = true;
            // The label lets a match leave all three nested loops at once.
            loop:
            for (MultiItemEntity multiItemEntity : cameraSavePicInfo.getList()) {
                if (multiItemEntity instanceof CleanWxHeadInfo) {
                    for (CleanWxFourItemInfo cleanWxFourItemInfo : ((CleanWxHeadInfo) multiItemEntity).getSubItems()) {
                        for (CleanWxItemInfo cleanWxItemInfo : cleanWxFourItemInfo.getFourItem()) {
                            if (cleanWxItemInfo.equals(cameraSavePicInfo.getMineList().get(i))) {
                                deleteTag = false;
                                break loop;
                            }
                        }
                    }
                }
            }
            if (deleteTag) {
                cameraSavePicInfo.getMineList().remove(i);
                i--;
            }
        }

        // Moves checked entries to the front, keeping their relative order, so refreshPic() shows
        // selected items first; e.g. A(checked), B, C(checked), D becomes A, C, B, D.
        List<CleanWxItemInfo> tempList = new ArrayList<>();
        for (int i = 0; i < cameraSavePicInfo.getMineList().size(); i++) {
            if (cameraSavePicInfo.getMineList().get(i).isChecked()) {
                tempList.add(cameraSavePicInfo.getMineList().get(i));
                cameraSavePicInfo.getMineList().remove(i);
                i--;
            }
        }
        cameraSavePicInfo.getMineList().addAll(0, tempList);
        tempList.clear();
    }

    /**
     * Calls the same merge as sortMineList() before searching the grouped list.
     */
    private void syncItemChecked(CleanWxEasyInfo target, CleanWxItemInfo targetItem) {
        CleanFileUtil.mergFilter2Main(target);

        // Items match by File equality, that is by path. Under each header the matching item takes
        // the new state and the header becomes checked only if all its items are checked; e.g.
        // with A checked and B unchecked, checking B checks the header. A header with no items
        // ends checked. Standalone row entries are updated without touching any header.
        for (MultiItemEntity multiItemEntity : target.getList()) {
            if (multiItemEntity instanceof CleanWxHeadInfo) {
                boolean headChecked = true;
                for (CleanWxFourItemInfo cleanWxFourItemInfo : ((CleanWxHeadInfo) multiItemEntity).getSubItems()) {
                    for (CleanWxItemInfo cleanWxItemInfo : cleanWxFourItemInfo.getFourItem()) {
                        if (cleanWxItemInfo.getFile().equals(targetItem.getFile())) {
                            cleanWxItemInfo.setChecked(targetItem.isChecked());
                        }
                        if (headChecked && !cleanWxItemInfo.isChecked()) {
                            headChecked = false;
                        }
                    }
                }
                ((CleanWxHeadInfo) multiItemEntity).setChecked(headChecked);
            } else if (multiItemEntity instanceof CleanWxFourItemInfo) {
                for (CleanWxItemInfo cleanWxFourItemInfo : ((CleanWxFourItemInfo) multiItemEntity).getFourItem()) {
                    if (cleanWxFourItemInfo.getFile().equals(targetItem.getFile())) {
                        cleanWxFourItemInfo.setChecked(targetItem.isChecked());
                    }
                }
            }
        }
    }

    /**
     * 剔除无效项目
     */
    private void pruneInvalidItems(CleanWxEasyInfo info) {


        // Called through dismiss(int) after the preview dialog closes, when files may have been
        // removed from disk.
        for (int i = 0; i < info.getList().size(); i++) {
            if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                boolean headerCheck = true;
                CleanWxHeadInfo headerInfo = (CleanWxHeadInfo) info.getList().get(i);
                // The header count is zeroed here and not set again in this method.
                headerInfo.setTotalNum(0);

                // Removes items whose file no longer exists, then rows left empty, stepping the
                // index back after each removal. The header stays checked only if every remaining
                // item is checked.
                for (int j = 0; j < headerInfo.getSubItems().size(); j++) {
                    for (int k = 0;k < headerInfo.getSubItems().get(j).getFourItem().size(); k ++) {
                        if (headerInfo.getSubItems().get(j).getFourItem().get(k).getFile().exists()) {
                            if (headerCheck && !headerInfo.getSubItems().get(j).getFourItem().get(k).isChecked()) {
                                headerCheck = false;
                            }
                        } else {
                            headerInfo.getSubItems().get(j).getFourItem().remove(k);
                            k--;
                        }
                    }

                    if (headerInfo.getSubItems().get(j).getFourItem().size() == 0) {
                        headerInfo.getSubItems().remove(j);
                        j--;
                    }
                }
                headerInfo.setChecked(headerCheck);

                // Removes the row entries that follow this header in the flat list, up to the next
                // header. next-- then next++ leave next unchanged, so each pass removes whatever
                // slid into that index.
                int next = i + 1;
                while(next < info.getList().size() && !(info.getList().get(next) instanceof CleanWxHeadInfo)) {
                    info.getList().remove(next); //移除subitem的listinfo
                    next--;
                    next++;
                }
                // A header with no rows left is removed, and i steps back to revisit the entry
                // that moved into its place.
                if (headerInfo.getSubItems().size() == 0) {
                    info.getList().remove(i); //移除header本身
                    i--;
                } else {
                    // Otherwise the surviving items are taken out of the header in order, and each
                    // is added again to info.getList() through CleanFileUtil.insertFileToList().
                    List<CleanWxItemInfo> tempItems = new ArrayList<>();
                    while (headerInfo.getSubItems().size() > 0) {
                        while (headerInfo.getSubItems().get(0).getFourItem().size() > 0) {
                            tempItems.add(headerInfo.getSubItems().get(0).getFourItem().get(0));
                            headerInfo.getSubItems().get(0).getFourItem().remove(0);
                        }
                        headerInfo.getSubItems().remove(0);
                    }
                    //重新插入
                    for (CleanWxItemInfo item : tempItems) {
                        CleanFileUtil.insertFileToList(info.getList(), item);
                    }
                    tempItems.clear();
                }
            }
        }
    }

    /**
     * 删除选中的项目，从list中移除，并更新总的size和num
     */
    private void removeCheckedItems(CleanWxEasyInfo info) {
        // Checked mine entries move into pendingDeleteItems for startDelete(), and their file
        // lengths are summed now, while the files still exist.
        long reduceSize = 0;
        int reduceNum = 0;

        for (int i = 0; i < info.getMineList().size(); i++) {
            if (info.getMineList().get(i).isChecked()) {
                pendingDeleteItems.add(info.getMineList().get(i));
                reduceSize += info.getMineList().get(i).getFile().length();
                reduceNum++;
                // Pending totals grow only during the delete dialog's sure().
                if (deleting) {
                    pendingDeleteSize += info.getMineList().get(i).getFile().length();
                    pendingDeleteCount++;
                }
                // Removing then stepping i back keeps the next entry from being skipped.
                info.getMineList().remove(i);
                i--;
            }
        }

        // The grouped list is rebuilt from the remaining mine entries rather than edited, so it
        // cannot keep a removed item.
        info.getList().clear();

        for (CleanWxItemInfo itemInfo : info.getMineList()) {
            CleanFileUtil.insertFileToList(info.getList(), itemInfo);
        }

        // Example: totals of 10 files and 20 MB with checked files of 1, 2 and 0.5 MB leave 7
        // files and 16.5 MB; the selection is then zeroed since nothing checked remains.
        info.setTotalSize(info.getTotalSize()- reduceSize);
        info.setTotalNum(info.getTotalNum()-reduceNum);

        info.setSelectSize(0);
        info.setSelectNum(0);
    }

    private void refreshBottomButton() {
        // Both models are needed to sum the selection.
        if (cameraSavePicInfo == null || cameraSaveVideoInfo == null) {
            return;
        }
        // Any selected bytes in either model show the button with the combined formatted size.
        if (cameraSavePicInfo.getSelectSize() + cameraSaveVideoInfo.getSelectSize()> 0) {
            bottomButtonText.setText(String.format(CleanAppApplication.getInstance().getString(R.string.clean_music_content),AppUtil.formetFileSize(cameraSavePicInfo.getSelectSize()+cameraSaveVideoInfo.getSelectSize(), false)));
            // The slide-in runs only while the layout is not visible; visibility is set when the
            // animation ends, and the method runs again then so the text reflects selection
            // changes made meanwhile.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                if (showAnim == null) {
                    showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.clean_bottom_btn_in);
                }
                bottomButtonLayout.startAnimation(showAnim);
                showAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        refreshBottomButton();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else {
            // Hiding is immediate: the layout goes GONE in the same step the slide-out starts.
            if (bottomButtonLayout.getVisibility() != View.GONE) {
                if (hideAnim == null) {
                    hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.clean_bottom_btn_out);
                }
                bottomButtonLayout.startAnimation(hideAnim);
                bottomButtonLayout.setVisibility(View.GONE);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Sends the click event with the pending size, then the result event straight away, both
     * before startDelete() removes any file.
     */
    private void reportDeleteClick() {
        SCEntity entity = new SCEntity();
        entity.put("slim_type", "微信").put("select_file_volume", Float.valueOf(AppUtil.formetScFileSize(pendingDeleteSize)));
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, entity);
        reportDeleteResult();
    }

    /**
     * Reports the pending size as both selected and deleted volume, the pending count and a fixed
     * success result.
     */
    private void reportDeleteResult() {
        SCEntity entity = new SCEntity();
        entity.put("slim_type", "微信").put("select_file_volume", Float.valueOf(AppUtil.formetScFileSize(pendingDeleteSize)))
                .put("delete_file_volume", Float.valueOf(AppUtil.formetScFileSize(pendingDeleteSize))).put("delete_file_num", Integer.valueOf(pendingDeleteCount))
                .put("delete_file_result", "成功");

        SCAgent.onEvent(SCAgent.FILEDELETERESULT, entity);
    }

    private void startDelete() {
        // Only deletes of more than 200 files get a progress dialog, not cancelable, whose total
        // is the file count; smaller ones run without visible progress.
        if (getActivity() != null && pendingDeleteItems != null && pendingDeleteItems.size() > 200) {
            progressDialog = new CleanProgressDialog(getActivity(),null) {
            };
            progressDialog.setDialogCurrentPb(0);
            progressDialog.setCancelable(false);
            progressDialog.setDialogTitle("正在删除文件");
            progressDialog.setDialogContent("正在删除,请稍后");
            progressDialog.setDialogTotalPb(pendingDeleteItems.size());
            progressDialog.setDontShowBtn();
            // A failing show() is only logged; the delete proceeds anyway.
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The worker gets its own copy and the shared list is emptied on the UI thread, so a later
        // removeCheckedItems() cannot change the list being deleted.
        final List<CleanWxItemInfo> deleteItems = new ArrayList<>(pendingDeleteItems);
        pendingDeleteItems.clear();
        TaskExecutor.executeNormalTask("-CleanWxMineFragment-startDelete-745--", new Runnable() {
            @Override
            public void run() {
                JunkReportSizeInfo report = new JunkReportSizeInfo(5);
                if (deleteItems.size() > 0) {
                    // Each file is deleted through CleanFileUtil with
                    // CleanConfigKeys.wxDeleteFlag, then its zero-based index is posted to the
                    // handler for the progress dialog.
                    for (int i = 0; i < deleteItems.size(); i++) {
                        CleanWxItemInfo delItem = deleteItems.get(i);
                        if (delItem != null) {
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "恭喜您中毒了!,正在删除您的种子......  " + delItem.getFile().getAbsolutePath());
                            CleanFileUtil.deleteFileWithTemp(delItem, CleanConfigKeys.wxDeleteFlag);
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_DELETE_PROGRESS;
                            msg.obj = i;
                            handler.sendMessage(msg);
                            // The 2 ms pause per file spaces out the progress messages; 250 files
                            // spend at least half a second in sleeps alone.
                            SystemClock.sleep(2);
                            // Sizes are summed per file type: type 9 into detail 6 and type 11
                            // into detail 7; other types are not counted.
                            if (delItem.getFileType() == 9) {
                                report.getDetailInfo(6).garbageSize += delItem.getFileSize();
                            } else if (delItem.getFileType() == 11) {
                                report.getDetailInfo(7).garbageSize += delItem.getFileSize();
                            }
                        }
                    }
                    deleteItems.clear();

                    try {
                        // Upload happens only when some detail exists; the JSON is URL-encoded as
                        // UTF-8, which every Java runtime supports, and both outcomes are only
                        // logged.
                        if (report.detailInfos.size() > 0) {
                            String json = URLEncoder.encode(report.detailInfosToJson(), "utf-8");
                            LogUtil2.d(LogUtil2.TAG, "zhangsan", "CleanWxContentFragment---run ---- 913 -- json = " + json);
                            ApiClient.getDefault(10).reportJunkSizes(ApiClient.getCacheControl(), report.functionType, json)
                                    .subscribe(new Consumer<JsonObject>() {
                                        @Override
                                        public void accept(JsonObject jsonObject) throws Exception {
                                            LogUtil2.d(LogUtil2.TAG, "zhangsan", "CleanWxContentFragment---accept ---- 728 -- ");
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            LogUtil2.d(LogUtil2.TAG, "zhangsan", "CleanWxContentFragment---accept ---- 733 -- ");
                                        }
                                    });
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    @Override
    public void dismiss(int type) {
        // Callback for dialogs given this fragment: 11 prunes videos, 9 pictures, any other type
        // prunes nothing, and counts and thumbnails are redrawn either way.
        if (type == 11) {
            pruneInvalidItems(cameraSaveVideoInfo);
        } else if (type == 9) {
            pruneInvalidItems(cameraSavePicInfo);
        }

        handler.sendEmptyMessage(MSG_REFRESH_COUNT);
        handler.sendEmptyMessage(MSG_REFRESH_PICS);
    }

    private void showDeleteDialog() {
        // Built once and reused; only the message is refreshed on later shows, because the
        // selection changes.
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Order matters: counters reset, the deleting flag lets removeCheckedItems()
                    // accumulate them, the report reads them, and startDelete() runs last because
                    // it consumes pendingDeleteItems filled by the two removals.
                    pendingDeleteSize = 0;
                    pendingDeleteCount = 0;
                    deleting = true;
                    removeCheckedItems(cameraSavePicInfo);
                    removeCheckedItems(cameraSaveVideoInfo);
                    reportDeleteClick();
                    deleting = false;
                    refreshData(true);
                    refreshBottomButton();
                    startDelete();
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            // E.g. 3 pictures and 2 videos read 您勾选了3张图片和2个视频,删除后将无法找回.
            String tip = "您勾选了" + getSelectionDescription() + ",删除后将无法找回";
            deleteDialog.setDialogContent(tip);
            deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            String tip = "您勾选了" + getSelectionDescription() + ",删除后将无法找回";
            deleteDialog.setDialogContent(tip);
        }
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the positive selection counters; e.g. 3 pictures and no videos give 3.
     */
    private Integer getSelectedCount() {
        Integer si = 0;
        if (cameraSavePicInfo.getSelectNum() > 0) {
            si = cameraSavePicInfo.getSelectNum();
        }
        if (cameraSaveVideoInfo.getSelectNum() > 0) {
            si += cameraSaveVideoInfo.getSelectNum();
        }
        return si;
    }

    /**
     * Builds the selection phrase: 3 pictures and 2 videos give 3张图片和2个视频, only 2 videos give
     * 2个视频, and nothing selected gives an empty string.
     */
    private String getSelectionDescription() {
        String num = "";
        if (cameraSavePicInfo.getSelectNum() > 0) {
            num += cameraSavePicInfo.getSelectNum() +"张图片";
        }
        if (cameraSaveVideoInfo.getSelectNum() > 0) {
            if (!TextUtils.isEmpty(num)) {
                num +="和";
            }
            num +=cameraSaveVideoInfo.getSelectNum() +"个视频";
        }
        return num;
    }

    private void showSend2PhotoDialog() {
        // Built once; message and checkbox text are rebuilt on every show.
        if (send2PhotoDialog == null) {
            send2PhotoDialog = new CleanWxSend2PhotoDialog(getActivity(), new CleanWxSend2PhotoDialog.DialogListener() {
                @Override
                public void sure(boolean isClean) {
                    // Checked items are gathered from the grouped lists, videos first then
                    // pictures, and handed to the export dialog together with the checkbox choice.
                    List<CleanWxItemInfo> allCheckList = checkedAll(cameraSaveVideoInfo);
                    allCheckList.addAll(checkedAll(cameraSavePicInfo));
                    exportItems(allCheckList, isClean);
                }

                @Override
                public void cancel() {

                }
            });
            send2PhotoDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            String tip = "您勾选了" + getSelectionDescription() + ",导出后将保存至系统相册";
            send2PhotoDialog.setDialogContent(tip);
            send2PhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + getSelectionDescription());
            send2PhotoDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_send_out));
            send2PhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            String tip = "您勾选了" + getSelectionDescription() + ",导出后将保存至系统相册";
            send2PhotoDialog.setDialogContent(tip);
            send2PhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + getSelectionDescription());
        }
        try {
            send2PhotoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exportItems(List<CleanWxItemInfo> list, boolean isClean) {
        // Built once; the title is set only on creation, the content on each call.
        if (exportDialog == null) {
            exportDialog = new WxFileExportDialog(getActivity(), new WxFileExportDialog.ExportCallback() {
                @Override
                public void cancel() {
                    exportDialog.dismiss();

                }
                @Override
                public void dialogDoFinish(boolean manualClean) {
                    // manualClean true deletes the exported selection through the same removal and
                    // delete steps as the delete dialog, but without the reports or the pending
                    // totals; false just unchecks everything and redraws the thumbnails.
                    if (manualClean) {
                        removeCheckedItems(cameraSavePicInfo);
                        removeCheckedItems(cameraSaveVideoInfo);
                        refreshData(true);
                        refreshBottomButton();
                        startDelete();
                    } else {
                        setAllChecked(false, cameraSavePicInfo);
                        setAllChecked(false, cameraSaveVideoInfo);
                        handler.sendEmptyMessage(MSG_REFRESH_PICS);
                        refreshBottomButton();
                    }
                }
            });
            exportDialog.setDialogTitle(getSelectionDescription());
            exportDialog.setDialogContent("正在导出" + getSelectionDescription() + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);

        } else {
            exportDialog.setDialogContent("正在导出" + getSelectionDescription() + ",请稍等...");
        }

        exportDialog.show(list, isClean);
    }

    @Override
    public void lazyLoad() {
        // Fires once, and only after the layout id was requested and the fragment is visible to
        // the user.
        if (contentLoaded && userVisible && !dataRequested) {
            dataRequested = true;
            handler.sendEmptyMessage(MSG_REFRESH_COUNT);
            handler.sendEmptyMessage(MSG_REFRESH_PICS);
        }
    }

    /**
     * Sets the selection counters to the full totals or to zero, then sets every item under each
     * header; header flags and standalone row entries are not changed.
     */
    private void setAllChecked(boolean isChecked, CleanWxEasyInfo info) {
        if (isChecked) {
            info.setSelectSize(info.getTotalSize());
            info.setSelectNum(info.getTotalNum());
        } else {
            info.setSelectSize(0);
            info.setSelectNum(0);
        }

        for (int i = 0; i < info.getList().size(); i++) {
            if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                for (CleanWxFourItemInfo cleanWxFourItemInfo : ((CleanWxHeadInfo) info.getList().get(i)).getSubItems()) {
                    for (CleanWxItemInfo cleanWxItemInfo : cleanWxFourItemInfo.getFourItem()) {
                        cleanWxItemInfo.setChecked(isChecked);
                    }
                }
            }
        }
    }

    /**
     * Walks only the items under headers, in list order, and returns a new list the caller may
     * extend.
     */
    private List<CleanWxItemInfo> checkedAll(CleanWxEasyInfo info) {
        List<CleanWxItemInfo> list = new ArrayList<>();
        for (int i = 0; i < info.getList().size(); i++) {
            if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                for (CleanWxFourItemInfo cleanWxFourItemInfo : ((CleanWxHeadInfo) info.getList().get(i)).getSubItems()) {
                    for (CleanWxItemInfo cleanWxItemInfo : cleanWxFourItemInfo.getFourItem()) {
                        if (cleanWxItemInfo.isChecked()) {
                            list.add(cleanWxItemInfo);
                        }
                    }
                }
            }
        }
        return list;
    }
}

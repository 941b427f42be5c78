/*
 * Lists music files found by a background scan and lets the user delete the checked ones.
 * initViewAndData builds the views and starts initData, whose worker task triggers a media rescan
 * and runs MusicLoader. Each found track, and the end of the scan, arrive as EventBus events in
 * onEvent, which forwards them through ActivityHandler. doHandlerMsg then grows musicInfos and, at
 * the end, sets scanFinished and refreshes the bottom bar. Deletion goes from a confirm dialog
 * into deleteChecked; files on sdcard1 need a document-tree grant, requested with
 * startActivityForResult and completed in onActivityResult.
 */
package com.eldatix.clean.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.toutiao.R;

import app.clean.adapter.MusicTrashAdapter;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.SafUtil;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's TrashCheckListener so check changes in rows reach this screen, and
 * View.OnClickListener for the clean button and the select-all box.
 */
public class CleanMusicActivity extends BaseActivity implements View.OnClickListener, MusicTrashAdapter.TrashCheckListener {
    public RelativeLayout bottomButtonLayout;
    public Button cleanButton;
    public TextView cleanButtonText;
    public CheckBox selectAllBox;
    public View bottomLineView;
    public View footerView;
    public RelativeLayout selectAllLayout;
    public View emptyView;
    public ListView musicList;
    public TextView selectedCountText;
    public Animation showAnimation;
    public Animation hideAnimation;
    public MusicTrashAdapter adapter;
    /**
     * Rows handed to the adapter. Rows are added on the UI thread by doHandlerMsg and removed by
     * deleteChecked and onActivityResult, each change followed by notifyDataSetChanged.
     */
    public List<MusicLoader.MusicInfo> musicInfos = new ArrayList<>();
    public ActivityHandler handler;
    /**
     * Message codes handled by doHandlerMsg: one MSG_ADD_MUSIC per found track, then MSG_SCAN_DONE
     * when loading ends.
     */
    public final int MSG_ADD_MUSIC = 10;
    public final int MSG_SCAN_DONE = 11;
    /**
     * Stays false until MSG_SCAN_DONE; while false the select-all box refuses to check, since the
     * list is still growing.
     */
    public boolean scanFinished = false;
    /**
     * Hint shown while the system folder picker is open; closed in onActivityResult when a folder
     * was granted.
     */
    public ToastSdMessage toastMessage;
    public CleanWxDeleteDialog deleteDialog;
    public DialogWithTitle titleDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_music;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.big_music_clean));
        // Registered before the scan starts so no MusicInfo event posted by the loader is missed;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        selectAllBox = (CheckBox) findViewById(R.id.select_all_chekbox);
        bottomLineView = findViewById(R.id.bottom_line_view);
        bottomLineView.setVisibility(View.GONE);
        emptyView = findViewById(R.id.rl_big_empty);
        selectedCountText = (TextView) findViewById(R.id.select_music_tv);
        selectAllLayout = (RelativeLayout) findViewById(R.id.select_all_rylt);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rl_buttom_button);
        cleanButton = (Button) findViewById(R.id.btn_fastclean);
        cleanButtonText = (TextView) findViewById(R.id.tv_btn_text);
        cleanButtonText.setText(getString(R.string.clean_dialog_clean));
        // Nothing is checked yet, so cleaning starts disabled; updateBottomBar enables it once the
        // selection has a nonzero size.
        cleanButton.setEnabled(false);
        musicList = (ListView) findViewById(R.id.music_listview);

        cleanButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        adapter = new MusicTrashAdapter(this, musicInfos);
        adapter.setChildListEventListener(this);
        musicList.setAdapter(adapter);
        // Created on the main thread, so its messages are handled on the UI thread, where
        // musicList and the adapter may be touched.
        handler = new ActivityHandler(this);

        // A 60dp blank footer is added under the list while the bottom bar is visible, so the last
        // row can scroll clear of the bar.
        footerView = new View(this);
        int paddPx = DensityUtils2.dip2px(this, 60.0F);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddPx));
        initData();
    }

    private void initData() {
        // Scanning runs off the UI thread; results come back only through onEvent, never as a
        // return value.
        TaskExecutor.executeNormalTask("-CleanMusicActivity-initData-126--", new Runnable() {
            @Override
            public void run() {
                // Asks the media scanner to refresh external storage before the music query is
                // made.
                sendSdcardScanFileBroadcast(CleanMusicActivity.this);
                new MusicLoader(1).getMusicOrVideoList(true, true, 0, CleanMusicActivity.this.getContentResolver());
            }
        });
    }

    /**
     * Runs on the UI thread via ActivityHandler. MSG_ADD_MUSIC appends one track and redraws;
     * MSG_SCAN_DONE shows the list or the empty view and unlocks select-all.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_ADD_MUSIC:
                musicInfos.add((MusicLoader.MusicInfo) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case MSG_SCAN_DONE:
                refreshPanels();
                scanFinished = true;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // An empty selection gets a toast instead of the confirm dialog.
                if (adapter.getCheckedCount() == 0) {
                    Toast.makeText(this, getString(R.string.choose_needs_clean) + getString(R.string.big_color_text_music), Toast.LENGTH_SHORT).show();
                    return;
                }
                showDeleteDialog();
                break;
            case R.id.select_all_chekbox:
                // Before the scan ends the click's check is undone, so the box never claims rows
                // that are not loaded yet.
                if (scanFinished) {
                    adapter.checkALl(selectAllBox.isChecked());
                    updateBottomBar();
                } else {
                    selectAllBox.setChecked(false);
                    ToastUitl.show(getString(R.string.clean_getting_data_please_wait), 1000);
                }
                break;
            default:
                break;
        }
    }

    private void refreshPanels() {
        updateBottomBar();
    }

    /**
     * Keeps the list or empty view, the "checked/total" label and the bottom bar in line with the
     * adapter; for example, 2 of 5 rows checked shows "2/5". A selected size of zero slides the
     * bar out and drops the footer. A nonzero size puts the size in the button text and slides the
     * bar in with the footer. While an animation runs, the bar's tag holds "showing" or "hiding",
     * so a call made mid-run can reverse it instead of being skipped.
     */
    private void updateBottomBar() {
        // Guard for calls made before initViewAndData has built the adapter.
        if (adapter == null) {
            return;
        }
        if (musicInfos.size() > 0) {
            musicList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.VISIBLE);
        } else {
            musicList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            selectAllLayout.setVisibility(View.GONE);
        }
        int checkedCount = adapter.getCheckedCount();
        selectedCountText.setText(checkedCount + "/" + adapter.getCount());
        long totalCleanSize = adapter.getCurrentTotalCleanSize();
        if (0 == totalCleanSize) {
            cleanButtonText.setText(getResources().getString(R.string.clean_music_video));
            if (showAnimation != null) {
                // Resets any slide-in so it does not compete with the slide-out.
                showAnimation.reset();
            }
            // Already hidden with no slide-in running, so there is nothing to animate.
            if (bottomButtonLayout.getVisibility() == View.GONE && !"showing".equals(bottomButtonLayout.getTag())) {
                return;
            }

            if (null == hideAnimation) {
                // Loaded once and reused. Its listener tags the bar "hiding" during the run and
                // makes it GONE only when the animation ends.
                hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LogUtil2.i(LogUtil2.TAG, "devtester", "CleanMusicActivity---onAnimationStart --609-- out start");
                        bottomButtonLayout.setTag("hiding");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomButtonLayout.setTag(null);
                        bottomButtonLayout.setVisibility(View.GONE);
                        LogUtil2.i(LogUtil2.TAG, "devtester", "CleanMusicActivity---onAnimationStart --609-- out end");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            try {
                // Wrapped so a failure removing the footer cannot stop the slide-out.
                musicList.removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bottomButtonLayout.startAnimation(hideAnimation);

        } else {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtil.formetFileSize(totalCleanSize, false));
            cleanButton.setEnabled(true);
            if (hideAnimation != null) {
                hideAnimation.reset();
            }
            // Already visible with no slide-out running, so the bar is left as is.
            if (bottomButtonLayout.getVisibility() == View.VISIBLE && !"hiding".equals(bottomButtonLayout.getTag())) {
                return;
            }

            if (null == showAnimation) {
                showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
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

            // Made VISIBLE before animating; if a slide-out was reset above, this reverses it.
            bottomButtonLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.startAnimation(showAnimation);
            // A view can have only one parent, so a footer held by a parent that is not an
            // AdapterView is detached before addFooterView.
            ViewGroup parent = (ViewGroup) footerView.getParent();
            if (parent != null && !(parent instanceof AdapterView)) {
                parent.removeView(footerView);
            }
            musicList.addFooterView(footerView);
        }
    }

    /**
     * The dialog is built once and reused; later calls only reset its content text.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(CleanMusicActivity.this, new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    // Stats are reported before deleteChecked, while the adapter's checked totals
                    // still cover the whole selection.
                    reportDeleteStats();
                    deleteChecked();
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));

            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
        }
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each checked row's file if it exists, then drops rows whose file is gone. count and
     * deletSize add up every checked row, deleted or not: checked rows of 2 MB, 3 MB and 5 MB give
     * count 3 and about 10 MB.
     */
    private void deleteChecked() {
        if (adapter.getCheckedCount() > 0) {
            int count = 0;
            long deletSize = 0;
            for (int i = 0; i < musicInfos.size(); i++) {
                if (musicInfos.get(i).isChecked()) {
                    count++;
                    deletSize += musicInfos.get(i).getSize();
                    try {
                        if (new File(musicInfos.get(i).getUrl()).exists()) {
                            deleteOnSdCardOrOnPhone(musicInfos.get(i));
                        }
                        // Removing at i and then stepping i back keeps i on the element that slid
                        // into this slot. A file still on disk (an sdcard1 file waiting for the
                        // storage tree to be granted) stays listed and checked for onActivityResult.
                        if (!new File(musicInfos.get(i).getUrl()).exists()) {
                            musicInfos.remove(i);
                            i--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // The summary toast is shown only once a tree URI is stored in prefs under
            // clean_sd_uri.
            if (!TextUtils.isEmpty(PrefsUtil2.getInstance().getString("clean_sd_uri"))) {
                String format = "释放内存" + AppUtil.formetFileSize(deletSize, false) + "，成功清理" + count + "个文件";
                Toast.makeText(CleanMusicActivity.this, format, Toast.LENGTH_SHORT).show();
            }
            updateBottomBar();
        }
    }

    /**
     * Sends two analytics events, a delete click and a delete result, both sized from the
     * adapter's current selection; the result field is the fixed text set below.
     */
    private void reportDeleteStats() {
        SCEntity entity = new SCEntity();
        entity.put("slim_type", "音乐");
        entity.put("select_file_volume", Float.valueOf(AppUtil.formetScFileSize(adapter.getCurrentTotalCleanSize())));
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, entity);

        SCEntity entity2 = new SCEntity();
        entity2.put("slim_type", "音乐");
        entity2.put("select_file_volume", Float.valueOf(AppUtil.formetScFileSize(adapter.getCurrentTotalCleanSize())));
        entity2.put("delete_file_volume", Float.valueOf(AppUtil.formetScFileSize(adapter.getCurrentTotalCleanSize())));
        entity2.put("delete_file_num", Integer.valueOf(adapter.getCurrentTotalCleanCount()));
        entity2.put("delete_file_result", "成功");
        SCAgent.onEvent(SCAgent.FILEDELETERESULT, entity2);
    }

    /**
     * Chooses how to delete one file. On API 21 and up, a path containing sdcard1 goes through the
     * Storage Access Framework using the tree URI stored under clean_sd_uri. Without that URI the
     * user is asked to grant one, and the delete waits for onActivityResult. Any other path is
     * deleted directly, then announced to the media scanner.
     */
    public void deleteOnSdCardOrOnPhone(MusicLoader.MusicInfo info) {
        if (null == info) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21 && info.getUrl().contains("sdcard1")) {

            String uriParse = PrefsUtil2.getInstance().getString("clean_sd_uri");
            if (!TextUtils.isEmpty(uriParse)) {
                Uri uri = Uri.parse(uriParse);
                if (!SafUtil.deleteFiles(new File(info.getUrl()), uri, CleanMusicActivity.this)) {
                    Toast.makeText(CleanMusicActivity.this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                } else {
                    updateBottomBar();
                }
                return;
            }
            // Built once. Its sure() shows the hint and opens the system folder picker with
            // request code 1, passing the advanced-storage extra so removable storage can be
            // picked.
            if (null == titleDialog) {
                titleDialog = new DialogWithTitle(CleanMusicActivity.this, new DialogWithTitle.DialogListener() {
                    @Override
                    public void sure() {
                        toastMessage = new ToastSdMessage();
                        toastMessage.show();
                        try {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                        }

                        titleDialog.dismiss();
                    }

                    // Declining leaves the file on disk; the row stays listed and checked.
                    @Override
                    public void cancel() {
                        Toast.makeText(CleanMusicActivity.this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                });
                titleDialog.setDialogTitle(getString(R.string.delete_false));
                titleDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                titleDialog.setBtnSureText(getString(R.string.goto_open));
                titleDialog.setCanceledOnTouchOutside(true);
            }
            // Several sdcard1 files in one delete pass all reach this point; the isShowing check
            // keeps the dialog from opening twice.
            if (titleDialog != null && !titleDialog.isShowing()) {
                try {
                    titleDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            FileUtil2.deleteFileAndFolder(new File(info.getUrl()));
            // A scan broadcast for the removed path lets the media store drop its entry.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + info.getUrl())));
            updateBottomBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanMusicActivity onResume ");
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void removeLastItem() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers onEvent on the posting thread, here the loader's worker, so
     * each event is passed to the handler instead of touching views. An album of ALBUM_ITEM_FOUND
     * marks a real track, and ALBUM_SCAN_FINISHED marks the end of the scan; any other value is
     * ignored.
     */
    public void onEvent(MusicLoader.MusicInfo info) {
        if (info != null && MusicLoader.MusicInfo.ALBUM_ITEM_FOUND.equals(info.getAlbum())) {
            Message msg = handler.obtainMessage();
            msg.obj = info;
            msg.what = MSG_ADD_MUSIC;
            handler.sendMessage(msg);
        }
        if (info != null && MusicLoader.MusicInfo.ALBUM_SCAN_FINISHED.equals(info.getAlbum())) {
            handler.sendEmptyMessage(MSG_SCAN_DONE);
        }
    }

    /**
     * Delivered on the main thread; for a clean_rewad_video_finish event it only logs the two ad
     * extras.
     */
    public void onEventMainThread(CleanEventBusEntity cleanEventBusEntity) {
        if (cleanEventBusEntity == null || isFinishing()) {
            return;
        }
        if ("clean_rewad_video_finish".equals(cleanEventBusEntity.getKey())) {
            String rewardAdCode = cleanEventBusEntity.getIntent().getStringExtra("key_for_full_ad_code");
            String rewardAdPage = cleanEventBusEntity.getIntent().getStringExtra("key_for_full_ad_page");
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanMusicActivity onEventMainThread rewardAdCode " + rewardAdCode + "--" + rewardAdPage);
        }
    }

    /**
     * Static, with a weak reference, so queued scan messages do not keep a finished activity
     * alive; messages arriving after it has been collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanMusicActivity> activityRef;

        public ActivityHandler(CleanMusicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CleanMusicActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            activity.doHandlerMsg(msg);
        }
    }

    /**
     * Below API 19 a media-mounted broadcast triggers the rescan; from API 19 on, a scan-file
     * broadcast for the external storage root is sent instead. Exceptions are printed and ignored.
     */
    public void sendSdcardScanFileBroadcast(final Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        try {
            Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath());
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These adapter callbacks keep the select-all box in step with the rows; a partial selection
     * (checkHalf) shows as unchecked, the same as none.
     */
    @Override
    public void checkAll() {
        selectAllBox.setChecked(true);
    }

    @Override
    public void noCheckAll() {
        selectAllBox.setChecked(false);
    }

    @Override
    public void checkHalf() {
        selectAllBox.setChecked(false);
    }

    /**
     * Called when a row's check changes, so the label, the size and the bar refresh.
     */
    @Override
    public void checkNotify() {
        updateBottomBar();
    }

    /**
     * Handles the folder picker result. On success it closes the hint, stores the granted tree URI
     * and retries the SAF delete for each checked row whose file still exists, removing rows that
     * succeed. It then takes a persistable grant on the URI. A cancelled pick, a null result or
     * any exception ends in the delete_false toast.
     */
    @TargetApi(19)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultdata) {
        super.onActivityResult(requestCode, resultCode, resultdata);
        try {
            if (resultCode == Activity.RESULT_OK && null != resultdata) {
                if (toastMessage != null) {
                    toastMessage.close();
                }
                if (resultdata.getData() != null) {
                    PrefsUtil2.getInstance().putString("clean_sd_uri", resultdata.getData().toString());
                }
                if (adapter.getCheckedCount() > 0) {
                    for (int i = 0; i < musicInfos.size(); i++) {
                        // Only rows still on disk are retried; rows whose files were deleted in
                        // deleteChecked were already removed there.
                        if (musicInfos.get(i).isChecked() && new File(musicInfos.get(i).getUrl()).exists()) {
                            if (!SafUtil.deleteFiles(new File(musicInfos.get(i).getUrl()), resultdata.getData(), CleanMusicActivity.this)) {
                                Toast.makeText(CleanMusicActivity.this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            } else {
                                musicInfos.remove(i);
                                // Stepping back keeps i on the row that slid into the removed
                                // slot.
                                i--;
                                updateBottomBar();
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Persist access permissions.
                int flags = resultdata.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Only the read and write grant bits carried by the result are passed to
                // takePersistableUriPermission.
                getContentResolver()
                        .takePersistableUriPermission(resultdata.getData(), flags);
            } else {
                Toast.makeText(CleanMusicActivity.this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(CleanMusicActivity.this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Copies a list of short-video entries into a folder under the storage root on a background task,
 * while a modal dialog shows how many are done. show(list, flag) resets the counters and posts
 * code 1 to mHandler, which starts the copy loop. The loop posts code 2 after each item and code 3
 * once it ends. On code 3 the dialog shows a result toast, reports to DialogListener and dismisses
 * itself. setSavePath must hold the target before code 1 is handled, because startSend reads
 * savePath only at that moment.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.StringUtils;
import app.util.TaskExecutor;

import java.util.List;

public class DialogShortVideoSend2Collection extends Dialog implements View.OnClickListener {

    public Context mContext;
    public DialogListener dialogListener;
    public final LinearLayout mLl_btn;
    public final ProgressBar mProgressBar;
    public TextView mTv_dialog_title;
    public TextView mTv_dialog_top_content;
    public Button btn_cancle;

    /**
     * Items to copy, set by show(List, boolean) and read by the background loop; entries that are
     * null or have an empty URL are skipped but still counted.
     */
    public List<CleanShortVideoInfo> deleteLists;
    /**
     * Flag handed back unchanged through dialogDoFinish when the run ends.
     */
    public boolean isChecked;
    /**
     * Starts true for each run and stays false once any copy fails; entries skipped for lack of a
     * URL leave it unchanged.
     */
    public boolean allSuccess;
    /**
     * totalSize is the progress maximum and currentNumber the count of items handled so far; both
     * feed the progress text, so after 2 of 5 items it reads (2 / 5).
     */
    public int totalSize = 0;
    public int currentNumber = 0;
    /**
     * Path fragment appended directly to the storage root; stays null until setSavePath receives a
     * non-empty value.
     */
    public String savePath = null;

    public DialogShortVideoSend2Collection(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_one_btn_pb);
        this.mContext = context;
        allSuccess = true;
        this.dialogListener = dialogListener;
        mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        mProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        mLl_btn = (LinearLayout) findViewById(R.id.ll_btn_cancel);
        btn_cancle.setOnClickListener(this);
    }

    /**
     * Code for progress values posted by startDeleteFile, carried as an Integer in obj.
     */
    public static final int MESPROGRESS = 9;
    /**
     * 接收子线程传递过来的值
     */
    public Handler mHandler = new Handler() {
        // Runs on the thread whose Looper was current when the dialog was built, so views are
        // changed only there while the worker posts codes 1, 2 and 3.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    mProgressBar.setProgress(currentNumber);
                    mTv_dialog_top_content.setText("正在导出第(" + currentNumber + " / " + totalSize + ")" + "个,请稍等...  ");
                    break;
                case 3:
                    if (allSuccess) {
                        // Shows savePath as given to setSavePath, not the full path with the
                        // storage root that sendFile builds.
                        Toast.makeText(CleanAppApplication.getInstance(), "文件已保存至" + savePath, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CleanAppApplication.getInstance(), "文件已保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if (dialogListener != null) {
                        dialogListener.dialogDoFinish(isChecked);
                    }
                    // Blocks this handler thread for 500 ms so the final progress stays visible
                    // briefly before the dialog closes.
                    SystemClock.sleep(500);
                    DialogShortVideoSend2Collection.this.dismiss();
                    break;
                case MESPROGRESS:
                    mProgressBar.getMax();
                    // Unboxes the Integer that startDeleteFile placed in obj.
                    int progress = (int) msg.obj;
                    mProgressBar.setProgress(progress);
                    break;
                case 1:
                    // savePath is read here, so a setSavePath call after this point does not
                    // change the current run.
                    startSend(savePath);
                    break;
            }
        }
    };

    private void startSend(String path) {
        // The loop runs off the handler thread; it only counts and posts codes, leaving every view
        // update to mHandler.
        TaskExecutor.executeNormalTask("-DialogShortVideoSend2Collection-startSend-150--", new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < deleteLists.size(); i++) {
                    CleanShortVideoInfo deleteList = deleteLists.get(i);
                    sendFile(deleteList, path);
                    currentNumber++;
                    mHandler.sendEmptyMessage(2);
                }
                // Sent even when every item was skipped, so a started run always ends with the
                // toast and the finish callback.
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel tells the listener and closes the dialog; a copy task already submitted keeps
        // running and still posts to mHandler.
        switch (v.getId()) {
            case R.id.btn_cancle:
                if (dialogListener != null) {
                    dialogListener.cancel();
                }
                this.dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the target as the external storage root when AppUtil reports an SD card, or the app
     * files directory otherwise, then appends path as is; a path of /Export therefore gives
     * <root>/Export.
     */
    public void sendFile(CleanShortVideoInfo deleteList, String path) {
        LogUtil2.i(LogUtil2.tag, "acan", "DialogShortVideoSend2Collection sendFile path " + path);
        if (deleteList != null && !TextUtils.isEmpty(deleteList.getUrl())) {
            LogUtil2.i(LogUtil2.tag, "acan", "DialogShortVideoSend2Collection sendFile deleteList.getUrl() " + deleteList.getUrl());
            boolean copyFile2File;
            String sendpath;
            if (AppUtil.haveSDCard()) {
                sendpath = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
            } else {
                sendpath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + path;
            }
            LogUtil2.i(LogUtil2.tag, "acan", "DialogShortVideoSend2Collection sendFile sendpath " + sendpath);
            copyFile2File = FileUtil2.copyFile2FileVideoAndPic(deleteList.getUrl(), sendpath, "", true);
            LogUtil2.i(LogUtil2.tag, "acan", "DialogShortVideoSend2Collection sendFile b " + copyFile2File);
            // Once one copy fails, later successes cannot set the flag back to true.
            if (allSuccess) {
                allSuccess = copyFile2File;
            }
        }
    }

    /**
     * GONE removes the cancel row from the layout so it takes no space, unlike INVISIBLE.
     */
    public void setBtnShow(boolean visible) {
        if (visible) {
            mLl_btn.setVisibility(View.VISIBLE);
        } else {
            mLl_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text is ignored here and in setDialogTitle, so the current text stays.
     */
    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTv_dialog_top_content.setText(content);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTv_dialog_title.setText(title);
        }
    }

    /**
     * Null or empty paths are ignored, so an earlier value stays in place.
     */
    public void setSavePath(String path) {
        if (!StringUtils.isEmpty(path)) {
            savePath = path;
        }
    }

    /**
     * cancel is called from the button; dialogDoFinish gets the flag passed to show once a copy
     * run has ended.
     */
    public interface DialogListener {
        void cancel();

        void dialogDoFinish(boolean needJumpToDelete);
    }

    /**
     * Resets per-run state and starts a copy only for a non-empty list; with a null or empty list
     * the dialog still opens, but no copy runs, no finish callback arrives and totalSize keeps its
     * previous value.
     */
    public void show(List<CleanShortVideoInfo> deleteFile, boolean needJumpToDelete) {
        currentNumber = 0;
        allSuccess = true;
        this.deleteLists = deleteFile;
        this.isChecked = needJumpToDelete;
        if (deleteFile != null && deleteFile.size() > 0) {
            totalSize = deleteFile.size();
            mProgressBar.setMax(totalSize);
            mProgressBar.setProgress(0);
            // Posting rather than calling directly delays the copy start until the current work on
            // the handler thread has finished, including the show() below when called from that
            // thread.
            mHandler.sendEmptyMessage(1);
        }
        // Any exception from showing the window is printed and swallowed, so the caller continues
        // either way.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the maximum at once and posts the progress as a MESPROGRESS message 300 ms later; for
     * example, (10, 4) fills the bar to four tenths.
     */
    public void startDeleteFile(int total, final int progress) {
        mProgressBar.setMax(total);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.obj = progress;
                msg.what = MESPROGRESS;
                mHandler.sendMessage(msg);
            }
        }, 300);
    }
}

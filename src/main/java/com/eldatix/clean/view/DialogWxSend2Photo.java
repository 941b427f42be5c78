/*
 * Copies a list of file entries into a folder under the storage root on a worker thread, while a
 * modal dialog shows counted progress; the run can be stopped between files. show(list, flag)
 * resets state and posts code 1, and the handler then calls startSend. The worker loop posts code
 * 2 for each file and code 3 at the end, when the listener receives both the flag and the list of
 * handled entries. The window is hidden when first created and shown again 500 ms later through
 * code 44. The cancel button and Back only set isCancelSend, and the dialog stays open after a run
 * until the caller dismisses it.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.StrorageUtil;
import app.util.FileUtil2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.feature.commonui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * T lets callers pass lists of their own entry type, provided it exposes a file path.
 */
public class DialogWxSend2Photo<T extends DialogWxSend2Photo.DialogWxSend2PhotoInfo> extends Dialog implements View.OnClickListener {

    public List<T> deleteLists;
    /**
     * Entries the loop has reached, whether or not their copy succeeded; the listener receives
     * this same list object.
     */
    public List<DialogWxSend2PhotoInfo> deletedLists = new ArrayList<>();
    public boolean allSuccess;
    public String savePath;
    public int totalSize = 0;
    public int currentNumber = 0;
    public int funcType = 0;   //0:导出提示，1:图片恢复提示
    public boolean isChecked;
    public Context mContext;
    public DialogListener dialogListener;
    public final ProgressBar mProgressBar;
    public final LinearLayout mLl_btn;
    public TextView mTv_dialog_title;
    public TextView mTv_dialog_top_content;
    public Button btn_cancle;
    /**
     * Optional executor for the copy loop; when it is null, each run starts a new Thread.
     */
    public ExecutorService threadPool;
    /**
     * Checked before each file; set by the cancel button and by Back, and cleared by show().
     */
    public boolean isCancelSend = false;

    public DialogWxSend2Photo(Context context, DialogListener dialogListener) {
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

    public static final int MESPROGRESS = 9;
    public static final int FUNC_TYPE_PIC_RESTORE = 1;
    /**
     * 接收子线程传递过来的值
     */
    public Handler mHandler = new Handler() {
        // Handles codes from the worker loop, from onCreate and from startDeleteFile, on the
        // thread whose Looper was current when the dialog was built.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    mProgressBar.setProgress(currentNumber);
                    // A funcType of 1 switches the text to restore wording; any other value uses
                    // the export wording.
                    if (funcType == FUNC_TYPE_PIC_RESTORE) {
                        mTv_dialog_top_content.setText("正在恢复第" + currentNumber + " / " + totalSize + "个");
                    } else {
                        mTv_dialog_top_content.setText("正在导出第(" + currentNumber + " / " + totalSize + ")" + "个,请稍等...  ");
                    }
                    break;
                case 3:
                    if (allSuccess) {
                        Toast.makeText(mContext, "文件已保存至 " + savePath + " ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "文件保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if (dialogListener != null) {
                        dialogListener.dialogDoFinish(isChecked);
                        dialogListener.dialogDoFinish(deletedLists);
                    }
                    // No dismiss here: the dialog remains open until the listener or another
                    // caller closes it.
                    break;
                case 44:
                    // Reveals the window that onCreate hid.
                    getWindow().getDecorView().setVisibility(View.VISIBLE);
                    break;
                case MESPROGRESS:
                    mProgressBar.getMax();
                    int progress = (int) msg.obj;
                    mProgressBar.setProgress(progress);
                    break;
                case 1:
                    startSend();
                    break;
            }
        }
    };

    private void startSend() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The lock on the list is held for the whole loop, so other code synchronizing on
                // the same list waits until the run ends.
                synchronized (deleteLists) {
                    for (int i = 0; i < deleteLists.size(); i++) {
                        // Cancelling takes effect before the next file, while the current copy
                        // finishes; code 3 is still sent, so the listener gets a partial
                        // deletedLists.
                        if (isCancelSend)
                            break;
                        DialogWxSend2PhotoInfo info = deleteLists.get(i);
                        sendFile(info, savePath);
                        deletedLists.add(info);
                        currentNumber++;
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(3);
                }
            }
        };
        if (threadPool == null) {
            new Thread(runnable).start();
        } else {
            threadPool.execute(runnable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This only flags cancellation; it neither dismisses the dialog nor calls the listener's
        // cancel().
        if (v.getId() == R.id.btn_cancle) {
            isCancelSend = true;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the window content when the dialog is first created; code 44 shows it again after
        // 500 ms.
        getWindow().getDecorView().setVisibility(View.GONE);
        mHandler.sendEmptyMessageDelayed(44, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is consumed and never closes the dialog; it acts as a cancel request instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isCancelSend = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the app files directory when StrorageUtil reports no SD card and the external storage
     * root otherwise, then appends path as is; entries that are null or have an empty path are
     * skipped and leave allSuccess unchanged.
     */
    public void sendFile(DialogWxSend2PhotoInfo deleteList, String path) {
        if (deleteList != null && !TextUtils.isEmpty(deleteList.getFilePath())) {
            boolean copyFile2File;
            String sendpath;
            if (!StrorageUtil.haveSDCard()) {
                sendpath = getContext().getFilesDir().getAbsolutePath() + path;
            } else {
                sendpath = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
            }
            copyFile2File = FileUtil2.copyFile2FileVideoAndPic(getContext(), deleteList.getFilePath(), sendpath, "", false);
            // Once one copy fails, later successes cannot set the flag back to true.
            if (allSuccess) {
                allSuccess = copyFile2File;
            }
        }
    }

    public void setBtnShow(boolean visible) {
        if (visible) {
            mLl_btn.setVisibility(View.VISIBLE);
        } else {
            mLl_btn.setVisibility(View.GONE);
        }
    }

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

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    /**
     * Unlike the text setters, this stores any value, including null, which string concatenation
     * in sendFile turns into the text null.
     */
    public void setSavePath(String path) {
        savePath = path;
    }

    public void setThreadPool(ExecutorService threadPool) {
        this.threadPool = threadPool;
    }

    /**
     * Resets the counters, success flag and cancel flag, and starts a run only for a non-empty
     * list; deletedLists is not cleared, and with a null or empty list the dialog opens with no
     * run and no finish callback.
     */
    public void show(List<T> deleteFile, boolean needJumpToDelete) {
        currentNumber = 0;
        allSuccess = true;
        isCancelSend = false;
        deleteLists = deleteFile;
        this.isChecked = needJumpToDelete;
        if (deleteFile != null && deleteFile.size() > 0) {
            totalSize = deleteFile.size();
            mProgressBar.setMax(totalSize);
            mProgressBar.setProgress(0);
            mHandler.sendEmptyMessage(1);
        }
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the maximum at once and posts the progress as a MESPROGRESS message 300 ms later; for
     * example, (8, 2) fills a quarter of the bar.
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

    public interface DialogListener {
        void cancel();

        void dialogDoFinish(boolean needJumpToDelete);

        /**
         * Receives every entry the loop reached, including those whose copy failed.
         */
        void dialogDoFinish(List<DialogWxSend2PhotoInfo> deletedLists);
    }

    public interface DialogWxSend2PhotoInfo {
        String getFilePath();
    }
}

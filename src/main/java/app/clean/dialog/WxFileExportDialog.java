/*
 * Copies a list of file entries into a fixed DCIM subfolder while a progress dialog is shown.
 * show(list, flag) resets the counters and posts message 1 to the handler. The handler then calls
 * sendAllFiles, whose background task copies each file through sendFile, posts message 2 after
 * each file and message 3 at the end. The handler updates the bar and text on its own thread,
 * shows a result toast, reports to ExportCallback and dismisses. copySuccess, sentCount and
 * totalCount are shared between the background task and the handler.
 */
package app.clean.dialog;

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
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileUtil2;
import app.util.TaskExecutor;

import java.util.List;

public class WxFileExportDialog extends Dialog implements View.OnClickListener {

    /**
     * Message code for a progress value supplied from outside. It shares the handler with codes 1
     * to 3, so it must stay different from them.
     */
    public static final int MAX_PROGRESS = 9;
    public final ProgressBar progressBar;
    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public List<CleanWxItemInfo> fileList;
    public int totalCount = 0;
    /**
     * Incremented on the background thread after each file and read by the handler for message 2.
     * Each show(list, flag) resets it to 0.
     */
    public int sentCount = 0;
    public ExportCallback callback;
    public final LinearLayout btnLayout;
    /**
     * Sticky result of the whole run: it starts true, turns false at the first failed copy, and
     * decides which toast message 3 shows.
     */
    public boolean copySuccess;
    public Context context;
    /**
     * Passed unchanged to dialogDoFinish when the run ends; it does not reflect whether the copies
     * succeeded.
     */
    public boolean finishFlag;

    public WxFileExportDialog(Context context, ExportCallback callback) {
        super(context, R.style.customClearDialogStyle);
        this.setContentView(R.layout.dialog_one_btn_pb);
        this.context = context;
        this.copySuccess = true;
        this.callback = callback;
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_top_content);

        cancelButton = (Button) findViewById(R.id.btn_cancle);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        btnLayout = (LinearLayout) findViewById(R.id.ll_btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat clicks are still tracked, but they do not cancel.
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Cancel notifies the callback and then dismisses; dialogDoFinish is not called from here.
        if (v.getId() == R.id.btn_cancle) {
            if (this.callback != null) {
                this.callback.cancel();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void sendFile(CleanWxItemInfo cleanWxItemInfo) {
        // Source files that are missing are skipped and leave copySuccess unchanged.
        if (cleanWxItemInfo.getFile().exists()) {
            String targetPath2;
            // Without external storage, the same subfolder is built under the app's internal files
            // directory.
            if (AppUtil.haveSDCard()) {
                targetPath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/清理大师会员版相册/";
            } else {
                targetPath2 = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/DCIM/清理大师会员版相册/";
            }
            boolean copySuccess = FileUtil2.copyFile2FileVideoAndPic(cleanWxItemInfo.getFile().getAbsolutePath(),
                    targetPath2, "", false);
            // The local result overwrites the field only while the field is still true. If the
            // second of four copies fails, the run stays marked failed even when the rest succeed.
            if (this.copySuccess) {
                this.copySuccess = copySuccess;
            }
        }
    }

    /**
     * Shows the button row, or removes it fully; GONE also frees the row's layout space.
     */
    public void setBtnShow(boolean hasSupportChange) {
        if (hasSupportChange) {
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.GONE);
        }
    }


    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void show(final List<CleanWxItemInfo> fileList, boolean finishFlag) {
        sentCount = 0;
        copySuccess = true;
        this.fileList = fileList;
        this.finishFlag = finishFlag;
        // A null or empty list posts no message 1. The dialog still shows, but nothing is copied
        // and the callback is never told that the run ended.
        if (fileList != null && fileList.size() > 0) {
            totalCount = fileList.size();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            handler.sendEmptyMessage(1);
        }
        // Any exception from showing the window is printed and swallowed. Message 1 is already
        // queued, so the export still runs.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the bar's maximum at once, but applies the progress 300 ms later through a MAX_PROGRESS
     * message so the value is set on the handler's thread. With max 10 and progress 4, the bar
     * shows 4 of 10 after the delay.
     */
    public void startDeleteFile(int max, final int progress) {
        progressBar.setMax(max);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.obj = progress;
                message.what = MAX_PROGRESS;
                handler.sendMessage(message);
            }
        }, 300L);
    }


    private void sendAllFiles() {
        TaskExecutor.executeNormalTask("-CleanWxSend2PhotoDialogNew-startSend-140--", new Runnable() {
            @Override
            public void run() {
                // Runs on a background task and reads fileList directly, so the list must not
                // change during the run. sentCount also counts files that were skipped or failed
                // to copy.
                for (int i = 0; i < fileList.size(); i++) {
                    sendFile(fileList.get(i));
                    sentCount++;
                    handler.sendEmptyMessage(2);
                }
                // Posted only after the loop, so message 3 follows every message 2 in the queue.
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * dialogDoFinish receives the finishFlag passed to show; cancel is sent only by the cancel
     * button.
     */
    public interface ExportCallback {
        public void dialogDoFinish(boolean success);

        public void cancel();
    }

    // 1: start exporting, 2: one file exported, 3: all files exported
    public Handler handler = new Handler() {
        // Built with no Looper argument, so messages are handled on the thread that created the
        // dialog. Views are changed only here, never from the copy task.
        @Override
        public void handleMessage(Message msg) {
            int progress = 0;
            switch (msg.what) {
                case MAX_PROGRESS:
                    int max = progressBar.getMax();
                    progress = (Integer) msg.obj;
                    progressBar.setProgress(progress);
                    break;
                // With 3 files, the bar moves to 1, 2, then 3, and the text shows the current and
                // total counts, such as 2 / 3.
                case 2:
                    progressBar.setProgress(sentCount);
                    contentView.setText("正在导出第(" + sentCount + " / " + totalCount + ")个,请稍等...  ");
                    break;
                case 3:
                    if (copySuccess) {
                        Toast.makeText(CleanAppApplication.getInstance(), "文件已保存至 /DCIM/清理大师会员版相册/ ", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CleanAppApplication.getInstance(), "文件已保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    // The callback runs before the pause and the dismiss.
                    if (callback != null) {
                        callback.dialogDoFinish(finishFlag);
                    }
                    // Blocks the handler's thread for 500 ms before dismissing.
                    SystemClock.sleep(500);
                    dismiss();
                    break;
                // The copy starts only when this message is handled, which is after show() has
                // been called.
                case 1:
                    sendAllFiles();
                    break;
            }
        }
    };
}

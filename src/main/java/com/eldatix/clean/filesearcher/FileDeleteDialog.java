package com.eldatix.clean.filesearcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldatix.toutiao.R;

import app.util.FileUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks before deleting the checked search results, deletes them (folders with their contents)
 * and reports success.
 */
public class FileDeleteDialog {
    private final Activity activity;
    private final OnDeleteListener listener;

    public FileDeleteDialog(Activity activity, OnDeleteListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onSuccess();
    }

    public void showDeleteDialog(final List<FileSearchResultInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        final List<FileSearchResultInfo> toDelete = new ArrayList<>(infos);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.clean_sure_delete)
                .setMessage(activity.getString(R.string.clean_search_delete_msg, toDelete.size()))
                .setNegativeButton(R.string.clean_dialog_cancel, null)
                .setPositiveButton(R.string.clean_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (FileSearchResultInfo info : toDelete) {
                            FileUtil2.deleteFileAndFolder(info.getFile());
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(info.getFile())));
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }).show();
    }
}

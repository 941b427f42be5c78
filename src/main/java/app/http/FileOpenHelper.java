package app.http;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.FileOpenInfo;
import com.eldatix.toutiao.R;

import app.util.MimeTypeUtil;

import java.io.File;
import java.util.ArrayList;

public class FileOpenHelper {
    /**
     * Holds the chooser dialog shown by viewFile. It is set back to null when that dialog is
     * dismissed or when show() throws, so readers must check for null.
     */
    public static Dialog sharedDialog = null;
    public Dialog dialog = null;
    /**
     * Records the type picked in the chooser dialog; within this class it is only written, by the
     * four category buttons.
     */
    public static String mimeType = "*/*";
    
    public static Dialog getSharedDialog() {
        return sharedDialog;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity. When no app can handle
     * the type, a toast is shown instead. In both cases any open chooser dialog is dismissed
     * afterwards.
     */
    public static void openFile(String mimetype, Context context, String path) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimetype);
        try {
            context.startActivity(intent);
        }catch (android.content.ActivityNotFoundException ex){
            Toast.makeText(context, "没有打开相关应用的软件...", Toast.LENGTH_SHORT).show();
        }
        if (sharedDialog != null) {
            sharedDialog.dismiss();
        }
    }

    public static String getMimeType(String filepath) {
        String defaultmime = "*/*";
        int p = filepath.lastIndexOf('.');
        if (p == -1)
            return defaultmime;
        String ext = filepath.substring(p + 1, filepath.length()).toLowerCase();
        String mimetype = MimeTypeUtil.guessMimeTypeFromExtension(ext);
        if (ext.equals("mtz")) {
            mimetype = "application/miui-mtz";
        }
        return mimetype != null ? mimetype : defaultmime;
    }

    public static Intent buildSendFile(ArrayList<FileOpenInfo> fileInfos) {
    	String mimetype = "*/*";
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (FileOpenInfo fileOpenInfo : fileInfos) {
            if (fileOpenInfo.IsDir){
                continue;
            }
            File file = new File(fileOpenInfo.filePath);
            mimetype = getMimeType(fileOpenInfo.fileName);
            uris.add(Uri.fromFile(file));
        }

        if (uris.size() == 0) {
            return null;
        }

        boolean multipleitems = (uris.size() > 1);
        String intentAction = (multipleitems ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        Intent i = new Intent(intentAction);
        if (multipleitems) {
            i.setType("*/*");
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            i.setType(mimetype);
            i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        return i;
    }

    public static void viewFile(final Context context, final String filepath) {
        String mimetype = getMimeType(filepath);

        if (TextUtils.isEmpty(mimetype) || TextUtils.equals(mimetype, "*/*")) {
            sharedDialog = new Dialog(context, R.style.BrowserUpdateDialog);
            sharedDialog.setContentView(R.layout.activity_select_openfile);
            sharedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Clears the field only if it still points at this dialog, so dismissing an
                    // older dialog does not wipe a newer one.
                    if (sharedDialog == d) {
                        sharedDialog = null;
                    }
                }
            });
            // Replaces the default window background with a transparent one, so only the inflated
            // layout is drawn.
            sharedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView tv_text = (TextView) sharedDialog.findViewById(R.id.tv_text);
            TextView tv_music = (TextView) sharedDialog.findViewById(R.id.tv_music);
            TextView tv_video = (TextView) sharedDialog.findViewById(R.id.tv_video);
            TextView tv_pic = (TextView) sharedDialog.findViewById(R.id.tv_pic);
            ImageView cancleImg=(ImageView)sharedDialog.findViewById(R.id.cancle_img);

            cancleImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the static field at click time; it is null if the dialog was already
                    // dismissed.
                    if(getSharedDialog()!=null){
                        getSharedDialog().dismiss();
                    }
                    // Each click handler ends by reporting the click to the Sensors Data tracking
                    // helper.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                	// Each category button stores its type and opens the file with it; openFile
                	// then dismisses this dialog.
                	mimeType = "text/plain";
                    openFileWithMime("text/plain", context, filepath);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_music.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                	mimeType = "audio/*";
                    openFileWithMime("audio/*", context, filepath);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                	mimeType = "video/*";
                    openFileWithMime("video/*", context, filepath);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                	mimeType = "image/*";
                    openFileWithMime("image/*", context, filepath);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            try{
                sharedDialog.show();
            }catch(Exception e){
                // Resets the field so that a dialog which failed to show is not kept as the shared
                // one.
                sharedDialog = null;
                e.printStackTrace();
            }
        } else {
            // Same launch as openFile, but it catches any Exception and leaves sharedDialog
            // untouched.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filepath)), mimetype);
            try{
                context.startActivity(intent);
            }catch(Exception e){
                Toast.makeText(context, "没有打开相关应用的软件...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Pass-through to openFile, used by the chooser buttons.
     */
    public static void openFileWithMime(String mime, Context c, String filepath){
    	openFile(mime, c, filepath);
    }
    
}

/*
 * Lists recommended apps from CleanDownLoadHotAppInfo and lets the user open an app's detail page
 * or start its download. Each row is a HotAppViewHolder that finds its views in viewInject, fills
 * them in bindData and handles clicks on the row and its button itself. A download goes straight
 * through on Wi-Fi, asks for confirmation in a DialogWithTitle on other networks, and shows a
 * toast with no network. Once DownloadManager accepts the task, the item leaves the list, the
 * header is hidden through HeadViewHider when the list becomes empty, and the task is handed to
 * the hosting DownloadTaskActivity.
 */
package app.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.HtmlUtils;
import app.util.ImageHelper;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.clean.support.BaseItemHolder;
import ad.business.HeadViewHider;
import app.permission.PermissionUtils;

import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

public class HotAppAdapter extends BaseAdapter {

     public Context context;
     public List<CleanDownLoadHotAppInfo.HotAppData> data;
     public HeadViewHider listener;
     public LayoutInflater inflater;
     public DownloadManager downloadManager;
     /**
      * Maps a package name to the holder last bound for it; entries are never removed, so after
      * recycling an older name can still point to a holder now showing another app.
      */
     public HashMap<String, BaseItemHolder> viewHolders = new HashMap<String, BaseItemHolder>();
    /**
     * Holds the most recent mobile-network confirmation dialog; its cancel callback dismisses it
     * through this field.
     */
    public DialogWithTitle dialog;

    public HotAppAdapter(Context context, List<CleanDownLoadHotAppInfo.HotAppData> data,
                         HeadViewHider listener) {
        this.context = context; this.data = data; this.listener = listener;
        // The field has no initializer, so this check always passes and the shared DownloadManager
        // instance is fetched.
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance();
        }
        // Any exception here is swallowed and inflater is then left null.
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotAppViewHolder viewHolder = null;
        View view = null;
        // Fetched before the branch because both the new-row and recycled-row paths bind this
        // item.
        final CleanDownLoadHotAppInfo.HotAppData appInfo = data.get(position);

        if (convertView == null) {
            // The constructor looks up any existing download task for the package; viewInject must
            // run before bindData, which writes into the views it finds.
            viewHolder = new HotAppViewHolder(appInfo);
            view = inflater.inflate(R.layout.clean_hotapp_item_list_app, parent, false);
            viewHolder.viewInject(view);
            view.setTag(viewHolder);
            viewHolder.bindData();
            viewHolder.refresh();
        } else {
            view = convertView;
            viewHolder = (HotAppViewHolder) view.getTag();
            // update rebinds the views but does not repeat the constructor's task lookup, so
            // taskInfo keeps its earlier value for the new item.
            viewHolder.update(appInfo);
        }
        // Re-registered on every bind so the map follows whichever app the holder now shows.
        viewHolders.put(appInfo.getPackName(), viewHolder);
        return view;
    }

    /**
     * Calls refresh on the holder last bound for packName; an unknown name does nothing.
     */
    public void reflashViewItem(String packName) {
        BaseItemHolder viewHolder = viewHolders.get(packName);
        if (viewHolder != null) {
            viewHolder.refresh();
        }
    }

     public class HotAppViewHolder extends BaseItemHolder implements View.OnClickListener {

        public ImageView icon;
        public TextView nameView, sizeView, descView,sourceView;
        public Button downButton;
        public View rootView2;

        public int index;
        public CleanDownLoadHotAppInfo.HotAppData  appData;

         public HotAppViewHolder(CleanDownLoadHotAppInfo.HotAppData appData) {
            this.appData = appData;
            // taskInfo is a field of BaseItemHolder; it is null-or-found according to
            // DownloadManager.getTask for this package.
            taskInfo = downloadManager.getTask(this.appData.getPackName());
        }

        public void bindData() {
            ImageHelper.displayImage(icon, appData.getIcon(), R.drawable.clean_hotapp_ktt128,context);//应用图标
            nameView.setText(appData.getAppName());//名称
            // Size is shown as a bare number with an MB suffix, e.g. 12 becomes "12MB".
            sizeView.setText(appData.getSize() + "" + "MB");
            if (TextUtils.isEmpty(appData.getContent())) {
                descView.setText("");
            }else {
                // The content may carry HTML, so tags are stripped before display.
                descView.setText(HtmlUtils.delHTMLTag(appData.getContent()));
            }

            // An already installed package gets the update label; otherwise the download label.
            if (AppUtil.hasInstalled(appData.getPackName())) {
                downButton.setText(context.getString(R.string.update));//已安装显示更新，否则显示下载
            } else {
                downButton.setText(context.getString(R.string.download));
            }
            downButton.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
            downButton.setTextColor(context.getResources().getColor(R.color.clean_theme_color));

            String sourceName = appData.getSourceName();
            if (!StringUtils.isEmpty(sourceName)){
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText("来源："+sourceName);
            } else {
                sourceView.setVisibility(View.GONE);
            }
        }

        @Override
        public void refresh() {
        }

        @Override
        public void viewInject(View contentView) {
            super.viewInject(contentView);
            icon = obtainView(R.id.iv_app_icon); nameView = obtainView(R.id.tv_app_name);sizeView = obtainView(R.id.tv_app_size);
            sourceView = obtainView(R.id.tv_app_sourcename);  descView = obtainView(R.id.tv_app_info);
            // The row root and the download button both use this holder as their click listener,
            // and onClick tells them apart by view id.
            rootView2 = obtainView(R.id.rl_root);rootView2.setOnClickListener(this); downButton = obtainView(R.id.btn_down);downButton.setOnClickListener(this);
        }

        public void update(final CleanDownLoadHotAppInfo.HotAppData appInfo) {
            this.appData = appInfo;
            bindData();
            refresh();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.rl_root) {
                Intent intent = new Intent(context, CleanDetailActivity.class);
                // With an empty detailUrl the intent is built but never started, so the tap does
                // nothing.
                if (!TextUtils.isEmpty(appData.getDetailUrl())) {
                    intent.putExtra("detailUrl", appData.getDetailUrl());
                    context.startActivity(intent);
                }
            } else if (viewId == R.id.btn_down) {
                // No network shows a failure toast; Wi-Fi downloads at once; any other network
                // asks first, and the dialog's confirm button calls downloadApp through
                // startDownload.
                if (!NetworkUtils.hasNetWork()) {
                    ToastUitl.showLong(context.getResources().getString(R.string.app_download_fail));
                } else if (NetworkUtils.isWifi()) {
                    downloadApp();
                } else {
                    dialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                        @Override
                        public void sure() {
                            startDownload(HotAppViewHolder.this);
                        }
                    });
                    dialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                    // The app name fills the placeholder in the clean_download_content string.
                    dialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), appData.getAppName()));
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reported for every click, whichever branch ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void downloadApp() {
            // Without storage permission only the permission screen is started; no download is
            // queued, so the user has to tap again afterwards.
            if (!PermissionUtils.isGrantedStoragePermission()) {
                CleanPermissionSDK23Activity.startByContext(context,PermissionUtils.STORAGE_PERMISSIONS);
            } else {
                try {
                    // On DbException, nothing further is done: the row stays and no task is
                    // passed on.
                    taskInfo = downloadManager.addNewDownload(appData.getDownUrl(),
                            appData.getAppName(),
                            appData.getPackName(), appData.getIcon(), appData.getVerName(), appData.getVerCode(),
                            appData.getClassCode(), appData.getSource(), appData.getSize(),appData.getId(),appData.getApkMd5(),appData.getDetailUrl(),appData.getSourceName());
                } catch (DbException e) {
                    e.printStackTrace();
                    return;
                }
                // Removal, the empty-list header check and the handoff run only after
                // addNewDownload returned without an exception.
                removeItem(appData);

                if (getData(HotAppAdapter.this).size() == 0) {
                    getListener(HotAppAdapter.this).hideHeadView();
                }

                // The cast requires the adapter's context to be a DownloadTaskActivity; any other
                // context type throws ClassCastException here.
                DownloadTaskActivity downloadActivity = (DownloadTaskActivity) getContext(HotAppAdapter.this);
                downloadActivity.addNewTask(taskInfo);
            }
        }

        /**
         * Removes by equality from the shared data list and redraws, so getCount shrinks
         * immediately.
         */
        public void removeItem(CleanDownLoadHotAppInfo.HotAppData data){
            getData(HotAppAdapter.this).remove(data);
            notifyDataSetChanged();
        }



    }
    /**
     * Lets the anonymous dialog listener start the holder's download path, including its
     * permission check.
     */
    public static void startDownload(HotAppViewHolder hotAppViewHolder){
        hotAppViewHolder.downloadApp();
    }

    public static DownloadManager getDownloadManager(HotAppAdapter hotAppAdapter) {
        return hotAppAdapter.downloadManager;
    }

    public static Context getContext(HotAppAdapter hotAppAdapter) {
        return hotAppAdapter.context;
    }

    public static DialogWithTitle getDialog(HotAppAdapter hotAppAdapter) {
        return hotAppAdapter.dialog;
    }

    public static DialogWithTitle setDialog(HotAppAdapter hotAppAdapter,DialogWithTitle d) {
        hotAppAdapter.dialog = d;
        return d;
    }

    public static HeadViewHider getListener(HotAppAdapter hotAppAdapter) {
        return hotAppAdapter.listener;
    }

    /**
     * Returns the adapter's own list, not a copy, so removing from it changes what the adapter
     * shows.
     */
    public static List getData(HotAppAdapter hotAppAdapter) {
        return hotAppAdapter.data;
    }


}

/*
 * Feeds a list view of downloadable apps, each row showing icon, name, size, an HTML description
 * and one action button whose label and colours follow the app's download state. getView creates
 * or recycles a MyViewHolder, which looks up the app's task from the instance returned by
 * DownloadManager.getInstance(), binds the fixed fields, and then lets refresh() derive the state
 * and style the button. Each holder is recorded in positionMap under the app's package name, so
 * reflashViewItem can restyle a single row, for example as progress changes, without rebinding the
 * whole list. Button taps first ensure storage permission and then act on the state computed by
 * the last refresh.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import app.clean.support.BaseItemHolder;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.toutiao.R;

import app.permission.PermissionChecker;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class CommonListAPPAdapter extends BaseAdapter {
    public List<ApkInfo> mList;

    public String TAG = "CommonListAPPAdapter";
    public DownloadManager downloadManager;

    public static final String TAG1 = "STATISTICS";
    public Context mContext;

    public boolean showSort;

    /**
     * The given list is kept by reference, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public CommonListAPPAdapter(Context context, List<ApkInfo> listData) {
        super();
        mContext = context;
        this.mList = listData;
        if (downloadManager == null)
            downloadManager = DownloadManager.getInstance();
        try {
            mInflater = LayoutInflater.from(mContext);
        } catch (Exception e) {

        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem is not
        // reached with a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public LayoutInflater mInflater;
    public static final String CLASSNAME = CommonListAPPAdapter.class
            .getCanonicalName();
    /**
     * Maps a package name to the holder that last bound that app, so reflashViewItem can find a
     * visible row by package.
     */
    public HashMap<String, BaseItemHolder> positionMap = new HashMap<>();


    /**
     * For a new row, the holder is built from the item, which fetches its download task; then
     * views are found, the holder is stored as the row tag, and data and state are drawn. For a
     * recycled row, the tagged holder is reused and update() swaps in the new item, rebinds it and
     * refreshes it, which refetches the task because the package no longer matches.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ApkInfo apkInfo = (ApkInfo) getItem(position);
        MyViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MyViewHolder(apkInfo);
            convertView = mInflater.inflate(
                    R.layout.common_boutique_item_list_app, parent, false);
            viewHolder.viewInject(convertView);
            convertView.setTag(viewHolder);
            viewHolder.bindData();
            viewHolder.refresh();
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
            viewHolder.update(apkInfo);
        }
        // Registering after binding means the latest holder for a package wins when two rows show
        // the same app.
        positionMap.put(apkInfo.getPackName(), viewHolder);

        return convertView;
    }


    /**
     * The key is a package name, and unknown or never-shown packages are ignored. Only the button
     * state is redrawn, not the icon or texts.
     */
    public void reflashViewItem(String key) {
        BaseItemHolder viewHolder = positionMap.get(key);
        if (null != viewHolder) {
            viewHolder.refresh();
        }
    }

    public class MyViewHolder extends BaseItemHolder implements View.OnClickListener {
        public ApkInfo apkInfo;
        public ImageView iv_app_icon;
        public TextView tv_app_name, tv_app_size, tv_app_info;
        public Button btn_down;
        public DownloadState downloadState;
        public int position;

        /**
         * Looks up the task for this package up front and also stores it on the item, so the item
         * carries its task even before the first refresh.
         */
        public MyViewHolder(ApkInfo info) {
            apkInfo = info;
            taskInfo = downloadManager.getTask(info.getPackName());
            apkInfo.taskInfo = taskInfo;
        }

        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            iv_app_icon = (ImageView) obtainView(R.id.iv_app_icon);
            tv_app_name = (TextView) obtainView(R.id.tv_app_name);
            tv_app_size = (TextView) obtainView(R.id.tv_app_size);
            tv_app_info = (TextView) obtainView(R.id.tv_app_info);
            btn_down = (Button) obtainView(R.id.btn_down);
            btn_down.setOnClickListener(MyViewHolder.this);

        }

        public void bindData() {
            ImageHelper.displayImage(iv_app_icon, apkInfo.getIcon(),
                    R.drawable.clean_hotapp_ktt128, mContext);

            tv_app_name.setText(apkInfo.getAppName());
            // The size is shown as given with a fixed MB suffix, so a size of 12.5 becomes
            // "12.5MB".
            tv_app_size.setText(apkInfo.getSize() + "MB");

            // The content is rendered as HTML. Null or empty content clears the text, so a
            // recycled row does not keep the previous app's description.
            if (!TextUtils.isEmpty(apkInfo.getContent())) {
                tv_app_info.setText(Html.fromHtml(apkInfo.getContent()));
            } else {
                tv_app_info.setText("");
            }

        }

        @Override
        public void refresh() {
            // Refetches the task when none is held or when the held one belongs to another
            // package, which happens after update() points a recycled holder at a different app.
            if (taskInfo == null
                    || !taskInfo.getPackageName().equals(apkInfo.getPackName()))
                taskInfo = downloadManager.getTask(apkInfo.getPackName());

            apkInfo.taskInfo = taskInfo;

            // A non-empty, non-zero version code is passed to AppUtil.getSate, and an empty code
            // or "0" falls back to 1. For example, "15" passes 15, while "" and "0" both pass 1.
            if (!TextUtils.isEmpty(apkInfo.getVerCode()) && Integer.valueOf(apkInfo.getVerCode()) != 0) {

                downloadState = AppUtil.getSate(mContext, apkInfo,
                        TextUtils.isEmpty(apkInfo.getVerCode()) ? 0 : Integer
                                .valueOf(apkInfo.getVerCode()));
            } else {

                downloadState = AppUtil.getSate(mContext, apkInfo, 1);
            }

            // Each state sets the label, background drawable and text colour. NOEXIST, NEEDUPDATE
            // and CANCEL share one look, WAITING and LOADING share another, SUCCESS and INSTALLED
            // share a third, and FAILURE has its own.
            switch (downloadState) {
                case NOEXIST:
                    btn_down.setText(com.seldeno.next.R.string.download);
                    btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    btn_down.setTextColor(mContext.getResources()
                            .getColor(R.color.clean_theme_color));
                    break;
                case NEEDUPDATE:
                    btn_down.setText(R.string.clean_update);
                    btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    btn_down.setTextColor(mContext.getResources()
                            .getColor(R.color.clean_theme_color));
                    break;
                case WAITING:
                    btn_down.setText(R.string.clean_waiting);
                    btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    btn_down.setTextColor(mContext.getResources()
                            .getColor(R.color.gray_text_download__color));
                    break;
                case LOADING:
                    // Progress is shown as a percentage of the file length, so a progress of 512
                    // with a length of 2048 gives 25%. A length of zero or less shows 0% instead
                    // of dividing.
                    if (taskInfo.getFileLength() > 0) {
                        btn_down
                                .setText(taskInfo.getProgress() * 100
                                        / taskInfo.getFileLength() + "%");
                    } else {
                        btn_down.setText("0%");
                    }
                    btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    btn_down.setTextColor(mContext.getResources()
                            .getColor(R.color.gray_text_download__color));
                    break;
                case FAILURE:
                    btn_down.setText(R.string.clean_retry);
                    btn_down.setBackgroundResource(R.drawable.down_button_pink_line_white_content_bg);
                    btn_down.setTextColor(mContext.getResources()
                            .getColor(R.color.pink_text_download__color));
                    break;
                case CANCEL:
                    btn_down.setText(R.string.clean_resume);
                    btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    btn_down.setTextColor(mContext.getResources()
                            .getColor(R.color.clean_theme_color));
                    break;
                case SUCCESS:
                    btn_down.setText(R.string.done_install);
                    btn_down.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                    btn_down.setTextColor(mContext.getResources()
                            .getColor(R.color.blue_text_download__color));
                    break;
                case INSTALLED:
                    btn_down.setText(R.string.done_open);
                    btn_down.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                    btn_down.setTextColor(mContext.getResources()
                            .getColor(R.color.blue_text_download__color));
                    break;
            }
        }

        /**
         * Used for recycled rows. The holder keeps its old task until refresh sees that the
         * package changed.
         */
        public void update(ApkInfo info) {
            apkInfo = info;
            bindData();
            refresh();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_down:
                    if(!PermissionChecker.isGrantedStoragePermission()){
                        CleanPermissionSDK23Activity.startByContext(mContext, PermissionChecker.STORAGE_PERMISSION);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Acts on downloadState from the last refresh. Most branches call refresh
                    // afterwards so the button shows the new state at once.
                    switch (downloadState) {
                        case WAITING:
                        case LOADING:
                            if (taskInfo != null) {
                                downloadManager.stopDownload(taskInfo);
                            }
                            refresh();
                            break;
                        case SUCCESS:
                            AppUtil.installApk(mContext, taskInfo);
                            break;
                        case CANCEL:
                        case FAILURE:
                            try {
                                if (taskInfo != null) {
                                    downloadManager.resumeDownload(taskInfo);
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                            refresh();
                            break;
                        case NOEXIST:
                        case NEEDUPDATE:
                            try {
                                // A new task is created from the item and stored on both the
                                // holder and the item. If adding throws, the error is only printed
                                // and refresh redraws the previous state.
                                taskInfo = downloadManager.addNewDownload(apkInfo);
                                apkInfo.taskInfo = taskInfo;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            refresh();
                            break;
                        case INSTALLED:
                            // Launches the app through its task when one exists, otherwise from
                            // the item itself.
                            if (taskInfo != null) {
                                AppUtil.startApk(taskInfo);
                            } else {
                                AppUtil.startApk(apkInfo);
                            }
                            break;
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}

/*
 * List adapter for APK entries not yet installed; each row shows an icon, a name and a size in
 * megabytes. Its button, found by the btn_del id, builds a DownloadTaskInfo for the package's .apk
 * in the download directory and passes it to AppUtil.installApk. removeItem lets callers drop an
 * entry and refresh the list.
 */
package app.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.toutiao.R;

import app.util.AppPathConfig;
import app.util.AppUtil;

import java.text.DecimalFormat;
import java.util.List;

public class NotInstalledApkAdapter extends BaseListAdapter<ApkInfo> implements View.OnClickListener {
    public NotInstalledApkAdapter(Context context, List<ApkInfo> items) {
        super(context, items);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.market_item_list_not_installed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup, ItemHolder holder) {
        View view = convertView;
        final ApkInfo apk = items.get(position);
        ImageView ivIcon = (ImageView) holder.obtainView(view, R.id.iv_app_icon);
        TextView tvName = (TextView) holder.obtainView(view, R.id.tv_app_name);
        TextView tvSize = (TextView) holder.obtainView(view, R.id.tv_app_size);
        Button btnOp = (Button) holder.obtainView(view, R.id.btn_del);
        // Megabytes with two decimals: 3145728 bytes gives 3.00MB, and values under 1 show without
        // a leading zero, e.g. .25MB.
        final DecimalFormat df = new DecimalFormat("####.00");
        tvSize.setText(df.format(apk.getSize() / 1024f / 1024f) + "MB");
        AppUtil.showDrawableIcon(apk.getFileSavePath(), apk.getPackName(), ivIcon, R.drawable.default_icon);
        tvName.setText(apk.getAppName());
        btnOp.setTag(Integer.valueOf(position));

        btnOp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Path is the download directory plus the package name, so it does not depend on
                // the entry's own save path.
                String filePath = AppPathConfig.getInstance().getApkDownloadPath() + apk.getPackName() + ".apk";
                final DownloadTaskInfo info = new DownloadTaskInfo();
                info.setFileSavePath(filePath);
                info.setPackageName(apk.getPackName());
                info.setFileName(apk.getAppName());

                AppUtil.installApk(CleanAppApplication.getInstance(), info);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * The adapter's own click handler only reports the click to analytics; row buttons use the
     * listeners set in getView.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Removes the first entry equal to apk, if any, and redraws the list.
     */
    public void removeItem(ApkInfo apk) {
        items.remove(apk);
        notifyDataSetChanged();
    }
}

/*
 * Adapter for a grid of installed APK entries, where each row shows an icon, a name and a size in
 * megabytes, plus a button. Tapping the button hands a DownloadTaskInfo for the package's .apk in
 * the download directory to AppUtil.installApk. getView records each row's holder under its
 * package name. reflashViewItem uses that map to decide whether a package's entries may be removed
 * from the list.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class InstalledApkAdapter extends BaseListAdapter<ApkInfo> {

    /**
     * Same context passed to the base adapter, kept here to read colors when styling the button.
     */
    public Context context2;

    public InstalledApkAdapter(Context context, List<ApkInfo> items) {
        super(context, items);
        this.context2 = context;
    }

    /**
     * Holder last bound for each package name; an entry is added on every bind and read by
     * reflashViewItem, which does nothing for a package never shown.
     */
    public HashMap<String, ItemHolder> viewsByPackage = new HashMap<String, BaseListAdapter<ApkInfo>.ItemHolder>();

    /**
     * Removes every entry whose package name equals key and refreshes after each removal. Returns
     * true only when a removal leaves the list empty, e.g. when removing the last of one item.
     * Returns false otherwise, including when key has no recorded holder.
     */
    public boolean reflashViewItem(String key) {
        ItemHolder holderView = viewsByPackage.get(key);
        if (holderView != null) {
            // remove through the iterator so the loop can go on after a removal
            Iterator<ApkInfo> iterator = items.iterator();
            while (iterator.hasNext()) {
                ApkInfo item = iterator.next();
                if (item.getPackName().equals(key)) {
                    iterator.remove();
                    notifyDataSetChanged();
                    if (items.size() == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Position of the row bound most recently, overwritten on every getView call.
     */
    public int lastPosition = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup, ItemHolder holder) {
        View view = convertView;
        final ApkInfo apk = items.get(position);
        ImageView ivIcon = (ImageView) holder.obtainView(view, R.id.iv_app_icon);
        TextView tvName = (TextView) holder.obtainView(view, R.id.tv_app_name);
        TextView tvSize = (TextView) holder.obtainView(view, R.id.tv_app_size);
        Button btnOp = (Button) holder.obtainView(view, R.id.btn_op);
        btnOp.setText(R.string.done_install);
        btnOp.setTextColor(context2.getResources().getColor(R.color.color_6fc9e9));
        btnOp.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
        viewsByPackage.put(apk.getPackName(), holder);
        AppUtil.showDrawableIcon(apk.getFileSavePath(), apk.getPackName(), ivIcon, R.drawable.default_icon);
        // Size is bytes divided by 1024 twice, so 1572864 gives 1.5 and shows 1.50MB. The pattern
        // keeps two decimals and drops a zero integer part, so 524288 shows .50MB.
        final DecimalFormat df = new DecimalFormat("####.00");
        tvSize.setText(df.format(apk.getSize() / 1024f / 1024f) + "MB");
        tvName.setText(apk.getAppName());
        // The position is stored as the button's tag, while the click handler uses the captured
        // apk entry.
        btnOp.setTag(Integer.valueOf(position));
        lastPosition = position;

        btnOp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The install path is built from the download path plus the package name, so
                // package a.b gives a.b.apk there whatever getFileSavePath holds.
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

    @Override
    public int itemLayoutRes() {
        // Row layout for this grid, handed to the base adapter.
        return R.layout.market_item_grid_free_app;
    }

}

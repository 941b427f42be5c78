/*
 * Adapter for the uninstall list; each row shows an installed app's icon, name, size, an optional
 * storage figure, a system-app marker and a checkbox. Checkbox taps report the package and its new
 * state to UninstallListener and ask it to update the header select-all state. A tap on the row
 * logs an analytics event and opens the system app-details settings page for that package. Views
 * come from ListAdapterBase's inflater and findTaggedView.
 */
package app.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.FileUtil2;
import app.util.LogUtil2;

import java.util.List;

public class UninstallAdapter extends ListAdapterBase<ApkInfo> {
    public Context context;
    public UninstallListener listener;
    /**
     * Whether rows show the getDownCount storage figure; set once in the constructor.
     */
    public boolean showDownloadCount;

    public UninstallAdapter(Context context, List<ApkInfo> items, UninstallListener listener) {
        super(context, items);
        this.context = context;
        this.listener = listener;

        // On API 26 and later the storage line is left empty, and the row-click event reports the
        // app size instead.
        if (Build.VERSION.SDK_INT >= 26) {
            showDownloadCount = false;
        } else {
            showDownloadCount = true;
        }

    }
    /**
     * Removes the first entry equal to info and redraws; an absent entry causes no redraw.
     */
    public void removeItem(ApkInfo info){
        if (items.contains(info)){
            items.remove(info);
            notifyDataSetChanged();
        }
    }
    /**
     * Sets every entry's flag without redrawing, so visible checkboxes change only once the list
     * refreshes.
     */
    public void selectAll(boolean checked) {
        if (items.size() > 0) {
            for (ApkInfo info : items) {
                info.setChecked(checked);
            }
        }
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clean_uninstall_listview_item, null);
        }
        final ApkInfo info = items.get(position);
        // Entries without a package name are returned without binding text or listeners, so the
        // icon lookup and package URI below always have a name.
        if (info == null || info.getPackName() == null) {
            return convertView;
        }
        RelativeLayout rlAll = findTaggedView(convertView, R.id.rl_clean_uninstall_all);
        RelativeLayout rlCb = findTaggedView(convertView, R.id.rl_cb);
        ImageView ivIcon = findTaggedView(convertView, R.id.iv_clean_uninstall_icon);
        TextView tvName = findTaggedView(convertView, R.id.tv_clean_uninstall_name);
        TextView tvDesc = findTaggedView(convertView, R.id.tv_clean_uninstall_desc);
        TextView tvTotalSize = findTaggedView(convertView, R.id.tv_clean_uninstall_totalsize);
        TextView tvIsRunning = findTaggedView(convertView, R.id.tv_is_running);
        final CheckBox cb = findTaggedView(convertView, R.id.cb_app_check);
        ivIcon.setImageDrawable(FileUtil2.getAppIcon(context, info.getPackName()));
        tvName.setText(info.getAppName());
        tvDesc.setText(context.getString(R.string.clean_app_size) + AppUtil.formetFileSize((long) info.getSize(), false));
        // The checkbox is set from the entry's stored flag on each bind, since a recycled row may
        // carry another entry's state.
        cb.setChecked(items.get(position).isChecked());
        if (showDownloadCount) {
            // A getDownCount of -1 shows the clean_notity_click_look text, and 0 shows the
            // clean_is_loading text. Any other value is formatted by formetSizeThreeNumber.
            if (info.getDownCount() == -1) {
                tvTotalSize.setText(context.getString(R.string.clean_storage) + context.getString(R.string.clean_notity_click_look));
            } else if (info.getDownCount() == 0) {
                tvTotalSize.setText(context.getString(R.string.clean_storage) + context.getString(R.string.clean_is_loading));
            } else {
                tvTotalSize.setText(context.getString(R.string.clean_storage) + AppUtil.formetSizeThreeNumber(info.getDownCount()));
            }
        } else {
            tvTotalSize.setText("");
        }

        // The tv_is_running view is shown for system apps and hidden otherwise.
        if (info.isSystemApp()) {
            tvIsRunning.setVisibility(View.VISIBLE);
        } else {
            tvIsRunning.setVisibility(View.GONE);
        }


        // The wider area forwards to the checkbox, so its handler below runs.
        rlCb.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cb.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // cb.isChecked() already holds the state after the tap; this handler does not
                // change the entry's own flag.
                listener.unInstall(items.get(position).getPackName(), cb.isChecked());
                // Unchecking always clears the header. When checking, each entry still unchecked
                // triggers its own changeHeadSelect(false), e.g. two unchecked entries give two
                // calls. true is sent once, only when none are unchecked.
                if (!cb.isChecked()) {
                    listener.changeHeadSelect(false);
                } else {
                    if (items.size() > 0) {
                        boolean change = false;
                        for (ApkInfo info : items) {
                            if (!info.isChecked()) {
                                listener.changeHeadSelect(false);
                                change = true;
                            }
                        }
                        if (!change) {
                            listener.changeHeadSelect(true);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The reported volume is the getDownCount figure when it is shown and neither -1
                // nor 0; otherwise it is the app size.
                if (showDownloadCount && info.getDownCount() != -1 && info.getDownCount() != 0) {
                    SCAgent.onEvent(SCAgent.UNINSTALLCLICK, new SCEntity()
                            .put(SCConstant.UNINSTALL_APP_NUM, SCConstant.UNINSTALL_APP_DEFAULT)
                            .put(SCConstant.UNINSTALL_APP_PACKAGE, info.getPackName())
                            .put(SCConstant.UNINSTALL_APP_NAME, info.getAppName())
                            .put(SCConstant.UNINSTALL_APP_VOLUME, AppUtil.formetScFileSize(info.getDownCount())));
                } else {
                    SCAgent.onEvent(SCAgent.UNINSTALLCLICK, new SCEntity()
                            .put(SCConstant.UNINSTALL_APP_NUM, SCConstant.UNINSTALL_APP_DEFAULT)
                            .put(SCConstant.UNINSTALL_APP_PACKAGE, info.getPackName())
                            .put(SCConstant.UNINSTALL_APP_NAME, info.getAppName())
                            .put(SCConstant.UNINSTALL_APP_VOLUME, AppUtil.formetScFileSize((long) info.getSize())));
                }

                // Opens the app-details settings page with a package: URI. Any exception from
                // starting it is caught and logged so the tap does not crash the list. The Umeng
                // event is sent only after a successful start.
                try {

                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEFAULT_TAG, "CleanUninstallAdapter---onClick --跳转到系统的app详情-- ");

                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.parse("package:" + info.getPackName());
                    intent.setData(uri);
                    context.startActivity(intent);
                    UmengAgent.onEvent(context, "clean_uninstall_enterthe_systempage");
                } catch (Exception e2) {
                    LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.DEFAULT_TAG, "CleanUninstallAdapter-114-", e2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }


        });


        return convertView;
    }

    /**
     * Implemented by the owner to track chosen packages and the header select-all state.
     */
    public static interface UninstallListener {
        public void unInstall(String packName, boolean checked);

        public void changeHeadSelect(boolean isSelectAll);
    }
}

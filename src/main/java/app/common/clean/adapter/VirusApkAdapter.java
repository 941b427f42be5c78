package app.common.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * Rows of the apps the antivirus listed as risky: the app's icon and name.
 */
public class VirusApkAdapter extends ArrayAdapter<ApkInfo> {
    private final int layoutId;

    public VirusApkAdapter(Context context, int layoutId, List<ApkInfo> apps) {
        super(context, layoutId, apps);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ApkInfo app = getItem(position);
        ((TextView) view.findViewById(R.id.tv_virus_app_name)).setText(app.getAppName());
        ImageView icon = (ImageView) view.findViewById(R.id.iv_virus_app_icon);
        try {
            icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(app.getPackName()));
        } catch (Exception e) {
            icon.setImageResource(R.mipmap.ic_launcher);
        }
        return view;
    }
}

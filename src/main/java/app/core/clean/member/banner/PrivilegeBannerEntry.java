package app.core.clean.member.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.toutiao.R;
import com.kelin.banner.BannerEntry;

/**
 * One page of the privileges banner: a membership privilege's picture and its description.
 */
public class PrivilegeBannerEntry implements BannerEntry<Integer> {
    private final String title;
    private final String desc;
    private final int imageId;

    public PrivilegeBannerEntry(String title, String desc, int imageId) {
        this.title = title;
        this.desc = desc;
        this.imageId = imageId;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privilege_banner, parent, false);
        ((ImageView) view.findViewById(R.id.iv_privilege_banner)).setImageResource(imageId);
        ((TextView) view.findViewById(R.id.tv_privilege_banner_desc)).setText(desc);
        return view;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getSubTitle() {
        return desc;
    }

    @Override
    public Integer getValue() {
        return imageId;
    }
}

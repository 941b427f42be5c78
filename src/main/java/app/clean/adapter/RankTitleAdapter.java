/*
 * Adapter for a list of rank titles that draws each title centered. The title equal to
 * selectedName gets the theme color and all others a dark gray. Rows reuse recycled views through
 * a holder kept in each view's tag.
 */
package app.clean.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class RankTitleAdapter extends BaseAdapter {
    public Context context;
    public List<String> items = new ArrayList<>();
    public String selectedName;

    public RankTitleAdapter(Context context, List<String> items, String selectedName, float mLastXIntercept) {
        this.context = context;
        this.items = items;
        this.selectedName = selectedName;
    }

    /**
     * 改变title的选中状态
     */
    public void changeSeleteName(String rankTitle) {
        // Only the stored name changes; colors update when the list next redraws, so callers
        // refresh the adapter after this.
        this.selectedName = rankTitle;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RankTitleHolder holder = null;
        // A new row inflates the layout once and caches its TextView in the tag, while a recycled
        // row reads the cached holder back.
        if (convertView == null) {
            holder = new RankTitleHolder();
            convertView = View.inflate(context, R.layout.list_item_rank_title_content, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_ranking_title_item);
            convertView.setTag(holder);
        } else {
            holder = (RankTitleHolder) convertView.getTag();
        }
        holder.nameView.setGravity(Gravity.CENTER);
        holder.nameView.setText(items.get(position));
        // Exact string match, so a null selectedName highlights no row.
        if (items.get(position).equals(selectedName)) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.clean_theme_color));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        return convertView;
    }

    public class RankTitleHolder {
        public TextView nameView;
    }

}

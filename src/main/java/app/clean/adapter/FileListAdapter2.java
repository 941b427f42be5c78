/*
 * Binds a list of FileInfo entries to list rows, each showing the file's name, a leftover-size
 * line and either a checkbox image or an arrow. getView reuses recycled rows through a
 * FileViewHolder stored as the view tag and rebinds every field on each call. Checked rows are
 * tracked in checkedPositions by list position, and removeInfo deletes an entry and renumbers
 * those positions so the marks stay with the same files. setList and setShowIcon only assign
 * fields, so their effect appears on the next redraw.
 */
package app.clean.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.entity.FileInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileListAdapter2 extends BaseAdapter {
    public Context context;
    public List<FileInfo> files;
    /**
     * checkedPositions 存储选中item的位置
     */
    public HashMap<Integer, Integer> checkedPositions = new HashMap<>();

    /**
     * Chooses the row's trailing control: true shows the checkbox image and hides the arrow, false
     * does the reverse; getView reads it through isShowIcon.
     */
    public boolean showIcon = false;

    public LayoutInflater inflater;


    /**
     * Leaves files null, so getCount reports 0 rows until setList supplies a list.
     */
    public FileListAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public FileListAdapter2(Context context, List<FileInfo> files) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.files = files;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null or range check here; the caller must pass a position
        // below getCount().
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after removeInfo every later row's id drops by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder = null;
        if (convertView == null) {
            // No parent is passed to inflate, so the row root's layout_ attributes are not
            // resolved against the list; the holder is built once and cached in the tag.
            convertView = inflater.inflate(R.layout.clean_rootpath_more_list_item, null);
            holder = new FileViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.fileItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_file_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.textColorLayout = (RelativeLayout) convertView.findViewById(R.id.rl_clean_textcolor);
            holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.rl_icon);
            holder.iconsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_icons);
            holder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.rl_clean_file);
            holder.iconText = (TextView) convertView.findViewById(R.id.tv_clean_uninstall_icon);
            holder.lineLayout = (RelativeLayout) convertView.findViewById(R.id.lineOnClick);
            holder.checkBoxView = (ImageView) convertView.findViewById(R.id.imgOnClick);
            holder.arrowLayout = (RelativeLayout) convertView.findViewById(R.id.arrow_rlyt);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        //name
        String name = files.get(position).getName();
        holder.nameView.setText(name);

        FileInfo file = files.get(position);
        try {
            // If the background is not a GradientDrawable the cast throws, the exception is
            // swallowed and the background keeps its own color.
            GradientDrawable myGrad = (GradientDrawable) holder.iconLayout.getBackground();
            myGrad.setColor(context.getResources().getColor(R.color.color_file));
        } catch (ClassCastException e) {
        }

        // INVISIBLE, not GONE, so the hidden text layout still takes up its space in the row.
        showFirstLayout(holder.iconsLayout, holder.fileLayout);
        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.clean_file_pic));


        // getAllSize is formatted by AppUtil and placed after a fixed label.
        holder.descView.setText("残留大小 "+AppUtil.formetSizeThreeNumber(file.getAllSize()));

        // Checked state is keyed by position only; the stored value is never read. removeInfo
        // shifts the keys to follow the remaining entries.
        if (checkedPositions.containsKey(position)) {
            holder.checkBoxView.setImageResource(R.drawable.checkbox_checked);
        } else {
            holder.checkBoxView.setImageResource(R.drawable.checkbox_unchecked);
        }

        // Both views are set on every bind so a recycled row never keeps the previous mode's
        // visibility.
        if (isShowIcon()) {
            holder.checkBoxView.setVisibility(View.VISIBLE);
            holder.arrowLayout.setVisibility(View.GONE);
        } else {
            holder.arrowLayout.setVisibility(View.VISIBLE);
            holder.checkBoxView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 展示第一个布局 (图片)
     *
     * @param iconLayout 图片的布局文件
     * @param textLayout  文字图标的布局文件
     */
    private void showFirstLayout(RelativeLayout iconLayout, RelativeLayout textLayout) {
        iconLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 展示第二个布局 (文字图标)
     *
     * @param imageLayout 图片的布局文件
     * @param textLayout   文字图标的布局文件
     */
    private void showSecondLayout(RelativeLayout imageLayout, RelativeLayout textLayout) {
        imageLayout.setVisibility(View.INVISIBLE);
        textLayout.setVisibility(View.VISIBLE);
    }

    public boolean isShowIcon() {
        return showIcon;
    }


    /**
     * Removes the first equal entry, shifts checkedPositions to match, and redraws.
     */
    public void removeInfo(FileInfo file) {
        // The index is taken before removal; List.remove(Object) drops the first equal entry,
        // which is the one indexOf found. Example: checked {1, 3, 5} and the file at index 3
        // removed gives {1, 4}: 1 stays, 3 is dropped, 5 shifts down.
        int index = files.indexOf(file);
        if (files.remove(file)) {
            // The new map is built separately and then copied back, so checkedPositions is not
            // changed while it is being iterated.
            HashMap<Integer, Integer> shifted = new HashMap<>();
            for (Map.Entry<Integer, Integer> entry : checkedPositions.entrySet()) {
                int pos = entry.getKey();
                if (pos < index) {
                    shifted.put(pos, entry.getValue());
                } else if (pos > index) {
                    shifted.put(pos - 1, entry.getValue());
                }
            }
            checkedPositions.clear();
            checkedPositions.putAll(shifted);
        }
        // Runs even when the file was not in the list (index -1, remove false), in which case the
        // map is left unchanged.
        notifyDataSetChanged();
    }

    /**
     * Does not reset checkedPositions or notify the list; old position marks apply to the new
     * list's rows.
     */
    public void setList(List<FileInfo> files) {
        this.files = files;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Caches the row's child views so a recycled row is bound without repeated findViewById calls.
     */
    public class FileViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView descView;
        public TextView iconText;
        public ImageView checkBoxView;
        public RelativeLayout iconLayout;
        public RelativeLayout textColorLayout;
        public RelativeLayout fileLayout;
        public RelativeLayout fileItemLayout;
        public RelativeLayout lineLayout, arrowLayout;
        public RelativeLayout iconsLayout;
    }
}

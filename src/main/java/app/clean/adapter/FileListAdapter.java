/*
 * Binds a list of FileInfo entries to rows of a ListView-style BaseAdapter. Each row shows the
 * file name with the current search text highlighted, a size-and-time line, either an icon or a
 * coloured type label, and a check mark. The caller sets the list through setList, marks rows
 * through the public checkedPositions map and switches check-mark visibility with setShowIcon,
 * then refreshes the list; getView reads all three on every bind. getView picks one visual branch
 * from the lower-cased file extension, with one directory test among the branches. Each branch
 * shows either the icon layout or the text-label layout through showFirstOnly or showSecondOnly.
 */
package app.clean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.entity.FileInfo;
import com.eldatix.toutiao.R;

import ad.business.ItemClickListener;
import app.util.FileUtils;
import app.util.ImageHelper;
import app.util.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FileListAdapter extends BaseAdapter {
    /**
     * Backing list, replaced by setList; while it is null the adapter reports no rows.
     */
    public List<FileInfo> files;
    public LayoutInflater inflater;
    public Context       context;
    /**
     * Checked rows keyed by list position; getView only tests whether a key is present and never
     * reads the value. Keys are positions, so a mark does not follow its item if the list is
     * reordered or shortened.
     */
    public HashMap<Integer, Integer> checkedPositions = new HashMap<>();
    /**
     * When false, getView hides the check icon with GONE, so the icon takes no space in the row.
     */
    public boolean       showIcon = false;
    public ItemClickListener listener;

    public FileListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows until setList supplies
        // one.
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular file.
        return position;
    }
    /**
     * Shows the icon layout and hides the text-label layout; INVISIBLE keeps the hidden layout's
     * space in the row.
     */
    private void showFirstOnly(RelativeLayout first, RelativeLayout second){
       first.setVisibility(View.VISIBLE);
       second.setVisibility(View.INVISIBLE);
    }
    /**
     * Used by the document-type branches, which show a text label in place of an icon.
     */
    private void showSecondOnly(RelativeLayout first, RelativeLayout second){
        first.setVisibility(View.INVISIBLE);
        second.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its ViewHolder caches every
        // child lookup and is stored as the row's tag, so later binds of the same view skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.descText = (TextView) convertView.findViewById(R.id.desc);
            holder.iconBackground = (RelativeLayout) convertView.findViewById(R.id.rl_icon);
            holder.iconLayout=(RelativeLayout) convertView.findViewById(R.id.rl_icons);
            holder.typeBackground=(RelativeLayout) convertView.findViewById(R.id.rl_clean_textcolor);
            holder.fileLayout=(RelativeLayout) convertView.findViewById(R.id.rl_clean_file);
            holder.typeLabel=(TextView)convertView.findViewById(R.id.tv_clean_uninstall_icon);
            holder.lineLayout = (RelativeLayout) convertView.findViewById(R.id.lineOnClick);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.imgOnClick);
            // Each row gets its own background state, so recolouring one row leaves the others alone.
            if (holder.iconBackground.getBackground() != null) holder.iconBackground.getBackground().mutate();
            if (holder.typeBackground.getBackground() != null) holder.typeBackground.getBackground().mutate();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears any tag left on the icon by an earlier binding of this recycled row before a new
        // image is set.
        holder.icon.setTag(null);
        long start = System.currentTimeMillis();
        FileInfo fileInfo = files.get(position);
        String temp = fileInfo.name;
        // The search text is read from the static FileUtils.currentPath on each bind, so a new
        // value shows after the next refresh.
        String key = FileUtils.currentPath;

        // Case-insensitive search for the first match. For the name "Report.pdf" and the key
        // "PORT", results is 2 and len is 6, so characters 2 to 5 ("port") get the theme colour;
        // with no match the plain name is set.
        int results = temp.toLowerCase().indexOf(key.toLowerCase());
        if (results > -1) {
            int len = results + key.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    fileInfo.name);
            builder.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.clean_theme_color)), results, len,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.nameText.setText(builder);

        } else {
            holder.nameText.setText(temp);
        }


            // Used only by the directory test, which runs after the media and apk extension tests.
            // A folder whose name ends in one of those extensions therefore takes that extension's
            // branch.
            File file = new File(fileInfo.getPath());
         // The suffix keeps its dot and is lower-cased, so the endsWith checks ignore
         // case: "clip.MP4" matches the video branch.
         String  suffix = getFileEXT(fileInfo.name).toLowerCase(Locale.ROOT);
            if (suffix.endsWith(".avi") || suffix.endsWith(".mp4")
                    || suffix.endsWith(".wmv") || suffix.endsWith(".3gp")
                    || suffix.endsWith(".flv")) {
                // If the background is not a GradientDrawable, the cast throws and the exception
                // is swallowed, leaving the previous colour. The same pattern guards every
                // recolouring below.
                try {
                    ((GradientDrawable)holder.iconBackground.getBackground()).setColor(Color.TRANSPARENT);
                } catch (Exception e) {
                   }
                holder.iconLayout.setVisibility(View.VISIBLE);
                showFirstOnly(holder.iconLayout, holder.fileLayout);
                ImageHelper.displayImage(holder.icon, "file://"+fileInfo.getPath(), R.drawable.clean_default, context);

            //图片类型设置
            } else if (suffix.endsWith(".png") || suffix.endsWith(".jpg")
                    || suffix.endsWith(".jpeg") || suffix.endsWith(".gif")
                    || suffix.endsWith(".svg") || suffix.endsWith(".psd")
                    || suffix.endsWith(".raw") || suffix.endsWith(".webp")
                    || suffix.endsWith(".bmp") || suffix.endsWith(".tiff")
                    || suffix.endsWith(".tga") || suffix.endsWith(".wmf")) {
                try {
                    ((GradientDrawable)holder.iconBackground.getBackground()).setColor(Color.TRANSPARENT);
                } catch (Exception e) {
                 }
                showFirstOnly(holder.iconLayout, holder.fileLayout);
                ImageHelper.displayImageWithNoDefalutPicId(holder.icon,
                        fileInfo.getPath(), context);
             //apk类型设置
            } else if (suffix.endsWith(".apk")) {
                try {
                    ((GradientDrawable)holder.iconBackground.getBackground()).setColor(Color.TRANSPARENT);
                } catch (ClassCastException e) {
                   }
                showFirstOnly(holder.iconLayout, holder.fileLayout);
                // APK files are handed to the shared ImageLoader instance by path.
                ImageLoader.getInstance().displayImage(
                        files.get(position).getPath(), holder.icon);
               //音乐类型设置
            } else if (suffix.endsWith(".mp3") || suffix.endsWith(".mp4")
                    || suffix.endsWith(".wav") || suffix.endsWith(".wma")
                    || suffix.endsWith(".amr")) {
               // Audio files get a fixed music drawable on the color_music background, so nothing
               // is read from disk for them.
               showFirstOnly(holder.iconLayout, holder.fileLayout);
               try {
                    ((GradientDrawable)holder.iconBackground.getBackground()).setColor(context.getResources().getColor(R.color.color_music));
                } catch (ClassCastException e) {
                  }
                holder.icon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.clean_music));

                 //文件夹类型设置
            } else if (file.isDirectory()) {
               // Directories are detected on disk rather than by name. Any row that reaches this
               // test makes a file-system call on every bind.
               try {
                    ((GradientDrawable)holder.iconBackground.getBackground()).setColor(context.getResources().getColor(R.color.color_file));
                } catch (ClassCastException e) {
                  }
                showFirstOnly(holder.iconLayout, holder.fileLayout);
                holder.icon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.clean_file_pic));
               //doc类型设置
            } else if (suffix.endsWith(".doc")) {
                // Document types switch to the text-label layout. The label shows the type name in
                // white, on a per-type colour set on typeBackground rather than iconBackground.
                holder.typeLabel.setText("DOC");
              showSecondOnly(holder.iconLayout, holder.fileLayout);
                try {
                    ((GradientDrawable)holder.typeBackground.getBackground()).setColor(context.getResources().getColor(R.color.clean_doc));
                } catch (ClassCastException e) {
                   }
                holder.typeLabel.setTextColor(context.getResources().getColor(R.color.white));

                //pdf类型设置
            } else if (suffix.endsWith(".pdf")) {
               showSecondOnly(holder.iconLayout, holder.fileLayout);
                holder.typeLabel.setText("PDF");
                try {
                    ((GradientDrawable)holder.typeBackground.getBackground()).setColor(context.getResources().getColor(R.color.clean_pdf));
                } catch (ClassCastException e) {
                   }
                holder.typeLabel.setTextColor(context.getResources().getColor(R.color.white));

                //ppt类型设置
            } else if (suffix.endsWith(".ppt")) {
                showSecondOnly(holder.iconLayout, holder.fileLayout);

                holder.typeLabel.setText("PPT");
                try {
                    ((GradientDrawable)holder.typeBackground.getBackground()).setColor(context.getResources().getColor(R.color.clean_ppt));
                } catch (ClassCastException e) {
                   }
                holder.typeLabel.setTextColor(context.getResources().getColor(R.color.white));

                //xls类型设置
            } else if (suffix.endsWith(".xls")) {
                holder.typeLabel.setText("XLS");
                showSecondOnly(holder.iconLayout, holder.fileLayout);
                try {
                    ((GradientDrawable)holder.typeBackground.getBackground()).setColor(context.getResources().getColor(R.color.clean_xls));
                } catch (ClassCastException e) {
                   }
                holder.typeLabel.setTextColor(context.getResources().getColor(R.color.white));

                //txt类型设置
            } else if (suffix.endsWith(".txt")) {
                showSecondOnly(holder.iconLayout, holder.fileLayout);
                holder.fileLayout.setVisibility(View.VISIBLE);
                try {
                    ((GradientDrawable)holder.typeBackground.getBackground()).setColor(context.getResources().getColor(R.color.clean_txt));
                } catch (ClassCastException e) {
                }
                holder.typeLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.typeLabel.setText("TXT");} else {
                // Catch-all branch. It is also reached by non-directory names with no dot, whose
                // empty suffix matches no test, and it shows clean_default on the color_default
                // background.
                try {
                    ((GradientDrawable)holder.iconBackground.getBackground()).setColor(context.getResources().getColor(R.color.color_default));
                } catch (ClassCastException e) {
                }
                showFirstOnly(holder.iconLayout, holder.fileLayout);
                holder.icon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.clean_default));
            }
        // Size and time are shown exactly as stored in FileInfo, joined by two spaces, with no
        // formatting here.
        holder.descText.setText(fileInfo.size + "  " + fileInfo.time);

         // Every bind sets both the check image and its visibility, so a recycled row never keeps
         // the state of the row it showed before.
         if (checkedPositions.containsKey(position)) {holder.checkIcon.setImageResource(R.drawable.checkbox_checked);
        } else {holder.checkIcon.setImageResource(R.drawable. checkbox_unchecked);}
        if (isShowIcon()) {holder.checkIcon.setVisibility(View.VISIBLE);
        } else {holder.checkIcon.setVisibility(View.GONE);}
        return convertView;
    }

    /**
     * Child views of one inflated row; one holder is built per inflated row and kept as its tag.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView descText;
        /**
         * The backgrounds of iconBackground and typeBackground are mutated when the holder is
         * built, so setting their colour affects only this row.
         */
        public RelativeLayout iconBackground;
        public RelativeLayout iconLayout;
        public RelativeLayout fileLayout;
        public RelativeLayout typeBackground;
        public ImageView checkIcon;
        public TextView typeLabel;
        public RelativeLayout lineLayout;

    }
    public boolean isShowIcon() {
        return showIcon;
    }

    /**
     * Affects only rows bound afterwards; the caller must refresh the list to update the visible
     * rows.
     */
    public void setShowIcon(boolean showType) {
        this.showIcon = showType;
    }

    /**
     * Stores the reference without notifying, so the caller refreshes the list afterwards.
     */
    public void setList(List<FileInfo> list) {
        this.files = list;
    }
    /**
     * Returns everything from the last dot, dot included. "a.tar.gz" gives ".gz", "notes." gives
     * ".", and a name with no dot gives an empty string, which matches no extension branch.
     */
    public static String getFileEXT(String name) {
        String result = "";
        if (name.contains(".")) {
            result = name.substring(name.lastIndexOf("."));
        }
        return result;
    }
}

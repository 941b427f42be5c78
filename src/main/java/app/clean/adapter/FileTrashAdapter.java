/*
 * Binds a list of FileInfo entries to rows of a file-cleaning list, and picks for each row either
 * a picture-style icon area or a coloured text badge from the file's extension. getView reuses
 * rows through a FileItemHolder kept in the view tag. It colours the part of the name that matches
 * FileUtils.currentPath, loads a thumbnail or a fixed drawable, and writes size and time into the
 * description. Callers supply data with setList and control the check column through setShowIcon
 * and the shared checkedPositions map. Neither setter calls notifyDataSetChanged, so the owner
 * must refresh the list after changing them.
 */
package app.clean.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.FileInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileUtils;
import app.util.ImageHelper;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FileTrashAdapter extends BaseAdapter{

	public LayoutInflater inflater;
	public Context context ;
	public List<FileInfo> fileList ; 
	/**
	 * Keys are adapter positions of checked rows, and only key presence is read. Marks are tied to
	 * positions, not files, so replacing or reordering fileList leaves old marks on the same
	 * positions.
	 */
	public  HashMap<Integer, Integer> checkedPositions=new HashMap<Integer, Integer>();
	/**
	 * When false, getView hides every row's check icon with GONE, so the icon also gives up its
	 * space.
	 */
	public boolean showIcon = false;
	public FileTrashAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached to a list before setList
		// is called.
		return fileList == null ? 0 : fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id names a different file once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		FileItemHolder fileItemHolder = null;

		// The holder is stored in the row's tag so that recycled rows skip the findViewById
		// lookups; inflating with a null parent drops the parent's layout params.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.clean_rootpath_list_item, null);
			fileItemHolder = new FileItemHolder();
			fileItemHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			fileItemHolder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.rl_file_item);
			fileItemHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			fileItemHolder.descView = (TextView) convertView.findViewById(R.id.desc);

			fileItemHolder.iconLayout=(RelativeLayout) convertView.findViewById(R.id.rl_icon);  //图形的布局
			fileItemHolder.iconsLayout=(RelativeLayout) convertView.findViewById(R.id.rl_icons);  //图文的布局
			fileItemHolder.textColorLayout=(RelativeLayout) convertView.findViewById(R.id.rl_clean_textcolor);   //图标的颜色显示
			fileItemHolder.fileItemLayout=(RelativeLayout) convertView.findViewById(R.id.rl_clean_file); //文件的整体布局
			fileItemHolder.uninstallIconView = (TextView) convertView.findViewById(R.id.tv_clean_uninstall_icon);   //文件后缀
			
			fileItemHolder.lineClickArea=(RelativeLayout) convertView.findViewById(R.id.lineOnClick); //行点击区域
			fileItemHolder.checkIconView=(ImageView) convertView.findViewById(R.id.imgOnClick); //图形点击
			convertView.setTag(fileItemHolder);
		}else{
			fileItemHolder=(FileItemHolder) convertView.getTag();
		}



		fileItemHolder.iconView.setTag(null);

		FileInfo info = fileList.get(position);

		//高亮当前路径
		String name = info.name;
		String pathName = FileUtils.currentPath;  
		// Matches case-insensitively and applies the indices to the original name. For example,
		// the name "Photos.zip" with currentPath "photo" gives index 0 and end 5, so "Photo" is
		// drawn in the theme colour.
		int index = name.toLowerCase().indexOf(pathName.toLowerCase());
		if(index > -1){
			int end = index + pathName.length();
			SpannableStringBuilder style=new SpannableStringBuilder(info.name);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.clean_theme_color)), index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色
			fileItemHolder.nameView.setText(style);
		}else{
			fileItemHolder.nameView.setText(name);
		}
        //处理文件不同图标显示
		FileInfo fileInfos= fileList.get(position);
		// The File object is only consulted in the final fallback branch, to tell directories from
		// plain files.
		File file=new File(fileInfos.getPath());
		//截取文件名后缀
		String fileName=getFileEXT(fileInfos.name).toLowerCase(Locale.ROOT);

		// Branches are tested in this order, so an extension listed in two groups takes the first.
		// getFileEXT keeps the text from the last dot, lower-cased, so "Clip.MP4" becomes ".mp4"
		// and takes this video branch. A name with no dot yields an empty string and falls through
		// to the directory or default branch.
		if(fileName.endsWith(".avi")||fileName.endsWith(".mp4")||fileName.endsWith(".wmv")||fileName.endsWith(".3gp")||fileName.endsWith(".flv")){
			
			// Every branch resets the tint on its background shape, because a recycled row keeps
			// the colour set for whatever type it showed last. A background that is not a
			// GradientDrawable is simply left unchanged.
			try {
				((GradientDrawable) fileItemHolder.iconLayout.getBackground()).setColor(Color.TRANSPARENT);//订制的图形颜色(设置背景)
			} catch (ClassCastException e) {  
			}
			
			Log.e("数据","这个位置是       视频");
			fileItemHolder.iconsLayout.setVisibility(View.VISIBLE);
			showFirstLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout); 
			//现在就是剩下设置缩略图了，获取要播放视频的截图

			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			// Decoding a frame runs on the UI thread while the row binds. Any runtime failure,
			// such as an unreadable or unsupported file, clears the icon so a recycled row does
			// not keep a previous thumbnail.
			try {
				retriever.setDataSource(fileInfos.getPath());
				Bitmap bitmap = retriever.getFrameAtTime();
				Drawable drawable=AppUtil.bitmapToDrawable(bitmap);
				fileItemHolder.iconView.setImageDrawable(drawable);
			} catch (RuntimeException e) {
				fileItemHolder.iconView.setImageDrawable(null);
			} finally {
				try {
					// Release runs even after a failed decode so the retriever's resources are
					// freed; errors from release itself are ignored.
					retriever.release();
				} catch (Exception e) {
				}
			}
			
		}else if(fileName.endsWith(".png")||fileName.endsWith(".jpg")||fileName.endsWith(".jpeg")||fileName.endsWith(".gif")||
				fileName.endsWith(".svg")||fileName.endsWith(".psd")||fileName.endsWith(".raw")
				||fileName.endsWith(".webp")
				||fileName.endsWith(".bmp")
				||fileName.endsWith(".tiff")
				||fileName.endsWith(".tga")
				||fileName.endsWith(".wmf")
				){
			Log.e("数据","这个位置是     图片");
			try {
				((GradientDrawable) fileItemHolder.iconLayout.getBackground()).setColor(Color.TRANSPARENT);//订制的图形颜色(设置背景)
			} catch (ClassCastException e) {  
			}

			// Image files are shown through ImageHelper straight from their own path rather than
			// from a fixed drawable.
			showFirstLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);  //图文


			//现在加载完好的图片
			ImageHelper.displayImageWithNoDefalutPicId(fileItemHolder.iconView, fileInfos.getPath(),context);
		}else if(fileName.endsWith(".apk")){
			try {
				((GradientDrawable) fileItemHolder.iconLayout.getBackground()).setColor(Color.TRANSPARENT);//订制的图形颜色(设置背景)
			} catch (ClassCastException e) {  
			}

			showFirstLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);     //显示图标
			// The icon is loaded by ImageLoader from the archive path itself; the package info
			// read just below does not feed the display.
			if(fileInfos.name.contains(".")){
				PackageInfo pkgInfo = CleanAppApplication.getPm().getPackageArchiveInfo(fileInfos.getPath(),
						PackageManager.GET_ACTIVITIES);
				if (pkgInfo != null) {
					String packageName = pkgInfo.packageName; // 得到安装包名称
				}

				//加载这个图标
				ImageLoader.getInstance().displayImage(fileList.get(position).getPath(), fileItemHolder.iconView);
			}



		}else if(fileName.endsWith(".mp3")||fileName.endsWith(".mp4")||fileName.endsWith(".wav")||fileName.endsWith(".wma")||fileName.endsWith(".amr")){
			// Audio rows show a fixed music drawable on a music-coloured background.
			showFirstLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);     //显示图标
			try {
				((GradientDrawable) fileItemHolder.iconLayout.getBackground()).setColor(context.getResources().getColor(R.color.color_music));//订制的图形颜色(设置背景)
			} catch (ClassCastException e) {  
			}


			fileItemHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.clean_music));
		}else{
			// Remaining names are checked on disk: a directory gets a folder drawable; a plain
			// file gets a text badge for exactly .doc, .pdf, .ppt, .xls or .txt, so ".docx" or
			// ".xlsx" falls to the default drawable.
			if(file.isDirectory()){
				try {
					((GradientDrawable) fileItemHolder.iconLayout.getBackground()).setColor(context.getResources().getColor(R.color.color_file));//订制的图形颜色(设置背景)
				} catch (ClassCastException e) {  
				}

				showFirstLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);     //显示图标
				fileItemHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.clean_file_pic));
			}else{

				if(fileName.endsWith(".doc")){
					fileItemHolder.uninstallIconView.setText("DOC");
					// showSecondLayout hides the icon area and shows the badge. Badge text, tint
					// and text colour are all set for each row, since a recycled row may still
					// carry another type's badge.
					showSecondLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);   //显示文字图标
					try {
						((GradientDrawable) fileItemHolder.textColorLayout.getBackground()).setColor(context.getResources().getColor(R.color.clean_doc));//订制的图形颜色(设置背景)
					} catch (ClassCastException e) {  
					}
					fileItemHolder.uninstallIconView.setTextColor(context.getResources().getColor(R.color.white)); //设置文字的颜色

				}
				else if(fileName.endsWith(".pdf")){
					showSecondLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);   //显示文字图标
					fileItemHolder.uninstallIconView.setText("PDF");
					try {
						((GradientDrawable) fileItemHolder.textColorLayout.getBackground()).setColor(context.getResources().getColor(R.color.clean_pdf));//订制的图形颜色(设置背景)
					} catch (ClassCastException e) {  
					}
					fileItemHolder.uninstallIconView.setTextColor(context.getResources().getColor(R.color.white)); //设置文字颜色
				}
				else if(fileName.endsWith(".ppt")){
					showSecondLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);   //显示文字图标
					fileItemHolder.uninstallIconView.setText("PPT");
					try {
						((GradientDrawable) fileItemHolder.textColorLayout.getBackground()).setColor(context.getResources().getColor(R.color.clean_ppt));//订制的图形颜色(设置背景)
					} catch (ClassCastException e) {  
					}
					fileItemHolder.uninstallIconView.setTextColor(context.getResources().getColor(R.color.white)); //设置文字颜色
				}
				else if(fileName.endsWith(".xls")){
					fileItemHolder.uninstallIconView.setText("XLS");
					showSecondLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);   //显示文字图标
					try {
						((GradientDrawable) fileItemHolder.textColorLayout.getBackground()).setColor(context.getResources().getColor(R.color.clean_xls));//订制的图形颜色(设置背景)
					} catch (ClassCastException e) {  
					}
					fileItemHolder.uninstallIconView.setTextColor(context.getResources().getColor(R.color.white)); //设置文字颜色
				}

				else if(fileName.endsWith(".txt")){
					showSecondLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);   //显示文字图标
					fileItemHolder.fileItemLayout.setVisibility(View.VISIBLE);
					try {
						((GradientDrawable) fileItemHolder.textColorLayout.getBackground()).setColor(context.getResources().getColor(R.color.clean_txt));//订制的图形颜色(设置背景)
					} catch (ClassCastException e) {  
					}
					fileItemHolder.uninstallIconView.setTextColor(context.getResources().getColor(R.color.white)); //设置文字颜色
					fileItemHolder.uninstallIconView.setText("TXT");
				}else{
					// Unknown file types use the icon style with the default colour and drawable.
					try {
						((GradientDrawable) fileItemHolder.iconLayout.getBackground()).setColor(context.getResources().getColor(R.color.color_default));//订制的图形颜色(设置背景)
					} catch (ClassCastException e) {  
					}

					showFirstLayout(fileItemHolder.iconsLayout,fileItemHolder.fileItemLayout);     //显示图标
					fileItemHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.clean_default));
				}
			}
		}
		//设置大小和时间
		if(StringUtils.isEmpty(info.size)){
			fileItemHolder.descView.setText( AppUtil.formetSizeThreeNumber(info.getAllSize()) +" " + info.time);
		}else{
			fileItemHolder.descView.setText(info.size + "  " + AppUtil.formetSizeThreeNumber(info.getAllSize()) +" " + info.time);
		}

		//设置打开checkbox图标
		if (checkedPositions.containsKey(position)) {
			fileItemHolder.checkIconView.setImageResource(R.drawable.checkbox_checked);
		}else{
			fileItemHolder.checkIconView.setImageResource(R.drawable.checkbox_unchecked);
		}

		// The icon's visibility is set on every bind, so rows created before a setShowIcon change
		// pick up the new state when they are next drawn.
		if (isShowIcon()) {
			fileItemHolder.checkIconView.setVisibility(View.VISIBLE);
		}else{
			fileItemHolder.checkIconView.setVisibility(View.GONE); 
		}


		return convertView;
	}


	/**
	 * Caches a row's views. iconsLayout and fileItemLayout are the two alternative areas that
	 * showFirstLayout and showSecondLayout switch between; iconLayout's background tints picture
	 * icons and textColorLayout's background tints text badges.
	 */
	public class FileItemHolder {
		public RelativeLayout fileLayout;
		public ImageView iconView;
		public TextView nameView;
		public TextView descView;
		public RelativeLayout lineClickArea;
		public ImageView checkIconView;
		public RelativeLayout iconLayout;
		public RelativeLayout iconsLayout; //图文
		public RelativeLayout fileItemLayout;
		public TextView uninstallIconView;
		public RelativeLayout textColorLayout;     //自定背景色的图形背景

	}

	/**
	 *文件图标样式的选择
	 * @param iconslayout
	 */
	private void showFirstLayout(RelativeLayout iconslayout,RelativeLayout textLayout){   //显示图标
		// INVISIBLE rather than GONE keeps the hidden area's space, so switching between the two
		// styles does not shift the rest of the row.
		iconslayout.setVisibility(View.VISIBLE);
		textLayout.setVisibility(View.INVISIBLE);
	}
	private void showSecondLayout(RelativeLayout iconslayout,RelativeLayout textLayout){   //显示文字图标
		iconslayout.setVisibility(View.INVISIBLE);
		textLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 截取文件名后缀
	 * @param name
	 */
	public static String getFileEXT(String name){
		// Returns the suffix from the last dot inclusive. For example, "a.tar.gz" gives ".gz", and
		// a name with no dot gives an empty string.
		String EXTstr="";
		if(name.contains(".")){
			EXTstr=name.substring(name.lastIndexOf("."));   //e:/abc/aafg.png
		}
		return EXTstr;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	/**
	 * Only stores the reference; a later change to the same list shows up at the next getView
	 * without any copying.
	 */
	public void setList(List<FileInfo> fileList) {
		this.fileList = fileList;

	}
	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

}

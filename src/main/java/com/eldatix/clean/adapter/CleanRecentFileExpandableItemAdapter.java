/*
 * Binds an expandable list of recent files in which header rows own content rows. Content rows are
 * drawn as photo grids of up to four slots, as file list rows or as video rows. convert picks the
 * drawing by view type. A tap on a content checkbox toggles one file, then recomputes the parent
 * header's all-checked flag and its running selectSize. A header checkbox pushes one checked value
 * down to every file of its group and sets selectSize to the group's whole size or to zero. While
 * selection mode (setLongClick) is off, each bind clears the checked flag of the rows it draws.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.clean.entity.CleanRecentHeadInfo;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanFileBigPhotoDialog;
import com.eldatix.toutiao.R;

import app.http.FileOpenHelper;
import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;
import ad.business.ObjectDeleteListener;
import ad.business.NotifyListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ItemDeleteListener so that a delete reported by list position becomes a removal from
 * the flat data list of headers and content rows.
 */
public class CleanRecentFileExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>implements ItemDeleteListener{
	/**
	 * View type codes carried by the entities and mapped to layouts in the constructor; convert
	 * switches on these same values.
	 */
	public static final int TYPE_HEAD = 1;
	public static final int TYPE_LIST = 2;
	public static final int TYPE_GRID = 3; // 大部分是图片
	public static final int TYPE_VIDEO_LIST = 4;
	/**
	 * Handed to the full-size photo dialog so that deletions made in the viewer reach the owner of
	 * this adapter.
	 */
	public ObjectDeleteListener iFileDelete;

	/**
	 * Used to resolve grid slot ids by name, to start viewer activities and to build the photo
	 * dialog.
	 */
	public Context mContext;
	/**
	 * Base index used by delete: the removed row is found at clickPlace + 1 + position, with the
	 * header row at clickPlace and its children after it.
	 */
	public int clickPlace;
	/**
	 * Codes passed to notifyData.notify and iClick.click to tell whether a header, a list or video
	 * row, or a grid photo changed.
	 */
	public final int CLICK_HEAD = 11,CLICK_LIST = 12,CLICK_GRID = 13;
	/**
	 * Selection mode flag. When true, checkboxes are shown and bound from the model; when false,
	 * binding hides them and clears the checked flag of each file it draws.
	 */
	public boolean isLongClick = false;

	public NotifyListener notifyData; //用于通知最近清理页面，更新 被选中的各file的 大小的汇总
	public ItemClickListener2 iClick;  //点击时回调，更新最近清理页面里的底部数据
	/**
	 * Source titles whose photo header puts the count right after the title, without the joining
	 * character; filled once by setHeadList in the constructor.
	 */
	public List<String> headNameList = new ArrayList<>();

	/**
	 * Thumbnail decode size in pixels, used as both width and height for every grid photo.
	 */
	public int imageHeight = 0;
	public CleanRecentFileExpandableItemAdapter(Context context, List<MultiItemEntity> data,
												ItemClickListener2 iClick, NotifyListener notifyData, ObjectDeleteListener iFileDelete) {
		// The library keeps this list, and mData refers to the same list, so changes made through
		// getListData or delete change what is drawn.
		super(data);
		mContext = context;
		mData = data;
		this.iClick = iClick;
		this.notifyData = notifyData;
		this.iFileDelete = iFileDelete;
		// setHeadList runs before any bind, so headNameList is ready when the first header is
		// drawn.
		setHeadList();
		// Ties each type code returned by the entities to the layout inflated for it.
		addItemType(TYPE_HEAD, R.layout.clean_recent_file_header);
		addItemType(TYPE_LIST, R.layout.item_list_recent_file);
		addItemType(TYPE_GRID, R.layout.item_clean_recent_file_gridview);
		addItemType(TYPE_VIDEO_LIST, R.layout.item_list_video_recent_file);

		// 72dp converted to pixels, for example 216 px on a screen with density 3.
		imageHeight = DisplayUtil.dp2px(context, 72);
	}


	/**
	 * Cache from a view name such as "rl_photo2" to its resource id. Resource ids are the same for
	 * every inflated grid row, so one map serves all holders.
	 */
	public Map<String,Integer> gridItemViewIdMap = new HashMap<>();
	/**
	 * 如果缓存的View Id中存在该ID则返回，若不存在，则通过context.getResources().getIdentifier找到存入缓存
	 */
	private int findGridItemViewById(String viewId,Resources resources,String packageName){
		// getIdentifier looks the name up through resources, so each slot name is resolved only
		// once. A name with no matching id gives 0, and that 0 is cached as well.
		int id = 0;
		Integer cachedId = gridItemViewIdMap.get(viewId);
		if(cachedId != null){
			id = cachedId;
		}else{
			id = resources.getIdentifier(viewId, "id", packageName);
			gridItemViewIdMap.put(viewId,id);
		}
		return id;
	}
	/**
	 * Binds one photo slot of a grid row. The slot index picks views by name suffix: pos 2 uses
	 * iv_photo_mouth2, cb_item_check2, rl_item_box2 and rl_photo2. All listeners are set again on
	 * each bind so they capture the photoInfo now drawn in the recycled holder.
	 */
	private void setGridItemCovert(final BaseViewHolder holder, final MultiItemEntity item,final CleanRecentFileContentInfo photoInfo, final int pos ) {
		long start = System.currentTimeMillis();
		Resources res = mContext.getResources();
		String pkg = mContext.getPackageName();
		int photoId = findGridItemViewById("iv_photo_mouth" + pos,res,pkg);
		int cbCheckId = findGridItemViewById("cb_item_check" + pos,res,pkg)  ;
		int rlItemCheckId = findGridItemViewById("rl_item_box" + pos,res,pkg)  ;
		int photoLayoutId = findGridItemViewById("rl_photo" + pos,res,pkg);

		long fisrtTime = System.currentTimeMillis();
		// Logs the milliseconds spent resolving the four slot ids.
		Logger.i(Logger.TAG,"devtester","CleanRecentFileExpandableItemAdapter---setGridItemCovert --676-- findviewId Time = "+(fisrtTime-start));


		ImageView photoView = holder.getView(photoId);
		final File file = new File(photoInfo.getFileUrl());
		// Decodes the photo file at imageHeight by imageHeight without an animation.
		ImageHelper.displayAlbumFileNoAnim(photoView, file, mContext, imageHeight, imageHeight);


		// The box is set from the model here and again in the mode branch below. In normal mode
		// the model flag is cleared first, so the box always shows unchecked.
		holder.setChecked(cbCheckId, photoInfo.isChecked());

		if (isLongClick()){
			holder.setChecked(cbCheckId,photoInfo.isChecked());
			holder.setVisible(rlItemCheckId, true);
		} else {
			// Leaving selection mode and rebinding therefore clears the checked state of each
			// photo drawn.
			photoInfo.setChecked(false);
			holder.setChecked(cbCheckId, photoInfo.isChecked());
			holder.setVisible(rlItemCheckId, false);
		}

		// A long press outside selection mode toggles this photo and updates the header exactly
		// like a checkbox tap, then calls both listeners. It returns true in every case, which
		// consumes the press so no click follows it.
		View.OnLongClickListener mlayoutlongclick = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!isLongClick()) {
					// getParentPosition from the library finds the expandable header row above
					// this grid row; that row is cast to CleanRecentHeadInfo.
					int info2Prosition = getParentPosition(item);

					photoInfo.setChecked(!photoInfo.isChecked());
					Logger.i(Logger.TAG,"devtester","CleanRecentFileExpandableItemAdapter---onLongClick ---- 721 -- photoInfo = " + photoInfo.getFileUrl());
					Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter--gridview---info2Prosition---onClick ---- "+info2Prosition);

					CleanRecentHeadInfo mInfo = (CleanRecentHeadInfo) mData.get(info2Prosition);
					Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter-gridview---head.getSubTitle()---onClick ---- "+mInfo.getSubTitle());

					if (mInfo.getSubItems() != null) {
						// The header stays checked only if every photo in every row of the group
						// is checked. The break leaves only the inner loop, but flag is never set
						// back to true, so one unchecked photo decides the result.
						boolean flag = true;
						
						List<CleanRecentFileContentInfo> gridContent = mInfo.getSubItems();
						for (CleanRecentFileContentInfo cellContent : gridContent) {
							for (CleanRecentFileContentInfo cell : cellContent.getPhotos()) {
								if (!cell.isChecked()) {
									flag = false;
									break;
								}
							}
						}

						mInfo.setChecked(flag);

						// selectSize moves by this photo's size. For example, 300 with a newly
						// checked 120-byte photo becomes 420, and unchecking the photo brings it
						// back to 300.
						if (photoInfo.isChecked()) {
							long _size = mInfo.getSelectSize();
							_size += photoInfo.getFileSize();
							mInfo.setSelectSize(_size);
						} else {
							long _size = mInfo.getSelectSize();
							_size -= photoInfo.getFileSize();
							mInfo.setSelectSize(_size);
						}
						mInfo.setSelectSize(mInfo.getSelectSize());
					}

					// This path calls no notifyDataSetChanged; it only calls the two listeners
					// with CLICK_GRID.
					if (notifyData != null) {
						notifyData.notify(CLICK_GRID);
					}
					if (iClick != null) {
						iClick.click(CLICK_GRID);
					}
				}
				return true;
			}
		};
		holder.getView(photoLayoutId).setOnLongClickListener(mlayoutlongclick);

		// A tap on the photo area of a photo-type file (type 1) opens the full-size viewer. The
		// selection mode is not checked, so the viewer also opens while selecting.
		View.OnClickListener mlayoutclick = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				Logger.i(Logger.TAG,"devtester2","CleanRecentFileExpandableItemAdapter---onClick ---- "+photoInfo.getFileUrl());
				if (photoInfo.getFileType() == 1){
					String pathName = photoInfo.getFileUrl();
					int info2Prosition = getParentPosition(item);
					Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter--gridview---info2Prosition---onClick ---- "+info2Prosition);
					// -1 means no parent header row was found in the list. The tap is then only
					// tracked and nothing is opened.
					if (info2Prosition == -1){
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						return;
					}
					CleanRecentHeadInfo proParentInfo = (CleanRecentHeadInfo)mData.get(info2Prosition);
					// Flattens all photos of the group in row order, so the viewer can page across
					// the whole group starting from the tapped photo.
					List<CleanRecentFileContentInfo> cellList = new ArrayList<CleanRecentFileContentInfo>();
					List<CleanRecentFileContentInfo>files = proParentInfo.getSubItems();
					for (CleanRecentFileContentInfo cellContent : files){
						cellList.addAll(cellContent.getPhotos());
					}

					showBigBitmap(pathName,iFileDelete,cellList,photoInfo);
				}
				// Every exit of this click path reports the view to the analytics helper,
				// including the early return above.
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}

		};
		holder.getView(photoLayoutId).setOnClickListener(mlayoutclick);

		// The overlay box forwards to the checkbox through performClick, so toggling happens only
		// in the checkbox listener.
		View.OnClickListener check_item_rlyt = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				holder.getView(cbCheckId).performClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		};
		holder.getView(rlItemCheckId).setOnClickListener(check_item_rlyt);

		View.OnClickListener mitemclickListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {

				int info2Prosition = getParentPosition(item);

				// The toggle comes before the parent check. With no parent, the photo stays
				// toggled but no header flag or total changes.
				photoInfo.setChecked(!photoInfo.isChecked());
				Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter--gridview---info2Prosition---onClick ---- "+info2Prosition);
				if (info2Prosition == -1){
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				CleanRecentHeadInfo mInfo = (CleanRecentHeadInfo) mData.get(info2Prosition);
				Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter-gridview---head.getSubTitle()---onClick ---- "+mInfo.getSubTitle());

				if (mInfo.getSubItems() != null) {
					boolean flag = true;

					List<CleanRecentFileContentInfo> gridContent = mInfo.getSubItems();
					for (CleanRecentFileContentInfo cellContent : gridContent) {
						for (CleanRecentFileContentInfo cell : cellContent.getPhotos()) {
							if (!cell.isChecked()) {
								flag = false;
								break;
							}
						}
					}

					mInfo.setChecked(flag);

					if (photoInfo.isChecked()) {
						long _size = mInfo.getSelectSize();
						_size += photoInfo.getFileSize();
						mInfo.setSelectSize(_size);
					} else {
						long _size = mInfo.getSelectSize();
						_size -= photoInfo.getFileSize();
						mInfo.setSelectSize(_size);
					}
					mInfo.setSelectSize(mInfo.getSelectSize());
				}

				// notifyData hears CLICK_GRID first; then every row is redrawn so the header
				// checkbox shows its recomputed flag.
				if (notifyData != null) {
					notifyData.notify(CLICK_GRID);
				}

				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		};

		holder.getView(cbCheckId).setOnClickListener(mitemclickListener);
		long end = System.currentTimeMillis();
		// Logs the total milliseconds spent binding this one slot.
		Logger.i(Logger.TAG,"devtester","CleanRecentFileExpandableItemAdapter---setGridItemCovert --792-- single grid time = "+(end-start));
	}

	@Override
	public void delete(int position) {
		getData().remove(clickPlace+1+position);
	}

	/**
	 * Returns the live list the adapter draws from, not a copy.
	 */
	public List<MultiItemEntity> getListData(){
		return mData;
	}

	public boolean isLongClick() {
		return isLongClick;
	}

	/**
	 * Setting the flag does not redraw anything; each row shows the new mode the next time it is
	 * bound.
	 */
	public void setLongClick(boolean longClick) {
		isLongClick = longClick;
	}

	@Override
	public void convert(final BaseViewHolder holder, final MultiItemEntity entity) {
		switch (holder.getItemViewType()) {
			case TYPE_GRID:
				final CleanRecentFileContentInfo gridInfo = (CleanRecentFileContentInfo) entity;


				long startTime = System.currentTimeMillis();
				// Binds slots 0 to n-1 with the row's photos, then hides the rest of four. With 2
				// photos, slots 0 and 1 are bound and visible, and slots 2 and 3 become INVISIBLE,
				// which keeps their space in the row.
				int gridPosition = 0;
				for(; gridPosition < gridInfo.getPhotos().size(); ){
					setGridItemCovert(holder,entity,gridInfo.getPhotos().get(gridPosition),gridPosition);
					setPhotoLayoutVisiable(holder,gridPosition,View.VISIBLE);
					gridPosition++;

				}
				for(; gridPosition < 4; ){
					setPhotoLayoutVisiable(holder,gridPosition,View.INVISIBLE);
					gridPosition++;
				}
				long finishTime = System.currentTimeMillis();
				// The last row of its group gets 17dp of bottom padding before the next header;
				// other rows are set back to 0 because holders are reused. Example: in a group of
				// 3 rows, indexOf returns 2, which equals 3 - 1. indexOf scans the group's rows on
				// every bind.
				if(gridInfo.getHeadInfo().getSubItems().indexOf(gridInfo) == (gridInfo.getHeadInfo().getSubItems().size()-1)){
					((LinearLayout)holder.getView(R.id.ll_item_gridview)).setPadding(0,0,0,DisplayUtil.dip2px(17));
				}else{
					((LinearLayout)holder.getView(R.id.ll_item_gridview)).setPadding(0,0,0,0);
				}
				Logger.i(Logger.TAG,"devtester","CleanRecentFileExpandableItemAdapter---convert --294-- TYPE_GRID draw time "+(finishTime - startTime));

				break;

			case TYPE_LIST:
				final CleanRecentFileContentInfo info = (CleanRecentFileContentInfo) entity;

				// File type 3 is audio, 4 and 7 are other files and 5 is installers, as the inline
				// comments mark.
				if (info.getFileType() == 3) {
					//音频
					int minute = info.getDuration() / 1000 / 60;
					int second = (info.getDuration() / 1000) % 60;
					String duration = second < 10 ? "0" + second : "" + second;

					((TextView) holder.getView(R.id.duration_tv)).setText(minute + ":" + duration);
					((TextView) holder.getView(R.id.tv_trash_size)).setText(AppUtil.formetFileSize(info.getFileSize(), false));

					// Audio rows show the fixed music icon on its own background; the app icon and
					// the text badge are hidden.
					holder.setBackgroundRes(R.id.file_list_icon_rlly,R.drawable.btn_round_noborder_e96c4d);
					holder.setImageDrawable(R.id.file_list_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_music));
					holder.setVisible(R.id.file_list_app_iv,false);
					holder.setVisible(R.id.file_list_iv,true);
					holder.setVisible(R.id.file_list_tv,false);

					((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
				} else if (info.getFileType() == 4 || info.getFileType() == 7){
					//其他类型
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
					((TextView) holder.getView(R.id.duration_tv)).setText(AppUtil.formetFileSize(info.getFileSize(), false));
					((TextView) holder.getView(R.id.tv_trash_size)).setText(dateFormat.format(info.getFileTime()));
					// In this branch the size went into duration_tv and the date into
					// tv_trash_size, the reverse of the audio row.
					holder.setVisible(R.id.file_list_app_iv,false);
					holder.setVisible(R.id.file_list_iv,false);
					holder.setVisible(R.id.file_list_tv,true);
					((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
					// The default badge background is set first, and a recognised suffix may
					// replace it. Suffix checks are case-sensitive, run on the whole path and
					// include no dot. The title gets an extension added: a title "report" with a
					// .docx path shows "report.doc". A title that already contains ".doc" is left
					// as it is. The TXT branch adds ".txt" without that check.
					holder.setBackgroundRes(R.id.file_list_icon_rlly,R.drawable.btn_round_noborder_fabc55);
					if(info.getFileUrl() != null && (info.getFileUrl().endsWith("text") || info.getFileUrl().endsWith("txt") )){
						holder.setBackgroundRes(R.id.file_list_icon_rlly,R.drawable.btn_round_noborder_fabc55);
						holder.setText(R.id.file_list_tv,"TXT");
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle()+".txt");
					}else if(info.getFileUrl() != null && (info.getFileUrl().endsWith("doc") || info.getFileUrl().endsWith("docx") )){
						holder.setBackgroundRes(R.id.file_list_icon_rlly,R.drawable.btn_round_noborder_698ee3);
						holder.setText(R.id.file_list_tv,"DOC");
						if(!TextUtil.isEmpty(info.getTitle()) && info.getTitle().contains(".doc")){
							((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
						}else {
							((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle()+".doc");
						}
					}else if(info.getFileUrl() != null && (info.getFileUrl().endsWith("pdf") )){
						holder.setBackgroundRes(R.id.file_list_icon_rlly,R.drawable.btn_round_noborder_ff9c1b);
						holder.setText(R.id.file_list_tv,"PDF");
						if(!TextUtil.isEmpty(info.getTitle()) && info.getTitle().contains(".pdf")){
							((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
						}else {
							((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle()+".pdf");
						}
					}else if(info.getFileUrl() != null && (info.getFileUrl().endsWith("xls") || info.getFileUrl().endsWith("xlsx")) ){
						holder.setBackgroundRes(R.id.file_list_icon_rlly,R.drawable.btn_round_noborder_71b663);
						holder.setText(R.id.file_list_tv,"XLS");
						if(!TextUtil.isEmpty(info.getTitle()) && info.getTitle().contains(".xls")){
							((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
						}else {
							((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle()+".xls");
						}
					}else if(info.getFileUrl() != null && ( info.getFileUrl().endsWith("ppt") || info.getFileUrl().endsWith("pptx") )){
						holder.setBackgroundRes(R.id.file_list_icon_rlly,R.drawable.btn_round_noborder_dc765b);
						holder.setText(R.id.file_list_tv,"PPT");
						if(!TextUtil.isEmpty(info.getTitle()) && info.getTitle().contains(".ppt")){
							((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
						}else {
							((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle()+".ppt");
						}
					}

				} else if (info.getFileType() == 5){
					//安装包

					((TextView) holder.getView(R.id.duration_tv)).setText("V:"+info.getVerName());
					((TextView) holder.getView(R.id.tv_trash_size)).setText(AppUtil.formetFileSize(info.getFileSize(), false));

					// Installer rows put "V:" and the version name in the first text slot and the
					// size in the second. They show the package's own icon on a white background,
					// with the unused-package drawable as fallback.
					holder.setBackgroundRes(R.id.file_list_icon_rlly,com.seldeno.next.R.color.white);
					holder.setVisible(R.id.file_list_app_iv,true);
					holder.setVisible(R.id.file_list_iv,false);
					holder.setVisible(R.id.file_list_tv,false);
					((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());

					AppUtil.showDrawableIcon(info.getImgUrl(),info.getPackageName(),(ImageView)holder.getView(R.id.file_list_app_iv),R.drawable.clean_big_unusedpackage);

				}

				holder.setChecked(R.id.cb_app_check,info.isChecked());

				// Same selection-mode rule as for grid photos: outside selection mode the model
				// flag is cleared and the checkbox area is hidden, leaving its space.
				if (isLongClick()){
					holder.setVisible(R.id.rlt_checkbxoarea,true);
					holder.setChecked(R.id.cb_app_check,info.isChecked());
				}else{
					info.setChecked(false);
					holder.setChecked(R.id.cb_app_check,info.isChecked());
					holder.setVisible(R.id.rlt_checkbxoarea,false);
				}

				// The checkbox area forwards to the checkbox, so every toggle runs through one
				// listener.
				holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						holder.getView(R.id.cb_app_check).performClick();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						// Toggles this file, then marks the header checked only if every row's own
						// flag is set. This is one level, unlike photo groups, which check each
						// photo inside each row.
						int info2Prosition = getParentPosition(entity);
						final CleanRecentFileContentInfo info = (CleanRecentFileContentInfo) entity;
						info.setChecked(!info.isChecked());
						if (info2Prosition == -1){
							SensorsDataAutoTrackHelper.trackViewOnClick(view);
							return;
						}

						CleanRecentHeadInfo mInfo = (CleanRecentHeadInfo) mData.get(info2Prosition);
						if (mInfo.getSubItems() != null) {
							boolean flag = true;

							List<CleanRecentFileContentInfo> gridContent = mInfo.getSubItems();
							for (CleanRecentFileContentInfo cellContent : gridContent) {
								if (!cellContent.isChecked()) {
									flag = false;
									break;
								}
							}

							mInfo.setChecked(flag);

							// Same running total as for photos: selectSize gains or loses this
							// file's size.
							if (info.isChecked()) {
								long _size = mInfo.getSelectSize();
								_size += info.getFileSize();
								mInfo.setSelectSize(_size);
							} else {
								long _size = mInfo.getSelectSize();
								_size -= info.getFileSize();
								mInfo.setSelectSize(_size);
							}
							mInfo.setSelectSize(mInfo.getSelectSize());
						}

						if (notifyData != null) {
							notifyData.notify(CLICK_LIST);
						}

						// Redraws every row after notifying, so the header checkbox reflects the
						// new flag.
						notifyDataSetChanged();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				holder.getView(R.id.list_item_rlyt).setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						if (!isLongClick()){
							if (info.getFileType() == 3) {
								//音频
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(new File(info.getFileUrl())), "audio/*");
								mContext.startActivity(intent);
							}else if (info.getFileType() == 4 || info.getFileType() == 7){
								//其他类型
                                FileOpenHelper.viewFile(mContext,String.valueOf(new File(info.getFileUrl())));
							} else if (info.getFileType() == 5){
								//安装包
								final File file = new File(info.getFileUrl());
								AppUtil.installApkNormal(mContext,file);
							}
						}else{
							holder.getView(R.id.cb_app_check).performClick();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				// A long press outside selection mode does the same toggle and total update as the
				// checkbox, then calls both listeners with CLICK_LIST. It consumes the press by
				// returning true.
				holder.getView(R.id.list_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (!isLongClick()) {
							int info2Prosition = getParentPosition(entity);
							final CleanRecentFileContentInfo info = (CleanRecentFileContentInfo) entity;
							info.setChecked(!info.isChecked());

							CleanRecentHeadInfo mInfo = (CleanRecentHeadInfo) mData.get(info2Prosition);
							if (mInfo.getSubItems() != null) {
								boolean flag = true;

								List<CleanRecentFileContentInfo> gridContent = mInfo.getSubItems();
								for (CleanRecentFileContentInfo cellContent : gridContent) {
									if (!cellContent.isChecked()) {
										flag = false;
										break;
									}
								}

								mInfo.setChecked(flag);

								if (info.isChecked()) {
									long _size = mInfo.getSelectSize();
									_size += info.getFileSize();
									mInfo.setSelectSize(_size);
								} else {
									long _size = mInfo.getSelectSize();
									_size -= info.getFileSize();
									mInfo.setSelectSize(_size);
								}
								mInfo.setSelectSize(mInfo.getSelectSize());
							}

							if (notifyData != null) {
								notifyData.notify(CLICK_LIST);
							}
							if (iClick != null) {
								iClick.click(CLICK_LIST);
							}
						}
						return true;
					}
				});

				break;

			case TYPE_VIDEO_LIST:

                final CleanRecentFileContentInfo videoInfo = (CleanRecentFileContentInfo) entity;

                // Only file types 2 and 6 get the thumbnail, duration, title and size set in this
                // branch.
                if (videoInfo.getFileType() == 2 || videoInfo.getFileType() == 6) {
                    if (videoInfo.getThumpVideoIcon() != null) {
                        ((ImageView) holder.getView(R.id.iv_trash_appicon)).setImageDrawable(videoInfo.getThumpVideoIcon());
                    } else {
                        if (!TextUtil.isEmpty(videoInfo.getFromVideoSoure()) && (videoInfo.getFromVideoSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tudou)) || videoInfo.getFromVideoSoure().equals("QQ视频") || videoInfo.getFromVideoSoure().equals("微信视频")) && videoInfo.getImgUrl() != null) {
                            ImageHelper.displayImage((ImageView) holder.getView(R.id.iv_trash_appicon), "file://" + videoInfo.getImgUrl(), R.drawable.clean_wxclean_default, mContext);
                        } else if (!TextUtil.isEmpty(videoInfo.getFromVideoSoure()) && videoInfo.getImgUrl() != null) {
                            ImageHelper.displayImage((ImageView) holder.getView(R.id.iv_trash_appicon), videoInfo.getImgUrl(), R.drawable.clean_wxclean_default, mContext);
                        } else {
                            ImageHelper.displayImage((ImageView) holder.getView(R.id.iv_trash_appicon), videoInfo.getFileUrl(), R.drawable.clean_wxclean_default, mContext);
                        }
                    }
                    // Same duration arithmetic as audio rows: milliseconds to whole minutes, and
                    // seconds padded to two digits.
                    int minute = videoInfo.getDuration() / 1000 / 60;
                    int second = (videoInfo.getDuration() / 1000) % 60;
                    String duration = second < 10 ? "0" + second : "" + second;
                    ((TextView) holder.getView(R.id.duration_tv)).setText(minute + ":" + duration);
                    ((TextView) holder.getView(R.id.tv_appname)).setText(videoInfo.getTitle());
                    ((TextView) holder.getView(R.id.tv_trash_size)).setText(AppUtil.formetFileSize(videoInfo.getFileSize(), false));
                }

                // Same selection-mode rule as the other content rows.
                if (isLongClick()) {
                    holder.setVisible(R.id.rlt_checkbxoarea, true);
                    holder.setChecked(R.id.cb_app_check, videoInfo.isChecked());
                } else {
                    videoInfo.setChecked(false);
                    holder.setChecked(R.id.cb_app_check, videoInfo.isChecked());
                    holder.setVisible(R.id.rlt_checkbxoarea, false);
                }

                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        holder.getView(R.id.cb_app_check).performClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // Toggles the video and updates the header the same way as the list checkbox,
                // including the early return when no parent header is found.
                holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        int info2Prosition = getParentPosition(entity);
						final CleanRecentFileContentInfo videoInfo = (CleanRecentFileContentInfo) entity;
                        videoInfo.setChecked(!videoInfo.isChecked());
						Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter--列表---info2Prosition---onClick ---- "+info2Prosition);
						if (info2Prosition == -1){
							SensorsDataAutoTrackHelper.trackViewOnClick(view);
							return;
						}

                        CleanRecentHeadInfo mInfo = (CleanRecentHeadInfo) mData.get(info2Prosition);
						Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter--列表---head.getSubTitle()---onClick ---- "+mInfo.getSubTitle());
                        if (mInfo.getSubItems() != null) {
                            boolean flag = true;

                            List<CleanRecentFileContentInfo> gridContent = mInfo.getSubItems();
                            for (CleanRecentFileContentInfo cellContent : gridContent) {
                                if (!cellContent.isChecked()) {
                                    flag = false;
                                    break;
                                }
                            }

                            mInfo.setChecked(flag);

                            if (videoInfo.isChecked()) {
                                long _size = mInfo.getSelectSize();
                                _size += videoInfo.getFileSize();
                                mInfo.setSelectSize(_size);
                            } else {
                                long _size = mInfo.getSelectSize();
                                _size -= videoInfo.getFileSize();
                                mInfo.setSelectSize(_size);
                            }
                            mInfo.setSelectSize(mInfo.getSelectSize());
                        }

                        if (notifyData != null) {
                            notifyData.notify(CLICK_LIST);
                        }

                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                holder.getView(R.id.list_item_rlyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Outside selection mode, a row tap is forwarded to the thumbnail, whose
                        // listener starts the video viewer; in selection mode it toggles the
                        // checkbox.
                        if (!isLongClick()) {
                            holder.getView(R.id.iv_trash_appicon).performClick();
                        } else {
                            holder.getView(R.id.cb_app_check).performClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                holder.getView(R.id.list_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isLongClick()) {
                            int info2Prosition = getParentPosition(entity);
                            final CleanRecentFileContentInfo info = (CleanRecentFileContentInfo) entity;
                            info.setChecked(!info.isChecked());
                            Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter--列表---info2Prosition---onClick ---- "+info2Prosition);

                            CleanRecentHeadInfo mInfo = (CleanRecentHeadInfo) mData.get(info2Prosition);
                            Logger.i(Logger.TAG,"checkbox","CleanRecentFileExpandableItemAdapter--列表---head.getSubTitle()---onClick ---- "+mInfo.getSubTitle());
                            if (mInfo.getSubItems() != null) {
                                boolean flag = true;

                                List<CleanRecentFileContentInfo> gridContent = mInfo.getSubItems();
                                for (CleanRecentFileContentInfo cellContent : gridContent) {
                                    if (!cellContent.isChecked()) {
                                        flag = false;
                                        break;
                                    }
                                }

                                mInfo.setChecked(flag);

                                if (info.isChecked()) {
                                    long _size = mInfo.getSelectSize();
                                    _size += info.getFileSize();
                                    mInfo.setSelectSize(_size);
                                } else {
                                    long _size = mInfo.getSelectSize();
                                    _size -= info.getFileSize();
                                    mInfo.setSelectSize(_size);
                                }
                                mInfo.setSelectSize(mInfo.getSelectSize());
                            }

                            if (notifyData != null) {
                                notifyData.notify(CLICK_LIST);
                            }
                            if (iClick != null) {
                                iClick.click(CLICK_LIST);
                            }
                        }
                        return true;
                    }
                });

                holder.getView(R.id.iv_trash_appicon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        final CleanRecentFileContentInfo info = (CleanRecentFileContentInfo) entity;
                        if (info.getFileType() == 2 || info.getFileType() == 6) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                String type = "video/*";
                                Uri uri = Uri.fromFile(new File(info.getFileUrl()));
                                intent.setDataAndType(uri, type);
                                mContext.startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                break;
			case TYPE_HEAD:
				final CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) entity;
				// The first row hides head_view and every other header shows it. Both cases are
				// set because holders are reused.
				if (holder.getAdapterPosition() == 0){
					holder.getView(R.id.head_view).setVisibility(View.GONE);
				}else{
					holder.getView(R.id.head_view).setVisibility(View.VISIBLE);
				}
				holder.setChecked(R.id.cb_app_header_check, headInfo.isChecked());


				if (headInfo.getFileType() == 1){
					//照片
					int itemImageCount = 0;
					List<CleanRecentFileContentInfo> gridContent = headInfo.getSubItems();
					for(CleanRecentFileContentInfo cleanRecentFileContentInfo : gridContent){
					    if(null != cleanRecentFileContentInfo.getPhotos() ){
                            itemImageCount+=cleanRecentFileContentInfo.getPhotos().size();
                        }
                    }
					// Titles listed in headNameList get the count appended directly; other titles
					// get the joining character before the count. Titles longer than 22 characters
					// are cut to 20 and written back to the model, so the next bind sees 20
					// characters and does not cut again. Titles of 21 or 22 characters stay whole.
					if (headNameList.contains(headInfo.getSubTitle())){
						holder.setText(R.id.tv_header_name,headInfo.getSubTitle()+itemImageCount+"张");
					}else{
						if(headInfo.getSubTitle() != null && headInfo.getSubTitle().length() > 22){
							headInfo.setSubTitle(headInfo.getSubTitle().substring(0,20));
						}
						holder.setText(R.id.tv_header_name,headInfo.getSubTitle()+"的"+itemImageCount+"张");
					}


					// The screenshot icon is chosen when the first photo of the first row has a
					// path with a screenshot marker. The lowercased check matches "screenshots" in
					// any letter case. Otherwise the default folder icon is shown.
					if (headInfo.getSubItems() != null && (headInfo.getSubItems().size() > 0 && headInfo.getSubItem(0).getPhotos().size() > 0) && (headInfo.getSubItem(0).getPhotos().get(0).getFileUrl().contains("截图") || headInfo.getSubItem(0).getPhotos().get(0).getFileUrl().toLowerCase().contains("screenshots"))){
						holder.setBackgroundRes(R.id.head_icon_rlly,R.drawable.btn_round_noborder_867df9);
						holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_screenshot_icon));

					}else{
						holder.setBackgroundRes(R.id.head_icon_rlly,R.drawable.btn_round_noborder_4fcbf2);
						holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_file_defalt_icon));
					}
					holder.setVisible(R.id.head_iv,true);
					holder.setVisible(R.id.head_tv,false);

				} else if (headInfo.getFileType() == 2 || headInfo.getFileType() == 6){
					//视频
					holder.setText(R.id.tv_header_name,headInfo.getSubTitle()+headInfo.getSubItems().size()+"项");

					// Video, audio, other-file and installer headers count their rows, not nested
					// files.
					holder.setBackgroundRes(R.id.head_icon_rlly,R.drawable.btn_round_noborder_bd70d0);
					holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_file_video_icon));
					holder.setVisible(R.id.head_iv,true);
					holder.setVisible(R.id.head_tv,false);
				} else if (headInfo.getFileType() == 3){
					//音频
					holder.setText(R.id.tv_header_name,headInfo.getSubTitle()+headInfo.getSubItems().size()+"项");
					
					holder.setBackgroundRes(R.id.head_icon_rlly,R.drawable.btn_round_noborder_e96c4d);
					holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_music));
					holder.setVisible(R.id.head_iv,true);
					holder.setVisible(R.id.head_tv,false);
				} else if (headInfo.getFileType() == 4 || headInfo.getFileType() == 7){
					//其他类型
					holder.setText(R.id.tv_header_name,headInfo.getSubTitle()+headInfo.getSubItems().size()+"项");
					
					holder.setBackgroundRes(R.id.head_icon_rlly,R.drawable.btn_round_noborder_fabc55);
					holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_file_pic));
					holder.setVisible(R.id.head_iv,true);
					holder.setVisible(R.id.head_tv,false);
				}  else if (headInfo.getFileType() == 5){
					//安装包
					holder.setText(R.id.tv_header_name,headInfo.getSubTitle()+headInfo.getSubItems().size()+"项");
					
					// Installer headers show the text badge and hide the image icon.
					holder.setBackgroundRes(R.id.head_icon_rlly,R.drawable.btn_round_noborder_bd70d0);
					holder.setVisible(R.id.head_iv,false);
					holder.setVisible(R.id.head_tv,true);
				}


				// The label is cleared first, so a reused holder does not keep the previous label
				// when no branch below sets one, for example on day 0 with a value of 24 or more.
				holder.setText(R.id.tv_trash_header_time,"");

				// On day 0, a value of 0 gives the just-now label and 1 to 23 give that number
				// with the hours-ago suffix. Days 1 and 2 get fixed labels. Any other day value
				// formats getFileDateTime as year-month-day.
				if(headInfo.getFileTimeByDay() == 0){
					//今天 就只取小时或分钟
					if(headInfo.getFileTimeByMin() == 0){
						holder.setText(R.id.tv_trash_header_time,"刚刚");
					}else if(headInfo.getFileTimeByMin() >=1 && headInfo.getFileTimeByMin() <=23){
						holder.setText(R.id.tv_trash_header_time,headInfo.getFileTimeByMin()+"小时前");
					}
				}else if(headInfo.getFileTimeByDay() == 1){
					holder.setText(R.id.tv_trash_header_time,"昨天");
				}else if(headInfo.getFileTimeByDay() == 2){
					holder.setText(R.id.tv_trash_header_time,"前天");
				}else{
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					String dateString = formatter.format(new Date(headInfo.getFileDateTime()));
					holder.setText(R.id.tv_trash_header_time,dateString);
				}

				// For the library, setGone with true shows the area and with false removes it
				// entirely. Content rows instead use setVisible, which keeps the space.
				if (isLongClick()) {
					holder.setChecked(R.id.cb_app_header_check, headInfo.isChecked());
					holder.setGone(R.id.rlt_checkbxoarea, true);
				} else {
					holder.setChecked(R.id.cb_app_header_check, false);
					holder.setGone(R.id.rlt_checkbxoarea, false);
				}

				holder.getView(R.id.head_item_rlyt).setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						Logger.i(Logger.TAG,"headcheck","--head_item_rlyt--setOnClickListener--");
						// The adapter position is NO_POSITION while the holder is not bound to a row, and
						// then the tap is ignored.
						int pos = holder.getAdapterPosition();
						if (pos != RecyclerView.NO_POSITION) {
							// Expanding inserts the group's rows after this header, and collapsing
							// removes them; both are done without animation.
							if (headInfo.isExpanded()) {
								CleanRecentFileExpandableItemAdapter.this.collapse(pos, false);
							} else {
								CleanRecentFileExpandableItemAdapter.this.expand(pos, false);
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				holder.getView(R.id.head_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {

						Logger.i(Logger.TAG,"headcheck","--head_item_rlyt--setOnLongClickListener--");
						// A long press outside selection mode toggles the whole group, like the
						// header checkbox, then calls both listeners with CLICK_HEAD instead of
						// redrawing.
						if (!isLongClick()) {
							headInfo.setChecked(!headInfo.isChecked());

							if (headInfo.getSubItems() != null) {
								// Photo groups keep their files inside rows, so that loop goes one
								// level deeper; only flags that differ from the header are
								// written.
								if (headInfo.getFileType() == 1){
									for (CleanRecentFileContentInfo m : headInfo.getSubItems()) {
										for (CleanRecentFileContentInfo cm : m.getPhotos()){
											if (cm.isChecked() != headInfo.isChecked()) {
												cm.setChecked(headInfo.isChecked());
											}
										}
									}
								}else{
									for (CleanRecentFileContentInfo m : headInfo.getSubItems()) {
										if (m.isChecked() != headInfo.isChecked()) {
											m.setChecked(headInfo.isChecked());
										}
									}
								}
							}

							// The group's selected total becomes its whole size or zero. For
							// example, a 500-byte group with 120 already selected goes to 500 when
							// checked, and to 0 when unchecked.
							if (headInfo.isChecked()) {
								headInfo.setSelectSize(headInfo.getSize());
							}else{
								headInfo.setSelectSize(0);
							}


							if (notifyData != null) {
								notifyData.notify(CLICK_HEAD);
							}
							if (iClick != null) {
								iClick.click(CLICK_HEAD);
							}
						}
						return true;
					}
				});

				// The checkbox area forwards to the header checkbox, so the group toggle runs in
				// one listener.
				holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						holder.getView(R.id.cb_app_header_check).performClick();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				// The right-hand part of the header toggles the group only in selection mode;
				// otherwise the tap is just tracked.
				holder.getView(R.id.head_right_rlyt).setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						Logger.i(Logger.TAG,"headcheck","--head_right_rlyt----");
						if (isLongClick()){
							holder.getView(R.id.cb_app_header_check).performClick();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				holder.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {

						// Toggles the header and pushes the new value to every file. Photos are
						// reached through their rows, and other types directly.
						headInfo.setChecked(!headInfo.isChecked());

						if (headInfo.getFileType() == 1){
							for (CleanRecentFileContentInfo m : headInfo.getSubItems()) {
								for (CleanRecentFileContentInfo cm : m.getPhotos()){
									if (cm.isChecked() != headInfo.isChecked()) {
										cm.setChecked(headInfo.isChecked());
									}
								}
							}
						}else{
							if (headInfo.getSubItems() != null) {
								for (CleanRecentFileContentInfo m : headInfo.getSubItems()) {
									if (m.isChecked() != headInfo.isChecked()) {
										m.setChecked(headInfo.isChecked());
									}
								}
							}
						}

						// Resets the group total to its whole size or zero, as the long-press path
						// does, then notifies and redraws all rows so the children show the new
						// state.
						if (headInfo.isChecked()) {
							headInfo.setSelectSize(headInfo.getSize());
						}else{
							headInfo.setSelectSize(0);
						}


						if (notifyData != null) {
							notifyData.notify(CLICK_HEAD);
						}

						notifyDataSetChanged();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				break;
		}
	}

    /**
     * Fixed titles matched by exact equality through contains when photo headers are drawn.
     */
    private void setHeadList(){
		headNameList.add("QQ接收");
		headNameList.add("截图");
		headNameList.add("相机");
		headNameList.add("QQ保存");
		headNameList.add("微信");
		headNameList.add("汽车之家");
		headNameList.add("资讯");
		headNameList.add("壁纸");
		headNameList.add("浏览器");
	}

    /**
     * @param layoutPos 需要操作的控件在layout中的pos   R.id.rl_photo i
     * @param visiable  取值 View.VISIBLE or View.INVISIBLE or View.GONE
     */
    private void setPhotoLayoutVisiable(BaseViewHolder holder,int layoutPos,int visiable){
        // Uses the same id cache as the slot binding, so each "rl_photo" name is resolved only
        // once.
        Resources res = mContext.getResources();
        String pkg = mContext.getPackageName();
		int rlItemCheckId = findGridItemViewById("rl_photo" + layoutPos,res,pkg);
        holder.getView(rlItemCheckId).setVisibility(visiable);
    }

	private void showBigBitmap(String pathName,ObjectDeleteListener iFileDelete,List<CleanRecentFileContentInfo> cellList,CleanRecentFileContentInfo info){
		// The dialog opens with its delete prompt enabled, the flattened photo list of the group
		// and the tapped photo.
		CleanFileBigPhotoDialog cleanFileBigPhotoDialog = new CleanFileBigPhotoDialog(mContext,iFileDelete);
		cleanFileBigPhotoDialog.setShowDeleteDialog(true);
		cleanFileBigPhotoDialog.show(cellList,info);
	}
}

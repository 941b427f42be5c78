/*
 * Shows MusicInfo items as checkable rows on a cleaning screen and reports selection changes to a
 * TrashCheckListener. Selection is stored on each MusicInfo through setChecked, so counts and
 * sizes are recomputed by scanning musicList. itemCount caches the list size; addList and getCount
 * refresh it, and the holder compares the checked count against it to choose checkAll, noCheckAll
 * or checkHalf. Tapping the check area or the first row toggles the box; tapping the second row or
 * the thumbnail opens the file in an external audio viewer.
 */
package app.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.model.MusicLoader.MusicInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;

import java.io.File;
import java.util.List;

public class MusicTrashAdapter extends BaseAdapter{

	public List<MusicInfo> musicList;
	
	public LayoutInflater inflater;
	public Context context;

	/**
	 * Compared in onClick against the checked count; it is only refreshed by addList and getCount.
	 */
	public int itemCount;
	
	public TrashCheckListener listener;
	public DisplayMetrics displayMetrics;

	public MusicTrashAdapter(Context activity, List<MusicInfo> musicList) {
		inflater = LayoutInflater.from(activity);
		this.musicList = musicList;
		this.context = activity;
		displayMetrics = CleanAppApplication.getInstance().getResources().getDisplayMetrics();
	}

	public void addList(List<MusicInfo> musicList){
		this.musicList = musicList;

		itemCount = musicList == null ? 0 : musicList.size();
		this.notifyDataSetChanged();
	}
	/**
	 * Writes the flag into every item, then redraws so the check boxes follow the model.
	 */
	public void checkALl(boolean isChecked){
		for(MusicInfo info : musicList){
			info.setChecked(isChecked);
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Returns 0 for a null list.
	 */
	public int getCheckedCount(){
		int i = 0;
		if(musicList != null)
			for(MusicInfo info : musicList){
				if(info.isChecked())
					i++;
			}
		return i;
	}
	
	@Override
	public int getCount() {
		itemCount = musicList == null ? 0 : musicList.size();
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_list_music_video_cleantrash, null);
			viewHolder = new MusicViewHolder();
			viewHolder.viewInject(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MusicViewHolder)convertView.getTag();
		}
		
		// Any exception while binding is swallowed, so a bad item leaves the recycled row showing
		// some or all of its old content.
		try {
			viewHolder.update(musicList.get(position), position);
		} catch (Exception e) {
		}
		
		return convertView;
	}
	
	public class MusicViewHolder extends ViewHolder<MusicInfo> implements View.OnClickListener{

		public CheckBox checkBox;
		public LinearLayout checkArea;
		public ImageView thumbnail;
		public TextView titleView,timeView,artistView,sizeView;
		public RelativeLayout trashRow,trashRow2;

		public MusicInfo music;
		
		@Override
		public void viewInject(View root) {
			super.viewInject(root);
			trashRow2 = (RelativeLayout)obtainView(R.id.item_list_trash_rlyt2);
			trashRow = (RelativeLayout)obtainView(R.id.item_list_trash_rlyt);
			thumbnail = (ImageView)obtainView(R.id.iv_trash_appicon);
			titleView = (TextView)obtainView(R.id.tv_appname);
			timeView = (TextView)obtainView(R.id.tv_time);
			artistView = (TextView)obtainView(R.id.tv_name);
			sizeView = (TextView)obtainView(R.id.tv_trash_size);
			checkBox = (CheckBox) obtainView(R.id.cb_app_check);
			checkArea = (LinearLayout)obtainView(R.id.rlt_checkbxoarea);
			checkArea.setOnClickListener(this);
			checkBox.setOnClickListener(this);
			trashRow.setOnClickListener(this);
			trashRow2.setOnClickListener(this);
			thumbnail.setOnClickListener(this);
		}

		@Override
		public void update(MusicInfo item, int position) {
			super.update(item, position);
			music = item;
			titleView.setText(item.getTitle());
			
			// Splits the millisecond duration into minutes and seconds. For example, 125000 ms
			// gives m = 2 and s = 5, which is shown as "2:05 | ".
			int m = (int) (item.getDuration()/1000)/60;
			int s = (int) (item.getDuration()/1000)%60;
			String ss = s < 10 ? "0"+s : ""+s;
			timeView.setText(m+":"+ss+" | ");
			
			artistView.setText(item.getArtist());
			sizeView.setText(AppUtil.formetFileSize(item.getSize(), false));
			// The box state is read from the inherited item field, the same field onClick toggles.
			checkBox.setChecked(this.item.isChecked());
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			int id = v.getId();
			// Forwards to performClick so the box's visual toggle and the branch below both run
			// from a single path.
			if (id == R.id.rlt_checkbxoarea) {
				checkBox.performClick();

			} else if (id == R.id.cb_app_check) {
				// The box has already flipped itself; this flips the model to match, then
				// recounts. checkNotify fires first, then exactly one of three callbacks: all
				// checked when the count equals itemCount (for example 3 of 3), none when it is 0,
				// and half otherwise.
				item.setChecked(!item.isChecked());
				int currentCount = getCheckedCount();
				if(listener != null){
 					listener.checkNotify();
				}
				if(currentCount == itemCount){
					if(listener != null)
						listener.checkAll();	 
				}else if(currentCount == 0){
					if(listener != null)
						listener.noCheckAll();
				}else{
					if(listener != null)
						listener.checkHalf();
				}

			}else if(id == R.id.item_list_trash_rlyt){
				checkBox.performClick();
			}else if(id == R.id.item_list_trash_rlyt2){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(music.getUrl())), "audio/*");
				getContext(MusicTrashAdapter.this).startActivity(intent);

			}else if(id == R.id.iv_trash_appicon){
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(music.getUrl())), "audio/*");
				getContext(MusicTrashAdapter.this).startActivity(intent);
			}
			// Reports the click to the analytics auto-track helper after it has been handled.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
	

	public void  setChildListEventListener(TrashCheckListener listener){
		this.listener = listener;
	}
	public interface TrashCheckListener{
		public void checkAll();
		public void checkHalf();
		public void noCheckAll();
		public void checkNotify();
		public void removeLastItem();
	}
	
	/**
	 * Counts checked items by scanning musicList, the same figure getCheckedCount gives for a
	 * non-null list.
	 */
	public int getCurrentTotalCleanCount(){
		int i = 0;
		for(MusicInfo infos :musicList){
			if(infos.isChecked()){
				i++;
			}
		}
		return i;
	}
	/**
	 * Sums getSize over checked items. For example, two checked items of 3000 and 5000 bytes give
	 * 8000.
	 */
	public long getCurrentTotalCleanSize(){
		long ll = 0;
		for(MusicInfo infos :musicList){
			if(infos.isChecked()){
				ll += infos.getSize();
			}
		}
		return ll;
	}
	
	/**
	 * Applies the same checked-size sum to a list the caller passes, not to musicList.
	 */
	public long getHadCleanSize(List<MusicInfo> data){
		long ll = 0;
		for(MusicInfo infos :data){
			if(infos.isChecked()){
				ll += infos.getSize();
			}
		}
		return ll;
	}
	/**
	 * Lets the holder reach the outer adapter's context.
	 */
	public static Context getContext(MusicTrashAdapter adapter) {
		return adapter.context;
	}
}

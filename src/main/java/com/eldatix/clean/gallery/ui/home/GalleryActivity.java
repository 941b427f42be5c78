/*
 * Shows the device's gallery entries as a four-column grid, lets the user select entries and
 * delete them, and shows a guide overlay on first use. initViewAndData leads to loadData, which
 * installs an adapter with an empty list and starts LoadTask. LoadTask fetches the sorted list
 * from BitmapUtil, caches it and hands it to the adapter, while progressHandler drives the
 * progress bar. The adapter and header decoration report back through the listener methods here,
 * and those update selectMode, selectedPaths and the title bar. DeleteTask and SaveSuccessEvent
 * both reload the list the same way LoadTask does.
 */
package com.eldatix.clean.gallery.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.gallery.adapter.GalleryMultipleAdapter;
import com.eldatix.clean.gallery.adapter.ViscosityHeaderItemDecoration;
import com.eldatix.clean.gallery.bean.CommonEntity;
import com.eldatix.clean.gallery.bean.ImageInfo;
import com.eldatix.clean.gallery.ui.large.LargeActivity;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.BarGroupView;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import com.eldatix.clean.gallery.DeleteListener;
import com.eldatix.clean.gallery.HeaderClickListener;
import com.eldatix.clean.gallery.GallerySelectListener;
import com.eldatix.clean.gallery.dialog.DeleteDialog;
import com.eldatix.clean.gallery.event.SaveSuccessEvent;
import com.eldatix.clean.gallery.utils.SpUtil;
import com.eldatix.clean.gallery.utils.BitmapUtil;
import com.eldatix.clean.gallery.utils.CacheUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter, header and selection callbacks itself, so the adapter, the header
 * decoration and DeleteDialog all call back into this activity.
 */
public class GalleryActivity extends BaseActivity
		implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
		GallerySelectListener, DeleteListener, HeaderClickListener,
		BaseQuickAdapter.OnItemChildLongClickListener{
	public static final String TAG = GalleryActivity.class.getSimpleName();
	/**
	 * Message codes handled by progressHandler: one ticks the progress bar and the other hides the
	 * loading UI.
	 */
	public static final int MSG_UPDATE_PROGRESS = 0x0001;
	public static final int MSG_HIDE_LOADING = 0x0002;
	private RecyclerView recyclerView;
	private FrameLayout deleteLayout;
	/**
	 * Filled by selectedChange and stays null until the adapter first reports a selection;
	 * DeleteTask deletes these paths and onClick uses their count.
	 */
	private List<String> selectedPaths;
	/**
	 * Set to the adapter's current list in jump, just before LargeActivity is started.
	 */
	public static List<CommonEntity> allEntities;
	public static final String SELECT_ALL_LABEL = "全选";
	public static final String MULTI_SELECT_LABEL = "多选";
	public static final String CANCEL_SELECT_ALL_LABEL = "取消全选";
	public static final String GALLERY_GUIDE_KEY = "gui_key_gallery";
	private CleanCommenLoadingView loadingView;
	private View guiBackground;
	private RelativeLayout guiLayout;
	/**
	 * Mode 0 is normal browsing. Mode 1 means checkboxes are shown and the right title offers
	 * select-all. Mode 2 means everything is selected and the right title offers cancel. Only
	 * handleBack and a successful delete return it to 0.
	 */
	private int selectMode = 0;//0是取消多选，1是全选，2是取消全选
	private ImageView loadingImage;
	/**
	 * Set in LoadTask.onPreExecute and read by progressHandler to work out the elapsed time.
	 */
	private long startTime;
	private BarGroupView barGroupView;
	private DeleteDialog deleteDialog;
	private ProgressBar progressBar;
	@SuppressLint("HandlerLeak")
	private Handler progressHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg != null) {
				int what = msg.what;
				switch (what) {
					case MSG_UPDATE_PROGRESS:
						// Elapsed time is counted in 100 ms steps and each step adds 10 percent.
						// At 450 ms, steps is 4 and the bar shows 40; from 1000 ms on it stays clamped at
						// 100.
						int steps = (int) ((System.currentTimeMillis() - startTime) / 100);

						int percentInt = steps * 10;

						if (percentInt >= 100) {
							percentInt = 100;
						}

						// The count only goes negative if the clock moves back before startTime.
						if (percentInt <= 0) {
							percentInt = 0;
						}

						Logger.d(TAG, "Gallery", "percent is: " + percentInt);

						progressBar.setProgress(percentInt);
						// Re-posts itself every 100 ms. The loop stops only when
						// LoadTask.onPostExecute or onDestroy removes MSG_UPDATE_PROGRESS.
						sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
						break;

					case MSG_HIDE_LOADING:
						progressBar.setVisibility(View.GONE);
						loadingView.hide();
						// Drops any further queued hide messages so the hide runs once.
						removeMessages(MSG_HIDE_LOADING);
						break;
				}
			}
		}
	};
	private GalleryMultipleAdapter adapter;
	private LoadTask loadTask;
	private DeleteTask deleteTask;

	public static void startGalleryActivity(Context context){
		Intent intent = new Intent(context,GalleryActivity.class);
		context.startActivity(intent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The first touch while the guide is visible stores a non-empty value under the guide key,
		// so loadData will not show the guide again. It then hides the overlay and returns true,
		// so the touch never reaches the grid.
		if (guiLayout.getVisibility() == View.VISIBLE) {
			SpUtil.putString(this, GALLERY_GUIDE_KEY, GALLERY_GUIDE_KEY);
			guiBackground.setVisibility(View.GONE);
			guiLayout.setVisibility(View.GONE);
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public int getContentViewId() {
		// Sets the status bar along with returning the layout, so these settings apply whenever
		// the layout id is requested.
		setStatusBarColor(R.color.transparanet);
		setStatusBarDark(false);
		return R.layout.activity_gallery;
	}

	@Override
	public void initViewAndData() {
		ImmersionBar.with(this)
				.statusBarView(R.id.v_tong_zhi_lan)
				.statusBarColor(com.seldeno.next.R.color.white)
				.statusBarDarkFont(true, 0.2f)
				.init();
		loadingView = findViewById(R.id.clean_loading_view);
		guiBackground = findViewById(R.id.gui_bg);
		guiLayout = findViewById(R.id.item_gui_layout);

		deleteLayout = findViewById(R.id.delete_layout);

		barGroupView = findViewById(R.id.bar_group);

		progressBar = findViewById(com.seldeno.next.R.id.progressBar);
		recyclerView = findViewById(R.id.recycler);

		loadingImage = findViewById(R.id.iv_loading);

		barGroupView.setRightTitleClick(this);
		barGroupView.setlefIconClick(this);

		deleteLayout.setOnClickListener(this);
		// Runs last, after every view and listener it uses has been set.
		loadData();
	}

	private void loadData() {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setMax(100);
		loadingView.showLoadingView();
		// The guide is shown only while the stored value is empty. The empty-string default covers
		// the key never having been written.
		boolean isShowGui = TextUtils.isEmpty(SpUtil.getString(this,GALLERY_GUIDE_KEY,""));
		guiBackground.setVisibility(isShowGui ? View.VISIBLE : View.GONE);
		guiLayout.setVisibility(isShowGui ? View.VISIBLE : View.GONE);
		List<CommonEntity> commonEntities = new ArrayList<>();
		// Starts with an empty list so the grid and its loading empty view exist before the data
		// arrives; LoadTask later swaps in the real list through setNewData.
		setupAdapter(commonEntities);

		loadTask = new LoadTask();
		loadTask.execute();
	}

	private void setupAdapter(List<CommonEntity> commonEntities) {
		adapter = new GalleryMultipleAdapter(commonEntities, this);
		GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
		// Header clicks on R.id.item_all are sent to onHeaderClick, so pinned headers act like the
		// in-list item_all child.
		ViscosityHeaderItemDecoration.Builder callback = new ViscosityHeaderItemDecoration.Builder(0)
				.disableHeaderClick(false)
				.setHeaderClickListener(this)
				.setClickIds(R.id.item_all)
				.enableDivider(true);

		recyclerView.addItemDecoration(callback.create());
		recyclerView.setLayoutManager(layoutManager);

		adapter.setPreLoadNumber(2);

		// While the adapter's list is empty, the grid shows the loading layout.
		View emptyView = LayoutInflater.from(this).inflate(R.layout.clean_commen_loading, null, false);
		adapter.setEmptyView(emptyView);
		adapter.setOnItemClickListener(this);
		adapter.setOnItemChildClickListener(this);
		adapter.setOnItemChildLongClickListener(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onHeaderClick(View header, int id, int pos) {
		if (id == R.id.item_all) {
			// Same effect as tapping item_all in the list (see onItemChildClick), but for a sticky
			// header at pos.
			adapter.notifySelectedItem(pos);
		}
	}

	@Override
	public void onHeaderLongClick(View header, int id, int pos) {

	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Taps within 500 ms of the last accepted tap are ignored, so the large-picture screen is
		// not opened twice.
		if (isDoubleClick()) {
			return;
		}
		GalleryMultipleAdapter mAdapter = (GalleryMultipleAdapter) adapter;
		mAdapter.notifyIntoBigPicture(position, this, view);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		GalleryMultipleAdapter mAdapter = ((GalleryMultipleAdapter) adapter);

		if (view.getId() == R.id.item_all) {
			mAdapter.notifySelectedItem(position);
		} else if (view.getId() == R.id.item_iv) {
			mAdapter.notifyIntoBigPicture(position, this, view);
		} else if (view.getId() == R.id.item_checkbox) {
			mAdapter.notifyCheckBox(position);
		}
	}

	@Override
	public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
		if (view.getId() == R.id.item_iv) {
			GalleryMultipleAdapter mAdapter = (GalleryMultipleAdapter) adapter;
			// A long press in normal mode first enters mode 1 and shows the checkboxes. In any
			// mode it then marks the pressed item.
			if (selectMode == 0) {
				updateSelectMode(1, SELECT_ALL_LABEL);
				barGroupView.setIconSelected(true);
				mAdapter.setVisibleForCheckBox(true);
			}
			mAdapter.onLongCheckBox(position);

			// Returning true consumes the long press; other child views return false and let
			// normal handling run.
			return true;
		}
		return false;
	}

	@Override
	public void selectedChange(List<String> selectedPathList) {

		selectedPaths = selectedPathList;
		if (selectedPathList.size() > 0) {
			barGroupView.setCenterTitle(String.format("已选中%s项", selectedPathList.size()));
		} else {
			// With nothing selected, mode 0 shows the default title and modes 1 and 2 ask the user
			// to select.
			barGroupView.setCenterTitle(selectMode == 0 ? getResources().getString(R.string.piture_beauty) : getResources().getString(R.string.please_selected));
		}
	}

	@Override
	public void selectedCount(boolean isSelectedAllSize) {
		// The adapter reports whether every item is selected. That moves between mode 2 and mode
		// 1, so the right title always offers the opposite action.
		if (isSelectedAllSize) {
			updateSelectMode(2, CANCEL_SELECT_ALL_LABEL);
		} else {
			updateSelectMode(1, SELECT_ALL_LABEL);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.d(TAG, "size", "..." + adapter.getData().size());
	}

	private void updateSelectMode(int mode, String title) {
		selectMode = mode;
		barGroupView.setRightTitle(title);
		// The delete bar is visible in modes 1 and 2 and hidden in mode 0.
		deleteLayout.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void jump(ImageInfo imageInfo, int startX, int startY, int width, int height) {
		// The final flag is true when any path is selected or the screen is in a selection mode.
		allEntities = adapter.getData();
		LargeActivity.startActivityForLargeActivity(this, adapter.getData(), imageInfo, startX, startY, width, height
				, (selectedPaths != null && selectedPaths.size() > 0) || selectMode != 0);
	}

	@Override
	public void pictureDelete() {
		// Closes the confirmation dialog before the delete starts.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		// Stays visible until DeleteTask.onPostExecute, which hides it whatever the result.
		loadingImage.setVisibility(View.VISIBLE);
		deleteTask = new DeleteTask();
		deleteTask.execute();
	}

	@SuppressLint("StaticFieldLeak")
	private class LoadTask extends AsyncTask<Void, Long, List<CommonEntity>> {

		@Override
		protected List<CommonEntity> doInBackground(Void... voids) {
			// Starts the progress loop from the worker thread. startTime is already set, because
			// onPreExecute runs before doInBackground.
			progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			List<CommonEntity> sortedData = BitmapUtil.getSorListData();
			// The same cache key is written by DeleteTask and by onEventMainThread, so every
			// reload overwrites one cached list.
			CacheUtil.saveListCache(CleanAppApplication.getInstance(), sortedData ,"cache_commonEntities");
			return sortedData;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startTime = System.currentTimeMillis();
		}

		@Override
		protected void onPostExecute(List<CommonEntity> sortedData) {
			super.onPostExecute(sortedData);
			// Stops the tick loop before hiding the bar, so no further tick can update it after
			// the hide.
			progressHandler.removeMessages(MSG_UPDATE_PROGRESS);

			progressHandler.sendEmptyMessage(MSG_HIDE_LOADING);
			adapter.setNewData(sortedData);
			// Runs only while the guide is visible, there are at least two entries and entry 1 is
			// an ImageInfo. It sizes one grid cell as (screenWidth - 40) / 4, for example (1080 -
			// 40) / 4 = 260 pixels per side.
			if (guiLayout.getVisibility() == View.VISIBLE && sortedData != null && sortedData.size() >= 2) {
				if (sortedData.get(1) instanceof ImageInfo) {
					ImageInfo imageInfo = (ImageInfo) sortedData.get(1);
					int widthItem = (ScreenUtils.getScreenWidth(CleanAppApplication.getInstance()) - 40) / 4;
					int heightItem = (ScreenUtils.getScreenWidth(CleanAppApplication.getInstance()) - 40) / 4;
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthItem, heightItem);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				}
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	private class DeleteTask extends AsyncTask<Void, Void, List<CommonEntity>> {

		@Override
		protected List<CommonEntity> doInBackground(Void... voids) {
			try {
				// If the delete returns false or throws, the result is null and the grid and
				// selection are left unchanged.
				boolean isDeleteSuccess = BitmapUtil.deleteFiles(selectedPaths);
				if (isDeleteSuccess) {
					List<CommonEntity> sortedData = BitmapUtil.getSorListData();
					CacheUtil.saveListCache(CleanAppApplication.getInstance(), sortedData ,"cache_commonEntities");
					return sortedData;
				} else {
					return null;
				}
			} catch (Exception e) {
				Logger.d(TAG, "the delete is: ", "exception: " + e.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(List<CommonEntity> commonEntities) {
			super.onPostExecute(commonEntities);

			loadingImage.setVisibility(View.GONE);
			// On a null result only the loading image is hidden; the current list and selection
			// mode stay as they were.
			if (commonEntities == null) {
				return;
			}
			adapter.setNewData(commonEntities);
			// After a successful delete, selection mode is always left and the checkboxes are
			// cleared, the same as handleBack.
			if (selectMode != 0) {
				barGroupView.setCenterTitle(getResources().getString(R.string.piture_beauty));
				barGroupView.setIconSelected(false);
				updateSelectMode(0, MULTI_SELECT_LABEL);
				adapter.setVisibleForCheckBox(false);

				adapter.selectedAndCancel(false);
			}

		}
	}

	private void handleBack() {

		// In a selection mode, back leaves that mode and clears all checks instead of closing the
		// screen; a second back then finishes.
		if (selectMode != 0) {
			barGroupView.setCenterTitle(getResources().getString(R.string.piture_beauty));
			barGroupView.setIconSelected(false);
			updateSelectMode(0, MULTI_SELECT_LABEL);
			adapter.setVisibleForCheckBox(false);
			adapter.selectedAndCancel(false);
			Logger.d(TAG, "size", "..." + adapter.getData().size());
		} else {
			finish();
		}
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bar_left_icon:
				handleBack();
				break;
			case R.id.delete_layout: {

				// With nothing selected this shows a toast. Otherwise it opens DeleteDialog with
				// the selected count and this activity as its listener.
				if (selectedPaths == null || selectedPaths.size() <= 0) {
					ToastUitl.show(getResources().getString(R.string.no_selected_photo), 3);
				} else {
					deleteDialog = new DeleteDialog(this, this, selectedPaths.size());
					deleteDialog.show();
				}
			}
			break;
			case R.id.bar_right_title:

				Logger.d(TAG, "size", "..." + adapter.getData().size());

				// Tapping the right title cycles the modes: 0 to 1 shows the checkboxes, 1 to 2
				// selects everything and 2 to 1 clears everything. It never returns to 0 from
				// here.
				switch (selectMode) {
					case 0: {
						barGroupView.setCenterTitle(getResources().getString(R.string.please_selected));
						updateSelectMode(1, SELECT_ALL_LABEL);
						barGroupView.setIconSelected(true);
						adapter.setVisibleForCheckBox(true);
					}
					break;
					case 1: {
						updateSelectMode(2, CANCEL_SELECT_ALL_LABEL);
						adapter.selectedAndCancel(true);
					}
					break;
					case 2: {
						barGroupView.setCenterTitle(getResources().getString(R.string.please_selected));
						updateSelectMode(1, SELECT_ALL_LABEL);
						adapter.selectedAndCancel(false);
					}
					break;
					default:break;
				}
				break;
		}
		// Every click is reported to the analytics helper after it is handled, whatever view was
		// tapped.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public static long lastClickTime = 0;

	/**
	 * Static, so the throttle is shared by all instances. A rejected tap does not move
	 * lastClickTime. Taps at 1000, 1300 and 1600 ms give false, true and false, because 1600 -
	 * 1000 = 600 is more than 500.
	 */
	public static boolean isDoubleClick() {
		long time = System.currentTimeMillis();
		if (Math.abs(time - lastClickTime) <= 500) {
			return true;
		}
		lastClickTime = time;

		return false;
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers with the default EventBus so SaveSuccessEvent reaches onEventMainThread;
		// onDestroy unregisters to match.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a finished
		// task will not touch this activity's views.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}

		if (deleteTask != null && !deleteTask.isCancelled()) {
			deleteTask.cancel(true);
			deleteTask = null;
		}

		if (loadingView != null) {
			loadingView.hide();
		}

		// Removing both message codes ends the self-posting progress loop after the activity is
		// gone.
		if (progressHandler != null) {
			progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
			progressHandler.removeMessages(MSG_HIDE_LOADING);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(SaveSuccessEvent event){
		if (event != null) {
			ThreadTaskUtil.executeNormalTask("process-picture", new Runnable() {
				@Override
				public void run() {
					List<CommonEntity> entities = BitmapUtil.getSorListData();

					CacheUtil.saveListCache(CleanAppApplication.getInstance(), entities ,"cache_commonEntities");

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.setNewData(entities);
						}
					});
				}
			});
		}
	}

}

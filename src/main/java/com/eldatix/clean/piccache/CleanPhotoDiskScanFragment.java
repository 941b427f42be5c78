/*
 * Shows a four-column grid of scanned picture files from one list chosen by the type argument, and
 * lets the user filter it by age, select items, preview them, export them or delete them.
 * getInstance stores the type, onCreateView reads it, initView binds the views and the handler,
 * and initData calls loadData, which takes a CachePicDataWrapper from the GarbageScanManager
 * singleton and builds the adapter over its filtered list. Every checkbox, filter and delete
 * action changes that shared wrapper first; click, updateFooterVisibility and updateBottomButton
 * then bring the select-all box, header and bottom button in line with it. Deleting removes
 * entries from the lists and writes the new totals to PrefsStore on the main thread, while files
 * are deleted in a TaskExecutor task; filtering more than 20000 items also runs in a task and
 * finishes through FragmentHandler.
 */
package com.eldatix.clean.piccache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.TaskExecutor;
import app.stats.StatsAgent;
import app.clean.piccache.CachePicDataWrapper;
import app.clean.piccache.PrefsStore;
import ad.business.DialogDismissListener;
import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;
import app.clean.piccache.GarbageScanManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the header and bottom controls, and passes itself to the
 * preview dialog, which calls back click, dismiss and delete.
 */
public class CleanPhotoDiskScanFragment extends BaseFragment implements View.OnClickListener, DialogDismissListener, ItemClickListener2,
		ItemDeleteListener {
	/**
	 * loadData uses these mode values to pick the data wrapper, and onClick uses them to pick the
	 * export stats event.
	 */
	public static final int MODE_GARBAGE = 1;
	public static final int MODE_CACHE = 2;
	public static final int MODE_CACHE_500 = 3;
	public RelativeLayout headTitleLayout;
	public TextView selectAllText;
	public RecyclerView recyclerView;
	public TextView conditionText;
	public Button sendToPhotoButton;
	public Button fastCleanButton;
	public ImageView arrowImage;
	public ArrayList<String> filterOptions = new ArrayList<>();
	public String selectedOption;
	public ListPopwindow filterPopup;
	public FragmentHandler handler;
	public CachePicDataWrapper dataWrapper;
	public ProgressDialog progressDialog;
	public CleanWxDeleteDialog deleteDialog;
	public View footerView;
	public TextView bottomButtonText;
	public RelativeLayout bottomButtonLayout;
	public LinearLayout selectAllLayout;
	public CheckBox selectAllCheckBox;
	public View emptyView;
	public CleanPhotoBigPhotoDialog bigPhotoDialog;
	public CleanAllDiskPhotoListAdapter photoAdapter;
	public Animation bottomInAnim;
	public Animation bottomOutAnim;
	public DialogWxSend2Photo sendDialog;
	public int scanType;
	/**
	 * lazyLoaded is set at most once, by lazyLoad; contentReady is set as a side effect of
	 * getContentViewId.
	 */
	public boolean lazyLoaded = false;
	public boolean contentReady;
	/**
	 * The padded labels fill filterOptions in initView, and the popup listener maps the chosen
	 * label back to filter codes 0 to 3 by equals against these same fields.
	 */
	public String allLabel = "   全部   ";
	public String weekLabel = "  一周内  ";
	public String monthLabel = " 一个月内 ";
	public String overMonthLabel = "一个月以上";
	public String picLabel = "图片";
	/**
	 * With -1, sendPhotos falls to its default branch and titles the export dialog with picLabel;
	 * 4, 10 and 11 choose string resources instead.
	 */
	public int pendingType = -1;
	/**
	 * The type goes into the arguments bundle, which the framework hands back when it recreates
	 * the fragment, so onCreateView can always read it.
	 */
	public static CleanPhotoDiskScanFragment getInstance(int type) {
		Bundle args = new Bundle();
		args.putInt("KEY_PARAM1", type);
		CleanPhotoDiskScanFragment f = new CleanPhotoDiskScanFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scanType = getArguments().getInt("KEY_PARAM1");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Requires initView to have run, because it uses recyclerView, selectAllCheckBox and the
	 * header views; it returns early if the fragment is detached.
	 */
	private void loadData() {
		if (getActivity() == null) {
			return;
		}
		if (scanType == MODE_GARBAGE) {
			dataWrapper = GarbageScanManager.getInstance().getNoExtensionDataWrapper();
		} else if (scanType == MODE_CACHE) {
			dataWrapper = GarbageScanManager.getInstance().getCachePicDataWrapper();
		}
		// Inflating against the list's parent gives the empty view the right layout params, and
		// false keeps it unattached until the adapter shows it.
		emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
		photoAdapter = new CleanAllDiskPhotoListAdapter(getActivity(), dataWrapper.getPicFilterList(true));
		GridLayoutManager layout = new GridLayoutManager(getActivity(), 4);
		// The empty view and the footer take the full row of 4 spans. Every other item takes one
		// cell.
		layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (photoAdapter.getItemViewType(position) == BaseQuickAdapter.EMPTY_VIEW || photoAdapter.getItemViewType(position) == BaseQuickAdapter.FOOTER_VIEW) {
					return 4;
				}
				return 1;
			}
		});
		recyclerView.setAdapter(photoAdapter);
		recyclerView.setLayoutManager(layout);

		footerView = new View(getActivity());
		// The footer is a blank full-width row, 60dp tall, that updateBottomButton adds while the
		// bottom button is shown and removes when it hides.
		int height = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60);
		LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		footerView.setLayoutParams(footerLayoutParams);

		photoAdapter.setEmptyView(emptyView);
		// Syncs the select-all box with the wrapper before the user touches anything.
		isAllChecked();
		photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Each tap builds a new preview dialog that shows the same filtered list, so the
				// grid position maps directly to the picture that opens.
				if (bigPhotoDialog != null) {
					bigPhotoDialog = null;
				}
				bigPhotoDialog = new CleanPhotoBigPhotoDialog(getContext(), CleanPhotoDiskScanFragment.this, CleanPhotoDiskScanFragment.this);
				if (scanType == MODE_GARBAGE) {
					bigPhotoDialog.setComeFrom(1);//1为垃圾图片（无后缀）
					bigPhotoDialog.setShowDeleteDialog(false);
				} else {
					bigPhotoDialog.setComeFrom(2);//2为缓存图片
					bigPhotoDialog.setShowDeleteDialog(false);
				}

				bigPhotoDialog.show(dataWrapper.getPicFilterList(false), position);
			}
		});
		photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.cb_item_check:
						// Toggles the item at this position in the filtered list, redraws the
						// grid, then click(-1) refreshes the select-all box and the bottom button
						// from the new count.
						dataWrapper.checkOneFilterPicByPosition(position);
						photoAdapter.notifyDataSetChanged();
						click(-1);
						break;
					default:
						break;
				}
			}
		});
		updateFooterVisibility(false);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Returns nothing; it copies the wrapper's all-checked state for the current filter into the
	 * select-all box.
	 */
	public void isAllChecked() {
		if (dataWrapper.isAllFilterChecked()) {
			selectAllCheckBox.setChecked(true);
		} else {
			selectAllCheckBox.setChecked(false);
		}
	}

	@Override
	public int getContentViewId() {
		// The base class asks for the layout here, so this is where the view counts as ready for
		// lazyLoad.
		contentReady = true;
		return R.layout.fragment_clean_disk_photo_list;
	}

	@Override
	public void initView() {
		// filterList's background task posts message 2 to this handler, so the handler must exist
		// before any filter runs.
		handler = new FragmentHandler(this);
		selectAllText = obtainView(R.id.tv_all_checked);
		fastCleanButton = obtainView(R.id.btn_fastclean);
		headTitleLayout = obtainView(R.id.head_title_rlyt);
		fastCleanButton.setOnClickListener(this);
		fastCleanButton.setEnabled(false);
		recyclerView = obtainView(R.id.rv_wx);
		selectAllLayout = obtainView(R.id.uninstall_select_all_llyt);
		selectAllLayout.setOnClickListener(this);
		bottomButtonText = obtainView(R.id.tv_btn_text);
		bottomButtonLayout = obtainView(R.id.rl_buttom_button);
		selectAllCheckBox = obtainView(R.id.uninstall_select_all_check);
		conditionText = obtainView(R.id.select_condition_tv);
		sendToPhotoButton = obtainView(R.id.btn_send2photo);
		sendToPhotoButton.setOnClickListener(this);
		arrowImage = obtainView(R.id.select_img);
		arrowImage.setOnClickListener(this);
		conditionText.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		// Clearing first keeps the four options from doubling if initView runs again; the first
		// option, the full list, starts out selected.
		filterOptions.clear();
		filterOptions.add(allLabel);
		filterOptions.add(weekLabel);
		filterOptions.add(monthLabel);
		filterOptions.add(overMonthLabel);
		conditionText.setText(filterOptions.get(0));
		selectedOption = filterOptions.get(0);
	}

	/**
	 * The cast requires the host activity to be CleanPicCacheListDetailActivity; any other host
	 * throws ClassCastException.
	 */
	public void updateParentFragment() {
		if (getActivity() == null) {
			return;
		}
		((CleanPicCacheListDetailActivity) getActivity()).updateSize();
	}

	/**
	 * Drops the selected entries from the wrapper's lists, refreshes the grid, the preview and the
	 * parent's size, then stores the new totals. When the overall count reaches 0, for example
	 * after the last 3 pictures are removed, it also stores the time of that full clean. The files
	 * themselves are deleted later by startDelete or delete.
	 */
	private void removeSelectedItems() {
		dataWrapper.removeSelectedFilterList();
		updateParentFragment();
		if (recyclerView != null && recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
		if (bigPhotoDialog != null) {
			bigPhotoDialog.refreshAdapter();
		}
		PrefsStore.getInstance(getContext()).putLong("clean_pic_cache_size", GarbageScanManager.getInstance().getAllTotalSize());
		PrefsStore.getInstance(getContext()).putInt("clean_pic_cache_count", GarbageScanManager.getInstance().getAllPicNum());
		if(GarbageScanManager.getInstance().getAllPicNum() == 0){
			PrefsStore.getInstance(getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
		}
	}

	/**
	 * Called from background tasks; while CleanConfigKeys.skipFileDelete is set it deletes
	 * nothing, so only the lists change.
	 */
	public void deleteFile(CleanPicCacheInfo picInfo) {
		File file = new File(picInfo.getFilePath());
		if (!CleanConfigKeys.skipFileDelete)
			FileUtil2.deleteFileAndFolder(file);
	}

	private List<CleanPicCacheInfo> getCheckedPics() {
		return dataWrapper.getCheckedList();
	}

	/**
	 * Creates the popup once and reuses it; onClick shows or dismisses it. Picking the month
	 * label, for example, runs filterList(2), which calls filterOneMonthInner.
	 */
	private void showFilterPopup() {
		if (filterPopup == null) {
			filterPopup = new ListPopwindow(getActivity(), filterOptions, selectedOption, conditionText);
			filterPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {

				@Override
				public void onPopupWindowDismissListener() {
					arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
					// Puts the window back to full opacity when the popup closes.
					backgroundAlpha(getActivity(), 1);
				}

				@Override
				public void onItemClickListener(int position) {
					Toast.makeText(getActivity(), filterOptions.get(position), Toast.LENGTH_SHORT).show();
					arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
					selectedOption = filterOptions.get(position);
					conditionText.setText(selectedOption);
					filterPopup.changeSeleteItem(selectedOption);
					if (selectedOption.equals(allLabel)) {
						filterList(0);
					} else if (selectedOption.equals(weekLabel)) {
						filterList(1);
					} else if (selectedOption.equals(monthLabel)) {
						filterList(2);
					} else if (selectedOption.equals(overMonthLabel)) {
						filterList(3);
					}
				}
			});
		}
	}

	/**
	 * Three states: if the wrapper's picture list is non-empty, the header shows, with select-all
	 * only when the filtered list also has items. If that list is empty but the filtered list is
	 * not, the header shows without select-all. If both are empty, all three views hide. It ends
	 * by updating the bottom button.
	 */
	private void updateFooterVisibility(boolean canSelect) {
		if (getActivity() == null) {
			return;
		}
		if (dataWrapper.getPicList().size() > 0) {
			selectAllText.setVisibility(View.VISIBLE);
			if (dataWrapper.getPicFilterList(false).size() > 0) {
				selectAllLayout.setVisibility(View.VISIBLE);
				selectAllText.setVisibility(View.VISIBLE);
			} else {
				selectAllLayout.setVisibility(View.GONE);
				selectAllText.setVisibility(View.GONE);
			}
			headTitleLayout.setVisibility(View.VISIBLE);
		} else {
			if (dataWrapper.getPicFilterList(false).size() > 0) {
				headTitleLayout.setVisibility(View.VISIBLE);
				if (selectAllText != null) {
					selectAllText.setVisibility(View.GONE);
				}
				selectAllLayout.setVisibility(View.GONE);
			} else {
				selectAllText.setVisibility(View.GONE);
				selectAllLayout.setVisibility(View.GONE);
				headTitleLayout.setVisibility(View.GONE);
			}
		}
		updateBottomButton();

	}

	/**
	 * With a selection it shows the count and slides the button in; with none it slides it out.
	 * The tag is "showing" or "hiding" while an animation runs and null when it ends, so an
	 * animation interrupted partway still gets reversed. Each branch resets the other animation
	 * first.
	 */
	private void updateBottomButton() {
		LogUtil2.i(LogUtil2.TAG, "devtester", "CleanPhotoDiskScanFragment---updateBottomButton --427-- ");
		if (dataWrapper.getSelectedNum() > 0) {
			bottomButtonText.setText("清理 " + dataWrapper.getSelectedNum() + "张");
			fastCleanButton.setEnabled(true);
			if (bottomOutAnim != null) {
				bottomOutAnim.reset();
			}
			// A hide that is still running keeps the layout VISIBLE but tagged "hiding", so this
			// check still slides the button back in.
			if (bottomButtonLayout.getVisibility() != View.VISIBLE || "hiding".equals(bottomButtonLayout.getTag())) {
				if (bottomInAnim == null) {
					bottomInAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
					bottomInAnim.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							bottomButtonLayout.setTag("showing");
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							bottomButtonLayout.setTag(null);
						}
					});
				}
				bottomButtonLayout.setVisibility(View.VISIBLE);
				bottomButtonLayout.startAnimation(bottomInAnim);
				// Android refuses to add a view that already has a parent, so the footer is
				// detached before it is added again.
				ViewGroup parent = (ViewGroup) footerView.getParent();
				if (parent != null) {
					parent.removeView(footerView);
				}
				photoAdapter.addFooterView(footerView);
			}
		} else {
			bottomButtonText.setText("清理");
			if (bottomInAnim != null) {
				bottomInAnim.reset();
			}
			LogUtil2.i(LogUtil2.TAG, "devtester", "CleanPhotoDiskScanFragment---updateBottomButton --491-- mRl_buttom_button.getVisibility() = " + bottomButtonLayout.getVisibility());
			// Visibility only becomes GONE in onAnimationEnd, so while a slide-in is running the
			// tag "showing" is what triggers the slide-out.
			if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals(bottomButtonLayout.getTag())) {
				if (bottomOutAnim == null) {
					bottomOutAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
					bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							bottomButtonLayout.setTag("hiding");
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							bottomButtonLayout.setTag(null);
							bottomButtonLayout.setVisibility(View.GONE);
						}
					});
				}

				photoAdapter.removeAllFooterView();
				bottomButtonLayout.startAnimation(bottomOutAnim);
			}
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_fastclean:
				// isFastClick drops repeated taps so a double tap does not run the removal twice.
				if (AppUtil.isFastClick()) {
					return;
				}
				StatsAgent.onEvent(getActivity(), "clean_pictureclean_cachinglist_delete");
				// The lists and the UI update at once on the main thread; startDelete then reports
				// the clean and deletes the files in a background task.
				removeSelectedItems();
				click(-1);
				startDelete();
				break;
			case R.id.btn_send2photo:
				if (scanType == MODE_GARBAGE) {
					StatsAgent.onEvent(getActivity(), "clean_pictureclean_pictureexport_click");
				} else if (scanType == MODE_CACHE) {
					StatsAgent.onEvent(getActivity(), "clean_pictureclean_cachepicture_export_click");
				} else if (scanType == MODE_CACHE_500) {
					StatsAgent.onEvent(getActivity(), "clean_pictureclean_cache500picture_export_click");
				}
				// Exports only when something is selected; otherwise a toast asks the user to
				// choose pictures.
				if (dataWrapper.getSelectedNum() > 0) {
					List<CleanPicCacheInfo> checkedPics = getCheckedPics();
					sendPhotos(checkedPics, true);
				} else {
					Toast.makeText(CleanAppApplication.getInstance(), getActivity().getString(R.string.choose_needs_send_to_photo) + picLabel, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.select_condition_tv:
			case R.id.select_img:
				showFilterPopup();
				// The same tap either opens the popup, flipping the arrow up, or closes it,
				// flipping the arrow down.
				if (!filterPopup.isShowing()) {
					backgroundAlpha(getActivity(), 1);
					arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
					filterPopup.showAsDropDown(conditionText);

				} else {
					arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
					filterPopup.dismiss();
				}

				break;
			case R.id.uninstall_select_all_check:
				checkAllItems(selectAllCheckBox.isChecked());
				break;
			case R.id.uninstall_select_all_llyt:
				// Tapping the row clicks the checkbox, which reaches the case above and applies
				// select-all; the missing break only falls into default.
				selectAllCheckBox.performClick();
			default:
				break;
		}
	}

	/**
	 * Checks or unchecks only the items in the current filter, then updates the button and
	 * redraws.
	 */
	private void checkAllItems(boolean isAllChecked) {
		dataWrapper.checkFilterAllDatas(isAllChecked);
		updateBottomButton();
		if (recyclerView != null && recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	public void filterList(final int which) {
		int minCount = 20000;
		// Adding 0L makes the sum a long. For example, 15000 + 6000 = 21000 is more than 20000, so
		// the filter runs in the background behind a dialog that cannot be cancelled.
		long totalNum = dataWrapper.getPicList().size() + 0L + dataWrapper.getPicFilterList(false).size();
		if (totalNum > minCount) {
			progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			TaskExecutor.executeNormalTask("-CleanPhotoDiskScanFragment-filterList-479--", new Runnable() {
				@Override
				public void run() {
					applyFilter(which);
					if (handler != null) {
						// Message 2 brings the UI update back to the handler's thread once the
						// background filter finishes.
						handler.sendEmptyMessage(2);
					}
				}
			});
		} else {
			// Small lists are filtered inline and get the same UI reset that message 2 gives large
			// ones.
			applyFilter(which);
			selectAllCheckBox.setChecked(false);
			updateFooterVisibility(false);
			if (recyclerView != null && recyclerView.getAdapter() != null) {
				recyclerView.getAdapter().notifyDataSetChanged();
			}
		}
		LogUtil2.i(LogUtil2.TAG, LogUtil2.OWNER, "CleanPhotoDiskScanFragment-filterList-723--");
	}

	/**
	 * Codes 0 to 3 match the order of filterOptions; any other value leaves the filter unchanged.
	 */
	private void applyFilter(final int which) {
		switch (which) {
			case 0:
				dataWrapper.filterAll();
				break;
			case 1:
				dataWrapper.filterOneWeekInner();
				break;
			case 2:
				dataWrapper.filterOneMonthInner();
				break;
			case 3:
				dataWrapper.filterOneMonthOutter();
				break;
		}
	}

	/**
	 * Ignores messages that arrive after the fragment is detached; message 1 does nothing, and
	 * message 2 closes the progress dialog and refreshes the grid, the footer and any open
	 * preview.
	 */
	private void handleProgressMessage(Message msg) {
		if (getActivity() == null) {
			return;
		}
		switch (msg.what) {
			case 1:
				break;
			case 2:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				selectAllCheckBox.setChecked(false);
				updateFooterVisibility(false);
				if (recyclerView != null && recyclerView.getAdapter() != null) {
					recyclerView.getAdapter().notifyDataSetChanged();
				}
				if (bigPhotoDialog != null) {
					bigPhotoDialog.refreshAdapter();
				}
				break;
		}
	}

	/**
	 * The weak reference stops pending messages from keeping a destroyed fragment alive; once it
	 * is collected, messages are dropped.
	 */
	public static class FragmentHandler extends Handler {
		public WeakReference<CleanPhotoDiskScanFragment> fragmentRef;

		public FragmentHandler(CleanPhotoDiskScanFragment f) {
			this.fragmentRef = new WeakReference<>(f);
		}

		@Override
		public void handleMessage(Message msg) {

			if (fragmentRef != null && fragmentRef.get() != null) {

				fragmentRef.get().handleProgressMessage(msg);

			}
		}
	}

	/**
	 * The dialog is built once, and its title is picked from pendingType only at that point; later
	 * calls only reset the content text. When an export finishes, the exported pictures are
	 * removed and deleted by the same steps as the clean button.
	 */
	private void sendPhotos(List<CleanPicCacheInfo> photos, boolean isPass) {
		if (sendDialog == null) {
			sendDialog = new DialogWxSend2Photo<CleanPicCacheInfo>(getActivity(), new DialogWxSend2Photo.DialogListener() {
				@Override
				public void dialogDoFinish(boolean isOpenMembership) {
					removeSelectedItems();
					click(-1);
					startDelete();
					sendDialog.dismiss();
				}

				@Override
				public void cancel() {
					sendDialog.dismiss();
				}

				@Override
				public void dialogDoFinish(List<DialogWxSend2Photo.DialogWxSend2PhotoInfo> sendFolders) {
				}
			});
			switch (pendingType) {
				case 4:
					sendDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
					break;
				case 10:
					sendDialog.setDialogTitle(getString(R.string.clean_chat_pic));
					break;
				case 11:
					sendDialog.setDialogTitle(getString(R.string.clean_save_pic));
					break;
				default:
					sendDialog.setDialogTitle(picLabel);
					break;
			}
			sendDialog.setDialogContent("正在导出" + picLabel + ",请稍等...");
			sendDialog.setBtnShow(false);
			sendDialog.setCanceledOnTouchOutside(false);
		} else {
			sendDialog.setDialogContent("正在导出" + picLabel + ",请稍等...");
		}
		// The save path is set on every call, before show receives the photos.
		sendDialog.setSavePath("/DCIM/清理大师会员版相册/");
		sendDialog.show(photos, isPass);
	}


	/**
	 * Does no loading; it only sets lazyLoaded the first time both contentReady and userVisible
	 * are true. Data is loaded in initData.
	 */
	@Override
	public void lazyLoad() {
		if (contentReady && userVisible) {
			if (lazyLoaded) {
				return;
			}
			lazyLoaded = true;
		}
	}

	@Override
	public void initData() {
		loadData();
	}

	/**
	 * pos is not used; every caller passes -1 to re-sync the select-all box, the header and the
	 * button.
	 */
	@Override
	public void click(int pos) {
		isAllChecked();
		updateFooterVisibility(true);
	}

	/**
	 * Runs when the preview closes; it recounts the selection in the wrapper, stores the totals
	 * (and the clean time when none are left), then redraws.
	 */
	@Override
	public void dismiss(int pos) {
		dataWrapper.reCountSelectNum();
		PrefsStore.getInstance(getContext()).putLong("clean_pic_cache_size", GarbageScanManager.getInstance().getAllTotalSize());
		PrefsStore.getInstance(getContext()).putInt("clean_pic_cache_count", GarbageScanManager.getInstance().getAllPicNum());
		if(GarbageScanManager.getInstance().getAllPicNum() == 0){
			PrefsStore.getInstance(getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
		}
		click(-1);
		if (recyclerView != null && recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Called by the preview dialog's delete action; it needs loadData to have set the adapter. It
	 * deletes the checked files in the background without the stats event that startDelete sends.
	 */
	@Override
	public void delete(int pos) {
		dataWrapper.removeSelectedFilterList();
		updateParentFragment();
		recyclerView.getAdapter().notifyDataSetChanged();
		updateFooterVisibility(false);
		PrefsStore.getInstance(getContext()).putLong("clean_pic_cache_size", GarbageScanManager.getInstance().getAllTotalSize());
		PrefsStore.getInstance(getContext()).putInt("clean_pic_cache_count", GarbageScanManager.getInstance().getAllPicNum());
		if(GarbageScanManager.getInstance().getAllPicNum() == 0){
			PrefsStore.getInstance(getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
		}
		TaskExecutor.executeNormalTask("delete pic", new Runnable() {
			@Override
			public void run() {
				dataWrapper.deleteCheckedFilterDatasFake(new CachePicDataWrapper.DeleteCallback() {
					@Override
					public void onDeleteOne(CleanPicCacheInfo data) {
						deleteFile(data);
					}
				});
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The wrapper comes from the GarbageScanManager singleton and lives longer than this
		// fragment, so its checked and filtered state is cleared here, off the main thread.
		TaskExecutor.executeNormalTask("clear thread", new Runnable() {
			@Override
			public void run() {
				dataWrapper.clearCheckedFilterDatas();
				dataWrapper.releasePicFilterData();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void startDelete() {
		TaskExecutor.executeNormalTask("-CleanPhotoDiskScanFragment-startDelete-355--", new Runnable() {
			@Override
			public void run() {
				List<String> garbageItem = new ArrayList<>();
				// is_garbage is true whenever the selected size is not 0; the item label depends
				// on whether the mode is MODE_GARBAGE.
				long filterCleaningTotalSize = dataWrapper.getSelectedSize();
				if (scanType == MODE_GARBAGE) {
					garbageItem.add("垃圾图片");
				} else {
					garbageItem.add("缓存图片");
				}
				SCAgent.onEvent(SCAgent.CLEANUPCLICK,
						new SCEntity().put(SCConstant.feature_name, "图片专清")
								.put(SCConstant.PAGE_TITLE, "垃圾详情页")
								.put(SCConstant.is_garbage, !(filterCleaningTotalSize == 0))
								.put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(filterCleaningTotalSize))
								.put(SCConstant.scan_garbage_item, garbageItem));
				// The wrapper calls deleteFile once for each checked entry it handles.
				dataWrapper.deleteCheckedFilterDatasFake(new CachePicDataWrapper.DeleteCallback() {
					@Override
					public void onDeleteOne(CleanPicCacheInfo data) {
						deleteFile(data);
					}
				});
			}
		});
	}

	/**
	 * Does nothing until initView has bound the list; otherwise it refreshes the preview, the grid
	 * and the footer state.
	 */
	public void refreshAdapter() {
		if(recyclerView != null){
			if (bigPhotoDialog != null) {
				bigPhotoDialog.refreshAdapter();
			}
			if (recyclerView.getAdapter() != null) {
				recyclerView.getAdapter().notifyDataSetChanged();
			}
			updateFooterVisibility(false);
		}
	}

	/**
	 * Sets the window alpha in the range 0.0 to 1.0; both calls in this class pass 1, which is
	 * fully opaque.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().setAttributes(lp);
	}
}

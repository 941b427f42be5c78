/*
 * Shows recycled pictures as date groups that can be expanded, and lets the user select, preview,
 * restore or delete them. The presenter owns the item list and selection, and this activity only
 * turns taps into presenter calls. The presenter answers through the view callbacks
 * (onLoadDatasComplete, onCheckComplete, onEmpty), which refresh the list and the bottom bar. The
 * activity is registered on EventBus from onCreate until onDestroy, so the settings screen can
 * close it by posting "close_photo_recycler". The preview dialog is created on first open and
 * reused, and its delete, dismiss and select callbacks come back here.
 */
package com.eldatix.clean.picrecycler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import app.util.AppUtil;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;
import ad.business.DialogDismissListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class CleanPictureRecyclerActivity extends BaseActivity<PicRecyclerPresenter, PicRecyclerModel>
		implements PicRecyclerContract.PicRecyclerView, View.OnClickListener,
		DialogDismissListener, ItemDeleteListener, ItemClickListener2 {

	/**
	 * Created in initView over the presenter's item list; the view callbacks only call
	 * notifyDataSetChanged, so the rows shown are whatever that list holds at the time.
	 */
	public CleanPictureRecyclerAdapter adapter;
	public RecyclerView recyclerView;
	public View emptyView;
	public TextView cleanView;
	public View footerView;
	public TextView settingView;
	public LinearLayout bottomLayout;
	public CleanWxDeleteDialog deleteDialog;


	@Override
	public int getLayoutId() {
		return R.layout.activity_clean_recycler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets onEventMainThread receive the close event; the matching unregister is
		// in onDestroy.
		EventBus.getDefault().register(this);
		// Loading starts once the base onCreate has returned; the results arrive later through
		// onLoadDatasComplete.
		mPresenter.loadPictures();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initImmersionBar() {
		super.initImmersionBar();
		View statusBarView = findViewById(R.id.status_bar_view);
		statusBarView.setFitsSystemWindows(true);
		mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true,0.2f).init();
	}

	@Override
	public void initPresenter() {
		mPresenter.setVM(this, mModel);
	}

	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void showErrorTip(String msg) {

	}

	@Override
	public void stopLoading() {

	}

	@Override
	public void initView() {
		findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
		findViewById(R.id.rl_back).setOnClickListener(this);
		recyclerView = findViewById(R.id.recycler_view);
		settingView = findViewById(R.id.tv_business_ap_content);
		settingView.setText(R.string.menu_setting);
		settingView.setTextSize(15);
		settingView.setOnClickListener(this);
		TextView titleView = findViewById(R.id.tv_title);
		titleView.setText(R.string.clean_recycler);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// The adapter gets the presenter's own list rather than building its own data.
		adapter = new CleanPictureRecyclerAdapter(mPresenter.getItemList());
		recyclerView.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					// A tap on a header checkbox selects or clears the whole group at that adapter
					// position.
					case R.id.fl_checkbox:
						mPresenter.checkGroup(position);
						break;
					case R.id.ll_head_root:
						// Only a PicHeadEntity can be expanded, so other item types are ignored
						// before the cast; the false argument expands or collapses without
						// animation.
						if (CleanPictureRecyclerActivity.this.adapter.getData().get(position) != null
								&& CleanPictureRecyclerActivity.this.adapter.getData().get(position) instanceof PicHeadEntity) {
							if (((PicHeadEntity) CleanPictureRecyclerActivity.this.adapter.getData().get(position)).isExpanded()) {
								CleanPictureRecyclerActivity.this.adapter.collapse(position, false);
							} else {
								CleanPictureRecyclerActivity.this.adapter.expand(position, false);
							}
						}
						break;
					default:
						break;
				}
			}
		});
		adapter.setOnPicClickListener(new CleanPictureRecyclerAdapter.OnPicClickListener() {
			@Override
			public void onPicClick(PicItemEntity entity, boolean isCheckbox) {
				// A tap on the checkbox frame toggles selection (passing false, where the preview
				// passes true in click()); any other tap on the picture opens the preview.
				if(isCheckbox) {
					mPresenter.checkPicture(entity, false);
				} else {
					mPresenter.openPicture(entity);
				}
			}
		});
		cleanView = findViewById(R.id.tv_clean);
		cleanView.setOnClickListener(this);
		findViewById(R.id.tv_restore).setOnClickListener(this);

		// Adds a 60dp blank footer at the end of the list.
		footerView = new View(this);
		int bottom = DisplayUtil.dip2px(this, 60);
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, bottom));
		adapter.addFooterView(footerView);

		emptyView = getLayoutInflater().inflate(R.layout.clean_view_empty, null, false);
		TextView tvEmptyText = emptyView.findViewById(R.id.tv_empty_text);
		tvEmptyText.setText(R.string.picture_recycler_empty);
		adapter.setEmptyView(emptyView);

		bottomLayout = findViewById(R.id.ll_bottom);

		// The tip dialog shows only once, because the flag is saved right after the first display.
		if (!PrefsCleanUtil.getInstance().getBoolean("clean_picture_recyler_closed2", false)) {
			new PicTipDialog(CleanPictureRecyclerActivity.this).show();
			PrefsCleanUtil.getInstance().putBoolean("clean_picture_recyler_closed2", true);
		}
	}

	@Override
	public void onCheckComplete(long selectSize) {
		// Redraws the checkboxes, shows the formatted selected size on the clean button, then
		// shows or hides the bottom bar.
		adapter.notifyDataSetChanged();
		String size = AppUtil.formetSizeThreeNumber(selectSize);
		cleanView.setText(getResources().getString(R.string.picture_recycler_clean, size));
		updateBottomVisibility();
	}

	@Override
	public void onEmpty() {
		adapter.notifyDataSetChanged();
		updateBottomVisibility();
	}

	@Override
	public void onLoadDatasComplete() {
		adapter.notifyDataSetChanged();
		// After a fresh load nothing is selected, so the button shows a formatted zero size.
		String size = AppUtil.formetSizeThreeNumber(0L);
		cleanView.setText(getResources().getString(R.string.picture_recycler_clean, size));
		updateBottomVisibility();
	}

	@Override
	public void onDeleteSuccess() {

	}

	@Override
	public void onRestoreSuccess() {

	}

	@Override
	public void onRestorePicItem(File file) {
		// The media-scan broadcast makes the restored file show up in gallery apps; the toast then
		// names the folder it was saved to.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		Toast.makeText(CleanAppApplication.getInstance(),"文件已保存至 /DCIM/清理大师会员版相册/ ", Toast.LENGTH_LONG).show();
	}

	/**
	 * 预览图删除
	 */
	@Override
	public void delete(int position) {
		// picDetailDialog is assigned only in toOpenPicDetail, so this relies on the preview
		// having been opened first.
		mPresenter.deletePreviewPicture();
		picDetailDialog.refreshAdapter();
	}

	@Override
	public void dismiss(int position) {
		// The preview can change the selection, so the list is redrawn when it closes.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void click(int position) {
		// Here position indexes the presenter's flat picture list, not adapter rows, and true
		// marks the call as coming from the preview.
		mPresenter.checkPicture(mPresenter.getAllPictureList().get(position), true);
	}

	public PicDetailDialog picDetailDialog;

	@Override
	public void toOpenPicDetail( List<PicItemEntity> mAllPictureList, int position) {
		// The preview dialog is built on first use and kept for later opens.
		if (picDetailDialog == null) {
			picDetailDialog = new PicDetailDialog(this, CleanPictureRecyclerActivity.this, this, CleanPictureRecyclerActivity.this);
		}
		picDetailDialog.setShowDeleteDialog(true);
		picDetailDialog.show(mAllPictureList, position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				onBackPressed();
				break;
			case R.id.tv_clean:
				// Nothing happens when no picture is selected. The confirm dialog is built once,
				// but its message, which gives the number of selected pictures and warns they
				// cannot be recovered, is rebuilt on every show.
				if(mPresenter.getSelectedList().size() > 0) {
					if (deleteDialog == null) {
						deleteDialog = new CleanWxDeleteDialog(this, new CleanWxDeleteDialog.DialogListener() {
							@Override
							public void cancel() {
								deleteDialog.dismiss();
							}

							@Override
							public void sure() {
								// The dialog is dismissed before the presenter starts deleting.
								deleteDialog.dismiss();
								mPresenter.deleteSelected();
							}
						});
						deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
						deleteDialog.setBtnSureText(getString(R.string.clean_alert_dialog_confirm));
						deleteDialog.setCanceledOnTouchOutside(false);
					}
					deleteDialog.setDialogContent("您勾选了" + mPresenter.getSelectedList().size()
							+ "张图片,删除后将无法找回");
					deleteDialog.show();
				}
				break;
			case R.id.tv_restore:
				// Restore runs straight away, with no confirmation.
				mPresenter.restoreSelected();
				break;
			case R.id.tv_business_ap_content:
				startActivity(new Intent(this, CleanPictureRecyclerSettingActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * The bottom action bar is shown only while at least one picture is selected.
	 */
	public void updateBottomVisibility() {
		if(mPresenter.getSelectedList().size() > 0) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus calls onEventMainThread on the main thread; the settings screen posts this string
	 * when the recycler is switched off, and this screen then closes.
	 */
	public void onEventMainThread(String event) {
		if ("close_photo_recycler".equals(event)) {
			finish();
		}
	}
}

/*
 * Shows the stored push messages as a list and lets the user open one or pick several to delete.
 * The adapter is built on the presenter's list, so click positions index both the same way. A long
 * press enters check mode, which shows the bottom bar, a spacer footer and a checkbox on each row;
 * back, the cancel area or a finished delete leave it. Delete passes the adapter's selected ids to
 * the presenter, and the view callbacks onDeleteMessageProgress and onDeleteMessagesComplete then
 * update the progress dialog and remove the deleted rows.
 */
package com.eldatix.clean.pushmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.eldatix.clean.lockScreen.view.cleanswipback.SwipeBackHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.util.DensityUtils2;
import app.pushmessage.MessageContract;
import app.pushmessage.CleanMessageItem;
import app.pushmessage.HistoryMessagePresenter;
import app.pushmessage.MessageModelImpl;

import java.util.List;

public class CleanHistoryMessageActivity extends BaseActivity<HistoryMessagePresenter, MessageModelImpl> implements MessageContract.MessageView, View.OnClickListener {

	public RecyclerView recyclerView;
	public CleanHistoryMessageAdapter adapter;
	public View emptyView;
	public FrameLayout cancelLayout;
	public CleanWxDeleteDialog deleteDialog;
	public LinearLayout bottomLayout;
	public CompoundButton.OnCheckedChangeListener checkAllListener;
	public CheckBox allCheckBox;
	public Button deleteButton;
	public LinearLayout bottomCheckboxLayout;
	public TextView cancelText;
	public CleanProgressDialog progressDialog;
	public View footerView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_clean_history_message;
	}

	@Override
	public void initImmersionBar() {
		super.initImmersionBar();
		final View statusBarView = findViewById(R.id.status_bar_view);
		mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
	}

	@Override
	public void initPresenter() {
		mPresenter.setVM(this, mModel);
	}

	@Override
	public void initView() {
		setSwipeBackEnable(false);
		findViewById(R.id.rl_back).setOnClickListener(this);

		recyclerView = findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		// Inflated with no parent; the adapter shows this view in place of rows whenever its data
		// is empty.
		emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_clean_message, null);

		// When the presenter's list is non-null, the adapter keeps that same list object, so
		// mPresenter.getData().get(position) below refers to the row the user tapped.
		adapter = new CleanHistoryMessageAdapter(mPresenter.getData());
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId() == R.id.ll_item) {
					// Guards against a stale position, for example a tap that arrives after rows
					// were removed.
					if (mPresenter.getData() != null && mPresenter.getData().size() > position && mPresenter.getData().get(position) != null) {
						if (CleanHistoryMessageActivity.this.adapter.isCheckMode()) {
							CleanHistoryMessageActivity.this.adapter.checkOne(position);
						} else {
							// Outside check mode a row tap opens the detail screen and passes the
							// message id under the "MESSAGE_ID" extra.
							int id = mPresenter.getData().get(position).message.id;

							Intent intent = new Intent(mContext, CleanMessageDetailActivity.class);
							intent.putExtra("MESSAGE_ID", id);
							startActivity(intent);
						}

					}
				} else if (view.getId() == R.id.fl_item_check) {
					if (CleanHistoryMessageActivity.this.adapter.isCheckMode()) {
						CleanHistoryMessageActivity.this.adapter.checkOne(position);
					}
				}

			}
		});
		adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
			@Override
			public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

				// A long press can only turn check mode on, never off. Returning false leaves the
				// event unconsumed.
				if (!CleanHistoryMessageActivity.this.adapter.isCheckMode()) {
					setCheckMode(!CleanHistoryMessageActivity.this.adapter.isCheckMode());
				}
				return false;
			}
		});
		adapter.setEmptyView(emptyView);

		adapter.setOnChecedkListener(new CleanHistoryMessageAdapter.ItemCheckedListener() {
			@Override
			public void onChecked(int position, boolean isCheck) {
				updateDeleteButton();
				// The select-all listener is detached while the box is synced, because otherwise
				// setChecked would call checkAll and select or clear every row. Example: with 3
				// rows and 3 checked the box becomes checked; unchecking one gives 2 ≠ 3, so the
				// box is unchecked and the other two stay selected.
				allCheckBox.setOnCheckedChangeListener(null);
				if (CleanHistoryMessageActivity.this.adapter.getCheckIdList().size() != CleanHistoryMessageActivity.this.adapter.getData().size()) {
					allCheckBox.setChecked(false);
				} else {
					allCheckBox.setChecked(true);
				}
				allCheckBox.setOnCheckedChangeListener(checkAllListener);
			}
		});

		recyclerView.setAdapter(adapter);

		cancelLayout = findViewById(R.id.fl_cancel);
		cancelLayout.setOnClickListener(this);

		bottomLayout = findViewById(R.id.ll_bottom_button);
		cancelText = findViewById(R.id.tv_cancel);
		deleteButton = findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);

		bottomCheckboxLayout = findViewById(R.id.ll_bottom_checkbox);
		bottomCheckboxLayout.setOnClickListener(this);

		allCheckBox = findViewById(R.id.cb_all);
		// Kept in a field so that code which sets the box itself can detach and reattach this
		// listener.
		checkAllListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				adapter.checkAll(isChecked);
				updateDeleteButton();
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		};
		allCheckBox.setOnCheckedChangeListener(checkAllListener);

		// A blank 60 dp view, added as the list footer only while check mode is on.
		footerView = new View(this);
		int height = DensityUtils2.dip2px(this, 60);
		footerView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}

	@Override
	public void onBackPressed() {
		// In check mode, back first leaves check mode; only the next back closes the screen.
		if (adapter.isCheckMode()) {
			setCheckMode(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				onBackPressed();

				break;
			case R.id.fl_cancel:
				if (adapter.isCheckMode()) {
					setCheckMode(!adapter.isCheckMode());
				}
				break;
			case R.id.btn_delete:

				// Up to 50 selected ids are deleted at once, with no confirmation and no progress
				// dialog; 51 or more go through the dialog. Because of the early return, the click
				// is tracked here instead of at the end of the method.
				if (adapter.getCheckIdList().size() <= 50) {
					mPresenter.deleteMessages2(adapter.getCheckIdList());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// The dialog is created once and reused; only its content, which holds the current
				// selected count, is set on each press.
				if (deleteDialog == null) {
					deleteDialog = new CleanWxDeleteDialog(mContext, new CleanWxDeleteDialog.DialogListener() {
						@Override
						public void sure() {

							// The selection is checked again when the user confirms. The progress
							// bar's total is the number of selected ids, and its current value
							// starts at 0 and is advanced by onDeleteMessageProgress.
							if (adapter.isCheckMode()) {
								if (adapter.getCheckIdList().size() > 0) {
									if (progressDialog == null) {
										progressDialog = new CleanProgressDialog(mContext, null) {
										};
									}
									progressDialog.setDialogCurrentPb(0);
									progressDialog.setCancelable(true);
									progressDialog.setCanceledOnTouchOutside(false);
									progressDialog.setDialogTitle(mContext.getString(R.string.clean_search_deleting));
									progressDialog.setDialogContent(mContext.getString(R.string.clean_search_deleting_content));
									progressDialog.setDialogTotalPb(adapter.getCheckIdList().size());
									progressDialog.setDontShowBtn();
									// If show throws, the error is only printed and the deletion
									// still starts.
									try {

										progressDialog.show();
									} catch (Exception e) {
										e.printStackTrace();
									}
									mPresenter.deleteMessages2(adapter.getCheckIdList());
								}
							}

							deleteDialog.dismiss();
						}

						@Override
						public void cancel() {
							deleteDialog.dismiss();
						}
					});
					deleteDialog.setDialogTitle(mContext.getString(R.string.clean_sure_delete));
					deleteDialog.setBtnSureText(mContext.getString(R.string.clean_delete));
					deleteDialog.setCanceledOnTouchOutside(true);
				}
				deleteDialog.setDialogContent(mContext.getResources().getString(R.string.clean_message_delete_dialog, adapter.getCheckIdList().size()));
				try {
					deleteDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.ll_bottom_checkbox:

				// A tap on the row around the select-all box is forwarded to the box, which then
				// runs checkAllListener.
				allCheckBox.performClick();

				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading starts here; onLoadMessageComplete refreshes the list once the data is in.
		mPresenter.loadData();
	}

	@Override
	public void showLoading(String title) {

	}

	@Override
	public void stopLoading() {

	}

	@Override
	public void showErrorTip(String msg) {

	}

	@Override
	public void onLoadMessageComplete() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDeleteMessagesComplete() {

		// This is the adapter's live selection list, so it must be read before setCheckMode(false)
		// clears it at the end; if the order were reversed, nothing would be removed.
		List<Integer> ids = adapter.getCheckIdList();

		for (int i = 0; i < adapter.getData().size(); i++) {
			CleanMessageItem messageItem = adapter.getData().get(i);

			for (int id : ids) {
				if (messageItem.message.id == id) {
					adapter.remove(i);
					// After a removal the next row shifts into index i, so i is stepped back to
					// check it. Example: with rows [4,7,9] and ids [4,7], id 4 is removed, then 7
					// moves to index 0 and is removed, then 9 is kept.
					i--;
					break;
				}
			}


		}

		if (adapter.getData().size() == 0) {
			findViewById(R.id.fl_cancel).setVisibility(View.GONE);
		}

		// The progress dialog is open only on the path for more than 50 ids, so it is closed only
		// if it is showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		setCheckMode(false);

	}

	/**
	 * Both branches clear the selection and disable delete. The full refresh is needed because
	 * each row decides at bind time whether to show its checkbox or its date. The select-all box
	 * is reset with its listener detached, so the reset does not call checkAll.
	 */
	private void setCheckMode(boolean checkMode) {
		adapter.clearCheckList();
		deleteButton.setEnabled(false);
		if (checkMode) {
			adapter.setCheckMode(true);
			bottomLayout.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.VISIBLE);
			adapter.setFooterView(footerView);
			cancelLayout.setClickable(true);
		} else {
			adapter.setCheckMode(false);
			bottomLayout.setVisibility(View.GONE);
			cancelText.setVisibility(View.GONE);
			adapter.removeFooterView(footerView);
			cancelLayout.setClickable(false);
		}
		adapter.notifyDataSetChanged();
		allCheckBox.setOnCheckedChangeListener(null);
		allCheckBox.setChecked(false);
		allCheckBox.setOnCheckedChangeListener(checkAllListener);
	}

	/**
	 * Delete is enabled only while at least one id is selected.
	 */
	public void updateDeleteButton() {
		if (adapter.getCheckIdList().size() > 0) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
	}

	@Override
	public void onDeleteMessageProgress(int progress) {
		// Progress reports are ignored unless the progress dialog is showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setDialogCurrentPb(progress);
		}

	}

	@Override
	public void onDestroy() {
		SwipeBackHelper.onDestroy(this);
		super.onDestroy();
	}
}

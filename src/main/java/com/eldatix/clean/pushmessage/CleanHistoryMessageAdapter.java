/*
 * Binds each message item to a row and tracks the selection in two places that must stay in step:
 * each item's selected flag and checkIdList, which holds message ids. Row taps routed through
 * checkOne and the row checkbox's own listener change single items and notify the
 * ItemCheckedListener. checkAll and clearCheckList change all items without notifying it.
 * checkMode only affects how rows are drawn at bind time, so callers must refresh the list after
 * changing it.
 */
package com.eldatix.clean.pushmessage;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.pushmessage.CleanMessageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CleanHistoryMessageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CleanMessageItem, BaseViewHolder> {

	public boolean checkMode = false;
	public ItemCheckedListener checkListener;
	/**
	 * getCheckIdList returns this list itself, so callers see later changes to it, including
	 * clearCheckList.
	 */
	public List<Integer> checkIdList = new ArrayList<>();

	public CleanHistoryMessageAdapter(@Nullable List<CleanMessageItem> data) {
		super(R.layout.item_clean_history_message, data);
		// A null list is replaced by an empty one; otherwise the caller's list is used directly as
		// the data.
		this.mData = data == null ? new ArrayList<CleanMessageItem>() : data;
	}

	public void checkAll(boolean isChecked) {
		if (isChecked) {
			for (CleanMessageItem messageItem : this.getData()) {
				// Already-selected items are skipped so their ids are not added twice.
				if (!messageItem.selected) {
					int id = messageItem.message.id;
					messageItem.selected = true;
					checkIdList.add(id);
				}
			}
		} else {
			clearCheckList();
		}
		// The listener is not notified here; the caller updates the delete button itself.
		notifyDataSetChanged();
	}

	public void checkOne(int position) {

		int id = mData.get(position).message.id;
		if (mData.get(position).selected) {

			mData.get(position).selected = false;
			// The cast to Integer makes remove(Object) drop the id value instead of the element at
			// index id.
			checkIdList.remove((Integer)id);
		} else {
			mData.get(position).selected = true;
			checkIdList.add(id);
		}

		if (getRecyclerView() != null) {
			getRecyclerView().stopScroll();
		}

		notifyItemChanged(position);

		if (checkListener != null) {
			checkListener.onChecked(position, mData.get(position).selected);
		}
	}

	/**
	 * No refresh happens here; callers call notifyDataSetChanged themselves.
	 */
	public void clearCheckList() {
		checkIdList.clear();
		for (CleanMessageItem messageItem : mData) {
			messageItem.selected = false;
		}
	}

	@Override
	public void convert(final BaseViewHolder helper, final CleanMessageItem item) {

		// The timestamps are read as milliseconds and shown as a year/month/day date.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String time;
		// type 1: system message, type 2: activity message, otherwise feedback
		if (item.message.type == 1) {
			helper.setImageResource(R.id.img_icon, R.drawable.icon_message_system);
			helper.setText(R.id.tv_title, item.message.title)
					.setText(R.id.tv_content, item.message.content);

			time = format.format(new Date(item.message.timestamp));
		} else if (item.message.type == 2) {
			helper.setImageResource(R.id.img_icon, R.drawable.icon_message_act);
			helper.setText(R.id.tv_title, item.message.title)
					.setText(R.id.tv_content, item.message.content);

			time = format.format(new Date(item.message.timestamp));
		} else {
			// Feedback rows take their content and time from the feedback fields instead of
			// content and timestamp.
			helper.setImageResource(R.id.img_icon, R.drawable.icon_message_feedback);
			helper.setText(R.id.tv_title, item.message.title)
					.setText(R.id.tv_content, item.message.feedbackContent);

			time = format.format(new Date(item.message.feedbackTimestamp));
		}

		helper.setText(R.id.tv_time, time);

		helper.addOnClickListener(R.id.ll_item);
		helper.addOnLongClickListener(R.id.ll_item);

		// In check mode the row's checkbox frame replaces the date.
		if (checkMode) {
			helper.setVisible(R.id.fl_item_check, true);
			helper.setVisible(R.id.tv_time, false);
		} else {
			helper.setVisible(R.id.fl_item_check, false);
			helper.setVisible(R.id.tv_time, true);
		}

		CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				int id = item.message.id;
				if (isChecked) {
					checkIdList.add(id);
				} else {
					checkIdList.remove((Integer) id);
				}
				item.selected = isChecked;
				if (checkListener != null) {
					// The header count is subtracted to turn the adapter position into an index
					// into the data list.
					checkListener.onChecked(helper.getAdapterPosition() - getHeaderLayoutCount(), isChecked);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		};
		// The listener is cleared before setChecked so that a recycled holder's previous listener
		// does not change another item's selection during binding.
		helper.setOnCheckedChangeListener(R.id.cb_item_check, null);
		helper.setChecked(R.id.cb_item_check, item.selected);
		helper.setOnCheckedChangeListener(R.id.cb_item_check, checkedChangeListener);
		helper.addOnClickListener(R.id.fl_item_check);
	}


	public List<Integer> getCheckIdList() {
		return checkIdList;
	}

	public boolean isCheckMode() {
		return checkMode;
	}

	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
	}

	public void setOnChecedkListener(ItemCheckedListener checkListener) {
		this.checkListener = checkListener;
	}

	public interface ItemCheckedListener {
		public void onChecked(int position, boolean isCheck);
	}
}

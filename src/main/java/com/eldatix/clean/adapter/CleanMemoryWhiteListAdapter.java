/*
 * Shows a two-level list of apps, with each app row under a header row. Each app row carries a
 * toggle, and each header expands or collapses its group. A toggle tap flips the app's checked
 * flag and records the change in UncheckedListManager. It then detaches the row from its current
 * header and inserts it at the front of the other kind of header. A header tap expands or
 * collapses the group at the row's current position.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanMemoryWiteListHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.toutiao.R;

import app.data.UncheckedListManager;
import app.util.FileUtil2;

import java.util.List;

public class CleanMemoryWhiteListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

	public static final int TYPE_ITEM = 0;
	public static final int TYPE_HEADER = 1;
	public Context context;
	/**
	 * The same list that is handed to the superclass; the toggle handler walks it by index to find
	 * header rows.
	 */
	public List<MultiItemEntity> items;

	public CleanMemoryWhiteListAdapter(Context context, List<MultiItemEntity> items) {
		super(items);
		this.context = context;
		this.items = items;
		addItemType(TYPE_HEADER, R.layout.clean_memory_whitelist_header);
		addItemType(TYPE_ITEM, R.layout.item_memory_whitelist);
	}

	@Override
	public void convert(BaseViewHolder holder, MultiItemEntity item) {
		switch (holder.getItemViewType()) {
		case TYPE_ITEM:
			final CleanWxClearInfo info = (CleanWxClearInfo) item;
			holder.setText(R.id.tv_appname, info.getAppName())
					.setImageDrawable(R.id.iv_trash_appicon,
							FileUtil2.getAppIcon(context, info.getPackageName()))
					.setChecked(R.id.tb_memory_whitelist, info.isChecked());
			//切换选中状态，并把该应用移到另一个分组的开头
			holder.getView(R.id.rl_tb_memory_whitelist).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// A newly checked app is recorded with false and a newly unchecked one with
					// true, so the flag passed is always the opposite of the new checked state.
					info.setChecked(!info.isChecked());
					if (info.isChecked()) {
						UncheckedListManager.getInstance().addOrDeleteMemory(info.getPackageName(), false);
					} else {
						UncheckedListManager.getInstance().addOrDeleteMemory(info.getPackageName(), true);
					}
					// Looked up before the row is removed, so this is the index of the header that
					// currently owns the row; -1 means no parent was found and the row is left in
					// the data list.
					int position = getParentPosition(info);
					if (position != -1) {
						((CleanMemoryWiteListHeadInfo) getData().get(position)).removeSubItem(info);
						getData().remove(holder.getLayoutPosition());
					}
					// A row leaving the header at index 0 goes to the front of every header whose
					// isChecked() is false; a row leaving any other header goes to every header
					// whose isChecked() is true. Example: a row tapped under the header at 0 moves
					// under an unchecked header at index 4, landing at data index 5 if that header
					// is expanded.
					if (position == 0) {
						for (int i = 0; i < items.size(); i++) {
							if (items.get(i) instanceof CleanMemoryWiteListHeadInfo) {
								CleanMemoryWiteListHeadInfo headInfo =
										(CleanMemoryWiteListHeadInfo) items.get(i);
								if (!headInfo.isChecked()) {
									headInfo.addSubItem(0, info);
									if (headInfo.isExpanded()) {
										// A collapsed header gets the row only in its sub-item
										// list, so the row appears once that group is expanded.
										getData().add(i + 1, info);
									}
								}
							}
						}
					} else {
						for (int i = 0; i < items.size(); i++) {
							if (items.get(i) instanceof CleanMemoryWiteListHeadInfo) {
								CleanMemoryWiteListHeadInfo headInfo =
										(CleanMemoryWiteListHeadInfo) items.get(i);
								if (headInfo.isChecked()) {
									headInfo.addSubItem(0, info);
									if (headInfo.isExpanded()) {
										getData().add(i + 1, info);
									}
								}
							}
						}
					}
					// A full refresh is used because rows were removed and inserted at more than
					// one index.
					notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			break;
		case TYPE_HEADER:
			final CleanMemoryWiteListHeadInfo headInfo = (CleanMemoryWiteListHeadInfo) item;
			holder.setText(R.id.tv_header_name, headInfo.getTitle())
					.setImageResource(R.id.iv_memory_whitelist_expand,
							headInfo.isExpanded() ? R.drawable.clean_wxclean_up : R.drawable.clean_wxclean_down);
			// The hint view is shown on every header except the one at the top of the list.
			holder.setGone(R.id.v_hint, holder.getAdapterPosition() != 0);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The adapter position is NO_POSITION when the row has no current position, and the tap
					// is then ignored.
					int pos = holder.getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION) {
						if (headInfo.isExpanded()) {
							collapse(pos, false);
						} else {
							expand(pos, false);
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			break;
		default:
			break;
		}

	}

}

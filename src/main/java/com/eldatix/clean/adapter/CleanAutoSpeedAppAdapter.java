/*
 * Binds each CleanAutoSpeedAppInfo into an item_auto_speed_detail row, setting the app name and
 * icon and then choosing between a spinning loading image and a status text. BaseQuickAdapter
 * calls convert whenever a row is bound, so refreshing the adapter after an item's status changes
 * is what swaps the two views.
 */
package com.eldatix.clean.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanAutoSpeedAppInfo;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanAutoSpeedAppAdapter extends BaseQuickAdapter<CleanAutoSpeedAppInfo,BaseViewHolder> {


	public CleanAutoSpeedAppAdapter(@Nullable List<CleanAutoSpeedAppInfo> data) {
		super(R.layout.item_auto_speed_detail, data);
	}

	@Override
	public void convert(BaseViewHolder helper, CleanAutoSpeedAppInfo cleanAutoSpeedAppInfo) {
		helper.setText(R.id.tv_appname,cleanAutoSpeedAppInfo.appName)
				.setImageDrawable(R.id.ig_app_icon,cleanAutoSpeedAppInfo.appIcon);
		ImageView iv_loading = helper.getView(R.id.iv_loading);
		TextView tv_status = helper.getView(R.id.tv_status);

		// status 2: speed-up of this app is finished
		if(cleanAutoSpeedAppInfo.status == 2){
			((AnimationDrawable)iv_loading.getDrawable()).stop();
			iv_loading.setVisibility(View.GONE);
			tv_status.setVisibility(View.VISIBLE);
		}else {
			((AnimationDrawable)iv_loading.getDrawable()).start();
			iv_loading.setVisibility(View.VISIBLE);
			tv_status.setVisibility(View.GONE);
		}
	}
}

/*
 * Binds downloaded-video entries (MusicLoader.MusicInfo) into item_list_download_video_cleantrash
 * rows showing title, date, duration, size, check state, source app label and icon, and a
 * thumbnail. convert first derives the m:ss duration text, then maps the item's source string to
 * an icon drawable by comparing it with localized string resources. It applies text, visibility
 * and child-click ids in one BaseViewHolder chain, then overrides the source icon's visibility and
 * loads the thumbnail. The showSource flag decides whether the source label and icon appear.
 */
package com.eldatix.clean.adapter;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.StringUtils;

import java.util.List;

public class CleanDownloadVideoAdapter extends BaseQuickAdapter<MusicLoader.MusicInfo,BaseViewHolder> {

	/**
	 * The constructor overwrites this default, and convert uses it for the visibility of the
	 * source label and icon.
	 */
	public boolean showSource = true;

	/**
	 * Same list reference that the constructor receives.
	 */
	public List<MusicLoader.MusicInfo> dataList;
	public DisplayMetrics displayMetrics;

	/**
	 * showSource is unboxed into the primitive field, so callers must pass a non-null Boolean or
	 * construction throws NullPointerException.
	 */
	public CleanDownloadVideoAdapter(List<MusicLoader.MusicInfo> data,Boolean showSource) {
		super(R.layout.item_list_download_video_cleantrash,data);
		this.showSource = showSource;
		dataList = data;
		displayMetrics = CleanAppApplication.getInstance().getResources().getDisplayMetrics();
	}

	@Override
	public void convert(BaseViewHolder helper, MusicLoader.MusicInfo item) {
		// Stays 0 unless the source string matches one of the known apps below, and 0 later means
		// no source icon.
		int source =  0;
		// getDuration is treated as milliseconds with integer division, so 125000 gives minute 2
		// and second 5, shown as 2:05. Minutes are not wrapped into hours, so 3725000 gives 62:05.
		int minute = item.getDuration() / 1000 / 60;
		int second = (item.getDuration() / 1000) % 60;
		String strSecond;
		// Pads single-digit seconds to two digits, so 5 becomes 05.
		if (second<10) {
			strSecond = "0"+second;
		}else {
			strSecond = second+"";
		}
		// pick the icon of the app the video was downloaded by
		if (!StringUtils.isEmpty(item.getFromSoure())) {
			// The chain compares the source with each localized app name in order and stops at the
			// first equal one, reading the string resource again for every comparison. The match
			// is exact and case-sensitive, so a label that differs in any character falls through
			// with source still 0.
			if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_m360video))) {
				source = R.drawable.clean_360video_icon;
			} else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_qiyivideo))) {
				source = R.drawable.clean_aiqiyi_icon;
			} else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_baofeng))) {
				source = R.drawable.clean_baofeng_icon;
			} else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_letvdownload))) {
				source = R.drawable.clean_letv_icon;
			} else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tencent))) {
				source = R.drawable.clean_tengxun_video_icon;
			} else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_xunlei))) {
				source = R.drawable.clean_xunlei_icon;
			} else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_youku))) {
				source = R.drawable.clean_youku_icon;
			} else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_baidu))) {
				source = R.drawable.clean_baidu_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_magnguo))){
				source = R.drawable.clean_mangguo_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_bilibili))){
				source = R.drawable.clean_bilibili_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tudou))){
				source = R.drawable.clean_tudou_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_hanju))){
				source = R.drawable.clean_hanju_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_acfun))){
				source = R.drawable.clean_acfun_icon;
			}else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_xiaomi_video))) {
				source = R.drawable.clean_miui_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_kktv))){
				source = R.drawable.clean_kankan_icon;
			}else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_xiaodu_tv))) {
				source = R.drawable.clean_xiaodu_icon;
			}else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tiantian_tv))) {
				source = R.drawable.clean_tiantian_icon;
			}else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_1905_movie))) {
				source = R.drawable.clean_1905_movie_icon;
			}else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_migu_tv))) {
				source = R.drawable.clean_migu_tv_icon;
			}else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_souhu_hd))) {
				source = R.drawable.cleean_souhu_icon;
			} else if (item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_video_HD))) {
				source = R.drawable.clean_video_hd_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_bilibili_gainian_video))){
				source = R.drawable.clean_bilibili_gainian_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_dragon_video))){
				source = R.drawable.clean_dragon_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_videoall))){
				source = R.drawable.clean_videoall_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_videoall_pure))){
				source = R.drawable.clean_videoall_pure_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_taijie_video))){
				source = R.drawable.clean_taijie_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_kskp_video))){
				source = R.drawable.clean_kskp_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tianyi_video))){
				source = R.drawable.clean_tianyi_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_today_video))){
				source = R.drawable.clean_today_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_erge_shortvideo))){
				source = R.drawable.clean_erge_shortvideo_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_wanneng_video))){
				source = R.drawable.clean_wanneng_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_lookvideo_shortvideo))){
				source = R.drawable.clean_lookvideo_shortvideo_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_nangua_video))){
				source = R.drawable.clean_nangua_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_kuaishoudown_video))){
				source = R.drawable.clean_kuaishoudown_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_pipi_video))){
				source = R.drawable.clean_pipi_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_zhui_video))){
				source = R.drawable.clean_zhui_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_kuaishou_gaoxiao_video))){
				source = R.drawable.clean_kuaishou_gaoxiao_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_kuaikan_yingshi_video))){
				source = R.drawable.clean_kuaikan_yingshi_video_icon;
			}else if(item.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_hanju_video))){
				source = R.drawable.clean_hanju_video_icon;
			}
		}

		// In this library setGone's second argument means visible. The source icon and label are
		// therefore shown only when showSource is false, and the duration text only when the
		// duration is positive. The texts are set either way. The checkbox, its area and the icon
		// area are reported as child clicks, which one adapter listener tells apart by view id.
		helper.setText(R.id.tv_appname, item.getTitle())
				.setText(R.id.tv_time, item.getBuildDate() + "  ")
				.setGone(R.id.from_video_icon_img, showSource ? false : true)
				.setGone(R.id.tv_source_from, showSource ? false : true)
				.setText(R.id.tv_source_from, item.getFromSoure())
				.setGone(R.id.duration_tv, item.getDuration() > 0 ? true : false)
				.setText(R.id.duration_tv, minute + ":" + strSecond)
				.setText(R.id.tv_trash_size, AppUtil.formetFileSize(item.getSize(), false))
				.setChecked(R.id.cb_app_check, item.isChecked())
				.addOnClickListener(R.id.cb_app_check)
				.addOnClickListener(R.id.rlt_checkbxoarea)
				.addOnClickListener(R.id.appicon_rlyt);

		// This runs after the chain so it can override the visibility set there. With no matched
		// source the icon is hidden even when showSource is false. With a match the drawable
		// becomes the background and visibility stays as the chain left it.
		if (source == 0) {
			LogUtil2.i(LogUtil2.TAG, "obin", "ViewHolder update item.getFromSoure() " + item.getFromSoure());
			helper.setGone(R.id.from_video_icon_img,false);
		} else {
			helper.setBackgroundRes(R.id.from_video_icon_img,source);
		}

		// The thumbnail is picked in order: a ready drawable from getThumpIcon, then the image
		// path or URL, then the video's own path. ImageHelper loads it into the icon with
		// clean_wxclean_default as placeholder, using the base adapter's mContext.
		if (item.getThumpIcon() != null) {
			helper.setImageDrawable(R.id.iv_trash_appicon,item.getThumpIcon());
		} else {
			if (CleanAppApplication.getInstance().getResources().getString(R.string.clean_tudou).equals(item.getFromSoure())) {
				if (item.getImgUrl() != null) {
					ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_trash_appicon),
							"file://" + item.getImgUrl(),
							R.drawable.clean_wxclean_default, mContext);
				}
			} else {
				if (item.getImgUrl() != null) {
					ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_trash_appicon), item.getImgUrl(), R.drawable.clean_wxclean_default, mContext);
				} else {
					ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_trash_appicon), "file://" + item.getUrl(), R.drawable.clean_wxclean_default, mContext);
				}
			}
		}


	}
}

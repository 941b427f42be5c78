/*
 * Holds one boolean preference flag per cleaning function, recording whether the user has opened
 * it, and uses those flags to pick the next function to recommend. recordFuncClick first clears
 * all eight flags whenever ConfigTimeUtils reports it is time for "key_func_config_next_day", then
 * sets the flag for the given type. getNeedShowFunc reads the same flags through CLICK_KEYS to
 * choose a type, and funcBean turns that type into a display bean. getFuncType maps a flag key
 * back to its type.
 */
package app.util;

import android.content.Context;

import com.eldatix.clean.entity.CleanFuncBean;
import com.eldatix.toutiao.R;

public class CleanFuncRecordUtils {

	  /** 功能类型：1-扫描，2-加速，3-微信，4-短视频，5-图片，6-卸载残留，7-QQ，8-软件管理 */
	  
	
		/**
		 * 扫描
		 */
		public static final int FUNC_SCAN = 1; 
		
		/**
		 * 加速
		 */
		public static final int FUNC_SPEED = 2; 
		
		/**
		 * 微信
		 */
		public static final int FUNC_WX =  3; 
		/**
		 * 短视频
		 */
		public static final int FUNC_SHORT_VIDEO = 4; 
		/**
		 * 图片
		 */
		public static final int FUNC_PICTURE = 5; 
		
		/**
		 * 卸载残留
		 */
		public static final int FUNC_UNINSTALL = 6; 
		
		/**
		 * QQ
		 */
		public static final int FUNC_QQ = 7; 
		
		/**
		 * 软件管理
		 */
		public static final int FUNC_SOFT = 8; 
		
		/**
		 * Maps a flag key back to its function type by exact string match, with the literal as
		 * receiver so null is accepted. Null and unknown keys both yield FUNC_SPEED:
		 * "clean_qq_had_clicked" gives 7, while "x" gives 2.
		 */
		public static int getFuncType(String key){
			if("clean_scan_had_clicked".equals(key))
				return FUNC_SCAN;
			else if("clean_speed_had_clicked".equals(key))
				return FUNC_SPEED;
			else if("clean_wx_had_clicked".equals(key))
				return FUNC_WX;
			else if("clean_short_video_had_clicked".equals(key))
				return FUNC_SHORT_VIDEO;
			else if("clean_picture_had_clicked".equals(key))
				return FUNC_PICTURE;
			else if("clean_uninstall_had_clicked".equals(key))
				return FUNC_UNINSTALL;
			else if("clean_qq_had_clicked".equals(key))
				return FUNC_QQ;
			else if("clean_soft_had_clicked".equals(key))
				return FUNC_SOFT;
			else
				return FUNC_SPEED;
		}
		
		public static void recordFuncClick(int type){
			
			// The reset runs before the flag is written, so the click that triggers a reset is
			// kept rather than wiped. It also runs when the type is unknown.
			if(ConfigTimeUtils.isTimeToGetData("key_func_config_next_day")){
				
				PreferenceUtils.getInstance().putBoolean("clean_scan_had_clicked",false);
				PreferenceUtils.getInstance().putBoolean("clean_speed_had_clicked",false);
				PreferenceUtils.getInstance().putBoolean("clean_wx_had_clicked",false);
				PreferenceUtils.getInstance().putBoolean("clean_short_video_had_clicked",false);
				PreferenceUtils.getInstance().putBoolean("clean_picture_had_clicked",false);
				PreferenceUtils.getInstance().putBoolean("clean_uninstall_had_clicked",false);
				PreferenceUtils.getInstance().putBoolean("clean_soft_had_clicked",false);
				PreferenceUtils.getInstance().putBoolean("clean_qq_had_clicked",false);
			}
			
			// Each case logs and writes only while its flag is still false, so repeated clicks
			// between resets produce a single log line. Unknown types fall to default and change
			// nothing beyond the reset above.
			switch (type) {
			case FUNC_SCAN:
				if(!PreferenceUtils.getInstance().getBoolean("clean_scan_had_clicked",false)){
					LogUtil2.i(LogUtil2.TAG, "CleanAd","CleanFuncRecordUtils "+"recordFuncClick 扫描点击 ");
					PreferenceUtils.getInstance().putBoolean("clean_scan_had_clicked",true);
				}
				break;
			case FUNC_SPEED:
				if(!PreferenceUtils.getInstance().getBoolean("clean_speed_had_clicked",false)){
					LogUtil2.i(LogUtil2.TAG, "CleanAd","CleanFuncRecordUtils "+"recordFuncClick 加速 ");
					PreferenceUtils.getInstance().putBoolean("clean_speed_had_clicked",true);
				}
				break;
			case FUNC_WX:
				if(!PreferenceUtils.getInstance().getBoolean("clean_wx_had_clicked",false)){
					LogUtil2.i(LogUtil2.TAG, "CleanAd","CleanFuncRecordUtils "+"recordFuncClick 微信 ");
					PreferenceUtils.getInstance().putBoolean("clean_wx_had_clicked",true);
				}
				break;
			case FUNC_SHORT_VIDEO:
				if(!PreferenceUtils.getInstance().getBoolean("clean_short_video_had_clicked",false)){
					LogUtil2.i(LogUtil2.TAG, "CleanAd","CleanFuncRecordUtils "+"recordFuncClick 短视频 ");
					PreferenceUtils.getInstance().putBoolean("clean_short_video_had_clicked",true);
				}
				break;
			case FUNC_PICTURE:
				if(!PreferenceUtils.getInstance().getBoolean("clean_picture_had_clicked",false)){
					LogUtil2.i(LogUtil2.TAG, "CleanAd","CleanFuncRecordUtils "+"recordFuncClick 图片 ");
					PreferenceUtils.getInstance().putBoolean("clean_picture_had_clicked",true);
				}
				break;
			case FUNC_UNINSTALL:
				if(!PreferenceUtils.getInstance().getBoolean("clean_uninstall_had_clicked",false)){
					LogUtil2.i(LogUtil2.TAG, "CleanAd","CleanFuncRecordUtils "+"recordFuncClick 卸载残留 ");
					PreferenceUtils.getInstance().putBoolean("clean_uninstall_had_clicked",true);
				}
				break;
			case FUNC_QQ:
				if(!PreferenceUtils.getInstance().getBoolean("clean_qq_had_clicked",false)){
					LogUtil2.i(LogUtil2.TAG, "CleanAd","CleanFuncRecordUtils "+"recordFuncClick QQ ");
					PreferenceUtils.getInstance().putBoolean("clean_qq_had_clicked",true);
				}
				break;
			case FUNC_SOFT:
				if(!PreferenceUtils.getInstance().getBoolean("clean_soft_had_clicked",false)){
					LogUtil2.i(LogUtil2.TAG, "CleanAd","CleanFuncRecordUtils "+"recordFuncClick 软件管理 ");
					PreferenceUtils.getInstance().putBoolean("clean_soft_had_clicked",true);
				}
				break;

			default:
				break;
			}
			
		}

		/** Function types in the order they are recommended on the function finish page. */
		private static final int[] RECOMMEND_ORDER = {FUNC_SPEED, FUNC_WX, FUNC_SHORT_VIDEO, FUNC_PICTURE, FUNC_QQ, FUNC_UNINSTALL, FUNC_SCAN};

		/**
		 * Indexed by function type: slot i holds the flag key of type i, so slot 0 belongs to no
		 * type. The order must follow the FUNC_ constants, because getNeedShowFunc reads
		 * CLICK_KEYS[type] directly.
		 */
		private static final String[] CLICK_KEYS = {"", "clean_scan_had_clicked", "clean_speed_had_clicked", "clean_wx_had_clicked",
				"clean_short_video_had_clicked", "clean_picture_had_clicked", "clean_uninstall_had_clicked", "clean_qq_had_clicked",
				"clean_soft_had_clicked"};

		/**
		 * The function to recommend after a clean of type currentType: the first in
		 * RECOMMEND_ORDER that is not the current one and not clicked since the last reset, else
		 * the first that is not the current one.
		 */
		public static CleanFuncBean getNeedShowFunc(Context context, int currentType) {
			int chosen = -1;
			// Walks RECOMMEND_ORDER front to back, skipping the current type and clicked types.
			// FUNC_SOFT is not in that array, so it is never chosen here. Flags are only read
			// here; the reset happens in recordFuncClick. Example: with currentType 2 and no flags
			// set, 2 is skipped and 3 is chosen.
			for (int type : RECOMMEND_ORDER) {
				if (type != currentType && !PreferenceUtils.getInstance().getBoolean(CLICK_KEYS[type], false)) {
					chosen = type;
					break;
				}
			}
			// Reached when every other listed type has been clicked. The result is FUNC_SPEED, or
			// FUNC_WX when the current type is FUNC_SPEED itself, so the recommendation never
			// equals currentType.
			if (chosen < 0) {
				chosen = RECOMMEND_ORDER[0] == currentType ? RECOMMEND_ORDER[1] : RECOMMEND_ORDER[0];
			}
			return funcBean(chosen);
		}

		/**
		 * Builds the recommendation card for a type; every card uses the same two drawables. The
		 * default branch serves FUNC_SPEED and any unlisted type such as FUNC_SOFT, and it stores
		 * FUNC_SPEED as the bean's type whatever was passed in.
		 */
		private static CleanFuncBean funcBean(int type) {
			int icon = R.drawable.clean_func_recommend_icon;
			int img = R.drawable.clean_func_recommend_img;
			switch (type) {
				case FUNC_WX:
					return new CleanFuncBean(type, icon, img, "微信专清", "微信垃圾占用空间", "清理微信缓存、聊天图片和视频垃圾", "立即清理");
				case FUNC_SHORT_VIDEO:
					return new CleanFuncBean(type, icon, img, "短视频清理", "短视频缓存越来越多", "清理短视频应用留下的缓存文件", "立即清理");
				case FUNC_PICTURE:
					return new CleanFuncBean(type, icon, img, "相册清理", "图片缓存占用空间", "清理相册缩略图和图片缓存", "立即清理");
				case FUNC_QQ:
					return new CleanFuncBean(type, icon, img, "QQ专清", "QQ垃圾占用空间", "清理QQ缓存、接收的图片和文件", "立即清理");
				case FUNC_UNINSTALL:
					return new CleanFuncBean(type, icon, img, "卸载残留", "卸载的应用留下了残留", "清理已卸载应用的残留文件", "立即清理");
				case FUNC_SCAN:
					return new CleanFuncBean(type, icon, img, "垃圾清理", "手机垃圾越来越多", "扫描并清理手机中的垃圾文件", "立即扫描");
				default:
					return new CleanFuncBean(FUNC_SPEED, icon, img, "手机加速", "后台应用占用内存", "释放内存，让手机运行更流畅", "立即加速");
			}
		}
}

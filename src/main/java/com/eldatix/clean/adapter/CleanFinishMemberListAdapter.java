/*
 * Fills the rows of a cleanup-feature list shown after a cleanup finishes, choosing each row's
 * icon, title, button text and description from the item's id, 0 to 5. Descriptions show counts
 * and sizes read from preferences, such as a memory percentage, a chat junk size, a picture cache
 * count and a residue count. Tapping a row opens the matching screen, usually with
 * "clean_comefrom_clean_finish" as the source extra. After the tap, finishHostActivity closes the
 * hosting screen when the context is an Activity.
 */
package com.eldatix.clean.adapter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.dalberen.util.CommonHolder;
import com.eldatix.clean.entity.CleanFinishMemberFuncListInfo;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.residue.CleanResidueActivity;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import app.antivirus.control.AntivirusController;
import app.clean.action.DalbeRenRouter;
import app.clean.piccache.PrefsStore;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.CleanNotifyHelper;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PushNotifyUtil;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are told apart only by CleanFinishMemberFuncListInfo.id, not by view type; every row shares
 * the one layout registered below.
 */
public class CleanFinishMemberListAdapter extends BaseMultiItemQuickAdapter<CleanFinishMemberFuncListInfo, CommonHolder> implements LifecycleObserver {
    public List<CleanFinishMemberFuncListInfo> memberFuncList = new ArrayList<>();

    public CleanFinishMemberListAdapter(List<CleanFinishMemberFuncListInfo> data) {
        super(data);
        // Only view type 0 is mapped to a layout, so all items are inflated from
        // item_clean_finish_member_list.
        addItemType(0, R.layout.item_clean_finish_member_list);
    }

    @Override
    public void convert(CommonHolder helper, CleanFinishMemberFuncListInfo item) {
        View rlView = helper.getView(R.id.v_line);
        TextView titleTv = helper.getView(R.id.tv_item_func_title);
        ImageView funcIcon = helper.getView(R.id.iv_func_icon);
        TextView descTv = helper.getView(R.id.tv_item_func_desc);
        TextView btnTv = helper.getView(R.id.tv_func_btn);
        switch (item.id) {
            case 0:
                funcIcon.setImageResource(R.drawable.clean_new_main_page_fast_black);
                titleTv.setText(R.string.phone_accelerate);
                btnTv.setText(R.string.member_finish_fuc_btn_1);
                // The stored integer is shown as a percentage, so a stored 63 reads as "…63%".
                descTv.setText("手机内存占用" + PreferenceUtils.getInstance().getInt("clean_memory_record") + "%");
                break;
            case 1:
                funcIcon.setImageResource(R.drawable.clean_new_main_page_wechat_black);
                titleTv.setText(R.string.clean_wx_clean);
                btnTv.setText(R.string.member_finish_fuc_btn_2);
                // The stored total goes through AppUtil.formetFileSize for display; a total of
                // zero or less shows the fixed hint text instead.
                long wxFileCount = PreferenceUtils.getInstance().getLong("clean_wx_total_size", 0L);
                if (wxFileCount > 0) {
                    descTv.setText("发现" + AppUtil.formetFileSize(wxFileCount, false) + "垃圾");
                } else {
                    descTv.setText("定期清理，聊天更顺畅");
                }
                break;
            case 2:
                funcIcon.setImageResource(R.drawable.clean_main_antivirus_black);
                titleTv.setText(R.string.mobile_phone_anti_virus_title);
                btnTv.setText(R.string.member_finish_fuc_btn_3);
                descTv.setText("专业病毒库，全面查杀");
                break;
            case 3:
                funcIcon.setImageResource(R.drawable.clean_new_main_pic_cache_black);
                titleTv.setText(R.string.clean_pic_cache_clean);
                btnTv.setText(R.string.member_finish_fuc_btn_2);
                // The count is read as an int from PrefsStore, widened to long, and shown raw with
                // its number; zero or less falls back to the generic hint.
                long temPicCount = PrefsStore.getInstance(mContext).getInt("clean_pic_cache_count", 0);
                if (temPicCount > 0) {
                    descTv.setText("发现" + temPicCount + "张垃圾图片");
                } else {
                    descTv.setText("清理无用垃圾图片");
                }
                break;
            case 4:
                funcIcon.setImageResource(R.drawable.clean_new_main_residue_black);
                titleTv.setText(R.string.clean_residue);
                btnTv.setText(R.string.member_finish_fuc_btn_2);
                int mResidueCount = PreferenceUtils.getInstance().getInt("clean_residue_count");
                if (mResidueCount > 0) {
                    // The residue count is passed as the format argument of
                    // clean_residue_main_des.
                    descTv.setText(mContext.getString(R.string.clean_residue_main_des, mResidueCount));
                } else {
                    descTv.setText(R.string.clean_residue_chat_fast);
                }
                break;
            case 5:
                funcIcon.setImageResource(R.drawable.clean_new_main_page_app_manager_black);
                titleTv.setText(R.string.app_uninstall);
                descTv.setText("可批量卸载长期不使用的软件");
                btnTv.setText(R.string.member_finish_fuc_btn_6);
                break;
            default:
                break;
        }

        // The divider is hidden only for the row whose first occurrence in getData() is index 0.
        // indexOf compares with equals and scans linearly, so a duplicate of the first item also
        // gets 0 and hides its divider.
        int position = getData().indexOf(item);
        if (position == 0) {
            rlView.setVisibility(View.GONE);
        } else {
            rlView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind and captures this item, so a recycled holder
        // always acts on its current row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (item.id) {
                    case 0:
                        //加速手机
                        if (System.currentTimeMillis() - PreferenceUtils.getInstance().getLong("memory_is_cleaned") < 60 * 1000) {
                            //1分钟内清理过：有网且配置开关打开时跳转无垃圾页，否则展示无网络页面
                            boolean isMobile = NetworkUtils.hasNetWork() && PreferenceUtils.getInstance().getBoolean(CleanConfigKeys.NO_GARBAGE_ANIM_SWITCH, false);
                            // Both a network connection and the NO_GARBAGE_ANIM_SWITCH flag
                            // (default false) are required; if either is missing, the no-network
                            // route is used.
                            if (isMobile) {
                                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "LockScreenBaiduNewsActivity-doMobilePhoneAcceleration 1-- ");
                                // This branch defaults the freed size to 0 bytes when nothing is
                                // stored, unlike the cleaning branch below.
                                long freeMemorySize = PreferenceUtils.getInstance().getLong("clean_float_click_memory_size_disk", 0L);
                                Intent intent = new Intent(mContext, CleanNoGarbageAnimActivity.class);
                                intent.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                                intent.putExtra("clean_content", "clean_content_memoryClean");
                                intent.putExtra("clean_action", "startCleanMemory");
                                intent.putExtra("garbageSize", freeMemorySize);
                                mContext.startActivity(intent);
                            } else {
                                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "LockScreenBaiduNewsActivity-doMobilePhoneAcceleration 2-- ");
                                //展示无网络页面
                                DalbeRenRouter.noNetActivity(mContext, "clean_content_memoryClean",
                                        "clean_comefrom_clean_finish", 0, 0, null);
                            }
                        } else {
                            // Outside the 60 000 ms window, the timestamp is refreshed before the
                            // cleaning screen starts. A second tap within a minute therefore takes
                            // the branch above.
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "LockScreenBaiduNewsActivity-doMobilePhoneAcceleration 3-- ");
                            //展示正在清理页面
                            PreferenceUtils.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                            // The fallback is 3 × 100 × 1024 × 1024 = 314 572 800 bytes (300 MiB)
                            // when no size has been stored.
                            long freeMemorySize = PreferenceUtils.getInstance().getLong("clean_float_click_memory_size_disk", 3 * 100 * 1024 * 1024L);
                            Intent intent = new Intent(mContext, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", freeMemorySize);
                            // setFlags replaces any existing flags with this single one, which
                            // keeps the cleaning screen out of the recents list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            mContext.startActivity(intent);
                        }
                        // The memory notification is cancelled after either branch, whichever
                        // screen was opened.
                        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_MEMORY);
                        break;
                    case 1:
                        //微信清理
                        Intent intent = new Intent(mContext, CleanWxClearNewActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        //病毒扫描
                        if (AntivirusController.getInstance().isNeeAntivirusShowNoLis()) {
                            // When AntivirusController reports isNeeAntivirusShowNoLis, the
                            // upgrade screen opens instead of the scan screen.
                            UpgradeAntivirusActivity.start(mContext, "clean_comefrom_clean_finish");
                        } else {
                            VirusActivity.entranceStart(mContext, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, "clean_comefrom_clean_finish");
                        }
                        break;
                    case 3:
                        //图片缓存清理
                        Intent intentPic = new Intent(mContext, CleanPicCacheActivity.class);
                        intentPic.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                        mContext.startActivity(intentPic);
                        break;
                    case 4:
                        //软件残留
                        Intent intentResidue = new Intent(mContext, CleanResidueActivity.class);
                        // Only the residue screen also receives a clean_content extra alongside
                        // the source tag.
                        intentResidue.putExtra("clean_content", "clean_content_uninstall_file");
                        intentResidue.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                        mContext.startActivity(intentResidue);
                        break;
                    case 5:
                        //卸载
                        Intent intentApp = new Intent(mContext, CleanAppManagerActivity.class);
                        // The app manager is started with no source extra.
                        mContext.startActivity(intentApp);
                        break;
                }
                // Runs for every id, including ids with no case above, so even an unmatched tap
                // closes the host.
                finishHostActivity();
                // Reports the click to the analytics helper after the navigation has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Has no effect when the adapter's context is not an Activity, for example an application
     * context.
     */
    private void finishHostActivity() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}

/*
 * Chooses the title and business-ad key for the finish page's top bar from the clean type in the
 * intent data, and passes each choice to the callback. It also opens the web link of a float icon.
 * initRecommenData is the entry point: it stores the page tag, then maps the content string to one
 * show method. Each show method sets a title from a string resource and may select an ad key.
 * Every callback call is guarded, so with a null callback the show methods have no effect and only
 * pageType changes.
 */
package app.clean.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.toutiao.R;

import ad.business.CleanBusinessAdControler;
import app.dalberen.callback.DalbeRenCallback;
import app.util.PreferenceUtils;
import app.web.navigation.WebActionHandler;

public class DalbeRenTopBarPresenter {
    public DalbeRenCallback callback;
    /**
     * The initial value is replaced by the constructor argument, which may be null.
     */
    public DalbeRenIntentDataInfo intentData = new DalbeRenIntentDataInfo();
    public Context context;
    /**
     * Set by initRecommenData from CleanActionHelper.getFinishPageTag.
     */
    public String pageType;

    /**
     * context is used for string resources and for starting activities. It is dereferenced only
     * inside the callback guards or in getClickH5Data.
     */
    public DalbeRenTopBarPresenter(DalbeRenCallback callback, Context context, DalbeRenIntentDataInfo intentDataInfo) {
        this.callback = callback;
        this.context = context;
        this.intentData = intentDataInfo;
    }


    private void showSpeedTopBar() {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_speed));
        }
        // The condition is constant true, so the net-accelerate ad key is selected whenever a
        // callback exists.
        if (!false) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.netAccelerateKey);
            }
        }

    }

    private void showSdTopBar() {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_sd));
        }
        // As in showSpeedTopBar, the antivirus finish key is selected whenever a callback exists.
        if (!false) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.antivirusFinishKey);
            }
        }
    }

    /**
     * Differs from showSdTopBar only in its title string; it selects the same antivirus finish
     * key.
     */
    private void showUpSdTopBar() {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_up_sd));
        }
        if (!false) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.antivirusFinishKey);
            }
        }
    }

    /**
     * 微信专清
     */
    private void showWxTopBar(DalbeRenIntentDataInfo intentData) {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_wx));
        }
        // The ad key is selected only when this preference is false. It defaults to true, so
        // without a stored value no ad is selected.
        boolean show = PreferenceUtils.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch", true);

        if (!show) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.wechatFinishKey);
            }
        }

        // Called whether or not an ad was selected, passing on the same intent data.
        if (callback != null) {
            callback.selectWxFuncShowType(intentData);
        }
    }

    /**
     * 通知栏专清
     */
    private void showNotifyTopBar() {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_notify));
        }
        // Same rule as the WeChat bar: the notice ad key is chosen only when the stored switch is
        // false.
        boolean show = PreferenceUtils.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch", true);

        if (!show) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.noticeFinishKey);
            }
        }

    }

    /**
     * 图片专清
     */
    private void showPicCacheTopBar() {
        if (callback != null) {
            // Uses the QQ title resource, the same one showQqTopBar uses.
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_qq));
        }
        if (!false) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.picCacheFinishKey);
            }
        }


    }

    /**
     * 短视频专清
     */
    private void showShortVideoTopBar() {
    }

    /**
     * qq专清
     */
    private void showQqTopBar(DalbeRenIntentDataInfo intentData) {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_qq));
        }
        if (!false) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.qqFinishKey);
            }
        }


        // As with WeChat, the function display choice is passed on after the title and ad key.
        if (callback != null) {
            callback.selectWxFuncShowType(intentData);
        }

    }

    /**
     * Uses the scan title, the same one showScanTopBar uses, but its ad depends on the clean-main
     * preference.
     */
    private void showCleanMainTopBar() {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_scan));
        }
        boolean show = PreferenceUtils.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch", true);

        if (!show) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.cleanFinishKey);
            }
        }

    }

    /**
     * Same title as showSpeedTopBar, but selects speedFinishKey, and only when its preference is
     * false.
     */
    private void showSpeedAdTopBar() {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_speed));
        }
        boolean show = PreferenceUtils.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch", true);

        if (!show) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.speedFinishKey);
            }
        }

    }

    private void showScanTopBar() {
        if (callback != null) {
            callback.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_scan));
        }
        if (!false) {
            if (callback != null) {
                callback.selectBusinessAd(CleanBusinessAdControler.uninstallFileKey);
            }
        }

    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String type) {
        pageType = type;
    }

    /**
     * Item 1 opens the icon's URL in an external browser as a new task. Any failure to start it is
     * caught and printed. Every other item goes through WebActionHandler with the title and
     * company details as extras.
     */
    public void getClickH5Data(int item, ADFloatInfo.IconListBean bean) {
        if (item == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(bean.getWebUrl()));
            try {
                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            Intent i = new Intent();
            // The URL travels under the webView key for WebActionHandler to read.
            i.putExtra("webView", bean.getWebUrl());
            i.putExtra("clean_browser_title", bean.getIconName());
            i.putExtra("clean_browser_company_fullname", bean.getCompanyFullName());
            i.putExtra("clean_browser_company_shortname", bean.getCompanyShortName());
            i.putExtra("clean_browser_company_tel", bean.getCompanyTel());
            WebActionHandler.getInstance().openUrl(context, i);
        }

    }

    /**
     * 初始化各个专清的推荐内容
     */
    public void initRecommenData(DalbeRenIntentDataInfo intentData) {
        // Uses the argument, not the intentData field, which is left unchanged.
        String type = CleanActionHelper.getFinishPageTag(intentData.getmContent());
        setPageType(type);

        // The literal is on the left of each equals, so a null content matches no branch and falls
        // to showCleanMainTopBar. That fallback also covers any content not listed. Memory clean
        // and process clean share the speed-ad bar.
        if ("clean_content_memoryClean".equals(intentData.getmContent())
                || "clean_content_processclean".equals(intentData.getmContent())) {
            showSpeedAdTopBar();
        } else if ("clean_content_pic_cache".equals(intentData.getmContent())) {
            showPicCacheTopBar();
        } else if ("clean_content_notifyClean".equals(intentData.getmContent())) {
            showNotifyTopBar();
        } else if ("clean_content_wxClean".equals(intentData.getmContent())) {
            showWxTopBar(intentData);
        } else if ("clean_content_qqClean".equals(intentData.getmContent())) {
            showQqTopBar(intentData);
        } else if ("clean_short_video_list".equals(intentData.getmContent())) {
            showShortVideoTopBar();
        } else if ("clean_content_uninstall_file".equals(intentData.getmContent())) {
            showScanTopBar();
        } else if ("clean_content_antivirus".equals(intentData.getmContent())) {
            showSdTopBar();
        } else if ("clean_content_upgrade_antivirus".equals(intentData.getmContent())) {
            showUpSdTopBar();
        } else if ("clean_content_net_accelerate".equals(intentData.getmContent())) {
            showSpeedTopBar();
        } else {
            showCleanMainTopBar();
        }
    }

    private void logBusinessAd(boolean show, String adKey) {
    }
}

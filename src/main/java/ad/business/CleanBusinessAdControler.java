/*
 * Manages a rotating set of business ad icons for one request code. requesBusinessAd fetches an
 * ADFloatInfo, filters its icon list, stores it with the reload flags and reports the first show;
 * callers then draw the current icon and tips through dealBusinessAdShowStatus and setViewStatues.
 * Every method shares the list and the index currentBusinessNum, and getCurrentBusinessNum resets
 * the index to 0 once it runs past the list, so reads wrap around. ClickAdDealData reports a
 * click, acts by icon type, and may rotate to the next icon at once or 800 ms later through
 * ClickHandler.
 */
package ad.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;

import app.http.ApiClient;
import app.permission.PermissionUtils;
import app.util.AppUtil;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.StringUtils;
import app.web.navigation.WebActionHandler;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds state for one request code at a time; a new requesBusinessAd call replaces
 * the list, resets the index and overwrites both reload flags.
 */
public class CleanBusinessAdControler {

    /**
     * Codes starting with "clean_finish_cpc" pass the gate in requesBusinessAd without the
     * "clean_open_cpc_ad" preference being set.
     */
    public static String speedFinishCpcKey = "clean_finish_cpc_speed";
    public static String noticeFinishCpcKey = "clean_finish_cpc_notice";
    public static String wechatFinishCpcKey = "clean_finish_cpc_wechat";
    public static String picCacheFinishCpcKey = "clean_finish_cpc_pic_cache";
    public static String qqFinishCpcKey = "clean_finish_cpc_qq";
    public static String cleanFinishCpcKey = "clean_finish_cpc_clean";
    public static String uninstallFinishCpcKey = "clean_finish_cpc_unistall";
    public static String antivirusFinishCpcKey = "clean_finish_cpc_antivirus";
    public static String netSpeedFinishCpcKey = "clean_finish_cpc_net_speed";
    /**
     * Holds the same string as netSpeedFinishCpcKey, so both names request the same ad slot.
     */
    public static String netSpeedFinishCpcAltKey = "clean_finish_cpc_net_speed";

    /**
     * The only key outside the "clean_finish_cpc" prefix that requesBusinessAd fetches without the
     * "clean_open_cpc_ad" preference.
     */
    public static String mainPageActiveKey = "cleanmainpageactive";
    public static String mainPageKey = "cleanmainpage";
    public static String videoMainKey = "cleanvideomain";
    public static String speedFinishKey = "cleanspeedfinish";
    public static String noticeFinishKey = "cleannoticefinish";
    public static String wechatFinishKey = "cleanwechatfinish";
    public static String picCacheFinishKey = "cleanpiccachefinish";
    public static String qqFinishKey = "cleanqqfinish";
    public static String cleanFinishKey = "cleancleanfinish";
    public static String onlineVideoKey = "cleanonlinevideo";
    public static String uninstallFileKey = "cleanuninstallfile";
    public static String antivirusFinishKey = "cleanantivirusfinish";
    public static String netAccelerateKey = "cleannetaccelerate";

    // The same page keys under the names the finish pages use (BusinessAdManager is this class).
    public static final String MEMORY_CLEAN_AD = "cleanspeedfinish";
    public static final String NOTIFY_CLEAN_AD = "cleannoticefinish";
    public static final String WXQL_AD = "cleanwechatfinish";
    public static final String TPZQ_AD = "cleanpiccachefinish";
    public static final String QQQL_AD = "cleanqqfinish";
    public static final String LJSM_AD = "cleancleanfinish";
    public static final String XZCL_AD = "cleanuninstallfile";
    public static final String SJSD_AD = "cleanantivirusfinish";
    public static final String WLJS_AD = "cleannetaccelerate";
    // The CPC page keys of the finish pages' bottom ad, by function.
    public static final String FUNCTION_MEMORY = "clean_finish_cpc_speed";
    public static final String FUNCTION_NOTIFY = "clean_finish_cpc_notice";
    public static final String FUNCTION_WX = "clean_finish_cpc_wechat";
    public static final String FUNCTION_PIC_CACHE = "clean_finish_cpc_pic_cache";
    public static final String FUNCTION_QQ = "clean_finish_cpc_qq";
    public static final String FUNCTION_GARBAGE = "clean_finish_cpc_clean";
    public static final String FUNCTION_UNINSTALL = "clean_finish_cpc_unistall";
    public static final String FUNCTION_ANTIVIRUS = "clean_finish_cpc_antivirus";
    public static final String FUNCTION_NET_ACCELERATE = "clean_finish_cpc_net_speed";
    /**
     * Both default names point at the garbage-clean CPC key.
     */
    public static final String FUNCTION_DEFAULT = FUNCTION_GARBAGE;
    public static final String DEFAULT_LOCATION = FUNCTION_GARBAGE;


    /**
     * Built on the first non-Wi-Fi download click and reused; its listener keeps the context,
     * views, callback and request code of the call that built it.
     */
    public DialogWithTitle dialog;
    /**
     * Replaced, not just refilled, by requesBusinessAd with the list filterIconList returns, which
     * is the response's own list.
     */
    public List<ADFloatInfo.IconListBean> businessIconList = new ArrayList<>();
    /**
     * The code last passed to requesBusinessAd; listener callbacks get this value, while image
     * loads use the code passed to each call.
     */
    public String requestCode;
    /**
     * May point one past the end after a rotation; always read it through getCurrentBusinessNum,
     * which wraps it to 0.
     */
    public int currentBusinessNum = 0;
    /**
     * Saved with imageView, textView and imageLoadCallback by a click so ClickHandler can redraw
     * later with the same arguments.
     */
    public String h5RequestCode;

    public ImageView imageView;
    public TextView textView;
    /**
     * Taken from clickReload == 1 in each response; when true a click rotates the icon, at once
     * after a download and 800 ms after a web or applet open.
     */
    public boolean clickFresh = false;//设置点击立即刷新
    /**
     * Taken from initReload == 1 in each response; when true a non-click call to
     * dealBusinessAdShowStatus rotates instead of redrawing.
     */
    public boolean showFresh = false;//设置展示刷新
    /**
     * Cleared by the first dealBusinessAdShowStatus call that sees it, whether that call is a
     * click or a show.
     */
    public boolean resumeInterruptRefresh = false;//为true时跳过下一次刷新

    public ImageHelper.ImageLoadCallback imageLoadCallback;
    public IconBeanChangeListener iconBeanChangeListener;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construct it on a thread with a Looper, such as the main thread.
     */
    public ClickHandler clickHandler = new ClickHandler();

    /**
     * Acts on a click on the current icon, whose iconType selects the action: 3 opens the applet
     * or downloads the APK, 1 goes through handleClickH5, 4 opens the web URL with deeplink
     * support. Any other type is only reported.
     */
    public void ClickAdDealData(final Context context, final String requestCode, final ImageView imageFloatIcon, final TextView mTvTrans, final ImageHelper.ImageLoadCallback loadCallback) {

        // Without a network the method ends after the toast, so no click is reported; a missing
        // string resource is caught and printed.
        if (!NetworkUtils.isNetworkerConnect()) {
            try {
                Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return;
        }


        LogUtil2.i(LogUtil2.TAG,"kelso","CleanBusinessAdControler ClickAdDealData mBusinessIconList " + businessIconList);
        // With a null context or an empty list nothing happens, not even the click report.
        if (context != null && businessIconList.size() > 0) {
            ADFloatInfo.IconListBean beanTemp =businessIconList.get(getCurrentBusinessNum());
            int downType = beanTemp.getIconType();
            int showH5Type = beanTemp.getLinkType();
            int isNeedLogin = beanTemp.getIsNeedLogin();
            // The click is reported before acting, so it counts even when the permission prompt
            // below ends the call early.
            reportClickAd(requestCode);
            switch (downType) {
                case 3:
                    // An applet wins over a download; opening it ends the case without any
                    // rotation.
                    if (beanTemp != null && beanTemp.getWeChatApplet() != null) {
                        AppUtil.openSmallApp(context, beanTemp.getWeChatApplet().getRawID(), beanTemp.getWeChatApplet().getDeeplink());
                        break;
                    }
                    //没有小程序时下载apk
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(context, PermissionUtils.mRequestPermissions);
                        EventBus.getDefault().post(new EventToPermission());
                        return;
                    }
                    // On Wi-Fi the download starts at once; on other networks a confirmation
                    // dialog asks first.
                    if (NetworkUtils.isWifi()) {
                        downloadAd(businessIconList.get(getCurrentBusinessNum()), imageFloatIcon,requestCode,mTvTrans,loadCallback);
                    } else {
                        if (dialog == null) {
                            dialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    dialog.dismiss();
                                }
                                @Override
                                public void sure() {
                                    downloadAd(businessIconList.get(getCurrentBusinessNum()), imageFloatIcon,requestCode,mTvTrans,loadCallback);
                                }
                            });
                        }
                        // Title and content are set on every click, so the reused dialog names the
                        // current icon's APK.
                        dialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                        dialog.setDialogContent(String.format(context.getString(R.string.clean_download_content),businessIconList.get(getCurrentBusinessNum()).getApkName()));
                        dialog.setCancelable(false);
                        // An exception from show is printed and the click ends without a download.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    LogUtil2.i(LogUtil2.TAG,"kelso","CleanBusinessAdControler ClickAdDealData IsNeedLogin "+isNeedLogin);
                    handleClickH5(showH5Type, context, requestCode,imageFloatIcon,mTvTrans,beanTemp,isNeedLogin,loadCallback);
                    break;
                case 4:

                    // Type 4 opens the URL with only the URL and the deeplink flag, without the
                    // share, company or login extras that handleClickH5 adds.
                    Intent intent = new Intent();
                    intent.putExtra("webView",businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                    intent.putExtra("supportDeeplink",true);
                    WebActionHandler.getInstance().openUrl(context, intent);

                    beanTemp.getAdShowType();
                    // The delayed rotation is scheduled only while click refresh is on.
                    if(isClickFresh()){
                        this.imageView = imageFloatIcon;
                        this.textView = mTvTrans;
                        this.imageLoadCallback = loadCallback;
                        this.h5RequestCode = requestCode;
                        try {
                            // The delayed refresh draws into the views, callback and code passed
                            // to this call.
                            clickHandler.sendEmptyMessageDelayed(1, 800);
                        } catch (Exception ex) {
                            ex.getStackTrace();
                        }
                    }

                    break;
            }
        }
    }


    /**
     * 展示广告上报
     */
    public void ShowAdEvent(String key) {
        // Sends event type 7 for the current icon; the key passed in goes first, and the callers
        // in this class pass the current icon's own page key.
        if (businessIconList.size() > 0 && getCurrentBusinessNum()<businessIconList.size()) {

            ADFloatInfo.IconListBean bean = businessIconList.get(getCurrentBusinessNum());
            LogUtil2.i(LogUtil2.TAG, "fenwick", "CleanBusinessAdControler---ShowAdEvent ---- 549 -- 展示  conListBean = " + bean);

            HttpClientController.sendStatistics(key,bean.getIconName(), bean.getPageKey(),bean.getClassCode(), 7, bean.getId() + "", 0);

        }

    }

    /**
     * 处理多商务广告
     */
    public void dealBusinessAdShowStatus(boolean isClick ,String requestCode,ImageView imageFloatIcon,TextView mTvTrans ,ImageHelper.ImageLoadCallback loadCallback ) {

        // Skips exactly one call and clears the flag, so the call after it runs normally.
        if(resumeInterruptRefresh){
            resumeInterruptRefresh = false;
            return;
        }

        if (businessIconList != null && businessIconList.size() > 0) {
                for (int i1 = 0; i1 < businessIconList.size(); i1++) {
                }
            }

        if (businessIconList != null) {

            LogUtil2.i(LogUtil2.TAG,"kelso","dealBusinessAdShowStatus"+"  isClick : "+isClick+" isClickFresh : "+isClickFresh()+" isShowFresh : "+isShowFresh());

            if( (!isClick && isShowFresh())  ||  (isClick && isClickFresh()) ){

                List<ADFloatInfo.IconListBean> remoedList = new ArrayList<>();
                for (ADFloatInfo.IconListBean iconListBean : businessIconList) {
                    // Only entries with a package name that is now installed are dropped, such as
                    // an app downloaded since the fetch.
                    if (!StringUtils.isEmpty(iconListBean.getPackName()) && AppUtil.hasInstalled(iconListBean.getPackName())) {
                        remoedList.add(iconListBean);
                    }
                }
                if (remoedList.size() > 0) {
                    businessIconList.removeAll(remoedList);
                }
                // Once the list is empty both views are hidden and the listener gets null; nothing
                // is drawn or reported after this.
                if (businessIconList.size() == 0) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEFAULT_TAG, "CleanBusinessAdControler-dealBusinessAdShowStatus-263--hide_place--" + requestCode);
                    if (imageFloatIcon != null)
                        imageFloatIcon.setVisibility(View.GONE);
                    if (mTvTrans != null) {
                        mTvTrans.setVisibility(View.GONE);
                    }
                    if (iconBeanChangeListener != null) {
                        iconBeanChangeListener.onIconBeanChange(this.requestCode, null);
                    }
                }
                // Advancing after the removal keeps the position: with [A, B, C] at index 0 and B
                // installed, the list becomes [A, C] and index 1 shows C.
                setCurrentBusinessNum(getCurrentBusinessNum() + 1);
                if (businessIconList.size() > 0) {
                    LogUtil2.i(LogUtil2.TAG, "kelso", "----dealBusinessAdShowStatus--currentBusinessNum------" + getCurrentBusinessNum());
                    // The image loads without cache or placeholder under the code passed in, while
                    // the listener gets the code from the last fetch.
                    ImageHelper.displayImageWithNoCacheNoPlaceHolder(imageFloatIcon, getCurrentIcon(), CleanAppApplication.getInstance(), loadCallback, requestCode);
                    if (iconBeanChangeListener != null) {
                        iconBeanChangeListener.onIconBeanChange(this.requestCode, getCurrentBuinessInfo());
                    }
                }
                //广告上报
                if (businessIconList.size() > 0) {
                    // The show is reported under the page key of the icon that has just become
                    // current.
                    ShowAdEvent(businessIconList.get(getCurrentBusinessNum()).getPageKey());
                }
            }else{
                ImageHelper.displayImageWithNoCacheNoPlaceHolder(imageFloatIcon, getCurrentIcon(), CleanAppApplication.getInstance(), loadCallback, requestCode);
                if (iconBeanChangeListener != null) {
                    iconBeanChangeListener.onIconBeanChange(this.requestCode, getCurrentBuinessInfo());
                }
            }
        }




    }

    /**
     * Writes 0 back whenever the index is at or past the size. Example: size 2, index 2 returns 0.
     * On an empty list it returns 0, so callers must check the size before calling get.
     */
    public int getCurrentBusinessNum() {
        if(currentBusinessNum>=businessIconList.size()){
            currentBusinessNum =0;
        }
        return currentBusinessNum;
    }

    public void setCurrentBusinessNum(int currentBusinessNum) {
        this.currentBusinessNum = currentBusinessNum;
    }

    /**
     * Returns null while the list is empty.
     */
    public ADFloatInfo.IconListBean getCurrentBuinessInfo() {
        if(businessIconList!=null && businessIconList.size() >0){
            return businessIconList.get(getCurrentBusinessNum());
        }
        return null;
    }
    /**
     * Returns the current icon's link type, or 0 when the list is empty.
     */
    public int getCurrentBuinessInfoDownType() {
        if(businessIconList.size() >0 && getCurrentBusinessNum()<businessIconList.size()){
            return businessIconList.get(getCurrentBusinessNum()).getLinkType();
        }
        return 0;
    }



    /**
     * Edits the response's icon list in place and returns that same list. Each entry takes only
     * the first rule that matches, in order: installed package dropped, applet cleared, applet
     * fields copied, type-4 entry dropped; so an entry with an applet never reaches the type-4
     * check.
     */
    private List<ADFloatInfo.IconListBean> filterIconList(ADFloatInfo adFloatInfo) {
        // A null or empty list gives a new empty list, which requesBusinessAd then stores.
        if (adFloatInfo.getIconList() == null || adFloatInfo.getIconList().size() == 0) {
            return new ArrayList<>();
        }
        List<ADFloatInfo.IconListBean> remoedList = new ArrayList<>();
        for (ADFloatInfo.IconListBean iconListBean : adFloatInfo.getIconList()) {
            if ((!StringUtils.isEmpty(iconListBean.getPackName()) && AppUtil.hasInstalled(iconListBean.getPackName())) ) {
                remoedList.add(iconListBean);
            } else if (iconListBean.getWeChatApplet() != null && !AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                iconListBean.setWeChatApplet(null);
            } else if (iconListBean.getWeChatApplet() != null && AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                // Applet images replace the icon only when they hold a single image with no comma;
                // with no images the applet icon is used; both need a non-null applet icon.
                if (iconListBean.getWeChatApplet().getIcon() != null && !StringUtils.isEmpty(iconListBean.getWeChatApplet().getImages()) && !iconListBean.getWeChatApplet().getImages().contains(",")) {
                    iconListBean.setIcon(iconListBean.getWeChatApplet().getImages());
                } else if (iconListBean.getWeChatApplet().getIcon() != null && StringUtils.isEmpty(iconListBean.getWeChatApplet().getImages())) {
                    iconListBean.setIcon(iconListBean.getWeChatApplet().getIcon());
                }
                // The tips become the applet title when it is non-empty, else the applet name;
                // both branches need a non-null name.
                if (iconListBean.getWeChatApplet().getName() != null && !StringUtils.isEmpty(iconListBean.getWeChatApplet().getTitle())) {
                    iconListBean.setTips(iconListBean.getWeChatApplet().getTitle());
                } else if (iconListBean.getWeChatApplet().getName() != null && StringUtils.isEmpty(iconListBean.getWeChatApplet().getTitle())) {
                    iconListBean.setTips(iconListBean.getWeChatApplet().getName());
                }
            }else if (iconListBean.getIconType() == 4  && !AppUtil.hasInstalled(iconListBean.getWakePackname()) ) {
                remoedList.add(iconListBean);
            }
        }
        if (remoedList.size() > 0) {
            adFloatInfo.getIconList().removeAll(remoedList);
        }
        return adFloatInfo.getIconList();
    }



    /**
     * Any code other than mainPageActiveKey and the "clean_finish_cpc" prefix needs the
     * "clean_open_cpc_ad" preference, default false; without it showRequestFail runs at once and
     * no state changes.
     */
    public void requesBusinessAd(String requestCode, RequestCallback callback) {

        if(!requestCode.equals(mainPageActiveKey)&&
                !requestCode.startsWith("clean_finish_cpc") &&
                !PrefsUtil2.getInstance().getBoolean("clean_open_cpc_ad",false)){
            if (callback != null) {
                callback.showRequestFail(requestCode);
            }
            return;
        }

        // Stored before the request goes out, so listener callbacks carry this code even while the
        // fetch is still running.
        this.requestCode = requestCode;
        // The request runs on the IO scheduler and delivers on the main thread; doOnNext updates
        // the shared state before onNext, so the callback sees the new list.
        ApiClient.getDefault(1).getIdentifytAdOb(ApiClient.getCacheControl(), requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ADFloatInfo>() {
                    @Override
                    public void accept(ADFloatInfo result) throws Exception {
                        // A result without an icon list leaves the previous list, index and flags
                        // as they were, and onNext then judges by that previous list.
                        if (result != null && result.getIconList() != null ) {
                            setClickFresh(result.getClickReload() == 1);//点击 即刻刷新
                            setShowFresh(result.getInitReload() == 1);//开启 即刻刷新
                            businessIconList.clear();
                            setCurrentBusinessNum(0);
                            // The index is reset before the list is swapped, and the first icon's
                            // show is reported as soon as data arrives.
                            businessIconList = filterIconList(result);
                            if (businessIconList != null && businessIconList.size() > 0) {
                                LogUtil2.i(LogUtil2.TAG, "kelso", "----ShowAdEvent----requestCode--" + requestCode+" getCurrentBusinessNum() "+getCurrentBusinessNum());
                                ShowAdEvent(businessIconList.get(getCurrentBusinessNum()).getPageKey());
                            }
                        }
                    }
                })
                .subscribe(new Observer<ADFloatInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ADFloatInfo result) {
                        // Success passes the first icon's URL, cut at its first comma by
                        // getCurrentIcon.
                        if (result != null && businessIconList != null && businessIconList.size() > 0) {
                            LogUtil2.i(LogUtil2.TAG, "kelso", "----requesBusinessAd--have data----requestCode--" + requestCode+" mBusinessIconList "+businessIconList.size());
                            if (callback != null) {
                                callback.showRequestSuccess(requestCode, getCurrentIcon());
                            }
                        } else {
                            LogUtil2.i(LogUtil2.TAG, "kelso", "--CleanBusinessAdControler--requesBusinessAd--have no data----requestCode--" + requestCode);
                            if (callback != null) {
                                callback.showRequestEmpty(requestCode);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.i(LogUtil2.TAG, "kelso", "--CleanBusinessAdControler--requesBusinessAd--onError----requestCode--" + requestCode);
                        if (callback != null) {
                            callback.showRequestFail(requestCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public boolean isClickFresh() {
        return clickFresh;
    }

    public void setClickFresh(boolean clickFresh) {
        this.clickFresh = clickFresh;
    }



    public boolean isShowFresh() {
        return showFresh;
    }

    public void setShowFresh(boolean showFresh) {
        this.showFresh = showFresh;
    }




    /**
     * An icon field may hold several comma-separated URLs; only the first is used. Example:
     * "a.png,b.png" gives "a.png". An empty list gives the empty initial value.
     */
    private String getCurrentIcon() {
        String icon= "";
        if(businessIconList.size() >getCurrentBusinessNum()){
            icon = businessIconList.get(getCurrentBusinessNum()).getIcon();
        }
        return !StringUtils.isEmpty(icon) && icon.contains(",") ? icon.substring(0, icon.indexOf(",")) : icon;
    }


    /**
     * Hands the entry's download fields to SelfPushView, passing the whole icon string; with click
     * refresh on, it then rotates at once, using the entry's page key as the code for the image
     * load.
     */
    private void downloadAd(ADFloatInfo.IconListBean iconListBean, ImageView imageFloatIcon , String requestCode,TextView mTvTrans ,ImageHelper.ImageLoadCallback loadCallback) {
        new SelfPushView().startDownload(iconListBean.getDownUrl(), iconListBean.getApkName(), iconListBean.getPackName(),
                iconListBean.getIcon(), iconListBean.getVerName(), iconListBean.getVerCode(), iconListBean.getClassCode(), iconListBean.getPageKey());

        String cpcKey = iconListBean.getPageKey();
        if(isClickFresh()){
            dealBusinessAdShowStatus(true,cpcKey,imageFloatIcon,mTvTrans,loadCallback);
        }
    }

    /**
     * Does nothing while the list is empty or either view is null; when showing, the text is
     * visible only if the current icon has non-empty tips.
     */
    public void setViewStatues(boolean showOrHide, ImageView imageFloatIcon, TextView mTvTrans) {
        LogUtil2.i(LogUtil2.TAG, "kelso", "--CleanBusinessAdControler--setViewStatues--" + showOrHide);
        if (businessIconList != null && businessIconList.size() > 0) {
            if (showOrHide) {
                if (mTvTrans != null && imageFloatIcon != null) {
                    imageFloatIcon.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(getCurrentTips())) {
                        mTvTrans.setVisibility(View.VISIBLE);
                        mTvTrans.setText(getCurrentTips());
                    } else {
                        mTvTrans.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mTvTrans != null && imageFloatIcon != null) {
                    imageFloatIcon.setVisibility(View.GONE);
                    mTvTrans.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 点击上报
     */
    private void reportClickAd(String key) {

        // Sends event type 5 for the current icon under the click's request code, unlike show
        // reports, which use the icon's page key.
        if (businessIconList.size() > 0&& getCurrentBusinessNum()<businessIconList.size()) {

            ADFloatInfo.IconListBean bean = businessIconList.get(getCurrentBusinessNum());
            LogUtil2.i(LogUtil2.TAG, "fenwick", "CleanBusinessAdControler---ClickAdEvent ---- 564 -- 点击上报 iconListBean = " + bean);

            HttpClientController.sendStatistics(key,bean.getIconName(), bean.getPageKey(),bean.getClassCode(), 5, bean.getId() + "", 0);

        }

    }


    /**
     * Returns an empty string while the list is empty.
     */
    public String getCurrentTips() {
        if (businessIconList != null && businessIconList.size() > 0) {
            return businessIconList.get(getCurrentBusinessNum()).getTips();
        }
        return "";
    }


    /**
     * Each requesBusinessAd call reaches exactly one of these: fail on the gate or an error, empty
     * when no icons remain, success with the first icon URL.
     */
    public interface RequestCallback {
        void showRequestSuccess(String requestCode, String icon);
        void showRequestFail(String requestCode);
        void showRequestEmpty(String requestCode);
    }

    /** RequestCallback under the name the finish pages use. */
    public interface BusinessAdCallback extends RequestCallback {
    }

    /**
     * Opens the applet when the entry has one; otherwise it opens the current entry's web URL, in
     * an external browser when showH5Type is 1 and in the in-app browser with share, company and
     * enter/exit ad extras for any other value.
     */
    private void handleClickH5(int showH5Type, Context context, String requestCode, ImageView imageFloatIcon , TextView mTvTrans , ADFloatInfo.IconListBean iconsBean, int isNeedLogin, ImageHelper.ImageLoadCallback loadCallback) {
        LogUtil2.i(LogUtil2.TAG,"kelso","CleanBusinessAdControler getClickH5Data mWeChatBean " + iconsBean);
        LogUtil2.i(LogUtil2.TAG,"kelso","CleanBusinessAdControler getClickH5Data showH5Type " + showH5Type);
        LogUtil2.i(LogUtil2.TAG,"kelso","CleanBusinessAdControler getClickH5Data requestCode " + requestCode);
        if (iconsBean != null ) {
            if(iconsBean.getWeChatApplet() != null){
                AppUtil.openSmallApp(context, iconsBean.getWeChatApplet().getRawID(),iconsBean.getWeChatApplet().getDeeplink());
            }else{
                LogUtil2.i(LogUtil2.TAG,LogUtil2.DEFAULT_TAG,"CleanBusinessAdControler-getClickH5Data-486--");

                // A URL containing "CleanTTGameActivity" returns here, before anything opens and
                // before the click refresh below is scheduled.
                if( !StringUtils.isEmpty(businessIconList.get(getCurrentBusinessNum()).getWebUrl())&&
                        businessIconList.get(getCurrentBusinessNum()).getWebUrl().contains("CleanTTGameActivity")){
                    return;
                }

                if (showH5Type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // NEW_TASK allows starting from a non-activity context; a failure such as no
                    // app able to view the URL is caught and printed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri content_url = Uri.parse(businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                    intent.setData(content_url);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    BrowserDataInfo info = new BrowserDataInfo();
                    info.setShowShareIcon(iconsBean.getIsShare());
                    info.setShareTitle(iconsBean.getShareTitle());
                    info.setShareImageUrl(iconsBean.getShareImage());
                    info.setShareDesc(iconsBean.getShareDesc());
                    info.setShareTip(iconsBean.getShareTip());
                    info.setClassCode(iconsBean.getClassCode());
                    info.setInfoId(iconsBean.getId());
                    Intent intent = new Intent();
                    intent.putExtra("webView", businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                    intent.putExtra("clean_data", info);
                    intent.putExtra("clean_browser_title",businessIconList.get(getCurrentBusinessNum()).getIconName());
                    intent.putExtra("clean_browser_company_fullname",iconsBean.getCompanyFullName());
                    intent.putExtra("clean_browser_company_shortname",iconsBean.getCompanyShortName());
                    intent.putExtra("clean_browser_company_tel",iconsBean.getCompanyTel());
                    intent.putExtra("clean_web_is_support_cpc_enter_ad",iconsBean.getAdOfEnter());
                    intent.putExtra("clean_web_is_support_cpc_back_ad",iconsBean.getAdOfExit());
                    intent.putExtra("supportDeeplink",true);
                    // Only a value of 1 adds the login flag; any other value leaves it out.
                    if(isNeedLogin == 1){
                        intent.putExtra("clean_browser_need_wx_login",true);
                    }
                    WebActionHandler.getInstance().openUrl(context, intent);
                }
            }
        }
        LogUtil2.i(LogUtil2.TAG,"kelso","CleanBusinessAdControler getClickH5Data isClickFresh " + isClickFresh());
        // The refresh is scheduled for the applet path too, because this check sits outside the
        // bean branch. It draws into the views, callback and code passed to this call.
        if(isClickFresh()){
            this.imageView = imageFloatIcon;
            this.textView = mTvTrans;
            this.imageLoadCallback = loadCallback;
            this.h5RequestCode=requestCode;
            try {
                clickHandler.sendEmptyMessageDelayed(1, 800);
            } catch (Exception ex) {
                ex.getStackTrace();
            }

        }


    }


    /**
     * 点击刷新
     */
    public class ClickHandler extends Handler {
        /**
         * Message 1 rotates as a click, using the fields last saved by a click. Those fields
         * stay null until one is saved.
         */
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 1) {
                dealBusinessAdShowStatus(true,h5RequestCode,imageView,textView,imageLoadCallback);
            }
        }
    }

    public void setIconBeanChangeListener(IconBeanChangeListener listener) {
        this.iconBeanChangeListener = listener;
    }

    /**
     * Receives the code from the last fetch and the icon now current, or null when every icon has
     * been removed.
     */
    public interface IconBeanChangeListener {
        void onIconBeanChange(String requestCode, ADFloatInfo.IconListBean iconBean);
    }


    /**
     * Passing true makes the next dealBusinessAdShowStatus call return without drawing, rotating
     * or reporting.
     */
    public void setClickToResumeInterruptRefreshAd(boolean isCanDealInterruptRefreshAd) {
        this.resumeInterruptRefresh = isCanDealInterruptRefreshAd;
    }
}

/*
 * Fetches a list of ad icons for a page key, keeps one of them as the current item, and drives a
 * BusinessView to show it, open its target and rotate to the next one. requesBusinessAd loads and
 * filters the list and resets the index to the first icon. dealBusinessAdShowStatus prunes
 * installed apps and advances the index. ClickAdDealData acts on the current item according to its
 * icon type. These paths share businessList, the index read through getCurrentBusinessNum, the two
 * refresh flags set from the response, and the pageKey field, and show or click statistics are
 * sent for whichever item is current.
 */
package ad.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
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

public class BusinessAdController {

    /**
     * Receives the display and URL-loading calls; set once by the constructor.
     */
    public BusinessView view;
    /**
     * Items in display order. A successful response replaces it with the response's own list, and
     * dealBusinessAdShowStatus prunes it in place.
     */
    public List<ADFloatInfo.IconListBean> businessList = new ArrayList<>();
    /**
     * Index of the current item. Read it through getCurrentBusinessNum, which resets it to 0 once
     * it reaches the list size; dealBusinessAdShowStatus may set it one past the end.
     */
    public int currentBusinessNum = 0;
    /**
     * True when the response's clickReload is 1; makes a click rotate to the next item.
     */
    public  boolean clickFresh=false;
    /**
     * True when the response's initReload is 1; makes a non-click refresh rotate to the next item.
     */
    public  boolean showFresh=false;


    /**
     * Static, yet written by every constructor call, so all instances see the tag given to the
     * most recently built one.
     */
    public static String sourceTag="";

    public BusinessAdController(BusinessView view, String sourceTag) {
        this.view = view;
        this.sourceTag = sourceTag;
    }


    /**
     * Implemented by the screen hosting the ad; showBussinessItem receives a null item when the
     * list has become empty or the ad is hidden.
     */
    public interface BusinessView {
        void showBussinessItem(String pageKey, ADFloatInfo.IconListBean iconListBean);

        /**
         * Called with the current item's web URL when it is not a known deep link, followed by
         * reLoadIntent with the prepared extras.
         */
        void loadBussinessUrl(String url);

        void reLoadIntent(Intent intent);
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
     * Does nothing but report failure unless the "clean_open_cpc_ad" preference is true. The icons
     * are filtered in doOnNext on the io thread, and onNext swaps them in on the main thread.
     */
    public void requesBusinessAd(String pageKey, CleanBusinessAdControler.RequestCallback listener) {
        boolean bucketCondition = PrefsUtil2.getInstance().getBoolean("clean_open_cpc_ad",false);
        if (bucketCondition) {
            // Remembered so later calls without a page key, such as setViewStatues and
            // startDownload2, refer to the same page.
            this.pageKey = pageKey;
            ApiClient.getDefault(1).getIdentifytAdOb(ApiClient.getCacheControl(), pageKey)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer<ADFloatInfo>() {
                        @Override
                        public void accept(ADFloatInfo adFloatInfo) throws Exception {
                            // Runs on the io thread, so the installed-app checks in filterIcons
                            // stay off the main thread; filtering changes the response's list in
                            // place.
                            if (adFloatInfo!=null){
                                if (adFloatInfo.getIconList() != null) {
                                    filterIcons(adFloatInfo);
                                }
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ADFloatInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ADFloatInfo adFloatInfo) {
                            if (adFloatInfo != null) {
                                if (adFloatInfo.getIconList() != null) {
                                    setClickFresh(adFloatInfo.getClickReload()==1);
                                    setShowFresh(adFloatInfo.getInitReload()==1);
                                    // Resetting the index to 0 makes the first icon of the new
                                    // list the current one.
                                    businessList.clear();
                                    setCurrentBusinessNum(0);
                                    // After this, businessList is the response's own icon list,
                                    // filtered in place.
                                    businessList = adFloatInfo.getIconList();
                                    if (businessList != null && businessList.size() > 0) {
                                        // The show statistic for the first icon goes out here on
                                        // the main thread, before the listener is told.
                                        sendShowStatistics(businessList.get(getCurrentBusinessNum()).getPageKey());
                                    }
                                }
                                // When the response has no icon list, businessList is left as it
                                // was, so this check reads the previously held list.
                                if (businessList != null && businessList.size() > 0) {
                                    if (listener != null) {
                                        listener.showRequestSuccess(pageKey, getCurrentIcon());
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.showRequestEmpty(pageKey);
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.showRequestEmpty(pageKey);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request leaves businessList, the index and both refresh
                            // flags unchanged.
                            if (listener != null) {
                                listener.showRequestFail(pageKey);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // A request disabled by the preference is reported as a failure, not as empty.
            if (listener != null) {
                listener.showRequestFail(pageKey);
            }
        }
    }


    /**
     * Applies four rules to each icon in order and changes the response's list: an icon whose
     * non-empty pack name is installed is dropped; one with an applet while the package checked by
     * hasInstalled is absent is kept with its applet cleared; one with an applet while that
     * package is present takes its icon and tips from the applet; an iconType 4 icon whose wake
     * package is missing is dropped. Removals are collected first because removing inside the
     * for-each loop would throw ConcurrentModificationException.
     */
    private List<ADFloatInfo.IconListBean> filterIcons(ADFloatInfo adFloatInfo) {
        if (adFloatInfo.getIconList() == null || adFloatInfo.getIconList().size() == 0)
            return new ArrayList<>();
        List<ADFloatInfo.IconListBean> needRemoveList = new ArrayList<>();
        for (ADFloatInfo.IconListBean bean : adFloatInfo.getIconList()) {
            if (!StringUtils.isEmpty(bean.getPackName()) && AppUtil.hasInstalled(bean.getPackName())) {
                needRemoveList.add(bean);
                continue;
            }
            if (bean.getWeChatApplet() != null && !AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                bean.setWeChatApplet(null);
                continue;
            }
            if (bean.getWeChatApplet() != null && AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                // Images wins only as a single entry: images "a.png" makes the icon "a.png", while
                // "a.png,b.png" matches neither branch and leaves the icon as is. The applet icon
                // is used only when images is empty.
                if (bean.getWeChatApplet().getIcon() != null && (!StringUtils.isEmpty(bean.getWeChatApplet().getImages())) && !bean.getWeChatApplet().getImages().contains(",")) {
                    bean.setIcon(bean.getWeChatApplet().getImages());
                } else if (bean.getWeChatApplet().getIcon() != null && StringUtils.isEmpty(bean.getWeChatApplet().getImages())) {
                    bean.setIcon(bean.getWeChatApplet().getIcon());
                }
                // Tips come from the title when present, else from the name; both branches need a
                // non-null name, so a null name leaves tips unchanged.
                if (bean.getWeChatApplet().getName() != null && (!StringUtils.isEmpty(bean.getWeChatApplet().getTitle()))) {
                    bean.setTips(bean.getWeChatApplet().getTitle());
                } else if (bean.getWeChatApplet().getName() != null && StringUtils.isEmpty(bean.getWeChatApplet().getTitle())) {
                    bean.setTips(bean.getWeChatApplet().getName());
                }
                continue;
            }
            // Only reached by icons without an applet, because both applet branches end in
            // continue.
            if (bean.getIconType() == 4 && !AppUtil.hasInstalled(bean.getWakePackname())) {
                needRemoveList.add(bean);
            }
        }
        if (needRemoveList.size() > 0) {
            adFloatInfo.getIconList().removeAll(needRemoveList);
        }
        return adFloatInfo.getIconList();
    }

    /**
     * Returns the current item's icon cut at the first comma: "a.png,b.png" gives "a.png"; an
     * empty list gives the empty string.
     */
    private String getCurrentIcon() {
        String icon = "";
        if (businessList.size() > getCurrentBusinessNum()) {
            icon=businessList.get(getCurrentBusinessNum()).getIcon();
        }
        if (!StringUtils.isEmpty(icon)&&icon.contains(",")) {
            return icon.substring(0,icon.indexOf(","));
        }
        return icon;
    }

    /**
     * Re-renders the current item. When the trigger matches its flag (a click with clickFresh, or
     * a non-click with showFresh), installed apps are pruned and the index moves on; otherwise the
     * same item is shown again. A show statistic then goes out for whatever item is current.
     */
    public void dealBusinessAdShowStatus(boolean ismanuClick, String pageKey) {
        this.pageKey = pageKey;
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanBrowserBusinessAdControler-dealBusinessAdShowStatus-209-- ");
        if (businessList != null && businessList.size() > 0) {
            for (int i = 0; i < businessList.size(); i++) {
            }
        }
        if (businessList != null && view != null) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "dealBusinessAdShowStatus  isClick : " + ismanuClick + " isClickFresh : " + isClickFresh() + " isShowFresh : " + isShowFresh());
            //刷新：移除已安装的应用并切换到下一条
            if (!ismanuClick && isShowFresh() || ismanuClick && isClickFresh()) {
                List<ADFloatInfo.IconListBean> needRemoveList = new ArrayList<>();
                for (ADFloatInfo.IconListBean bean : businessList) {
                    if (!StringUtils.isEmpty(bean.getPackName()) && AppUtil.hasInstalled(bean.getPackName())){
                        needRemoveList.add(bean);
                    }
                }
                if (needRemoveList.size()>0){
                    businessList.removeAll(needRemoveList);
                }
                //清空广告
                if (businessList.size() == 0) {
                    // An emptied list reaches the view as a null item.
                    view.showBussinessItem(pageKey, null);
                } else {
                    // The index may pass the end here and getCurrentBusinessNum wraps it: with
                    // three items, index 1 and one item pruned, the index becomes 2 on a list of
                    // two and reads back as 0.
                    setCurrentBusinessNum(getCurrentBusinessNum() + 1);
                    view.showBussinessItem(pageKey, getCurrentBuinessInfo());
                }
            } else {
                //原样刷新
                view.showBussinessItem(pageKey, getCurrentBuinessInfo());

            }
            // Tags the statistic with the current item's own page key, not the pageKey argument.
            if (businessList.size() > 0) {
                sendShowStatistics(businessList.get(getCurrentBusinessNum()).getPageKey());
            }
        }
    }

    /**
     * Link type of the current item, or 0 when the list is empty.
     */
    public int getCurrentBuinessInfoDownType() {
        if (businessList.size() > 0 && getCurrentBusinessNum() < businessList.size()) {
            return businessList.get(getCurrentBusinessNum()).getLinkType();
        }
        return 0;
    }

    /**
     * Returns null on an empty list; otherwise the index is wrapped first, so an index past the
     * end yields the first item.
     */
    public ADFloatInfo.IconListBean getCurrentBuinessInfo() {
        if (businessList != null && businessList.size() > 0) {
            return businessList.get(getCurrentBusinessNum());
        }
        return null;
    }

    /**
     * Tips of the current item, or the empty string when the list is empty.
     */
    public String getCurrentTips() {
        if (businessList != null && businessList.size() > 0) {
            return businessList.get(getCurrentBusinessNum()).getTips();
        }
        return "";
    }




    /**
     * Created on first need with the context of that call and reused afterwards; its confirm
     * button downloads whichever item is current when pressed.
     */
    public DialogWithTitle downloadDialog;
    /**
     * Handles a tap on the current item. Without a network only a toast is shown. Otherwise the
     * click statistic is sent first, for every icon type, and iconType picks the action: 1 opens
     * applet or web content, 2 does nothing, 3 opens an applet or downloads an app, 4 opens its
     * web URL.
     */
    public void ClickAdDealData(Context context, String pageKey) {
        if (!NetworkUtils.isNetworkerConnect()) {
            try {
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getResources().getString(R.string.fresh_no_net), 0).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return;
        }
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanBrowserBusinessAdControler ClickAdDealData mBusinessIconList " + businessList);
        if (null != context && businessList.size() > 0) {
            int iconType = businessList.get(getCurrentBusinessNum()).getIconType();
            int downType = businessList.get(getCurrentBusinessNum()).getLinkType();
            int isNeedLogin = businessList.get(getCurrentBusinessNum()).getIsNeedLogin();
            ADFloatInfo.IconListBean currentBuinessInfo = businessList.get(getCurrentBusinessNum());
            sendClickStatistics(pageKey);
            switch (iconType) {
                case 1:
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanBrowserBusinessAdControler ClickAdDealData IsNeedLogin " + isNeedLogin);
                    handleClickH5Data(downType, context, pageKey,currentBuinessInfo,isNeedLogin);
                    break;
                case 2:
                    break;
                case 3:
                    // Without storage permission the permission screen is started and an
                    // EventToPermission event is posted; nothing is opened or downloaded on this
                    // tap.
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(context,
                                PermissionUtils.storagePermission);
                        EventBus.getDefault().post(new EventToPermission());
                        return;
                    }

                    if (currentBuinessInfo!=null && currentBuinessInfo.getWeChatApplet()!=null){
                        AppUtil.openSmallApp(context,currentBuinessInfo.getWeChatApplet().getRawID(),currentBuinessInfo.getWeChatApplet().getDeeplink());
                    }else {
                        //在线下载
                        if (NetworkUtils.isWifi()) {
                            startDownload2(businessList.get(getCurrentBusinessNum()));
                        } else {
                            if (downloadDialog == null) {
                                downloadDialog = new DialogWithTitle(context,new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void cancel() {
                                        downloadDialog.dismiss();
                                    }

                                    @Override
                                    public void sure() {
                                        startDownload2(businessList.get(getCurrentBusinessNum()));
                                    }
                                });
                            }
                            downloadDialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                            downloadDialog.setDialogContent(String.format(context.getString(R.string.clean_download_content),
                                    businessList.get(getCurrentBusinessNum()).getApkName()));
                            downloadDialog.setCancelable(false);
                            try {
                                downloadDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case 4:
                    Intent intent = new Intent();
                    intent.putExtra("webView", businessList.get(getCurrentBusinessNum()).getWebUrl());
                    intent.putExtra("supportDeeplink", true);
                    WebActionHandler.getInstance().openUrl(context, intent);
                    if (isClickFresh()) {
                        try {
                            // Runs the click refresh 800 ms later on the calling thread's Looper;
                            // the Handler constructor throws when that thread has none, which the
                            // catch absorbs.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    dealBusinessAdShowStatus(true, pageKey);
                                }
                            }, 800);
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }
                    break;
                    default:
                        break;
            }
        }

    }

    /**
     * sourceTag here receives the page key from ClickAdDealData and is passed on to the refresh.
     * An applet opens directly; otherwise the web URL either opens externally (downType 1) or goes
     * to the in-app browser with share, company and entry or exit ad extras. The delayed refresh
     * runs whenever clickFresh is set, even when iconListBean is null.
     */
    private void handleClickH5Data(int downType, Context context, String sourceTag,ADFloatInfo.IconListBean iconListBean,int isNeedLogin) {
        if (iconListBean!=null) {
            if (iconListBean.getWeChatApplet()!=null) {
                AppUtil.openSmallApp(context,iconListBean.getWeChatApplet().getRawID(),iconListBean.getWeChatApplet().getDeeplink());
            }else {
                // URLs containing either fixed marker return at once, which also skips the delayed
                // refresh below.
                if (!StringUtils.isEmpty(businessList.get(getCurrentBusinessNum()).getWebUrl()) && (businessList.get(getCurrentBusinessNum()).getWebUrl().contains("CleanTTGameActivity") || businessList.get(getCurrentBusinessNum()).getWebUrl().contains("angogocm://angogoqlvip.com/agency?goto=ttgame"))) {
                    return;
                }
                // Link type 1 opens the URL in an outside browsable activity; a failing
                // startActivity, such as when no app matches, is caught.
                if (downType == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.parse(businessList.get(getCurrentBusinessNum()).getWebUrl());
                    intent.setData(uri);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String webUrl = businessList.get(getCurrentBusinessNum()).getWebUrl();
                    BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                    browserDataInfo.setShowShareIcon(iconListBean.getIsShare());
                    browserDataInfo.setShareTitle(iconListBean.getShareTitle());//分享的标题
                    browserDataInfo.setShareImageUrl(iconListBean.getShareImage());//分享的图片
                    browserDataInfo.setShareDesc(iconListBean.getShareDesc());//分享的描述
                    browserDataInfo.setShareTip(iconListBean.getShareTip());//分享的提示
                    browserDataInfo.setClassCode(iconListBean.getClassCode());
                    browserDataInfo.setInfoId(iconListBean.getId());
                    Intent intent = new Intent();
                    intent.putExtra("clean_data", browserDataInfo);
                    intent.putExtra("clean_browser_title", businessList.get(getCurrentBusinessNum()).getIconName());
                    if (isNeedLogin == 1) {
                        intent.putExtra("clean_browser_need_wx_login", true);
                    }

                    intent.putExtra("clean_browser_company_fullname",iconListBean.getCompanyFullName());//公司全称
                    intent.putExtra("clean_browser_company_shortname",iconListBean.getCompanyShortName()); //公司名称
                    intent.putExtra("clean_browser_company_tel",iconListBean.getCompanyTel()); //电话


                    intent.putExtra("clean_web_is_support_cpc_enter_ad",iconListBean.getAdOfEnter());
                    intent.putExtra("clean_web_is_support_cpc_back_ad",iconListBean.getAdOfExit());

                    intent.putExtra("supportDeeplink", true);
                    // Known deep links go through WebActionHandler with the URL as the webView
                    // extra; other URLs are loaded by the view, which then receives the prepared
                    // intent.
                    if (WebActionHandler.getInstance().checkKnownDeepLink(context, webUrl, "")) {
                        intent.putExtra("webView", webUrl);
                        WebActionHandler.getInstance().openUrl(context, intent);
                    } else {
                        view.loadBussinessUrl(businessList.get(getCurrentBusinessNum()).getWebUrl());
                        view.reLoadIntent(intent);
                    }
                }
            }
        }
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG,  "CleanBrowserBusinessAdControler getClickH5Data isClickFresh " + isClickFresh());
        if (isClickFresh()) {
            try {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dealBusinessAdShowStatus(true, sourceTag);
                    }
                }, 800);
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }

    /**
     * Also writes the field: once the index reaches the list size it resets to 0. On an empty list
     * it returns 0, so callers check the size before indexing.
     */
    public int getCurrentBusinessNum() {
        if (currentBusinessNum >= businessList.size()) {
            this.currentBusinessNum = 0;
        }
        return currentBusinessNum;
    }

    public void setCurrentBusinessNum(int currentBusinessNum) {
        this.currentBusinessNum = currentBusinessNum;
    }

    /**
     * Shows the current item or hides it with a null item, using the stored pageKey; does nothing
     * while the list is empty.
     */
    public void setViewStatues(boolean isVisiable) {
        if (view != null) {
            if (businessList != null && businessList.size() > 0) {
                if (isVisiable) {
                    view.showBussinessItem(pageKey, getCurrentBuinessInfo());
                } else {
                    view.showBussinessItem(pageKey, null);
                }
            }
        }
    }


    /**
     * Starts the download with the item's fields, then refreshes at once when clickFresh is set,
     * without the 800 ms delay used by the other click paths.
     */
    private void startDownload2(ADFloatInfo.IconListBean iconListBean) {
        SelfPushView selfPushView = new SelfPushView();
        selfPushView.startDownload(iconListBean.getDownUrl(), iconListBean.getApkName(), iconListBean.getPackName(), iconListBean.getIcon(), iconListBean.getVerName(), iconListBean.getVerCode(), iconListBean.getClassCode(), iconListBean.getPageKey());
        // The controller's page key is used as the tag for the refresh.
        String sourceTag = pageKey;
        if (isClickFresh()) {
            dealBusinessAdShowStatus(true, sourceTag);
        }
    }

    /**
     * Sends a show statistic with code 7 for the current item, tagged by the given key; skipped on
     * an empty list.
     */
    private void sendShowStatistics(String sourceTag) {
        if (businessList.size() > 0 && getCurrentBusinessNum() < businessList.size()) {
            HttpClientController.sendStatistics(sourceTag, businessList.get(getCurrentBusinessNum()).getIconName(), businessList.get(getCurrentBusinessNum()).getPageKey(),  businessList.get(getCurrentBusinessNum()).getClassCode(), 7, businessList.get(getCurrentBusinessNum()).getId() + "", 0);
        }
    }

    /**
     * Same as sendShowStatistics but with code 5, tagged by the page key of the click.
     */
    private void sendClickStatistics(String pageCode) {
        if (businessList.size() > 0 && getCurrentBusinessNum() < businessList.size()) {
            HttpClientController.sendStatistics(pageCode, businessList.get(getCurrentBusinessNum()).getIconName(), businessList.get(getCurrentBusinessNum()).getPageKey(), businessList.get(getCurrentBusinessNum()).getClassCode(), 5, businessList.get(getCurrentBusinessNum()).getId()+"", 0);
        }
    }

    public static final String cleanFinishNews = "cleancleanfinishnews";
    public static final String speedFinishNews = "cleanspeedfinishnews";
    public static final String wechatFinishNews = "cleanwechatfinishnews";
    public static final String noticeFinishNews = "cleannoticefinishnews";
    public static final String picFinishNews = "cleanpicfinishnews";
    public static final String qqFinishNews = "cleanqqfinishnews";
    public static final String videoFinishNews = "cleanvideofinishnews";
    public static final String remainFinishNews = "cleanremainfinishnews";
    public static final String antivirusFinishNews = "cleanantivirusfinishnews";
    public static final String pushFinishNews = "pushfinishnews";
    public static final String hotNews = "hotnews";

    /**
     * Last page key passed to requesBusinessAd or dealBusinessAdShowStatus; null until one of them
     * runs.
     */
    public String pageKey;


    /**
     * Starts empty, which makes checkUrl2Show return true.
     */
    public String currentUrl = "";

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }


    /**
     * True when no URL is set or the URL contains either of the two fixed substrings; any other
     * URL gives false.
     */
    public boolean checkUrl2Show() {
        if (TextUtils.isEmpty(currentUrl)) return true;
        return currentUrl.contains("cpu.baidu.com") || currentUrl.contains("m.uczzd.cn/webview/news");
    }


}

/*
 * Holds the self-run ad entries for one icon slot on the home fragment and decides which entry the
 * fragment shows, what a tap opens and when statistics are sent. requesBusinessAd fetches entries
 * on an io thread, filters them with parseIconList on the main thread and reports the outcome
 * through a callback. dealBusinessAdShowStatus later redraws the slot through parentFragment,
 * optionally dropping installed apps and moving to the next entry. Readers go through
 * getCurrentBusinessNum, which wraps currentBusinessIndex back to 0 whenever it runs past the
 * list. The clickFresh and showFresh flags come from the latest response and decide whether a
 * click or a show advances the entry.
 */
package ad.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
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

/**
 * 首页斧头区域固定图标ad显示控制
 */
public class BusinessAdController2 {

    /**
     *清理首页banner自营广告位请求key
     */
    public static String selfAdKey = "cleangamecenter";

    /**
     * Replaced rather than refilled on each response with an icon list: the old list is cleared
     * and the field then points at the list parseIconList returns.
     */
    public List<ADFloatInfo.IconListBean> businessIconList = new ArrayList<>();
    /*** 请求的标志位*/
    public String requestCode;
    /*** 自营广告可以点击大图标后再刷新*/
    public boolean clickFresh = false;
    /*** 自营广告可以每次展现前刷新*/
    public boolean showFresh = false;
    /** 当前要显示的自营位数 针对点了两次合或者是要展示多个时用到*/
    public int currentBusinessIndex = 0;

    public TextView tipsView;
    public ImageView iconView;
    /**
     * Built on the first non-wifi download prompt and reused afterwards, keeping the context it
     * was first given.
     */
    public DialogWithTitle dialog;
    public String iconUrl;

    /**
     * Target of every appearance update; passing null info there empties the slot.
     */
    public CleanMainFragmentScrollView parentFragment;
    
    public BusinessAdController2(CleanMainFragmentScrollView fragment){
        this.parentFragment = fragment;
    }

    /**
     * 解析数据
     * @param iconList
     * @return
     */
    private List<ADFloatInfo.IconListBean> parseIconList(ADFloatInfo iconList){

        // Filters the response's own list in place and returns that same list object, or a new
        // empty list when the response has no entries. Each entry takes only the first matching
        // branch: a non-empty installed package drops it; an applet loses its applet when the host
        // package is missing, or lends its icon and tips when present; iconType 4 with a missing
        // wake package drops it. So an applet entry of type 4 is never checked for its wake
        // package.
        if(iconList.getIconList() != null && iconList.getIconList().size() != 0){
            // Removals are collected and applied after the loop, because removing from the list
            // during the for-each would throw ConcurrentModificationException.
            List<ADFloatInfo.IconListBean> mIconListRemove = new ArrayList<ADFloatInfo.IconListBean>();
            for (ADFloatInfo.IconListBean info : iconList.getIconList()){
                if(!StringUtils.isEmpty(info.getPackName()) && AppUtil.hasInstalled(info.getPackName())) {
                    mIconListRemove.add(info);
                }else if(info.getWeChatApplet() != null && !AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")){
                    info.setWeChatApplet(null);
                }else if(info.getWeChatApplet() != null && AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")){
                    // An images value holding several comma-separated addresses leaves the icon
                    // unchanged; a single address replaces it, and an empty one falls back to the
                    // applet's icon.
                    if (info.getWeChatApplet().getIcon() != null && !StringUtils.isEmpty(info.getWeChatApplet().getImages())
                            && !info.getWeChatApplet().getImages().contains(",")) {
                        info.setIcon(info.getWeChatApplet().getImages());
                    } else if (info.getWeChatApplet().getIcon() != null && StringUtils.isEmpty(info.getWeChatApplet().getImages())) {
                        info.setIcon(info.getWeChatApplet().getIcon());
                    }
                    // Tips prefer the applet title and fall back to its name; both branches need a
                    // non-null name.
                    if (info.getWeChatApplet().getName() != null && !StringUtils.isEmpty(info.getWeChatApplet().getTitle())) {
                        info.setTips(info.getWeChatApplet().getTitle());
                    } else if (info.getWeChatApplet().getName() != null && StringUtils.isEmpty(info.getWeChatApplet().getTitle())) {
                        info.setTips(info.getWeChatApplet().getName());
                    }
                }else if(info.getIconType() == 4 && !AppUtil.hasInstalled(info.getWakePackname())) { // 如果图标类型为唤端并且未安装唤端app
                    mIconListRemove.add(info);
                }
            }
            if(mIconListRemove.size() > 0){
                iconList.getIconList().removeAll(mIconListRemove);
            }

        }else{
            return new ArrayList<ADFloatInfo.IconListBean>();
        }
        return iconList.getIconList();
    }

    /**
     * 处理自营广告的显示状态
     * @param request 请求key
     */
    public void dealBusinessAdShowStatus(boolean isFirst,String request){
        // Redraws the slot for request. With isFirst false it advances only when showFresh is set,
        // and with isFirst true only when clickFresh is set; otherwise the current entry is shown
        // again. Show statistics are then sent for the resulting entry whenever the list is
        // non-empty.
        requestCode = request;
        LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG_STATUS, "CleanHomeGameCenterControler-dealBusinessAdShowStatus-209-- ");
        if(businessIconList != null && businessIconList.size() > 0){
            for (int i = 0; i < businessIconList.size() ; i++){

            }
        }
        if (businessIconList != null){
            LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG_STATUS, "dealBusinessAdShowStatus  isClick : " + isFirst + " isClickFresh : " + isClickFresh() + " isShowFresh : " + isShowFresh());
            // && binds tighter than ||, so this reads (not isFirst and no showFresh) or (isFirst
            // and no clickFresh).
            if(!isFirst && !isShowFresh() || isFirst && !isClickFresh()){ //  展示后再刷新，每次显示前刷新
                parentFragment.setGameCenterAppearance(requestCode, getCurrentBuinessInfo());
            }else{

                // Advancing first drops entries whose package is now installed, so the index moves
                // within the shortened list.
                List<ADFloatInfo.IconListBean> iconBeanList = new ArrayList<>();
                for(ADFloatInfo.IconListBean bean : businessIconList){
                    if(!StringUtils.isEmpty(bean.getPackName()) && AppUtil.hasInstalled(bean.getPackName())) {
                        iconBeanList.add(bean);
                    }
                }
                if(iconBeanList.size() > 0){
                    businessIconList.removeAll(iconBeanList);
                }

                if(parentFragment != null){
                    if(businessIconList.size() == 0){
                        parentFragment.setGameCenterAppearance(requestCode,null);
                    }else{
                        // With three entries at index 2 the index becomes 3, and
                        // getCurrentBusinessNum wraps it to 0 on the next read.
                        setCurrentBusinessNum(getCurrentBusinessNum() + 1);
                        parentFragment.setGameCenterAppearance(requestCode, getCurrentBuinessInfo());
                    }
                }
            }
            if(businessIconList.size() > 0){
                sendShowStatistics(businessIconList.get(getCurrentBusinessNum()).getPageKey());
            }
        }
    }

    /**
     * 获取当前要展示的自营广告case
     * @return
     */
    public ADFloatInfo.IconListBean getCurrentBuinessInfo() {
        // Returns null for an empty list; an index past the end is wrapped to 0 first.
        if(businessIconList != null && businessIconList.size() > 0){
            return businessIconList.get(getCurrentBusinessNum());
        }
        return null;
    }

    /**
     * 获取当合要展示的自营广告数据
     * @param request 请求key
     */
    public void requesBusinessAd(final String request, final CleanBusinessAdControler.RequestCallback callback) {
        // Sets requestCode before any response arrives. A filtered list with entries gives
        // showRequestSuccess with the current entry's first icon address, a null body or an empty
        // filtered list gives showRequestEmpty, and a failure gives showRequestFail.
        requestCode = request;
        ApiClient.getDefault(1)
                .getIdentifytAdOb(ApiClient.getCacheControl(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .doOnNext(new Consumer<ADFloatInfo>() {
                    // Runs on the main thread after observeOn, so the list, index and refresh flags
                    // are replaced there before onNext reads them. A response without
                    // an icon list leaves all earlier state as is, and onNext then reports on the
                    // old entries.
                    @Override
                    public void accept(ADFloatInfo adFloatInfo) throws Exception {
                        if(adFloatInfo != null && adFloatInfo.getIconList() != null){
                            // Only a value of exactly 1 turns each flag on; any other value turns
                            // it off.
                            setClickFresh(adFloatInfo.getClickReload() == 1);
                            setShowFresh(adFloatInfo.getInitReload() == 1);
                            businessIconList.clear();
                            setCurrentBusinessNum(0);
                            businessIconList = parseIconList(adFloatInfo);
                            if(businessIconList != null && businessIconList.size() > 0){
                                sendShowStatistics(businessIconList.get(getCurrentBusinessNum()).getPageKey());
                                // Only responses for selfAdKey are cached, and only when at least
                                // one entry survives filtering.
                                if(selfAdKey.equals(request)){//如果是清理首页banner，缓存数据
                                    PrefsUtil2.getInstance().putObject("clean_self_ad_"+selfAdKey,adFloatInfo);
                                }
                            }
                        }
                    }
                })
                .subscribe(new Observer<ADFloatInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.i(LogUtil2.TAG, "acan", "--CleanBusinessAdControler--requesBusinessAd--onError----requestCode--" + request);
                        if(callback != null){
                            callback.showRequestFail(request);
                        }
                    }

                    @Override
                    public void onNext(ADFloatInfo iconList) {
                        if(iconList != null){
                            // Tests the filtered list, not the raw response, so a response whose
                            // entries were all filtered out counts as empty.
                            if(businessIconList != null && businessIconList.size() > 0){
                                LogUtil2.i(LogUtil2.TAG, "acan", "----requesBusinessAd--have data----requestCode--" + request + " mBusinessIconList " + businessIconList.size());
                                if(callback != null){
                                    callback.showRequestSuccess(request, getCurrentIconOf());
                                }
                            }else{
                                LogUtil2.i(LogUtil2.TAG, "acan", "--CleanBusinessAdControler--requesBusinessAd--have no data----requestCode--" + request);
                                if(callback != null){
                                    callback.showRequestEmpty(request);
                                }
                            }
                        }else{
                            LogUtil2.i(LogUtil2.TAG, "acan", "--CleanBusinessAdControler--requesBusinessAd--have no data----requestCode--" + request);
                            if(callback != null){
                                callback.showRequestEmpty(request);
                            }
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取当前广告图标地址
     * @return
     */
    private String getCurrentIconOf() {
        // Returns an empty string when the index is past the end; an icon holding several
        // addresses is cut at the first comma, e.g. "a.png,b.png" gives "a.png".
        String icon = businessIconList.size() > getCurrentBusinessNum() ? businessIconList.get(getCurrentBusinessNum()).getIcon():"";
        if(!StringUtils.isEmpty(icon) && icon.contains(",")){ // 因为有多个地址，截取取第一个地址
            int indexEnd = icon.indexOf(",");
            return icon.substring(0, indexEnd);
        }
        return icon;
    }

    /**
     * Does nothing while the list is empty, whether showing or hiding.
     */
    public void setViewStatues(boolean show){//展示或隐藏
        if(businessIconList !=null && businessIconList.size() >0){
            if(show){
                parentFragment.setGameCenterAppearance(requestCode,getCurrentBuinessInfo());
            }else {
                parentFragment.setGameCenterAppearance(requestCode,null);
            }
        }

    }

    /**
     * Gives the current entry's linkType, or 0 when there is no entry.
     */
    public int getCurrentBuinessInfoDownType() {
        if(businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()){
            return businessIconList.get(getCurrentBusinessNum()).getLinkType();
        }
        return 0;
    }

    /**
     * 发送广告展示消息
     * @param pageKey
     */
    private void sendShowStatistics(String pageKey) {
        // The pageKey argument fills the first slot while the entry's own pageKey is sent as well;
        // this sender and sendClickStatistics differ only in passing 7 here and 5 there.
        if(businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()){
            HttpClientController.sendStatistics(pageKey, businessIconList.get(getCurrentBusinessNum()).getIconName(),
                    businessIconList.get(getCurrentBusinessNum()).getPageKey(), businessIconList.get(getCurrentBusinessNum()).getClassCode(),
                    7, "" + businessIconList.get(getCurrentBusinessNum()).getId(), 0);
        }
    }

    /**
     * 发送广告点击消息
     * @param pageKey
     */
    private void sendClickStatistics(String pageKey) {
        // ClickAdDealData passes its requestCode here, so the first argument is the slot key
        // rather than an entry pageKey.
        if(businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()){
            HttpClientController.sendStatistics(pageKey, businessIconList.get(getCurrentBusinessNum()).getIconName(),
                    businessIconList.get(getCurrentBusinessNum()).getPageKey(), businessIconList.get(getCurrentBusinessNum()).getClassCode(),
                    5, "" + businessIconList.get(getCurrentBusinessNum()).getId(), 0);
        }
    }

    /**
     * Handles a tap on the current entry. Without a network it shows a toast and returns before
     * any statistics. Otherwise the click is recorded first, then iconType picks the action: 1
     * opens an applet or page through openH5Page, 3 opens an applet or downloads the entry's apk,
     * and 4 opens the web address through WebActionHandler. Any other iconType only records the
     * click.
     */
    public void ClickAdDealData(Context context, final String requestCode) {
        if(!NetworkUtils.isNetworkerConnect()){
            try {
                Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return;
        }

        LogUtil2.i(LogUtil2.TAG, "acan", "CleanBusinessAdControler ClickAdDealData mBusinessIconList " + businessIconList);
        if(context != null && businessIconList.size() > 0){
            int iconType = businessIconList.get(getCurrentBusinessNum()).getIconType();
            int showH5Type = businessIconList.get(getCurrentBusinessNum()).getLinkType();
            final int IsNeedLogin = businessIconList.get(getCurrentBusinessNum()).getIsNeedLogin();
            final ADFloatInfo.IconListBean mWeChatBean = businessIconList.get(getCurrentBusinessNum());
            sendClickStatistics(requestCode);
            if(iconType == 1) { // 点击后H5页面图标展示，跳转H5页面，微信小程序或系统浏览器
                LogUtil2.i(LogUtil2.TAG, "acan", "CleanBusinessAdControler ClickAdDealData IsNeedLogin " + IsNeedLogin);
                openH5Page(showH5Type, context, requestCode, mWeChatBean, IsNeedLogin);
            }else if(iconType == 3){ // 点击后小程序图标展示，跳转微信小程序

                // Without storage permission the permission screen starts and the flow stops; the
                // click is already recorded, and the user must tap again after granting.
                if (!PermissionUtils.isGrantedStoragePermission()){
                    CleanPermissionSDK23Activity.startByContext(context,PermissionUtils.storagePermissions);
                    EventBus.getDefault().post(new EventToPermission());
                    return;
                }
                if(mWeChatBean != null && mWeChatBean.getWeChatApplet() != null){
                    AppUtil.openSmallApp(context, mWeChatBean.getWeChatApplet().getRawID(), mWeChatBean.getWeChatApplet().getDeeplink());
                }else{ // 没有小程序的app
                    // On wifi the download starts at once; on other networks it waits for the user
                    // to confirm in the dialog.
                    if(NetworkUtils.isWifi()){
                        downloadBusinessApk(businessIconList.get(getCurrentBusinessNum()));
                    }else{
                        if(dialog == null){
                            // The listener reads the current entry when sure is pressed, not when
                            // the dialog was built, so a reused dialog downloads whichever entry
                            // is current at that moment.
                            dialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    dialog.dismiss();
                                }
                                @Override
                                public void sure() {
                                    downloadBusinessApk(businessIconList.get(getCurrentBusinessNum()));
                                }
                            });
                        }
                        // Title and content are set on every prompt because the dialog instance is
                        // reused.
                        dialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                        dialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), businessIconList.get(getCurrentBusinessNum()).getApkName()));
                        dialog.setCancelable(false);
                        // show can throw when the context can no longer host a window; the
                        // exception is only printed.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if(iconType == 4){
                Intent intent = new Intent();
                intent.putExtra("webView", businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                intent.putExtra("supportDeeplink", true);
                WebActionHandler.getInstance().openUrl(context, intent);
                if(isClickFresh()){
                    try {
                        // new Handler() binds to the calling thread's looper, so the refresh runs
                        // on that thread 800 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dealBusinessAdShowStatus(true, requestCode);
                            }
                        }, 800);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 获取当前要展示的自营广告数量
     * @return
     */
    public int getCurrentBusinessNum() {
        // Stores 0 back into the index whenever it is at or past the list size, so callers may set
        // any value; for an empty list it returns 0 as well.
        if(currentBusinessIndex >= businessIconList.size()){
            currentBusinessIndex = 0;
        }
        return currentBusinessIndex;
    }



    /**
     * 打开H5页面
     * @param showH5Type H5展示方式
     * @param context
     * @param requestCode 自营标志位
     * @param weChatBean 自营数据
     * @param isNeedLogin 是否微信授权登录
     */
    private void openH5Page(int showH5Type, Context context, final String requestCode, ADFloatInfo.IconListBean weChatBean, final int isNeedLogin) {
        // Opens the applet when weChatBean has one; otherwise it opens the current entry's web
        // address in the system browser when showH5Type is 1, or in the in-app browser with share,
        // company and ad extras. An address containing either marker checked below returns early,
        // which also skips the refresh at the end. A null weChatBean opens nothing but still
        // schedules the refresh.
        LogUtil2.i(LogUtil2.TAG, "acan", "CleanBusinessAdControler getClickH5Data mWeChatBean " + weChatBean);
        LogUtil2.i(LogUtil2.TAG, "acan", "CleanBusinessAdControler getClickH5Data showH5Type " + showH5Type);
        LogUtil2.i(LogUtil2.TAG, "acan", "CleanBusinessAdControler getClickH5Data requestCode " + requestCode);
        if(weChatBean != null){
            if(weChatBean.getWeChatApplet() != null){ // 打开微信小程序
                AppUtil.openSmallApp(context, weChatBean.getWeChatApplet().getRawID(), weChatBean.getWeChatApplet().getDeeplink());
            }else{ // 打开H5页面
                if(!StringUtils.isEmpty(businessIconList.get(getCurrentBusinessNum()).getWebUrl()) && (businessIconList.get(getCurrentBusinessNum()).getWebUrl().contains("CleanTTGameActivity")
                    || businessIconList.get(getCurrentBusinessNum()).getWebUrl().contains("appdeeplink://portal.example/agency?goto=ttgame"))) {
                    return;
                }else {
                    if (showH5Type == 1) { // 系统浏览器跳转
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity, such as the application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri content_url = Uri.parse(businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                        intent.setData(content_url);
                        try {
                            // With no app able to handle the address, startActivity throws
                            // ActivityNotFoundException, which is caught and printed.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{ // 自带浏览器跳转
                        BrowserDataInfo infoData =  new BrowserDataInfo();
                        infoData.setShowShareIcon(weChatBean.getIsShare());
                        infoData.setShareTitle(weChatBean.getShareTitle());
                        infoData.setShareImageUrl(weChatBean.getShareImage());
                        infoData.setShareDesc(weChatBean.getShareDesc());
                        infoData.setShareTip(weChatBean.getShareTip());
                        infoData.setClassCode(weChatBean.getClassCode());
                        infoData.setInfoId(weChatBean.getId());

                        Intent intent = new Intent();
                        intent.putExtra("webView", businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                        intent.putExtra("clean_data", infoData);
                        intent.putExtra("clean_browser_title", businessIconList.get(getCurrentBusinessNum()).getIconName());
                        // The login extra is added only when isNeedLogin is 1; otherwise it is
                        // left out entirely.
                        if(isNeedLogin ==1){
                            intent.putExtra("clean_browser_need_wx_login",true); // 是否微信授权登录
                        }
                        intent.putExtra("clean_browser_company_fullname",weChatBean.getCompanyFullName()); // 公司全称
                        intent.putExtra("clean_browser_company_shortname",weChatBean.getCompanyShortName()); // 公司简称
                        intent.putExtra("clean_browser_company_tel",weChatBean.getCompanyTel()); // 公司电话

                        intent.putExtra("clean_web_is_support_cpc_enter_ad",weChatBean.getAdOfEnter()); // 是否支持CPC进入页面广告
                        intent.putExtra("clean_web_is_support_cpc_back_ad",weChatBean.getAdOfExit()); // 是否支持CPC退出页面广告
                        intent.putExtra("supportDeeplink", true);
                        WebActionHandler.getInstance().openUrl(context, intent);
                    }
                }
            }
        }
        LogUtil2.i(LogUtil2.TAG, "acan", "CleanBusinessAdControler getClickH5Data isClickFresh " + isClickFresh());
        // Reached after both applet and page openings, so a click refresh follows either one.
        if(isClickFresh()){
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealBusinessAdShowStatus(true, requestCode);
                    }
                }, 800);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * 下载合作广告
     * @param info
     */
    private void downloadBusinessApk(ADFloatInfo.IconListBean info) {
            // Hands the entry's download fields to SelfPushView before any refresh, so the
            // download uses the entry that was current when it was chosen.
            SelfPushView downloadView = new SelfPushView();
        downloadView.startDownload(info.getDownUrl(), info.getApkName(), info.getPackName(), info.getIcon(), info.getVerName(), info.getVerCode(), info.getClassCode(),info.getPageKey());
        // This refresh runs at once rather than delayed. It passes the current requestCode, so
        // later appearance calls keep targeting the same slot.
        String pageKey = info.getPageKey();
        if(isClickFresh()){
            dealBusinessAdShowStatus(true, requestCode);
        }
    }

    /**
     * No bounds check here; an out-of-range value is wrapped to 0 on the next
     * getCurrentBusinessNum read.
     */
    public void setCurrentBusinessNum(int mCurrentBusinessNum) {
        this.currentBusinessIndex = mCurrentBusinessNum;
    }
    
    public String getCurrentTips(){
        // Returns an empty string when there are no entries.
        if(businessIconList != null && businessIconList.size() > 0) {
            return businessIconList.get(getCurrentBusinessNum()).getTips();
        }
        return "";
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

    public void setParentFragment(CleanMainFragmentScrollView fragment){
        this.parentFragment = fragment;
    }

}

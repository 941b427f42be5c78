/*
 * Binds one news, image-set, video or ad item from the content SDK into each row of a list, then
 * reports a show event for the row and, on tap, a click event. For each row, convert tags the
 * title view and calls bindItemViews. That method fetches the row's views into shared fields,
 * attaches the click listener, calls setItemData and reports exposure. setItemData fills the text
 * and URL fields, using saveImageUrls and the two formatters. updateViewVisibility then copies
 * those fields into the views through bindTextOrImage. The view and data fields are shared by all
 * rows and are overwritten on each bind.
 */
package com.eldatix.clean.headlinenews.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.seldeno.next.controller.WebH5ReportController;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.SwitchBackgroundCallbacks;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import shared.app.config.switches.NewsPageSwitch;
import shared.base.AdInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 百度新闻列表适配器
 */
public class BaiduSdkNewsAdapter extends BaseQuickAdapter<IBasicCPUData, BaseViewHolder> {

    /**
     * These references are reassigned on every bind and point at the row bound last. setItemData
     * and updateViewVisibility read them right after bindItemViews sets them.
     */
    public LinearLayout rootLayout;
    public TextView titleView;
    public ImageView leftImage;
    public ImageView midImage;
    public ImageView rightImage;
    public ImageView bigPicImage;
    public ImageView videoPlayIcon;
    public TextView bottomFirstText;
    public TextView bottomSecondText;
    public ImageView dislikeIcon;
    public ImageView adLogoView;
    public ImageView adLogoView2;
    public View threeImageLayout;
    public View bigImageLayout;

    // 数据相关
    public String itemType;
    /**
     * Holds the text and image URLs of the row being bound. setItemData and saveImageUrls write
     * them, and updateViewVisibility reads them.
     */
    public String itemTitle;
    public String firstImageUrl;
    public String secondImageUrl;
    public String thirdImageUrl;
    public String sourceName;
    public String timeText;
    /**
     * Only the six-argument constructor sets these flags. A news click uses them to choose which
     * back-ad flag or ad event to trigger, and lockScreenMode picks the page title sent with click
     * and show events.
     */
    public boolean lockScreenAdEnabled = false;
    public boolean detailAdEnabled = false;
    public boolean fromDetailPage = false;
    public boolean lockScreenMode = false;
    /**
     * Sent with every click and show report; it stays 0 until setBaiduChannelId is called.
     */
    public int channelId = 0;
    // 时间常量
    public static final long SECONDS_PER_YEAR = 365L * 24L * 60L * 60L;
    /**
     * A month counts as 30 days and a year as 365, so formatUpdateTime's month and year counts are
     * approximate.
     */
    public static final long SECONDS_PER_MONTH = 30L * 24L * 60L * 60L;
    public static final long SECONDS_PER_DAY = 24 * 60 * 60;
    public static final long SECONDS_PER_HOUR = 60 * 60;
    public static final long SECONDS_PER_MINUTE = 60;

    public AdInfo adInfo;

    /**
     * Leaves every flag false. Clicks then take the page-switch branch, and reports use the
     * non-charging page title.
     */
    public BaiduSdkNewsAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * 设置百度新闻频道
     *
     * @param channelId
     */
    public void setBaiduChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置项目数据
     *
     * @param ad 数据
     */
    public void setItemData(final IBasicCPUData ad) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "HeadlineNewsListBrvahAdapter-setItemData-83-");
        // A null item returns before any view is touched, so the row keeps whatever an earlier
        // bind left in it.
        if (ad == null) {
            return;
        }

        this.itemType = ad.getType();
        this.itemTitle = ad.getTitle();
        // 保存图片URL
        saveImageUrls(ad);
        // 根据类型设置需要显示的内容
        if ("ad".equalsIgnoreCase(itemType)) {
            // 广告
            if (ad.getSmallImageUrls() != null && ad.getSmallImageUrls().size() > 2) {
                // Three or more small images select the second logo view. saveImageUrls picks the
                // three-image layout for the same condition. Otherwise the first logo view shows.
                adLogoView2.setVisibility(View.VISIBLE);
                adLogoView.setVisibility(View.GONE);
            } else {
                adLogoView.setVisibility(View.VISIBLE);
                adLogoView2.setVisibility(View.GONE);
            }
            // If an ad has an empty brand name, it falls back to a fixed recommendation label, and
            // its time slot shows the ad label instead of a time.
            sourceName = ad.getBrandName();
            if (TextUtils.isEmpty(sourceName)) {
                sourceName = "精选推荐";
            }
            timeText = "广告";
        } else {
            adLogoView2.setVisibility(View.GONE);
            adLogoView.setVisibility(View.GONE);
            // A type other than news, image or video shows neither a source name nor a time text.
            sourceName = null;
            timeText = null;
            if ("news".equalsIgnoreCase(itemType)) {
                // 新闻
                sourceName = ad.getAuthor();
                // News and image sets show the author and how long ago they were updated; video
                // shows a play count instead.
                timeText = formatUpdateTime(ad.getUpdateTime());
            } else if ("image".equalsIgnoreCase(itemType)) {
                // 图集
                sourceName = ad.getAuthor();
                timeText = formatUpdateTime(ad.getUpdateTime());
            } else if ("video".equalsIgnoreCase(itemType)){
                // 视频
                sourceName = ad.getAuthor();
                timeText = formatPlayCount(ad.getPlayCounts());

            }
        }
        // 根据实际内容更新视图可见性
        updateViewVisibility();
    }

    /**
     * 绑定所有视图
     *
     * @param helper
     */
    private void bindItemViews(BaseViewHolder helper, IBasicCPUData ad) {
        // 获取所有视图
        titleView = helper.getView(R.id.top_text_view);
        leftImage = helper.getView(R.id.image_left);
        midImage = helper.getView(R.id.image_mid);
        // This id is taken from com.seldeno.next.R, not from the app's own R class.
        rightImage = helper.getView(com.seldeno.next.R.id.image_right);
        bigPicImage = helper.getView(R.id.image_big_pic);
        videoPlayIcon = helper.getView(R.id.video_play);
        bottomFirstText = helper.getView(R.id.bottom_first_text);
        bottomSecondText = helper.getView(R.id.bottom_second_text);
        dislikeIcon = helper.getView(R.id.dislike_icon);
        adLogoView = helper.getView(R.id.iv_ad_logo);
        adLogoView2 = helper.getView(R.id.iv_ad_logo2);
        rootLayout = helper.getView(R.id.layout_root);
        threeImageLayout = helper.getView(R.id.layout_three);
        bigImageLayout = helper.getView(R.id.layout_big_img);

        // The listener captures this row's item, so a click reports that item even after the
        // shared view fields have moved on to later rows.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // 处理点击事件
                ad.handleClick(v);
                // 上报点击事件
                if(!TextUtils.isEmpty(ad.getAdLogoUrl())){// ad
                    // Here, ad versus news depends on a non-empty ad logo URL, not on the type
                    // string that setItemData checks. The two tests can give different answers for
                    // the same item.
                    HttpClientController.reportBaiduNewsList("click", "mainBaiduNews", "ad", channelId);
                    WebH5ReportController.getInstance().saveBaiduNewsH5Url(ad.getChannelId(), ad.getTitle(),
                            ad.getAuthor(), ad.getChannelName(),ad.getPlayCounts() != 0,ad.getContentClickUrl(),
                            null, ad.getUpdateTime(), "ad", channelId);

                    SCAgent.onEvent(SCAgent.NEWSCLICK, new SCEntity()
                            .put(SCConstant.news_id, ad.getChannelId())
                            .put(SCConstant.news_title, ad.getTitle())
                            .put(SCConstant.news_source, ad.getAuthor())
                            .put(SCConstant.news_url,ad.getContentClickUrl())
                            .put(SCConstant.content_source, "百度新闻")
                            .put(SCConstant.channel_name, ad.getChannelName())
                            .put(SCConstant.page_title, BaseApplication.getClassName(lockScreenMode ? "充电锁屏" : "非充电锁屏"))
                            .put(SCConstant.publish_time, ad.getUpdateTime())
                            .put(SCConstant.content_type, "广告")
                            .put(SCConstant.news_keyword, "")
                            .put(SCConstant.layout_type, "单条")
                            .put(SCConstant.click_count, ad.getPlayCounts())
                            .put(SCConstant.has_video, ad.getPlayCounts() != 0));

                }else{// news

                    HttpClientController.reportBaiduNewsList("click", "mainBaiduNews", "news", channelId);
                    WebH5ReportController.getInstance().saveBaiduNewsH5Url(ad.getChannelId(), ad.getTitle(),
                            ad.getAuthor(), ad.getChannelName(),ad.getPlayCounts() != 0,ad.getContentClickUrl(),
                            null, ad.getUpdateTime(), "news", channelId);


                    SCAgent.onEvent(SCAgent.NEWSCLICK, new SCEntity()
                            .put(SCConstant.news_id, ad.getChannelId())
                            .put(SCConstant.news_title, ad.getTitle())
                            .put(SCConstant.news_source, ad.getAuthor())
                            .put(SCConstant.news_url,ad.getContentClickUrl())
                            .put(SCConstant.content_source, "百度新闻")
                            .put(SCConstant.channel_name, ad.getChannelName())
                            .put(SCConstant.page_title, BaseApplication.getClassName(lockScreenMode ? "充电锁屏" : "非充电锁屏"))
                            .put(SCConstant.publish_time, ad.getUpdateTime())
                            .put(SCConstant.content_type, ad.getPlayCounts() != 0 ? "视频" : "新闻")
                            .put(SCConstant.news_keyword, "")
                            .put(SCConstant.layout_type, "单条")
                            .put(SCConstant.click_count, ad.getPlayCounts())
                            .put(SCConstant.has_video, ad.getPlayCounts() != 0));

                    // Only clicks on the news branch reach this code. From a detail page, the
                    // constructor flags decide what happens; elsewhere, the page switches decide.
                    // Each one sets a static back-ad flag or posts an ad event.
                    if (fromDetailPage) {
                        if (BaiduSdkNewsAdapter.this.lockScreenAdEnabled) {
                            SwitchBackgroundCallbacks.showLockScreenNewsBackAd = true;
                        }

                        if (BaiduSdkNewsAdapter.this.detailAdEnabled) {
                            EventBus.getDefault().post(new CleanCommonAdEvent("clean_sp_enter_newsdetails_show_ad"));
                        }
                    } else {
                        if (NewsPageSwitch.isPageExitNewsOpen()) {//退出新闻详情页开关开了
                            SwitchBackgroundCallbacks.showBackAdByBaiduTag = true;
                        }

                        if (NewsPageSwitch.isPageEnterNewsOpen()) {
                            EventBus.getDefault().post(new CleanCommonAdEvent("clean_newsdetail_pageinto"));
                        }
                    }

                }

                // The slide transition applies only when the adapter's context is an Activity;
                // other contexts skip it.
                if (mContext != null) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
                    }
                }
            }
        });


        // 绑定项目数据
        setItemData(ad);

        // 上报曝光
        ad.onImpression(helper.itemView);
        // setItemData has to run after the views are fetched, because it writes to them. Exposure
        // is reported on every bind, so a row that scrolls back into view reports again. The split
        // between ad and news mirrors the click handler.
        if(!TextUtils.isEmpty(ad.getAdLogoUrl())) {
            HttpClientController.reportBaiduNewsList("show", "mainBaiduNews", "ad", channelId);
            SCAgent.onEvent(SCAgent.NEWSEXPOSURE, new SCEntity()
                    .put(SCConstant.news_id, ad.getChannelId())
                    .put(SCConstant.news_title, ad.getTitle())
                    .put(SCConstant.news_source, ad.getAuthor())
                    .put(SCConstant.news_url,ad.getContentClickUrl())
                    .put(SCConstant.content_source, "百度新闻")
                    .put(SCConstant.channel_name, ad.getChannelName())
                    .put(SCConstant.PAGE_TITLE, BaseApplication.getClassName(lockScreenMode ? "充电锁屏" : "非充电锁屏"))
                    .put(SCConstant.publish_time, ad.getUpdateTime())
                    .put(SCConstant.content_type, "广告")
                    .put(SCConstant.news_keyword, "")
                    .put(SCConstant.layout_type, "单条")
                    .put(SCConstant.click_count, ad.getPlayCounts())
                    .put(SCConstant.has_video, ad.getPlayCounts() != 0));
        }else{
            HttpClientController.reportBaiduNewsList("show", "mainBaiduNews", "news", channelId);
            SCAgent.onEvent(SCAgent.NEWSEXPOSURE, new SCEntity()
                    .put(SCConstant.news_id, ad.getChannelId())
                    .put(SCConstant.news_title, ad.getTitle())
                    .put(SCConstant.news_source, ad.getAuthor())
                    .put(SCConstant.news_url,ad.getContentClickUrl())
                    .put(SCConstant.content_source, "百度新闻")
                    .put(SCConstant.channel_name, ad.getChannelName())
                    .put(SCConstant.PAGE_TITLE, BaseApplication.getClassName(lockScreenMode ? "充电锁屏" : "非充电锁屏"))
                    .put(SCConstant.publish_time, ad.getUpdateTime())
                    .put(SCConstant.content_type, ad.getPlayCounts() != 0 ? "视频" : "新闻")
                    .put(SCConstant.news_keyword, "")
                    .put(SCConstant.layout_type, "单条")
                    .put(SCConstant.click_count, ad.getPlayCounts())
                    .put(SCConstant.has_video, ad.getPlayCounts() != 0));
        }

    }

    /**
     * The base adapter calls this once per row. Tagging the title view with the item lets code
     * that holds only that view read the item back.
     */
    @Override
    public void convert(BaseViewHolder helper, IBasicCPUData ad) {
        // 设置数据到视图
        helper.getView(R.id.top_text_view).setTag(ad);
        bindItemViews(helper, ad);
    }

    /**
     * 保存图片URL列表
     *
     * @param ad
     */
    private void saveImageUrls(IBasicCPUData ad) {
        // Three or more small images take priority over the large list; for example, three small
        // URLs plus one large URL keep the three small ones. Otherwise only the first URL is kept
        // and the other two are set to empty, which makes updateViewVisibility choose the
        // big-image layout.
        List<String> imageList = ad.getImageUrls();
        List<String> smallImageList = ad.getSmallImageUrls();

        if (smallImageList != null && smallImageList.size() > 2) {
            // 有小图列表且有3张以上
            firstImageUrl = smallImageList.get(0);
            secondImageUrl = smallImageList.get(1);
            thirdImageUrl = smallImageList.get(2);
        } else if (imageList != null && imageList.size() > 0) {
            // 有大图列表
            firstImageUrl = imageList.get(0);
            secondImageUrl = "";
            thirdImageUrl = "";
        } else {
            // 使用缩略图
            firstImageUrl = ad.getThumbUrl();
            secondImageUrl = "";
            thirdImageUrl = "";
        }
    }

    /**
     * 构造函数
     *
     * @param context
     * @param adData
     * @param fromDetailPage
     * @param detailAdEnabled
     * @param lockScreenAdEnabled
     * @param lockScreenMode
     */
    public BaiduSdkNewsAdapter(Context context, List adData, boolean fromDetailPage, boolean detailAdEnabled, boolean lockScreenAdEnabled, boolean lockScreenMode) {
        // Uses the fixed item layout and stores the four flags that the click handler and reports
        // read.
        super(R.layout.baidu_union_view, adData);
        context.getClass().getSimpleName();

        this.detailAdEnabled = detailAdEnabled;
        this.lockScreenAdEnabled = lockScreenAdEnabled;
        this.fromDetailPage = fromDetailPage;
        this.lockScreenMode = lockScreenMode;
    }

    /**
     * 格式化更新时间
     *
     * @param timeStr 时间字符串，格式为 "yyyy-MM-dd HH:mm"
     * @return 格式化后的时间文本
     */
    private String formatUpdateTime(String timeStr) {
        // Returns the input unchanged when it can't be parsed or lies in the future. That includes
        // null, because the catch takes every Throwable. Example: an update 90 minutes old gives
        // 5400 seconds, which is past the hour limit but under a day, so 5400 / 3600 = 1 and the
        // text is 1小时前.
        try {
            // 定义日期格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date date = sdf.parse(timeStr);
            if (date == null) {
                return timeStr;
            }

            long timestamp = date.getTime();
            long now = System.currentTimeMillis();

            // 未来时间直接返回原始文本
            if (now < timestamp) {
                return timeStr;
            }

            // Integer division truncates each count, so 59 seconds is still 刚刚 and 119 minutes
            // (7140 seconds) shows as 1小时前.
            long seconds = (now - timestamp) / 1000;
            if (seconds < SECONDS_PER_MINUTE) {
                return "刚刚";
            }
            if (seconds < SECONDS_PER_HOUR) {
                return (int) (seconds / SECONDS_PER_MINUTE) + "分钟前";
            }
            if (seconds < SECONDS_PER_DAY) {
                return (int) (seconds / SECONDS_PER_HOUR) + "小时前";
            }
            if (seconds < SECONDS_PER_MONTH) {
                return (int) (seconds / SECONDS_PER_DAY) + "天前";
            }
            if (seconds < SECONDS_PER_YEAR) {
                return (int) (seconds / SECONDS_PER_MONTH) + "月前";
            }
            return (int) (seconds / SECONDS_PER_YEAR) + "年前";
        } catch (Throwable th) {
            return timeStr;
        }
    }

    /**
     * 格式化播放数
     *
     * @param count 播放数
     * @return 格式化后的播放数文本
     */
    private String formatPlayCount(int count) {
        // A negative count prints 0. From 10000 up, the count is shown in units of ten thousand
        // with one truncated decimal. For 12345, the whole part is 1 and the remainder is 2345;
        // 2345 / 1000 = 2, giving 播放: 1.2万. For 10500, the remainder is 500, giving 1.0万. An exact
        // 20000 has no remainder and prints 播放: 2万.
        StringBuilder sb = new StringBuilder();
        sb.append("播放: ");

        if (count < 0) {
            sb.append(0);
        } else if (count < 10000) {
            sb.append(count);
        } else {
            int wanPart = count / 10000;
            sb.append(wanPart);
            int qianPart = count % 10000;
            if (qianPart > 0) {
                sb.append(".");
                sb.append(qianPart / 1000);
            }
            sb.append("万");
        }

        return sb.toString();
    }

    /**
     * 绑定文本或图片到视图
     *
     * @param view      目标视图
     * @param content   内容（文本或URL）
     * @param viewType  视图类型 (1: 文本, 2: 图片)
     */
    private void bindTextOrImage(View view, String content, int viewType) {
        // Empty or null content hides the view. Otherwise the view is shown; a viewType other than
        // 1 or 2, or a view of the wrong class, leaves it visible with no new content.
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (viewType == 1) {
                // 文本视图
                if (view instanceof TextView) {
                    ((TextView) view).setText(content);
                }
            } else if (viewType == 2) {
                // 图片视图
                if (view instanceof ImageView) {
                    // The same gray rectangle drawable goes in both placeholder arguments.
                    ImageLoaderUtils.display(mContext, (ImageView) view, content,
                            R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                }
            }
        }
    }

    /**
     * 根据实际内容更新视图可见性
     */
    private void updateViewVisibility() {
        boolean isAd = "ad".equalsIgnoreCase(itemType);
        boolean isVideo = "video".equalsIgnoreCase(itemType);

        // The title is bound first. The three-image layout is used only when the second and third
        // URLs are both non-empty, which saveImageUrls produces only from three or more small
        // images. Each image view still hides itself if its own URL is empty.
        bindTextOrImage(titleView, itemTitle, 1);

        // 图片布局逻辑
        if (!TextUtils.isEmpty(secondImageUrl) && !TextUtils.isEmpty(thirdImageUrl)) {
            // 三张图
            bindTextOrImage(leftImage, firstImageUrl, 2);
            bindTextOrImage(midImage, secondImageUrl, 2);
            bindTextOrImage(rightImage, thirdImageUrl, 2);
            bigPicImage.setVisibility(View.GONE);
            threeImageLayout.setVisibility(View.VISIBLE);
            bigImageLayout.setVisibility(View.GONE);
        } else {
            // 大图
            bindTextOrImage(bigPicImage, firstImageUrl, 2);
            // This branch hides the three small views explicitly, because a reused row may still
            // show them from an earlier three-image bind.
            leftImage.setVisibility(View.GONE);
            midImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            threeImageLayout.setVisibility(View.GONE);
            bigImageLayout.setVisibility(View.VISIBLE);
        }
        // 视频播放图标
        videoPlayIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // 底部文本信息
        bindTextOrImage(bottomFirstText, sourceName, 1);
        // Both bottom texts hide when null. That happens for unknown types, whose source and time
        // setItemData clears.
        bindTextOrImage(bottomSecondText, timeText, 1);
    }
}

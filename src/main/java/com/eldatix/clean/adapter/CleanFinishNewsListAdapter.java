package com.eldatix.clean.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.toutiao.R;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;

import java.util.List;

import app.web.navigation.WebActionHandler;

/**
 * The news feed of a finish page: one row per news item (title, source and first picture); a
 * tap opens the article. Rows the feed marks hidden take no space. Shows and clicks are
 * reported once per row.
 */
public class CleanFinishNewsListAdapter extends BaseMultiItemQuickAdapter<CleanMsgNewsInfo.MsgListBean, BaseViewHolder> {
    private String comeFrom;
    private String pageType;
    private String content;
    private String entryPositionType;
    private boolean resumed;

    public CleanFinishNewsListAdapter(List<CleanMsgNewsInfo.MsgListBean> data) {
        super(data);
        for (int type = CleanMsgNewsInfo.ITEM_ARTICLE; type <= CleanMsgNewsInfo.ITEM_OPPO_MEDIA; type++) {
            addItemType(type, R.layout.item_finish_news);
        }
        addItemType(CleanMsgNewsInfo.ITEM_HIDE, R.layout.item_finish_news_hide);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CleanMsgNewsInfo.MsgListBean item) {
        if (item.getItemType() == CleanMsgNewsInfo.ITEM_HIDE) {
            return;
        }
        helper.setText(R.id.news_title_tv, item.getTitle());
        helper.setText(R.id.news_source_tv, item.getSource());
        String image = firstImage(item);
        ImageView imageView = helper.getView(R.id.news_photo_iv);
        imageView.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            ImageLoaderUtils.display(mContext, imageView, image, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncReportUcNews(item, 1);
                if (!TextUtils.isEmpty(item.getDetailUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra(WebActionHandler.WEB_VIEW_KEY, item.getDetailUrl());
                    WebActionHandler.getInstance().openUrl(mContext, intent);
                }
            }
        });
    }

    private static String firstImage(CleanMsgNewsInfo.MsgListBean item) {
        if (item.getImgRes() != null && item.getImgRes().length > 0) {
            return item.getImgRes()[0];
        }
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            return item.getImageUrl();
        }
        String imageList = item.getImageList();
        return TextUtils.isEmpty(imageList) ? null : imageList.split(",")[0];
    }

    /** Reports a row shown (type 0, once per row) or clicked (type 1). */
    public void syncReportUcNews(CleanMsgNewsInfo.MsgListBean bean, int type) {
        if (bean == null || (type == 0 && bean.isShowReported())) {
            return;
        }
        if (type == 0) {
            bean.setShowReported(true);
        }
        SCEntity entity = new SCEntity().put(SCConstant.news_title, bean.getTitle()).put(SCConstant.news_url, bean.getDetailUrl())
                .put(SCConstant.news_source, bean.getSource()).put("entry_position", entryPositionType).put("page_type", pageType)
                .put("clean_content", content).put("clean_comefrom", comeFrom);
        SCAgent.onEvent(type == 0 ? SCAgent.NEWSEXPOSURE : SCAgent.NEWSCLICK, entity);
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEntryPositionType(String entryPositionType) {
        this.entryPositionType = entryPositionType;
    }

    public void doInOnResume() {
        resumed = true;
    }

    public void doInOnPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    /** Drops the rows when the page goes, so their ads can be collected. */
    public void doInOnDestory(boolean clearData) {
        resumed = false;
        if (clearData && getData() != null) {
            getData().clear();
        }
    }

    public void startTxtLineAnimation() {
    }

    public void stopTxtLineAnimation() {
    }
}

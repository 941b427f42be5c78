/*
 * Backs a list of pushed news entries mixed with native ads, drawing every row in the single
 * layout chosen by setViewType. Before the list shows, the caller supplies the items with setData,
 * the push message with setUmengMsg, the ad slot configuration with setAdControllerInfo and a
 * callback with setListener; getView reads all of them. Each row is bound by the runtime class of
 * its item: news beans open their detail page through goToWebActivity, while NativeResponse and
 * NativeUnifiedADData ads pass clicks to their SDKs. Ad impressions and clicks go through
 * reportAdToSelf, which finds the ad slot by list position and sends a statistics report. Most
 * clicks also call the listener with 5 so the host can hide the view.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.UmengNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import app.util.ImageHelper;
import com.eldatix.toutiao.R;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import app.main.analytics.sdk.core.DesktopIconHelper;
import lib.ad.core.AdCallback;
import app.stats.EventReporter;
import app.web.navigation.WebActionHandler;

import java.util.ArrayList;
import java.util.List;

public class UmengNewsAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load images, read strings and bind unified ads; navigation and click
     * tracking use the application instance instead.
     */
    public Context mContext;
    /**
     * Row layout codes. They also serve as Android view type values, so each must stay below
     * getViewTypeCount; no constant here uses 3.
     */
    public static final int NewsWithPic = 0;
    public static final int NewsWithoutPic = 1;
    public static final int NewsBigPic = 2;
    public static final int NewsThreePic = 4;
    /**
     * Applies to every row at once; stays NewsWithPic unless setViewType changes it.
     */
    public int viewType = NewsWithPic;
    /**
     * Holds news beans and ad objects side by side. The item's class picks how a row is bound,
     * while ad reporting also depends on the position.
     */
    public List<Object> mList;
    /**
     * Push message credited with a click through UTrack when a news row or an ad is clicked.
     */
    public UMessage msg;
    /**
     * Ad slot configurations searched by reportAdToSelf; if setAdControllerInfo stores null or an
     * empty list, no statistics report is sent.
     */
    public List<AdConfigBaseInfo> adInfo = new ArrayList<>();
    /**
     * Scratch holder for the slot chosen inside one reportAdToSelf call.
     */
    public AdConfigBaseInfo currentInfo;
    /**
     * Receives ADonDismissHideView(5) after clicks; every call site checks it for null, so it may
     * stay unset.
     */
    public AdCallback mListener;
    /**
     * One flag per ad slot (positions 0, 1 and 2). Each starts true and is cleared once its slot
     * matches, so impressions report once per adapter instance, while clicks report every time.
     */
    public boolean ad1Report = true;
    public boolean ad2Report = true;
    public boolean ad3Report = true;

    public UmengNewsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest type code, NewsThreePic = 4, because ListView expects
        // getItemViewType to return values from 0 to this count minus one.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, so a recycled view always comes from the current layout. If
        // viewType changes while old rows exist, getView would receive views tagged with another
        // holder class.
        return viewType;
    }

    @Override
    public int getCount() {
        // A list never set shows as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has stored a non-null list; getCount keeps position in range.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't distinguish items.
        return 0;
    }

    public void setData(List<Object> list) {
        // Keeps the caller's list object itself; nothing here notifies the list view of the
        // change.
        mList = list;
    }

    public void setUmengMsg(UMessage um) {
        msg = um;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches viewType is filled; the others stay null, and the bind
        // steps below test for that.
        ViewHolder1 holder = null;
        ViewHolder2 holderNoPic = null;
        ViewHolder3 holderList = null;
        ViewHolder4 holderBigPic = null;
        View retView = convertView;


        // New row: an ad item reports an impression (type 0) only here, when a view is first
        // inflated, so binding a recycled row never reports it. The three-picture branch sends no
        // report.
        if (null == retView) {
            if (viewType == NewsWithPic) {
                if (!(mList.get(position) instanceof UmengNewsInfo.DataBeanX.DataBean)) {
                    reportAdToSelf(0, position);
                }
                retView = View.inflate(mContext, R.layout.clean_umeng_news_item, null);
                holder = new ViewHolder1();
                holder.tv_umeng_news_title = (TextView) retView.findViewById(R.id.tv_umeng_news_title);
                holder.tv_umeng_news_from = (TextView) retView.findViewById(R.id.tv_umeng_news_from);
                holder.iv_umeng_news_pic = (ImageView) retView.findViewById(R.id.iv_umeng_news_pic);
                holder.rl_umeng_news = (RelativeLayout) retView.findViewById(R.id.rl_umeng_news);
                holder.nativeAdContainer1 = retView.findViewById(R.id.native_ad_container);
                // The holder is stored as the tag so a recycled row can skip the findViewById
                // lookups.
                retView.setTag(holder);
            } else if (viewType == NewsWithoutPic) {
                if (!(mList.get(position) instanceof UmengNewsInfo.DataBeanX.DataBean)) {
                    reportAdToSelf(0, position);
                }
                retView = View.inflate(mContext, R.layout.clean_umeng_news_item_no_pic, null);
                holderNoPic = new ViewHolder2();
                holderNoPic.tv_umeng_news_title = (TextView) retView.findViewById(R.id.tv_umeng_news_title);
                holderNoPic.rl_umeng_news_no_pic = (RelativeLayout) retView.findViewById(R.id.rl_umeng_news_no_pic);
                holderNoPic.nativeAdContainer2 = retView.findViewById(R.id.native_ad_container);
                retView.setTag(holderNoPic);
            } else if (viewType == NewsBigPic) {
                if (!(mList.get(position) instanceof UmengNewsInfo.DataBeanX.DataBean)) {
                    reportAdToSelf(0, position);
                }
                retView = View.inflate(mContext, R.layout.clean_umeng_news_item_big_pic, null);
                holderBigPic = new ViewHolder4();
                holderBigPic.iv_umeng_news_big_pic = (ImageView) retView.findViewById(R.id.iv_umeng_news_big_pic);
                holderBigPic.tv_umeng_news_title = (TextView) retView.findViewById(R.id.tv_umeng_news_title);
                holderBigPic.tv_umeng_ignore = (TextView) retView.findViewById(R.id.tv_umeng_ignore);
                holderBigPic.tv_umeng_lookup = (TextView) retView.findViewById(R.id.tv_umeng_lookup);
                holderBigPic.rl_umeng_news_big_pic = (RelativeLayout) retView.findViewById(R.id.rl_umeng_news_big_pic);
                holderBigPic.nativeAdContainer4 = retView.findViewById(R.id.native_ad_container);
                retView.setTag(holderBigPic);
            } else if (viewType == NewsThreePic) {
                retView = View.inflate(mContext, R.layout.clean_umeng_news_item_three_pic, null);
                holderList = new ViewHolder3();
                holderList.tv_umeng_news_title = (TextView) retView.findViewById(R.id.tv_umeng_news_title);
                holderList.tv_umeng_news_from = (TextView) retView.findViewById(R.id.tv_umeng_news_from);
                holderList.tv_umeng_ignore = (TextView) retView.findViewById(R.id.tv_umeng_ignore);
                holderList.tv_umeng_lookup = (TextView) retView.findViewById(R.id.tv_umeng_lookup);
                holderList.iv_umeng_news_piclist_one = (ImageView) retView.findViewById(R.id.iv_umeng_news_piclist_one);
                holderList.iv_umeng_news_piclist_two = (ImageView) retView.findViewById(R.id.iv_umeng_news_piclist_two);
                holderList.iv_umeng_news_piclist_three = (ImageView) retView.findViewById(R.id.iv_umeng_news_piclist_three);
                holderList.rl_umeng_news_three_pic = (RelativeLayout) retView.findViewById(R.id.rl_umeng_news_three_pic);
                holderList.nativeAdContainer3 = retView.findViewById(R.id.native_ad_container);
                retView.setTag(holderList);
            }
        } else {
            // Reused row: the tag is cast to the holder class for the current viewType. This holds
            // only while every view the adapter inflated used that same type.
            if (viewType == NewsWithPic) {
                holder = (ViewHolder1) retView.getTag();
            } else if (viewType == NewsWithoutPic) {
                holderNoPic = (ViewHolder2) retView.getTag();
            } else if (viewType == NewsBigPic) {
                holderBigPic = (ViewHolder4) retView.getTag();
            } else if (viewType == NewsThreePic) {
                holderList = (ViewHolder3) retView.getTag();
            }
        }

        // Binding runs on every call, for new and recycled rows alike, and picks a branch by the
        // item's runtime class; an item of any other class leaves the row showing its old content.
        if (viewType == NewsWithPic) {
            if (mList.get(position) instanceof UmengNewsInfo.DataBeanX.DataBean && holder != null) {
                final UmengNewsInfo.DataBeanX.DataBean bean = (UmengNewsInfo.DataBeanX.DataBean) mList.get(position);
                ImageHelper.displayImage(holder.iv_umeng_news_pic, bean.getImageUrl(), R.drawable.agg_defalt_news_icon, mContext);
                holder.tv_umeng_news_title.setText(bean.getTitle());
                holder.tv_umeng_news_from.setText(bean.getSource());
                // The listener is set again on each bind so a recycled row opens the bean now at
                // its position, not the one it showed before.
                holder.rl_umeng_news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        goToWebActivity(bean);
                        // The host is told only after navigation has started.
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        // Records the click with the Sensors analytics SDK, in line with the
                        // @SensorsDataInstrumented marker on this handler.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (mList.get(position) instanceof NativeResponse && holder != null) {
                final NativeResponse nativeResponse = (NativeResponse) mList.get(position);
                // Falls back to the icon when the ad has no main image: an empty getImageUrl()
                // loads getIconUrl() instead. Both use the default news icon as placeholder.
                if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                    ImageHelper.displayImage(holder.iv_umeng_news_pic, nativeResponse.getImageUrl(), R.drawable.agg_defalt_news_icon, mContext);
                } else {
                    ImageHelper.displayImage(holder.iv_umeng_news_pic, nativeResponse.getIconUrl(), R.drawable.agg_defalt_news_icon, mContext);
                }
                holder.tv_umeng_news_title.setText(nativeResponse.getTitle());
                // Ad rows show the news_ad label where news rows show the source.
                holder.tv_umeng_news_from.setText(mContext.getString(com.seldeno.next.R.string.news_ad));
                // The SDK impression is recorded on every bind, unlike reportAdToSelf, which
                // reports once per slot.
                nativeResponse.recordImpression(holder.rl_umeng_news);
                holder.rl_umeng_news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Sends the click report (type 1) before the SDK handles the click; clicks
                        // aren't held back by the slot flags.
                        reportAdToSelf(1, position);
                        nativeResponse.handleClick(v);
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (mList.get(position) instanceof NativeUnifiedADData && holder != null) {
                final NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mList.get(position);
                    ImageHelper.displayImage(holder.iv_umeng_news_pic, nativeUnifiedADData.getImgUrl(), R.drawable.agg_defalt_news_icon, mContext);
                holder.tv_umeng_news_title.setText(nativeUnifiedADData.getTitle());
                holder.tv_umeng_news_from.setText(mContext.getString(com.seldeno.next.R.string.news_ad));

                // Unified ads take clicks through bindAdToView instead of an OnClickListener. The
                // whole row is registered as the click view, and the SDK's onADClicked callback
                // does the reporting.
                if (nativeUnifiedADData != null && holder.nativeAdContainer1 != null) {
                    List<View> clickViews = new ArrayList<View>();
                    clickViews.add(holder.rl_umeng_news);
                    nativeUnifiedADData.bindAdToView(mContext, holder.nativeAdContainer1, null, clickViews);
                    nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                        }

                        @Override
                        public void onADClicked() {
                            DesktopIconHelper.onNotificationClickStart(mContext);
                            EventReporter.onEvent(mContext, EventReporter.NOTIFICATION_NEWS_CLICK);
                            // Same click report as the NativeResponse rows send from their
                            // OnClickListener.
                            reportAdToSelf(1, position);
                            if (mListener != null) {
                                mListener.ADonDismissHideView(5);
                            }
                        }

                        @Override
                        public void onADError(AdError adError) {
                        }

                        @Override
                        public void onADStatusChanged() {
                        }
                    });
                }
            }
        } else if (viewType == NewsWithoutPic) {
            if (mList.get(position) instanceof UmengNewsInfo.DataBeanX.DataBean && holderNoPic != null) {
                final UmengNewsInfo.DataBeanX.DataBean bean = (UmengNewsInfo.DataBeanX.DataBean) mList.get(position);
                holderNoPic.tv_umeng_news_title.setText(bean.getTitle());
                holderNoPic.rl_umeng_news_no_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        goToWebActivity(bean);
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (mList.get(position) instanceof NativeResponse && holderNoPic != null) {
                final NativeResponse nativeResponse = (NativeResponse) mList.get(position);
                // This layout has no image view, so only the title is bound.
                holderNoPic.tv_umeng_news_title.setText(nativeResponse.getTitle());
                nativeResponse.recordImpression(holderNoPic.rl_umeng_news_no_pic);

                holderNoPic.rl_umeng_news_no_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        reportAdToSelf(1, position);
                        nativeResponse.handleClick(v);
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (mList.get(position) instanceof NativeUnifiedADData && holderNoPic != null) {
                final NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mList.get(position);
                holderNoPic.tv_umeng_news_title.setText(nativeUnifiedADData.getTitle());
                if (nativeUnifiedADData != null && holderNoPic.nativeAdContainer2 != null) {
                    List<View> clickViews = new ArrayList<View>();
                    // Only the title text is registered as clickable here, while the other layouts
                    // register the whole row.
                    clickViews.add(holderNoPic.tv_umeng_news_title);
                    nativeUnifiedADData.bindAdToView(mContext, holderNoPic.nativeAdContainer2, null, clickViews);
                    nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                        }

                        @Override
                        public void onADClicked() {
                            DesktopIconHelper.onNotificationClickStart(mContext);
                            EventReporter.onEvent(mContext, EventReporter.NOTIFICATION_NEWS_CLICK);
                            reportAdToSelf(1, position);
                            if (mListener != null) {
                                mListener.ADonDismissHideView(5);
                            }
                        }

                        @Override
                        public void onADError(AdError adError) {
                        }

                        @Override
                        public void onADStatusChanged() {
                        }
                    });
                }

            }
        } else if (viewType == NewsBigPic) {
            if (mList.get(position) instanceof UmengNewsInfo.DataBeanX.DataBean && holderBigPic != null) {
                final UmengNewsInfo.DataBeanX.DataBean bean = (UmengNewsInfo.DataBeanX.DataBean) mList.get(position);
                ImageHelper.displayImage(holderBigPic.iv_umeng_news_big_pic, bean.getImageUrl(), R.drawable.agg_defalt_news_icon, mContext);
                holderBigPic.tv_umeng_news_title.setText(bean.getTitle());
                holderBigPic.rl_umeng_news_big_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        goToWebActivity(bean);
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The ignore button only tells the host to hide the view; it neither reports nor
                // navigates.
                holderBigPic.tv_umeng_ignore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (mList.get(position) instanceof NativeResponse && holderBigPic != null) {
                final NativeResponse nativeResponse = (NativeResponse) mList.get(position);
                if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                    ImageHelper.displayImage(holderBigPic.iv_umeng_news_big_pic, nativeResponse.getImageUrl(), R.drawable.agg_defalt_news_icon, mContext);
                } else {
                    ImageHelper.displayImage(holderBigPic.iv_umeng_news_big_pic, nativeResponse.getIconUrl(), R.drawable.agg_defalt_news_icon, mContext);
                }
                holderBigPic.tv_umeng_news_title.setText(nativeResponse.getTitle());
                nativeResponse.recordImpression(holderBigPic.rl_umeng_news_big_pic);
                holderBigPic.rl_umeng_news_big_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        reportAdToSelf(1, position);
                        nativeResponse.handleClick(v);
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                holderBigPic.tv_umeng_ignore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (mList.get(position) instanceof NativeUnifiedADData && holderBigPic != null) {
                // The ignore button gets a plain listener, while the row click goes through the
                // SDK binding below.
                final NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mList.get(position);
                ImageHelper.displayImage(holderBigPic.iv_umeng_news_big_pic, nativeUnifiedADData.getImgUrl(), R.drawable.agg_defalt_news_icon, mContext);
                holderBigPic.tv_umeng_news_title.setText(nativeUnifiedADData.getTitle());
                holderBigPic.tv_umeng_ignore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.ADonDismissHideView(5);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                if (nativeUnifiedADData != null && holderBigPic.nativeAdContainer4 != null) {
                    List<View> clickViews = new ArrayList<View>();
                    clickViews.add(holderBigPic.rl_umeng_news_big_pic);
                    nativeUnifiedADData.bindAdToView(mContext, holderBigPic.nativeAdContainer4, null, clickViews);
                    nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                        }

                        @Override
                        public void onADClicked() {
                            // This branch reports the click to statistics, the ad config and the
                            // listener.
                            DesktopIconHelper.onNotificationClickStart(mContext);
                            EventReporter.onEvent(mContext, EventReporter.NOTIFICATION_NEWS_CLICK);
                            reportAdToSelf(1, position);
                            if (mListener != null) {
                                mListener.ADonDismissHideView(5);
                            }
                        }

                        @Override
                        public void onADError(AdError adError) {
                        }

                        @Override
                        public void onADStatusChanged() {
                        }
                    });
                }
            }
        } else if (viewType == NewsThreePic) {
            // This layout looks its views up again on each bind instead of relying on the holder's
            // earlier references.
            if (holderList != null) {
                holderList.tv_umeng_news_title = (TextView) retView.findViewById(R.id.tv_umeng_news_title);
                holderList.tv_umeng_news_from = (TextView) retView.findViewById(R.id.tv_umeng_news_from);
                holderList.tv_umeng_ignore = (TextView) retView.findViewById(R.id.tv_umeng_ignore);
                holderList.tv_umeng_lookup = (TextView) retView.findViewById(R.id.tv_umeng_lookup);
                holderList.iv_umeng_news_piclist_one = (ImageView) retView.findViewById(R.id.iv_umeng_news_piclist_one);
                holderList.iv_umeng_news_piclist_two = (ImageView) retView.findViewById(R.id.iv_umeng_news_piclist_two);
                holderList.iv_umeng_news_piclist_three = (ImageView) retView.findViewById(R.id.iv_umeng_news_piclist_three);
                holderList.rl_umeng_news_three_pic = (RelativeLayout) retView.findViewById(R.id.rl_umeng_news_three_pic);
                // Only news beans are drawn here; an ad item leaves the row with its old content.
                if (mList.get(position) instanceof UmengNewsInfo.DataBeanX.DataBean) {
                    final UmengNewsInfo.DataBeanX.DataBean bean = (UmengNewsInfo.DataBeanX.DataBean) mList.get(position);
                    String imageList = bean.getImageList();
                    holderList.tv_umeng_news_title.setText(bean.getTitle());
                    holderList.tv_umeng_news_from.setText(bean.getSource());
                    // getImageList must hold at least three ';'-separated URLs: "a;b;c" fills all
                    // three images, while "a;b" would throw at split[2], and a null list throws
                    // before splitting.
                    String[] split = imageList.split(";");
                    ImageHelper.displayImage(holderList.iv_umeng_news_piclist_one, split[0], R.drawable.agg_defalt_news_icon, mContext);
                    ImageHelper.displayImage(holderList.iv_umeng_news_piclist_two, split[1], R.drawable.agg_defalt_news_icon, mContext);
                    ImageHelper.displayImage(holderList.iv_umeng_news_piclist_three, split[2], R.drawable.agg_defalt_news_icon, mContext);
                    // Ignore only tells the host to hide the view; the row itself opens the
                    // article.
                    holderList.tv_umeng_ignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.ADonDismissHideView(5);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holderList.rl_umeng_news_three_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            goToWebActivity(bean);
                            if (mListener != null) {
                                mListener.ADonDismissHideView(5);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }


        // Returned in every case, even when no branch bound the row.
        return retView;
    }

    /**
     * Replaces the slot list used by later reports; slot flags already cleared stay cleared.
     */
    public void setAdControllerInfo(List<AdConfigBaseInfo> adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * reportType 0 is an impression and 1 a click; only clicks are credited to the push message.
     */
    private void reportAdToSelf(int reportType, int position) {
        if (reportType == 1) {
            UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgClick(msg);
        }
        // If no entry matches below, the report check runs on this fresh object.
        currentInfo = new AdConfigBaseInfo();
        if (adInfo != null && adInfo.size() > 0) {
            // Position maps to slot code: 0 to clean_umpush_ads1, 1 to clean_umpush_ads2, 2 to
            // clean_umpush_ads3; other positions match nothing. The loops don't break, so the last
            // matching entry wins, and the slot flag is cleared on clicks too. Example: a first
            // impression at position 1 clears ad2Report, a later impression there matches nothing,
            // yet a click still matches.
            if (position == 0) {
                for (AdConfigBaseInfo info : adInfo) {
                    // Every entry must have a non-null detail, because getDetail().getAdsCode() is
                    // read without a check.
                    if ("clean_umpush_ads1".equals(info.getDetail().getAdsCode()) && (ad1Report || reportType == 1)) {
                        currentInfo = info;
                        ad1Report = false;
                    }
                }
            } else if (position == 1) {
                for (AdConfigBaseInfo info : adInfo) {
                    if ("clean_umpush_ads2".equals(info.getDetail().getAdsCode()) && (ad2Report || reportType == 1)) {
                        currentInfo = info;
                        ad2Report = false;
                    }
                }
            } else if (position == 2) {
                for (AdConfigBaseInfo info : adInfo) {
                    if ("clean_umpush_ads3".equals(info.getDetail().getAdsCode()) && (ad3Report || reportType == 1)) {
                        currentInfo = info;
                        ad3Report = false;
                    }
                }
            }
            if (currentInfo != null && currentInfo.getDetail() != null && currentInfo.getDetail().getAdsCode() != null) {
                // Sends the slot's id, code, first commonSwitch ads id, resource, reportType, ad
                // type and image; commonSwitch needs at least one entry.
                HttpClientController.adStatisticsReport(currentInfo.getDetail().getId(), currentInfo.getDetail().getAdsCode(), currentInfo.getDetail().getCommonSwitch().get(0).getAdsId(), currentInfo.getDetail().getResource(), reportType, currentInfo.getDetail().getAdType(), currentInfo.getDetail().getAdsImg());
            }
            // Cleared only in this branch; with a null or empty adInfo, the fresh object from
            // above stays in currentInfo.
            currentInfo = null;
        }

    }

    /**
     * Records the news click with the desktop icon helper, the event reporter, the CPM callback
     * (as "show") and UTrack, then opens the bean's detail URL.
     */
    private void goToWebActivity(UmengNewsInfo.DataBeanX.DataBean dataBean) {
        DesktopIconHelper.onNotificationClickStart(CleanAppApplication.getInstance());
        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.NOTIFICATION_NEWS_CLICK);
        HttpClientController.reportCPMAdData(dataBean.getCallbackExtra(), "show");
        UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgClick(msg);
        Intent intent;
        // On OPPO devices, the page opens through WebActionHandler with the URL and a back target as
        // extras. Elsewhere it opens as a standard VIEW intent.
        if (PhoneSystemUtils.getInstance().IsOPPO()) {
            intent = new Intent();
            intent.putExtra("webView", dataBean.getDetailUrl());
            // The start comes from the application context, which isn't an Activity, so both paths
            // set FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Passed unchanged as the page's return target.
            intent.putExtra("backUrl", "return_hotnews_news");
            WebActionHandler.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
        } else {
            intent = new Intent("android.intent.action.VIEW");
            // The BROWSABLE category limits the match to activities that accept links.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(dataBean.getDetailUrl()));
            CleanAppApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * Takes effect for every row at the next getView. Rows inflated earlier keep their old holder
     * tags, so the type should be set before the list first draws.
     */
    public void setViewType(int type) {
        viewType = type;
    }

    /**
     * Cached views of the picture layout; unified ads bind into nativeAdContainer1.
     */
    public class ViewHolder1 {
        public RelativeLayout rl_umeng_news;
        public TextView tv_umeng_news_title, tv_umeng_news_from;
        public ImageView iv_umeng_news_pic;
        public NativeAdContainer nativeAdContainer1;
    }

    /**
     * Cached views of the text-only layout; unified ads bind into nativeAdContainer2.
     */
    public class ViewHolder2 {
        public RelativeLayout rl_umeng_news_no_pic;
        public TextView tv_umeng_news_title;
        public NativeAdContainer nativeAdContainer2;
    }

    /**
     * Cached views of the three-picture layout, filled again on each bind.
     */
    public class ViewHolder3 {
        public TextView tv_umeng_ignore, tv_umeng_lookup, tv_umeng_news_title, tv_umeng_news_from;
        public RelativeLayout rl_umeng_news_three_pic;
        public ImageView iv_umeng_news_piclist_one, iv_umeng_news_piclist_two, iv_umeng_news_piclist_three;
        public NativeAdContainer nativeAdContainer3;
    }

    /**
     * Cached views of the big-picture layout, including the ignore button; unified ads bind into
     * nativeAdContainer4.
     */
    public class ViewHolder4 {
        public TextView tv_umeng_ignore, tv_umeng_lookup, tv_umeng_news_title;
        public ImageView iv_umeng_news_big_pic;
        public RelativeLayout rl_umeng_news_big_pic;
        public NativeAdContainer nativeAdContainer4;
    }

    /**
     * May be left unset or set to null; every call site checks mListener first.
     */
    public void setListener(AdCallback listener) {
        this.mListener = listener;
    }

}

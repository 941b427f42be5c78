/*
 * Lists captured notifications grouped under header rows and lets the user remove them by swiping
 * or tapping. A tap sends the notification's PendingIntent and, when that succeeds, removes the
 * row. A swipe arrives through onItemDismiss and removes a single row or a whole group. Both paths
 * keep the header's sub-item list, the flat data list and the shared
 * NotifyCleanService.notifyNumber counter in step, and drop a header once it has no children. Each
 * path then calls the delete listener and CleanNotifyHelper.sendNotifyManager. Times show as a
 * clock time for today, a word for the previous two days and a month-day date otherwise.
 */
package com.eldatix.clean.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;
import com.eldatix.clean.entity.NotifyViewBean;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.toutiao.R;

import app.util.TimeUtils;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.CleanNotifyHelper;
import app.util.FileUtil2;
import ad.business.ItemTouchCallback;
import ad.business.ItemDeleteListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CleanNotifyListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
		implements ItemTouchCallback {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;
    public Context context;

    /**
     * Optional listener; it is called with 0 after each swipe and after each successful tap,
     * however many rows went.
     */
    public ItemDeleteListener deleteCallback;

    public CleanNotifyListAdapter(Context context, List<MultiItemEntity> data,
                                  ItemDeleteListener callback) {
        super(data);
        this.context = context;
        addItemType(TYPE_HEAD, R.layout.item_notify_clean_head);
        addItemType(TYPE_ITEM, R.layout.item_notify_clean_item);
        deleteCallback = callback;

    }


    /**
     * Compares whole-day values from TimeUtils. Zero days apart gives HH:mm, one gives 昨天
     * (yesterday) and two gives 前天 (the day before). Any other gap, including a time later than
     * today, gives MM-dd. Example: today 100 and notification day 98 gives 前天.
     */
    public String dealTime(long time) {

        int timeToDay = TimeUtils.getTimeByDay();
        int changeTimeToDay = TimeUtils.changeTimeToDay(time);
        if (timeToDay == changeTimeToDay) {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        } else if ((timeToDay - changeTimeToDay) == 1) {
            return "昨天";
        } else if ((timeToDay - changeTimeToDay) == 2) {
            return "前天";
        } else {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            return sdf.format(date);
        }
    }

    @Override
    public void onItemDismiss(int pos) {
        // Any exception while removing rows is logged and the list is redrawn from what remains;
        // the delete callback and the notification refresh below still run on that state.
        try {
            // Swiping a header removes the header together with its children; swiping a child
            // removes it and, if it was the last one, its header too.
            if (getData().get(pos) instanceof CleanNotifyListHeadInfo) {
                //判断被移除的是否是头布局
                //先删除子项

                CleanNotifyListHeadInfo headInfo = (CleanNotifyListHeadInfo) getData().get(pos);
                if (headInfo != null && headInfo.getSubItems() != null) {
                    // Each pass removes the row at pos, so n children mean n+1 removals at the
                    // same index once the final one is counted. For example, a header at 2 with
                    // children at 3 to 5 drops indices 2 through 5. The counter falls by one per
                    // child.
                    for (int i = 0; i < headInfo.getSubItems().size(); i++) {
                        NotifyCleanService.notifyNumber -= 1;
                        getData().remove(pos);
                    }
                    // Cleared only after the loop, because the loop bound reads the sub-item count
                    // on every pass.
                    headInfo.getSubItems().clear();
                }
                getData().remove(pos);
            } else if (getData().get(pos) instanceof NotifyViewBean) {
                //判断被移除的是否是子项
                int position = getParentPosition(getData().get(pos));
                // The parent header sits above the child, so its index is still correct after the
                // child row is removed.
                if (position != -1) {
                    ((CleanNotifyListHeadInfo) getData().get(position)).removeSubItem
							((NotifyViewBean) getData().get(pos));

                    getData().remove(pos);
                    NotifyCleanService.notifyNumber -= 1;

                    // A group left with no children loses its header row as well.
                    if (((CleanNotifyListHeadInfo) getData().get(position)).getSubItems() == null ||
                            ((CleanNotifyListHeadInfo) getData().get(position)).getSubItems().size() == 0) {
                        getData().remove(position);
                    }

                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanNotifyListAdapter-onItemDismiss --e-- " + e.toString());
            notifyDataSetChanged();
        }


        // The listener receives 0 whether one row, a whole group or nothing was removed.
        if (deleteCallback != null) {
            deleteCallback.delete(0);
        }

        CleanNotifyHelper.getInstance().sendNotifyManager(context);
    }

    @Override
    public void onItemMove(int start, int end) {

    }

    @Override
    public void convert(BaseViewHolder helper, final MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_HEAD:
                final CleanNotifyListHeadInfo headInfo = (CleanNotifyListHeadInfo) item;
                // The hint view is hidden only for the header at the top of the list.
                if (helper.getAdapterPosition() == 0) {
                    helper.setGone(R.id.v_hint, false);
                } else {
                    helper.setVisible(R.id.v_hint, true);
                }
                // iv_more is registered as a child click, so taps on it go to the adapter's
                // item-child click listener instead of being handled here.
                helper.setText(R.id.tv_title, headInfo.getTitle())
                        .addOnClickListener(R.id.iv_more);

                break;
            case TYPE_ITEM:

                // Title and description are cleared and the description hidden first, because the
                // holder may be reused and the fields below are set only when non-empty.
                helper.setText(R.id.tv_title, "")
                        .setText(R.id.tv_desc, "")
                        .setGone(R.id.tv_desc, false);

                final NotifyViewBean notifyBean = (NotifyViewBean) item;

                if (!TextUtils.isEmpty(notifyBean.getTitle())) {
                    // Text containing a <font tag is rendered as HTML; other text is shown as it
                    // is. The description below follows the same rule.
                    if (notifyBean.getTitle().contains("<font")) {
                        helper.setText(R.id.tv_title, (Html.fromHtml(notifyBean.getTitle())));
                    } else {
                        helper.setText(R.id.tv_title, notifyBean.getTitle());
                    }
                }

                // A description row appears only when the notification has both a title and body
                // text.
                if (!TextUtils.isEmpty(notifyBean.getTitle()) && !TextUtils.isEmpty(notifyBean.getText())) {
                    helper.setVisible(R.id.tv_desc, true);

                    if (notifyBean.getText().contains("<font")) {
                        helper.setText(R.id.tv_desc, (Html.fromHtml(notifyBean.getText())));
                    } else {
                        helper.setText(R.id.tv_desc, notifyBean.getText());
                    }

                }

                // On API 23 and above, the notification's own small icon is preferred, then its
                // large icon, then the posting app's icon. Below 23 only the app icon is used.
                // When no app icon is found, the view keeps its previous image.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (notifyBean.getSmallIcon() != null) {
                        helper.setImageBitmap(R.id.iv_icon, notifyBean.getSmallIcon());
                    } else if (notifyBean.getLargeIcon() != null) {
                        helper.setImageBitmap(R.id.iv_icon, notifyBean.getLargeIcon());
                    } else {
                        Drawable appIcon = FileUtil2.getAppIcon(context, notifyBean
								.getPackageName());
                        if (appIcon != null) {
                            helper.setImageDrawable(R.id.iv_icon, appIcon);
                        }
                    }

                } else {
                    Drawable appIcon = FileUtil2.getAppIcon(context, notifyBean.getPackageName());
                    if (appIcon != null) {
                        helper.setImageDrawable(R.id.iv_icon, appIcon);
                    }
                }


                // The second setText overwrites the first, so the row shows the dealTime label
                // rather than the subtext.
                helper.setText(R.id.tv_time, notifyBean.getSubText())
                        .setText(R.id.tv_time, dealTime(notifyBean.getTime()));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The click is reported before the intent is sent, so it is counted even
                        // when sending fails.
                        trackNotificationClick();
                        try {
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanNotifyListAdapter-onClick-109-- ");
                            // The row is removed only if this send returns without throwing.
                            notifyBean.getPendingIntent().send();

                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanNotifyListAdapter-onClick-111-- ");


                            // Same removal as a swiped child, except that the row index comes from
                            // the holder's layout position.
                            int position = getParentPosition(item);
                            if (position != -1) {
                                ((CleanNotifyListHeadInfo) getData().get(position)).removeSubItem(notifyBean);
                                getData().remove(helper.getLayoutPosition());
                                NotifyCleanService.notifyNumber -= 1;
                                if (((CleanNotifyListHeadInfo) getData().get(position)).getSubItems() == null ||
                                        ((CleanNotifyListHeadInfo) getData().get(position)).getSubItems().size() == 0) {
                                    getData().remove(position);
								}
                            }
                            notifyDataSetChanged();


                            if (deleteCallback != null) {
                                deleteCallback.delete(0);
                            }
                            CleanNotifyHelper.getInstance().sendNotifyManager(context);
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanNotifyListAdapter---onClick  -success-  ");
                        } catch (Exception e) {
                            // Any failure, such as a null or cancelled PendingIntent, falls back
                            // to launching the posting app by package name. When the send itself
                            // fails, the row is not removed.
                            AppUtil.startApk(notifyBean.getPackageName());
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanNotifyListAdapter---onClick --e-- " + e.toString());
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanNotifyListAdapter---onClick  启动 " + notifyBean.getPackageName());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                break;
        }

    }
    /**
     * Reports a notification-clean click event, sending the default notification count.
     */
    private void trackNotificationClick(){
        SCAgent.onEvent(SCAgent.NOTIFICATIONCLEANCLICK, new SCEntity().put("notification_num", SCConstant.NOTIFICATION_NUM_DEFAULT));
    }
}

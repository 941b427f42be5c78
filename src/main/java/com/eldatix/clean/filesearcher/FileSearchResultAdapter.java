/*
 * Binds file search results to list rows, colouring the first keyword match in each name and
 * showing size, date and icon. Rows work in one of two modes: in normal mode a tap reports the row
 * position to the ItemClickListener2, and in select mode a tap toggles the row's checkbox. A long
 * press checks the row and then only asks the host, through RequestModeChangeListener, to switch
 * to MODE_SELECT; the adapter does not change its own mode there. Checked state lives both as a
 * flag on each FileSearchResultInfo and in checkedDatas. removeItems deletes the checked entries,
 * and setMode(MODE_NORMAL) clears both records.
 */
package com.eldatix.clean.filesearcher;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util.AppUtil;
import app.util.FileUtil2;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import ad.business.ItemClickListener2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FileSearchResultAdapter extends BaseQuickAdapter<FileSearchResultInfo, BaseViewHolder> {
    /**
     * The list given to the constructor. setMode clears check flags through this reference, while
     * every removal goes through the base class's mData.
     */
    private List<FileSearchResultInfo> dataList;

    /**
     * Items checked by long press or by checkbox, kept in the order they were checked.
     * getCheckedDatas hands out this same list rather than a copy.
     */
    private List<FileSearchResultInfo> checkedDatas = new ArrayList<>();
    private ItemClickListener2 itemClickListener;

    /**
     * Read when rows are bound and again inside the click handlers, so a change only reaches rows
     * already on screen through the notifyDataSetChanged in setMode.
     */
    private int mode = MODE_NORMAL;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT = 1;

    private OnItemCheckedListener onItemCheckedListener;
    private RequestModeChangeListener requestModeChangeListener;

    private String keyword;

    public List<FileSearchResultInfo> getCheckedDatas() {
        return checkedDatas;
    }


    public int getMode() {
        return mode;
    }

    /**
     * Each checked item that is still present is removed one at a time, and notifyItemRemoved gets
     * its index at that moment. For A,B,C,D with B then D checked, B is removed at 1, and D has
     * then moved to 2.
     */
    public void removeItems() {
        for (FileSearchResultInfo info : checkedDatas) {
            if (mData.contains(info)) {
                int index = mData.indexOf(info);
                mData.remove(info);
                notifyItemRemoved(index);
            }
        }
        checkedDatas.clear();
    }

    // 移除文件已不存在的条目（不通知刷新），返回移除的数量
    public int removeNotExitsItems() {
        int removedCount = 0;
        // After a removal, x is stepped back so that the entry sliding into slot x is tested next.
        // If entries 0 and 1 are both gone, entry 0 is removed, x returns to 0, and the former
        // entry 1 is tested. No notify is sent, so the caller must refresh the list using the
        // returned count.
        for (int x = 0; x < mData.size(); x++) {
            FileSearchResultInfo info = mData.get(x);
            Logger.d(TAG, "jordanmoss", "info = " + info);
            if (!info.getFile().exists()) {
                mData.remove(info);
                removedCount++;
                x--;
            }
        }
        return removedCount;
    }


    /**
     * Every row inflates item_file_search. The context is stored in the base class's mContext,
     * which convert later uses for the highlight colour.
     */
    public FileSearchResultAdapter(Context mContext, List<FileSearchResultInfo> data) {
        super(R.layout.item_file_search, data);
        this.mContext = mContext;
        dataList = data;
    }

    public void setItemClick(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * MODE_NORMAL unchecks every item in dataList and empties checkedDatas. MODE_SELECT keeps
     * existing checks, so a row checked by long press stays checked. Both modes redraw every row.
     */
    public void setMode(int mode) {
        this.mode = mode;

        if (mode == MODE_NORMAL) {
            checkedDatas.clear();

            for (FileSearchResultInfo info : dataList) {
                info.setChecked(false);
            }
        }

        notifyDataSetChanged();
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.onItemCheckedListener = listener;
    }

    public void setRequestModeChange(RequestModeChangeListener requestModeChange) {
        this.requestModeChangeListener = requestModeChange;
    }

    @Override
    public void convert(final BaseViewHolder helper, final FileSearchResultInfo info) {
        String name = info.getFile().getName();
        String nameUpperCase = name.toUpperCase();
        // Only the first case-insensitive match is coloured. For the name "Report.pdf" and the
        // keyword "port", start is 2 and end is 6. A null keyword or no match shows the plain name.
        ((TextView) helper.getView(R.id.tv_appname)).setText(name);
        if (keyword != null) {
            String keywordUpperCase = keyword.toUpperCase();
            int start = nameUpperCase.indexOf(keywordUpperCase);
            if (start != -1) {
                int end = start + keyword.length();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
                int textColor = ContextCompat.getColor(mContext, R.color.clean_theme_color);
                ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(textColor);
                spannableStringBuilder.setSpan(redForegroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) helper.getView(R.id.tv_appname)).setText(spannableStringBuilder);
            }
        }
        // The checkbox area is visible only in select mode. A directory shows the count of its
        // direct children with the suffix 项, counting 0 when listFiles returns null. A file shows
        // its formatted byte length. The date is lastModified in yyyy-MM-dd HH:mm.
        helper.setGone(R.id.rlt_checkbxoarea, mode == MODE_SELECT)
                .setChecked(R.id.cb_app_check, info.isChecked())
                .setText(R.id.tv_file_size, info.getFile().isDirectory() ? ((info.getFile().listFiles() == null ? 0 : info.getFile().listFiles().length) + "项") : AppUtil.formetFileSize(info.getFile().length(), false))
                .setText(R.id.tv_date, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(info.getFile().lastModified()));


        // Listeners are set again on every bind because row views are recycled. Each handler
        // captures this bind's info and helper.
        helper.getView(R.id.rl_rippview).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Routing the tap through the checkbox's performClick keeps the toggle logic in a
                // single place, the checkbox listener.
                if (mode == MODE_SELECT) {
                    helper.getView(R.id.cb_app_check).performClick();

                } else {//正常模式，点击跳转过去
                    if (itemClickListener != null) {
                        // The position is read at click time, not at bind time, so earlier inserts
                        // or removals are already counted. It can be NO_POSITION (-1) while the
                        // row is being removed.
                        int position = helper.getAdapterPosition();
                        Logger.d(TAG, "jordanmoss", "position = " + position);

                        itemClickListener.click(position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.rl_rippview).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This runs in either mode, and returning true consumes the long press so no click
                // follows it.
                info.setChecked(true);
                if (!checkedDatas.contains(info)) {
                    checkedDatas.add(info);
                }
                if (onItemCheckedListener != null) {
                    onItemCheckedListener.onCheck(true, helper.getLayoutPosition());
                }

                if (requestModeChangeListener != null) {
                    requestModeChangeListener.changeTo(MODE_SELECT);
                }

                return true;
            }
        });

        // A tap anywhere in the area around the checkbox is forwarded to the checkbox.
        helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                helper.getView(R.id.cb_app_check).performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // CheckBox.performClick toggles the box before calling this listener, so isChecked
                // already holds the new state.
                boolean checked = ((CheckBox) helper.getView(R.id.cb_app_check)).isChecked();
                info.setChecked(checked);
                if (checked) {
                    checkedDatas.add(info);
                } else {
                    checkedDatas.remove(info);
                }

                // Any running scroll is stopped before this row is rebound.
                if (getRecyclerView() != null) {
                    getRecyclerView().stopScroll();
                }
                notifyItemChanged(helper.getLayoutPosition());

                if (onItemCheckedListener != null) {
                    onItemCheckedListener.onCheck(checked, helper.getLayoutPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        FileUtil2.showIconByFile((ImageView) helper.getView(R.id.iv_trash_appicon), info.getFile());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    /**
     * position is the row's layout position at the moment of the check.
     */
    public interface OnItemCheckedListener {
        void onCheck(boolean isCheck, int position);
    }

    /**
     * The adapter only ever passes MODE_SELECT, when a row is long-pressed.
     */
    public interface RequestModeChangeListener {
        void changeTo(int newMode);
    }
}

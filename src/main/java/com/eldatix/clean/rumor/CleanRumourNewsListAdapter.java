package com.eldatix.clean.rumor;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The rumor news rows: the finish-page news rows, with the given words (the search keyword, or
 * 辟谣/谣言) shown red in each title.
 */
public class CleanRumourNewsListAdapter extends CleanFinishNewsListAdapter {
    public String[] redWords = new String[0];
    public final int listType;

    public CleanRumourNewsListAdapter(Context context, List<CleanMsgNewsInfo.MsgListBean> data, int listType) {
        super(data);
        this.mContext = context;
        this.listType = listType;
    }

    public void setRedWords(String... words) {
        redWords = words == null ? new String[0] : words;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanMsgNewsInfo.MsgListBean item) {
        super.convert(helper, item);
        if (item.getItemType() != CleanMsgNewsInfo.ITEM_HIDE && !TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.news_title_tv, markRedWords(item.getTitle()));
        }
    }

    public CharSequence markRedWords(String title) {
        SpannableString text = new SpannableString(title);
        for (String word : redWords) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int from = title.indexOf(word);
            while (from >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.RED), from, from + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = title.indexOf(word, from + word.length());
            }
        }
        return text;
    }

    public void doInOnDestory() {
        doInOnDestory(false);
    }
}

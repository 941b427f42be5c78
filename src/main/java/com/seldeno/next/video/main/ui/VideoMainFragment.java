package com.seldeno.next.video.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldatix.clean.adhelper.NewsChannelBean;
import com.seldeno.next.api.ApiService;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.news.main.ui.FeedFragment;

import io.reactivex.Flowable;

/**
 * The video feed: the news server's video channels and each channel's videos. Arguments: key_show_back_icon and
 * key_back_icon_res put a back button before the tabs (setShowBackIcon shows or hides it later); key_channel_scheme picks the channel source.
 */
public class VideoMainFragment extends FeedFragment {
    private BackListener backListener;
    private OnScrollViewChangeListener scrollViewChangeListener;
    private ImageView backView;
    private boolean showBackIcon;

    public interface BackListener {
        void onBackClick();
    }

    /** Told which scrolling view holds the list, for a host that scrolls around it. */
    public interface OnScrollViewChangeListener {
        void onViewChange(android.view.ViewGroup innerScrollView);
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public void setOnScrollViewChangeListener(OnScrollViewChangeListener listener) {
        this.scrollViewChangeListener = listener;
        if (listener != null && listView != null) {
            listener.onViewChange(listView);
        }
    }

    /** Shows or hides the back button before the tabs. */
    public void setShowBackIcon(boolean show) {
        this.showBackIcon = show;
        if (backView != null) {
            backView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !showBackIcon) {
            showBackIcon = args.getBoolean("key_show_back_icon", false);
        }
        backView = new ImageView(getContext());
        int res = args == null ? 0 : args.getInt("key_back_icon_res", 0);
        if (res != 0) {
            backView.setImageResource(res);
        }
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        topBar.addView(backView, 0, new LinearLayout.LayoutParams(size, size));
        setShowBackIcon(showBackIcon);
        if (scrollViewChangeListener != null) {
            scrollViewChangeListener.onViewChange(listView);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        backView = null;
        super.onDestroyView();
    }

    @Override
    protected Flowable<NewsChannelBean> loadChannels(ApiService api, int scheme) {
        return api.getVideoChannel("max-age=0", scheme);
    }

    @Override
    protected Flowable<NewsMixedListBean> loadList(ApiService api, String category, int scheme) {
        return api.getVideoTabList("max-age=0", null, category, "20", 0, "", scheme);
    }
}

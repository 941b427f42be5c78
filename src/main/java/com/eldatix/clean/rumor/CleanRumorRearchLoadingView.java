/*
 * Overlay that shows one placeholder state over a search result list: loading, no network, no
 * items, an empty prompt, or hidden. Callers drive it only through showLoadingView, which records
 * the state and listener and makes the view visible. For the chosen state it then hides the
 * sibling panels, inflates that state's ViewStub on first use and shows its panel. An inflated
 * ViewStub removes itself, so later calls find the stub null and reuse the panel already in the
 * hierarchy. A tap on the no-network panel reaches the listener as state_net_error.
 */
package com.eldatix.clean.rumor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class CleanRumorRearchLoadingView extends RelativeLayout implements View.OnClickListener {

    /**
     * State codes passed to showLoadingView and returned by getLoadingState. The field starts at
     * 0, which matches none of them, until the first call.
     */
    public static final int state_hide = 1;
    public static final int state_net_error = 2;
    public static final int state_loading = 3;
    public static final int state_no_item = 4;
    public static final int state_no_content = 5;
    public static final int state_rearch_no_item = 6;

    public int state = 0;
    public OnButtonClickListener listener;

    /**
     * When true, showLoadingView leaves the background alone; when false, it sets the white colour
     * resource as the background on every call.
     */
    public boolean keepBackground = true;

    public CleanRumorRearchLoadingView(Context context) {
        this(context, null);
    }

    public CleanRumorRearchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reached from the state_hide case after showLoadingView has already made the view visible, so
     * the final visibility is GONE.
     */
    private void hideView() {
        state = state_hide;
        setVisibility(GONE);
    }

    public int getLoadingState() {
        return state;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the no-network panel is handled. The listener from the most recent showLoadingView
        // call receives state_net_error, and a null listener is skipped.
        if (view.getId() == R.id.rl_state_no_net) {
            if (listener != null) {
                listener.btnClick(state_net_error);
            }
        }
        // Every click, handled or not, is reported to the Sensors Data auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showLoadingView(Context context, int newState, OnButtonClickListener listener) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoLoadingView-showLoadingView-32-- " + newState);
        setVisibility(RelativeLayout.VISIBLE);
        if (!keepBackground) {
            setBackgroundResource(com.seldeno.next.R.color.white);
        }
        // Listener and state are replaced on every call, even for state_hide. A later call with a
        // null listener therefore drops the previous one.
        this.listener = listener;
        this.state = newState;
        switch (newState) {
            case state_hide:
                hideView();
                break;
            case state_net_error: //显示无网络的下载刷新
                // A panel for another state exists only if its stub was inflated by an earlier
                // call, hence the null checks before hiding it.
                if (findViewById(R.id.rl_state_loading) != null) {
                    findViewById(R.id.rl_state_loading).setVisibility(GONE);
                }
                if (findViewById(R.id.rl_state_no_item) != null) {
                    findViewById(R.id.rl_state_no_item).setVisibility(GONE);
                }
                ViewStub vsNetError = (ViewStub) findViewById(R.id.vs_net_error);
                if (vsNetError != null) {
                    vsNetError.inflate();
                }
                // No null check here, because either the stub was just inflated or an earlier call
                // already inflated it, so the panel is looked up in the hierarchy.
                findViewById(R.id.rl_state_no_net).setVisibility(VISIBLE);
                findViewById(R.id.rl_state_no_net).setOnClickListener(this);

                break;
            case state_loading:
                if (findViewById(R.id.rl_state_no_net) != null) {
                    findViewById(R.id.rl_state_no_net).setVisibility(GONE);
                }
                if (findViewById(R.id.rl_state_no_item) != null) {
                    findViewById(R.id.rl_state_no_item).setVisibility(GONE);
                }
                ViewStub vsLoading = (ViewStub) findViewById(R.id.vs_loading);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchLoadingView-showLoadingView-51- ");
                if (vsLoading != null) {
                    vsLoading.inflate();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchLoadingView-showLoadingView-54- ");
                }
                findViewById(R.id.rl_state_loading).setVisibility(VISIBLE);
                break;
            case state_no_item:
                if (findViewById(R.id.rl_state_no_net) != null) {
                    findViewById(R.id.rl_state_no_net).setVisibility(GONE);
                }
                if (findViewById(R.id.rl_state_loading) != null) {
                    findViewById(R.id.rl_state_loading).setVisibility(GONE);
                }
                ViewStub vsNoItem = (ViewStub) findViewById(R.id.vs_no_item);
                if (vsNoItem != null) {
                    vsNoItem.inflate();
                }
                findViewById(R.id.rl_state_no_item).setVisibility(VISIBLE);
                break;

            case state_no_content:
                if (findViewById(R.id.rl_state_no_net) != null) {
                    findViewById(R.id.rl_state_no_net).setVisibility(GONE);
                }
                if (findViewById(R.id.rl_state_loading) != null) {
                    findViewById(R.id.rl_state_loading).setVisibility(GONE);
                }
                // Shares the no-item stub and panel with state_no_item and then overwrites the
                // description text. Since state_no_item never sets tv_desc, it shows whatever text
                // was written last.
                ViewStub vsNoItem1 = (ViewStub) findViewById(R.id.vs_no_item);
                if (vsNoItem1 != null) {
                    vsNoItem1.inflate();
                }
                findViewById(R.id.rl_state_no_item).setVisibility(VISIBLE);
                TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
                tvDesc.setText("搜索谣言及辟谣信息");
                break;
            case state_rearch_no_item:
                if (findViewById(R.id.rl_state_no_net) != null) {
                    findViewById(R.id.rl_state_no_net).setVisibility(GONE);
                }
                if (findViewById(R.id.rl_state_no_item) != null) {
                    findViewById(R.id.rl_state_no_item).setVisibility(GONE);
                }
                ViewStub vsLoading1 = (ViewStub) findViewById(R.id.vs_loading);
                if (vsLoading1 != null) {
                    vsLoading1.inflate();
                }
                // tv_desc is looked up across the whole overlay, so it reaches whichever inflated
                // panel holds that id.
                TextView tvDesc1 = (TextView) findViewById(R.id.tv_desc);
                tvDesc1.setText("没有搜索到相关内容");
                break;
            default:
                break;
        }
    }


    /**
     * Callback from the overlay to its host. btnClick receives the state whose button was tapped;
     * the only call in this class passes state_net_error.
     */
    public interface OnButtonClickListener {
        public void btnClick(int state);
    }
}

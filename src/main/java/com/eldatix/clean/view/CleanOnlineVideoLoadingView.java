/*
 * Overlays a video area with one of three states: an animated hand prompt (1), a network error
 * with retry (2) or a mobile-data notice (3). showLoadingView hides the other two panels, inflates
 * the chosen panel from its ViewStub on first use and remembers the type in state. Each panel's
 * button reports back through btnClickListener with the same number as its state. The hand
 * animation loops through doAnim and stops once hideAll resets state to 0 or a newer loop bumps
 * animGen.
 */
package com.eldatix.clean.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util.AnimUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class CleanOnlineVideoLoadingView extends RelativeLayout implements View.OnClickListener{

    /**
     * 0 means hidden; otherwise it holds one of the three constants below.
     */
    public int state = 0;
    public static final int showNoticeAnim = 1;
    public static final int showNetError = 2;
    public static final int showLiuLiangLook = 3;
    public RelativeLayout rl_hand;
    public ImageView iv_hand;
    public btnClickListener btnClickListener;
    /**
     * Generation counter for the hand animation; each notice showing increments it, so older loops
     * see a mismatch and stop.
     */
    private int animGen = 0;
    public int getLoadingState() {
        return this.state;
    }

    public void hideAll(){
        // Resetting state to 0 makes any pending doAnim run return at its first check.
        state = 0;
        setVisibility(GONE);
        if (iv_hand != null){
            iv_hand.clearAnimation();
        }
    }

    /**
     * Defaults to dark; light mode switches to a white background and darker error text.
     */
    public boolean isDarkMode = true;

    public void setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
    }

    public CleanOnlineVideoLoadingView(Context context) {
        this(context,null);
    }

    public CleanOnlineVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoadingView(Context context, int type,btnClickListener btnListen){
        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineVideoLoadingView-showLoadingView-32-- "+type);
        setVisibility(VISIBLE);
        if (!isDarkMode) {
            setBackgroundResource(com.seldeno.next.R.color.white);
        }
        this.btnClickListener = btnListen;
        state = type;
        switch (type){
            case showNoticeAnim:
                if (findViewById(R.id.rl_liulian_all) != null){
                    findViewById(R.id.rl_liulian_all).setVisibility(GONE);
                }
                if (findViewById(R.id.rl_net_error_all) != null){
                    findViewById(R.id.rl_net_error_all).setVisibility(GONE);
                }

                ViewStub vs_Notice = findViewById(R.id.vs_notice);
                // A ViewStub leaves the hierarchy once inflated, so later calls find null here and
                // reuse the panel already inflated.
                if (vs_Notice != null){
                    vs_Notice.inflate();
                }
                findViewById(R.id.rl_notice_all).setVisibility(VISIBLE);
                findViewById(R.id.rl_notice_all).setOnClickListener(this);
                // iv_hand and rl_hand exist only after the stub is inflated, so they are looked up
                // here rather than in the constructor.
                iv_hand = (ImageView)findViewById(R.id.iv_hand);
                rl_hand = (RelativeLayout) findViewById(R.id.rl_hand);
                // Bumping animGen before doAnim retires a loop left from an earlier notice
                // showing, so only one loop runs.
                animGen++;
                doAnim();
                break;
            case showNetError:

                if (findViewById(R.id.rl_liulian_all) != null){
                    findViewById(R.id.rl_liulian_all).setVisibility(GONE);
                }
                if (findViewById(R.id.rl_notice_all) != null){
                    findViewById(R.id.rl_notice_all).setVisibility(GONE);
                }

                ViewStub vs_net_error = findViewById(R.id.vs_net_error);
                if (vs_net_error != null){
                    vs_net_error.inflate();
                }
                findViewById(R.id.rl_net_error_all).setVisibility(VISIBLE);
                findViewById(R.id.tv_retry).setOnClickListener(this);
                // In light mode the error text and the retry button get darker colors and a themed
                // border.
                if (!isDarkMode) {
                    TextView textView = findViewById(R.id.tv_net_error_text);
                    textView.setTextColor(getResources().getColor(R.color.color_666666));

                    TextView tv_retry = findViewById(R.id.tv_retry);
                    tv_retry.setTextColor(getResources().getColor(R.color.clean_theme_color));
                    tv_retry.setBackgroundResource(R.drawable.bg_corner30_border_theme);
                }

                break;
            case showLiuLiangLook:
                if (findViewById(R.id.rl_net_error_all) != null){
                    findViewById(R.id.rl_net_error_all).setVisibility(GONE);
                }
                if (findViewById(R.id.rl_notice_all) != null){
                    findViewById(R.id.rl_notice_all).setVisibility(GONE);
                }
                ViewStub vs_liuliang = findViewById(R.id.vs_liuliang);
                if (vs_liuliang != null){
                    vs_liuliang.inflate();
                }
                findViewById(R.id.rl_liulian_all).setVisibility(VISIBLE);
                findViewById(R.id.tv_liuliang).setOnClickListener(this);
                break;

        }
    }

    /**
     * Endless loop: each cycle plays iv_hand's translation and then rl_hand's alpha fade. Its end
     * schedules the next cycle 100 ms later. It stops when state is 0 at the start of a cycle, or
     * when a newer loop has been started.
     */
    private void doAnim(){
        final int gen = animGen;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == 0 || gen != animGen){
                    return;
                }
                // Opacity is restored at the start of each cycle, before the set below animates
                // rl_hand's alpha again.
                rl_hand.setAlpha(1.0f);
                Animator translationY = AnimUtils.translationY(iv_hand, 0, 0, 0, 0);
                translationY.start();

                AnimatorSet animatorSet = new AnimatorSet();

                // after() makes the fade start only once iv_hand's translation has finished.
                animatorSet.play(AnimUtils.
                        alpha(rl_hand, 1, 0, 500, 0)).after(AnimUtils.translationY(iv_hand, 0, -100, 500, 200));
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The end of a cycle chains the next one only while its generation is
                        // current; the state check comes at the start of that next run.
                        if (gen == animGen) {
                            doAnim();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }
        },100);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The numbers passed match the state constants: 3 for the data notice, 2 for retry and 1
        // for the hand prompt.
        switch (v.getId()){
            case R.id.tv_liuliang:
                if (btnClickListener != null){
                    btnClickListener.btnClick(3);
                }
                break;
            case R.id.tv_retry:
                if (btnClickListener != null){
                    btnClickListener.btnClick(2);
                }
                break;
            case R.id.rl_notice_all:
                if (btnClickListener != null){
                    btnClickListener.btnClick(1);
                }
                break;
            // Any other view routed here hides the whole overlay.
            default:
                hideAll();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives 1, 2 or 3 from onClick to tell which panel's button was pressed.
     */
    public interface btnClickListener{
        public void btnClick(int type);
    }
}

/*
 * Shows a brief banner at the top of the screen about a large amount of junk for one of two chat
 * paths, then either opens a cleaning screen when tapped or closes itself. onCreate sizes the
 * window as a top banner and calls initView. initView reads the size and content type from the
 * intent, fills the icon, title and button from one random index into the parallel arrays, and
 * starts the enter animation. When that animation ends, a delayed message to ActivityHandler
 * starts the exit animation after five seconds, and taps and the back key lead to the same exit.
 * The clicked and dismissing flags are shared by these paths: dismissing stops the timer and back
 * key from restarting the exit, and clicked stops the reminder notification that is otherwise sent
 * when the exit ends.
 */
package com.eldatix.clean.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import app.util.AppUtil;
import app.util.CleanNotifyHelper;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import app.util.PushNotifyUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import app.main.analytics.sdk.core.LockScreenStatistics;
import app.stats.EventReporter;
import app.clean.dialog.CleanFileUtil;
import app.clean.dialog.QqEasyCleanHelper;

import java.lang.ref.WeakReference;
import java.util.Random;

public class CleanRemindWXGarbageActivity extends Activity implements View.OnClickListener{

	/**
	 * Passed as both resource ids to overridePendingTransition, where 0 means no transition
	 * animation, and used as the what of the auto-dismiss message, which onDelayedMessage matches
	 * against 0.
	 */
	public final int baseIndex = 0;
	/**
	 * Parallel arrays read at one shared random index; initView bounds that index by
	 * iconResIds.length, so the other two arrays need at least as many entries. Only the second
	 * title contains "大量", the word initView can replace with the formatted size.
	 */
	public final static int[] iconResIds = {R.drawable.clean_wx_remind_resource1, R.drawable.clean_wx_remind_resource2};
	public final static String[] titleHtmlTexts = {"微信垃圾<font color='#FF3B30'>过多</font>", "发现<font color='#FF3B30'>大量</font>微信垃圾"};
	public final static int[] buttonBackgroundResIds = {R.drawable.clean_notify_btn_ff9900, R.drawable.clean_notify_btn_fd6464};

	public RelativeLayout rootLayout;
	public ActivityHandler handler;
	/**
	 * Read from the intent extra; a value of 10 or less closes the activity before anything is
	 * shown.
	 */
	public long garbageSize = 0;
	public String content = "";
	/**
	 * Set by a tap, or by the back key on the wx path; when true, the end of the exit animation
	 * skips re-sending the reminder notification.
	 */
	public boolean clicked = false;
	/**
	 * Set as soon as the exit animation starts, so neither the auto-dismiss message nor the back
	 * key starts it again.
	 */
	public boolean dismissing = false;
	public int sizeVariant = 0; //大量文案

	public void initView(){

		clicked = false;
		if(getIntent() != null){
			garbageSize = getIntent().getLongExtra("cleanDeleteWeChatFileSize", 0);
			content = getIntent().getStringExtra("clean_content");
		}
		// finish() only schedules the close, so return here to skip the setup below.
		if(garbageSize <= 10){
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRemindWXGarbageActivity-initView-108--");
			finish();
			return;
		}

		sizeVariant = new Random().nextInt(iconResIds.length);
		// This local shadows the field of the same name and is drawn separately from sizeVariant;
		// for example sizeVariant 1 with index 0 picks the first title, which lacks "大量", so
		// sizeVariant drops back to 0 below.
		int baseIndex = new Random().nextInt(iconResIds.length);
		int iconResId = iconResIds[baseIndex];
		String titleHtmlText = titleHtmlTexts[baseIndex];
		int buttonBackgroundResId = buttonBackgroundResIds[baseIndex];

		String sizeText = garbageSize != 0 ? AppUtil.formetSizeThreeNumber(garbageSize) : "";
		// The replacement only changes titles that contain that word; sizeVariant is reset
		// whenever the title was not changed.
		if(sizeVariant == 1 && !TextUtils.isEmpty(sizeText) && titleHtmlText.contains("大量")){
			titleHtmlText = titleHtmlText.replaceAll("大量", sizeText);
		} else {
			sizeVariant = 0;
		}

		rootLayout = (RelativeLayout) findViewById(R.id.rl_desk_wx_all);
		ImageView ivIcon = (ImageView) findViewById(R.id.iv_app_icon);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		TextView tvBtn = (TextView) findViewById(R.id.btn_clean);
		rootLayout.setOnClickListener(this);
		tvBtn.setOnClickListener(this);
		// Only the two known content values fill the views; any other value keeps the layout's own
		// icon, title and button but still animates in.
		if("clean_content_wxClean".equals(content)){
			ivIcon.setImageResource(iconResId);
			tvTitle.setText(Html.fromHtml(titleHtmlText));
			tvBtn.setBackgroundResource(buttonBackgroundResId);

			EventReporter.onEvent(this,"receive_wechatpush");
		} else if("clean_content_qqClean".equals(content)){

			// The qq path reuses the same titles with "微信" replaced, after any size substitution
			// above has been applied.
			titleHtmlText = titleHtmlText.replaceAll("微信", "QQ");

			ivIcon.setImageResource(iconResId);
			tvTitle.setText(Html.fromHtml(titleHtmlText));
			tvBtn.setBackgroundResource(buttonBackgroundResId);
		}

		playEnterAnimation();

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Logger.i(Logger.TAG,Logger.ZYTAG,"CleanRemindWXGarbageActivity-onClick-173--");
		// The root layout and the button share this handler, so a tap anywhere on the banner
		// starts the same cleaning flow.
		switch (v.getId()) {
		case R.id.btn_clean:
		case R.id.rl_desk_wx_all:
			Logger.i(Logger.TAG,Logger.ZYTAG,"CleanRemindWXGarbageActivity-onClick-176--");
			// Set before the exit animation starts, so the end of that animation does not send the
			// reminder notification.
			clicked = true;
			if("clean_content_wxClean".equals(content)){
				runWxCleanAction();

			} else if("clean_content_qqClean".equals(content)){

				EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_popup_suspension_qqclean_click");

				runQqCleanAction();
			}

			// Any other content value skips the cleaning action but still records the click and
			// plays the exit.
			LockScreenStatistics.onOtherStart(this);

			EventReporter.onEvent(this,EventReporter.POPUP_CLICK_EVENT);

			playExitAnimation();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(baseIndex, baseIndex);
		// NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, and
		// WATCH_OUTSIDE_TOUCH still reports them here as outside events, so the banner does not
		// block the screen beneath it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.activity_remind_wx_garbage);

		// Pinned to the top, full width and only as tall as its content, so the activity appears
		// as a banner rather than a full screen.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.TOP;
		getWindow().setAttributes(wl);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Created before initView because the end of the enter animation posts the auto-dismiss
		// message through this handler.
		handler = new ActivityHandler(this);

		initView();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				// A back press while the exit is already running does not restart it, but the
				// notification block below still runs.
				if(!dismissing){
					playExitAnimation();
				}
				if("clean_content_wxClean".equals(content)){
					CleanNotifyHelper.getInstance().sendMuchWxGarbage(CleanAppApplication.getInstance(), garbageSize, 1, sizeVariant);
					// Setting clicked here stops the end of the exit animation from sending the
					// same notification a second time.
					clicked = true;
				}
				// Returning true consumes the back key, so the activity closes through the exit
				// animation and not at once.
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so the closing transition is suppressed as well.
		overridePendingTransition(baseIndex, baseIndex);
	}

	private void runQqCleanAction() {

		CleanAppApplication.getInstance().sendBroadcast(
						new Intent()
								.putExtra("key", "changeFloatState")
								.putExtra("action", "showAd")
								.setAction("android.intent.action.SHYZ_TOUTIAO"));

		// Records when this reminder was acted on and resets the stored total to 0 before the
		// background cleanup starts.
		PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_qq_garbage",System.currentTimeMillis());
		PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", 0);
		// The cleanup runs off the main thread and is not awaited, so the next screen opens at
		// once.
		ThreadTaskUtil.executeNormalTask("-CleanRemindWXGarbageActivity-doQqAction-209--",new Runnable() {
			@Override
			public void run() {
				 new QqEasyCleanHelper().getEasyCleanBackGround(true);
			}
		});

		// When the preference is unset or false, the dedicated screen opens; when true, the shared
		// cleaning screen opens with the content type, source and size.
		if(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)){
			Intent intent = new Intent(CleanRemindWXGarbageActivity.this,CleaningGarbageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("clean_content","clean_content_qqClean");
			intent.putExtra("clean_comefrom","clean_comefrom_wx_desk_dialog");
			intent.putExtra("garbageSize",garbageSize);
			startActivity(intent);
		}else{
			Intent intent = new Intent(CleanAppApplication.getInstance(),CleanQqClearActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("clean_comefrom","clean_comefrom_wx_desk_dialog");
			startActivity(intent);
		}
	}
    /**
     * Follows the same steps as runQqCleanAction for the wx path, but first cancels the pending
     * reminder notification and also passes a clean_action extra to the shared cleaning screen.
     */
    private void runWxCleanAction(){
        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_WX_GARBAGE);
        PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_wx_garbage",System.currentTimeMillis());

        EventReporter.onEvent(this,"clean_popup_suspension_wxclean_click");
        Logger.i(Logger.TAG,"devuser","CleanRemindWXGarbageActivity---doWxAction --175-- ");
        PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", 0);

        ThreadTaskUtil.executeNormalTask("-CleanRemindWXGarbageActivity-doWxAction-179--",new Runnable() {
            @Override
            public void run() {
                 new CleanFileUtil().getEasyCleanBackGround(true);
            }
        });
        if(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
            Intent wxCleaningIntent = new Intent(CleanRemindWXGarbageActivity.this, CleaningGarbageActivity.class);
            wxCleaningIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            wxCleaningIntent.putExtra("clean_content", "clean_content_wxClean");
            wxCleaningIntent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
            wxCleaningIntent.putExtra("clean_action", "cleanWxEasy");
            wxCleaningIntent.putExtra("garbageSize", garbageSize);
            startActivity(wxCleaningIntent);
        }else{
            Intent  wxCleaningIntent = new Intent(CleanAppApplication.getInstance(), CleanWxClearNewActivity.class);
            wxCleaningIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            wxCleaningIntent.putExtra("clean_comefrom","clean_comefrom_wx_desk_dialog");
            startActivity(wxCleaningIntent);
        }
    }

	private void playEnterAnimation() {

		// Only the wx path records a show event; the qq branch does nothing.
		if("clean_content_wxClean".equals(content)){
			EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_popup_suspension_wxclean_show");
		}else if("clean_content_qqClean".equals(content)){
		}

		Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_in);
		rootLayout.startAnimation(inAnimation);
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The view becomes visible only once it has slid in, and the five-second timer
				// starts here, not in onCreate.
				rootLayout.setVisibility(View.VISIBLE);
				// auto-dismiss after 5 seconds
				handler.sendEmptyMessageDelayed(baseIndex, 5000);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {

			}
		});
	}

	/**
	 * Only what == 0, the auto-dismiss message, triggers the exit, unless it is already dismissing.
	 */
	private void onDelayedMessage(Message message) {
		if(message.what == 0 && !dismissing){
			playExitAnimation();
		}
	}

	private void playExitAnimation() {
		dismissing = true;
		Animation exitAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_out);
		rootLayout.startAnimation(exitAnimation);
		exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.setVisibility(View.GONE);
				// A dismissal without a tap, by timeout for example, sends the reminder as a
				// notification instead, with the same size and sizeVariant.
				if(!clicked && "clean_content_wxClean".equals(content)){
					CleanNotifyHelper.getInstance().sendMuchWxGarbage(CleanAppApplication.getInstance(), garbageSize, 1, sizeVariant);
				}
				// finish runs only after the exit animation ends, so every dismissal path waits
				// for the animation.
				finish();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {

			}
		});
	}

	/**
	 * Holds the activity weakly so a pending five-second message does not keep a finished activity
	 * in memory; a message that arrives after the activity is collected is dropped.
	 */
	public static class ActivityHandler extends Handler{

		public WeakReference<CleanRemindWXGarbageActivity> activityRef;

		public ActivityHandler(CleanRemindWXGarbageActivity activity){
			activityRef = new WeakReference<CleanRemindWXGarbageActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if(activityRef == null || activityRef.get() == null){
				return;
			}
			activityRef.get().onDelayedMessage(msg);
		}

	}

}

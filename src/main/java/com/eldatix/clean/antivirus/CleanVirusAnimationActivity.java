/*
 * Runs a timed scan animation: a spinning ring, a percentage and a progress bar climb to 100 while
 * up to four hint texts and icons, picked from boolean preference flags, take turns on screen.
 * initViewAndData reads the intent extras, fills the hint slots through addAllItems and addItem,
 * then starts both the rotation and the progress ticker in animateProgress. At 100 the ticker
 * sends message 1 to ActivityHandler, and doHandlerMsg routes to the finish page and clears the
 * flags that match the clean_content extra. A PageCallBackInfo arriving over EventBus takes a
 * second path, message 32, to openDalbeRenAndFinish. Both paths wait while the activity is paused
 * and are replayed from onResume through the pending flags.
 */
package com.eldatix.clean.antivirus;

import lib.clean.core.ad.AdConfigManager;
import app.clean.action.DalbeRenJumpUtils;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.clean.action.DalbeRenRouter;
import app.clean.action.CleanActionHelper;
import app.clean.support.HintColorManager;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class CleanVirusAnimationActivity extends BaseActivity
{

    /**
     * Holds the activity only through a weak reference, so messages still queued, such as a
     * delayed message 1 or 32, do not keep a finished activity in memory. Built with the
     * no-argument Handler constructor, it binds to the looper of the thread that creates it, which
     * is the main thread in initViewAndData.
     */
    public static class ActivityHandler extends Handler
    {

        public WeakReference<CleanVirusAnimationActivity> activityRef;

        @Override
        public void handleMessage(Message msg)
        {
            // A collected activity makes get() return null, and in that case the message is
            // ignored.
            if (activityRef != null && activityRef.get() != null)
            {
                activityRef.get().doHandlerMsg(msg);
            }
        }

        public ActivityHandler(CleanVirusAnimationActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

    }

    /**
     * Created in initViewAndData. onEventMainThread and animateProgress post to it, and onDestroy
     * removes everything still queued on it.
     */
    public ActivityHandler handler;
    public ImageView scanCircleView;
    public ImageView bgCircleView;
    public RelativeLayout circleLayout;
    public TextView percentText;
    public RelativeLayout percentCleanLayout;
    public TextView cleanText;
    public ProgressBar progressBar;
    /**
     * Current percentage, raised by progressStep on each tick from 0. With a step of 4 it lands
     * exactly on 100 after 25 ticks.
     */
    public int progress;
    /**
     * Infinite rotation of scanCircleView started by startRotation. It is cancelled when progress
     * reaches 100 and again in onDestroy.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Value of the CLEAN_NUMBER extra, 0 when absent, passed unchanged to
     * DalbeRenRouter.dealDumpPageAction.
     */
    public int cleanNumber;
    /**
     * Value of the clean_content extra. doHandlerMsg and onResume compare it with three content
     * keys to choose which flags to clear. The comparisons call equals on the literal, so a null
     * from a missing key matches none of them.
     */
    public String cleanContent = "";
    /**
     * Value of the clean_comefrom extra, forwarded to DalbeRenRouter as the source.
     */
    public String cleanFrom = "";
    /**
     * Set by onEventMainThread before message 32 is posted. openDalbeRenAndFinish is reached only
     * through that message, so the field is non-null whenever that method reads it.
     */
    public PageCallBackInfo pageCallBackInfo;

    /**
     * What-code of the EventBus-driven message. It must differ from 1, the code sent by the
     * progress ticker, because doHandlerMsg switches on it.
     */
    public final int msgCallbackAnimation = 32;
    /**
     * Set in onPause and cleared in onResume. The handlers check it so that neither navigation
     * starts while the page is paused.
     */
    public volatile boolean isPaused = false;
    public volatile boolean animationDone = false;
    /**
     * Set when message 1's delayed runnable finds the page paused. onResume clears it first, so
     * the deferred jump and flag reset run once.
     */
    public volatile boolean pendingResume = false;
    /**
     * Same deferral for message 32: it is set while paused and consumed once by onResume.
     */
    public volatile boolean pendingAnimationCallback = false;

    /**
     * Number of enabled flags counted by the add*Items methods. It also serves as the 1-based slot
     * number passed to addItem, so it must be 0 before addAllItems runs.
     */
    public int itemCount;
    /**
     * Hint texts and icons for up to four animation stages, filled by addItem. The texts start
     * empty and the icons null until their slot is written.
     */
    public String firstHint;
    public String secondHint;
    public String thirdHint;
    public String fourthHint;
    public Drawable firstIcon;
    public Drawable secondIcon;
    public Drawable thirdIcon;
    public Drawable fourthIcon;
    /**
     * When true, addPrivacyItems counts three of its items regardless of their flags.
     * initViewAndData sets it to false.
     */
    public boolean showAllItems;

    @Override public int getContentViewId()
    {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_virus_clean;
    }

    @Override public void initViewAndData()
    {

        // Registered first so PageCallBackInfo events reach onEventMainThread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // Extras are read only when present; otherwise cleanContent and cleanFrom keep their empty
        // defaults.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            cleanContent = getIntent().getExtras().getString("clean_content");
            cleanFrom = getIntent().getExtras().getString("clean_comefrom");
        }

        // Counts openings of this page. The stored int, default 0, is read, incremented and
        // written back, so the first opening stores 1.
        int frequency = PrefsUtil2.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0);
        frequency++;
        PrefsUtil2.getInstance().putInt("clean_antivirusstate_upgrade_frequency", frequency);

        // Must exist before addAllItems runs, because animateProgress posts the first tick to it.
        handler = new ActivityHandler(this);

        scanCircleView = findViewById(R.id.iv_circle_scan);
        bgCircleView = findViewById(R.id.iv_bg_circle);

        percentText = findViewById(R.id.tv_percent);
        percentCleanLayout = findViewById(R.id.percent_clean_virus);
        circleLayout = findViewById(R.id.rl_circle);

        cleanText = findViewById(R.id.tv_clean);
        progressBar = findViewById(R.id.clean_progressBar);

        // Slot filling restarts from zero, since addItem uses the running count as the slot
        // number.
        itemCount = 0;

        firstHint = "";
        secondHint = "";
        thirdHint = "";
        fourthHint = "";

        cleanNumber = getIntent().getIntExtra("CLEAN_NUMBER", 0);

        showAllItems = false;

        // Fills the hint slots and, at its end, starts the progress ticker, so the views above
        // must already be looked up.
        addAllItems();

        progress = 0;
        // The ring spins independently of the ticker, one turn per 1.5 s, until progress hits 100.
        startRotation(scanCircleView);

        CleanActionHelper.dealPageAdFetch("clean_content_antivirus");

    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Unregistering stops further events from posting message 32. Clearing the handler drops
        // any pending message 1 or 32 still queued on it, so neither navigation fires after
        // destruction.
        EventBus.getDefault().unregister(this);
        if (rotateAnimator != null)
        {
            rotateAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Called on the main thread for each posted PageCallBackInfo; a null info is ignored. If the
     * info asks for the last animation, message 32 is delayed by 1000 ms; otherwise it is handled
     * on the next loop pass. Each event overwrites the stored info, so a pending message reads the
     * latest one.
     */
    public void onEventMainThread(PageCallBackInfo pageCallBackInfo)
    {
        LogUtils.i("CleanVirus", "CleanVirusAnimationActivity onEventMainThread pageCallBackInfo ####" + pageCallBackInfo);
        if (pageCallBackInfo != null)
        {
            // Stored before the message is posted, because openDalbeRenAndFinish reads this field
            // instead of the message.
            this.pageCallBackInfo = pageCallBackInfo;
            Message msg = Message.obtain();
            msg.what = msgCallbackAnimation;
            if (pageCallBackInfo.isNeedToLastAnimation())
            {
                LogUtils.i("CleanVirus", "CleanVirusAnimationActivity onEventMainThread sendEmptyMessageDelayed(MSG_CLEAN_CALLBACK_ANIMATION ");
                handler.sendMessageDelayed(msg, 1000);
            } else
            {
                handler.sendMessage(msg);
            }
        }

    }


    /**
     * Returning true consumes back and menu presses, so neither key leaves the animation. All
     * other keys go to the default handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles two codes. Code 1 means progress reached 100: the jump waits a further 500 ms on
     * progressBar's queue, then runs at once or, if paused, is deferred to onResume through
     * pendingResume. Code 32 calls openDalbeRenAndFinish, or defers through
     * pendingAnimationCallback while paused. Other codes are ignored.
     */
    private void doHandlerMsg(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                LogUtil2.i(LogUtil2.DEBUG, "CleanVirus", "CleanVirusAnimationActivity---doHandlerMsg----90--   = ");
                progressBar.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        // Set before the paused check, so it is true on both branches.
                        animationDone = true;

                        LogUtil2.i(LogUtil2.DEBUG, "CleanVirus", "CleanVirusAnimationActivity---doHandlerMsg----97--" + "  isPaused = " + isPaused);
                        if (!isPaused)
                        {
                            // finish() inside jumpToFinishPage does not end this method, so the
                            // flag reset and hint advance below still run.
                            jumpToFinishPage(1);

                            // Each content key clears a different set of flags: the internet key
                            // clears the network flags, the privacy key the privacy flags, and the
                            // bingdu key both sets. Any other value clears nothing, but the hint
                            // still advances. Cleared flags no longer count in the next
                            // addAllItems pass.
                            if ("clean_content_antivirus_internet".equals(cleanContent))
                            {
                                resetInternetSettings();
                            } else if ("clean_content_antivirus_privacy".equals(cleanContent))
                            {
                                resetPrivacySettings();
                            } else if ("clean_content_antivirus_bingdu".equals(cleanContent))
                            {
                                resetAllSettings();
                            }
                            HintColorManager.getInstance().nextHintItem(HintColorManager.ANTIVIRUS_HINT);
                        } else
                        {
                            pendingResume = true;
                        }


                    }
                }, 500);
                break;
            case msgCallbackAnimation:
                LogUtils.i("CleanVirus", "CleanVirusAnimationActivity doHandlerMsg MSG_CLEAN_CALLBACK_ANIMATION isPaused = " + isPaused);
                // While paused, the callback is only marked and is replayed by onResume.
                if (isPaused)
                {
                    pendingAnimationCallback = true;
                } else
                {
                    openDalbeRenAndFinish();
                }
                break;
        }
    }


    @Override public void onPause()
    {
        super.onPause();
        LogUtil2.i(LogUtil2.DEBUG, "CleanAd", "CleanVirusAnimationActivity---onPause----620--   = ");
        // The deferred callbacks read this flag; it is set after super.onPause.
        isPaused = true;
    }

    @Override public void onResume()
    {
        super.onResume();
        LogUtil2.i(LogUtil2.DEBUG, "CleanAd", "CleanVirusAnimationActivity---onResume----620--   = ");
        // Cleared before the pending checks, so the replayed actions run as a foreground page.
        isPaused = false;

        // Replays the message-1 completion with the same steps as doHandlerMsg. The argument 2
        // only marks in the log which path triggered the jump.
        if (pendingResume)
        {
            pendingResume = false;
            jumpToFinishPage(2);
            if ("clean_content_antivirus_internet".equals(cleanContent))
            {
                resetInternetSettings();
            } else if ("clean_content_antivirus_privacy".equals(cleanContent))
            {
                resetPrivacySettings();
            } else if ("clean_content_antivirus_bingdu".equals(cleanContent))
            {
                resetAllSettings();
            }
            HintColorManager.getInstance().nextHintItem(HintColorManager.ANTIVIRUS_HINT);
        }

        // Both pending flags can be set at once; in that case the finish-page jump runs first and
        // openDalbeRenAndFinish second.
        if (pendingAnimationCallback)
        {

            pendingAnimationCallback = false;
            openDalbeRenAndFinish();

        }
    }

    private void openDalbeRenAndFinish()
    {
        // The next screen is started only when the stored info asks for the last animation. The
        // activity finishes in every case.
        if (pageCallBackInfo.isNeedToLastAnimation())
        {
            Intent intent = new Intent();
            // Without DalbeRenIntentDataInfo the intent carries no extras, but it is still passed
            // on and started.
            if (pageCallBackInfo.getDalbeRenIntentDataInfo() != null)
            {
                intent.putExtra("clean_comefrom", pageCallBackInfo.getDalbeRenIntentDataInfo().getComeFrom());
                intent.putExtra("clean_content", pageCallBackInfo.getDalbeRenIntentDataInfo().getmContent());
                intent.putExtra("garbageSize", pageCallBackInfo.getDalbeRenIntentDataInfo().getGarbageSize());
                // The wx data is forwarded only when it is non-empty and longer than two
                // characters. A value of exactly two characters is dropped; three or more are
                // kept.
                if (!TextUtils.isEmpty(pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData()) && pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData().length() > 2)
                    intent.putExtra("clean_wx_to_dalberen_data", pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData());
            }
            // The intent goes to DalbeRenJumpUtils.jumpWhichTypeFinishDoneActivity with the finish
            // config for clean_content_antivirus. startActivity then launches the intent as that
            // call left it.
            DalbeRenJumpUtils.jumpWhichTypeFinishDoneActivity(null, intent, this, AdConfigManager.getInstance().getFinishConfigBeanByContent("clean_content_antivirus"));
            startActivity(intent);

        }
        finish();
    }


    /**
     * 加载进度和内容
     */
    private void animateProgress(int showPicNumber)
    {
        // Only counts 1 to 4 have a case. Each case posts a runnable to handler after 100 ms, and
        // the runnable re-posts itself on progressBar every progressDelay ms, adding progressStep
        // each time. With 4 and 50, progress reaches 100 on the 25th tick at 1.3 s. The 26th tick,
        // at 1.35 s, stops re-posting, pins 100, stops the ring, shows the finished image and
        // sends message 1.
        LogUtil2.i(LogUtil2.DEBUG, "CleanVirus", "CleanVirusAnimationActivity---showTheHandlerWay----170--" + "  showPicNumber = " + showPicNumber);
        switch (showPicNumber)
        {
            case 1:
                handler.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        if (progress < 100)
                        {
                            progress += progressStep;
                            progressBar.setProgress(progress);
                            percentText.setText(progress + "");
                            // The re-post happens whenever progress was under 100 on entry. The
                            // tick that lands on 100 therefore still schedules one more run, and
                            // that run takes the completion branch.
                            progressBar.postDelayed(this, progressDelay);

                            // Values from 4 to 96 show the first hint. The tick that lands exactly
                            // on 100 shows secondHint, which stays empty unless a second slot was
                            // filled.
                            if (progress > 0 && progress < 100)
                            {
                                cleanText.setText(firstHint);
                                bgCircleView.setBackground(firstIcon);
                            } else
                            {
                                cleanText.setText(secondHint);
                            }
                        } else if (progress >= 100)
                        {
                            progressBar.setProgress(100);
                            percentText.setText("100");
                            if (rotateAnimator != null)
                            {
                                rotateAnimator.cancel();
                            }
                            scanCircleView.clearAnimation();
                            scanCircleView.setBackground(getResources().getDrawable(R.drawable.bg_virus_scan_finished));
                            Message message = Message.obtain();
                            message.what = 1;
                            // Only this one-stage case waits 300 ms before message 1; the other
                            // cases send it at once. The doHandlerMsg delay of 500 ms follows in
                            // both cases.
                            handler.sendMessageDelayed(message, 300);
                        }
                    }
                }, 100);
                break;
            case 2:
                handler.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        if (progress < 100)
                        {
                            progress += progressStep;
                            progressBar.setProgress(progress);
                            percentText.setText(progress + "");
                            progressBar.postDelayed(this, progressDelay);

                            // With step 4, values 4 to 48 show the first slot and 52 to 100 the
                            // second.
                            if (progress > 0 && progress <= 50)
                            {
                                cleanText.setText(firstHint);
                                bgCircleView.setBackground(firstIcon);
                            } else if (progress > 50 && progress <= 100)
                            {
                                cleanText.setText(secondHint);
                                bgCircleView.setBackground(secondIcon);
                            } else
                            {
                                cleanText.setText(secondHint);
                                bgCircleView.setBackground(secondIcon);
                            }
                        } else if (progress >= 100)
                        {
                            progressBar.setProgress(100);
                            percentText.setText("100");
                            if (rotateAnimator != null)
                            {
                                rotateAnimator.cancel();
                            }
                            scanCircleView.clearAnimation();
                            scanCircleView.setBackground(getResources().getDrawable(R.drawable.bg_virus_scan_finished));
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }, 100);
                break;

            case 3:
                handler.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        if (progress < 100)
                        {
                            progress += progressStep;
                            progressBar.setProgress(progress);
                            percentText.setText(progress + "");
                            progressBar.postDelayed(this, progressDelay);

                            // With step 4, values 4 to 32 show the first slot, 36 to 64 the second
                            // and 68 to 100 the third.
                            if (progress > 0 && progress <= 33)
                            {
                                cleanText.setText(firstHint);
                                bgCircleView.setBackground(firstIcon);
                            } else if (progress > 33 && progress <= 66)
                            {
                                cleanText.setText(secondHint);
                                bgCircleView.setBackground(secondIcon);
                            } else if (progress > 66 && progress <= 100)
                            {
                                cleanText.setText(thirdHint);
                                bgCircleView.setBackground(thirdIcon);
                            } else
                            {
                                cleanText.setText(thirdHint);
                                bgCircleView.setBackground(thirdIcon);
                            }
                        } else if (progress >= 100)
                        {
                            progressBar.setProgress(100);
                            percentText.setText("100");
                            if (rotateAnimator != null)
                            {
                                rotateAnimator.cancel();
                            }
                            scanCircleView.clearAnimation();
                            scanCircleView.setBackground(getResources().getDrawable(R.drawable.bg_virus_scan_finished));
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }, 100);
                break;
            case 4:
                handler.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        if (progress < 100)
                        {
                            progress += progressStep;
                            progressBar.setProgress(progress);
                            percentText.setText(progress + "");
                            progressBar.postDelayed(this, progressDelay);

                            // With step 4, values 4 to 24 show the first slot, 28 to 48 the
                            // second, 52 to 72 the third and 76 to 100 the fourth.
                            if (progress > 0 && progress <= 25)
                            {
                                cleanText.setText(firstHint);
                                bgCircleView.setBackground(firstIcon);
                            } else if (progress > 25 && progress <= 50)
                            {
                                cleanText.setText(secondHint);
                                bgCircleView.setBackground(secondIcon);
                            } else if (progress > 50 && progress <= 75)
                            {
                                cleanText.setText(thirdHint);
                                bgCircleView.setBackground(thirdIcon);
                            } else
                            {
                                cleanText.setText(fourthHint);
                                bgCircleView.setBackground(fourthIcon);
                            }
                        } else if (progress >= 100)
                        {
                            progressBar.setProgress(100);
                            percentText.setText("100");
                            if (rotateAnimator != null)
                            {
                                rotateAnimator.cancel();
                            }
                            scanCircleView.clearAnimation();
                            scanCircleView.setBackground(getResources().getDrawable(R.drawable.bg_virus_scan_finished));
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }, 100);
                break;
        }
    }

    /**
     * 100 divides by 4 exactly, so progress stops on 100. With a step of 3, the value 99 would
     * become 102 and display as such before the completion tick resets it to 100.
     */
    public final int progressStep = 4;
    /**
     * Milliseconds between ticks on progressBar's queue.
     */
    public final int progressDelay = 50;

    /**
     * 需要展示的内容项
     */
    private void addPrivacyItems()
    {
        //优化加密信息防止被偷窥
        if (PrefsUtil.getInstance().getBoolean("mobile_message_whether_peep") || showAllItems)
        {
            // Counts the enabled privacy flags in a fixed order, filling slots as it goes. With
            // showAllItems set, this item and two others count regardless of their flags.
            itemCount++;
            addItem(itemCount, "优化加密信息防止被偷窥", getResources().getDrawable(R.drawable.icon_virus_clean_encrypt));

        }

        //优化支付环境
        if (PrefsUtil.getInstance().getBoolean("mobile_pay_environment_security"))
        {
            itemCount++;
            addItem(itemCount, "优化支付环境", getResources().getDrawable(R.drawable.icon_virus_clean_pay));

        }

        //优化IP防止被泄露
        if (PrefsUtil.getInstance().getBoolean("mobile_ip_whether_leak"))
        {
            itemCount++;
            addItem(itemCount, "优化手机IP防止泄露", getResources().getDrawable(R.drawable.icon_virus_clean_ip));

        }

        //优化通讯录防止被泄露
        if (PrefsUtil.getInstance().getBoolean("mobile_address_book_whether_leak"))
        {
            itemCount++;
            addItem(itemCount, "优化通讯录防止泄露", getResources().getDrawable(R.drawable.icon_virus_clean_address_book));

        }

        //优化摄像头防止被偷窥
        if (PrefsUtil.getInstance().getBoolean("mobile_camera_do_not_peep"))
        {
            itemCount++;
            addItem(itemCount, "优化手机摄像头防偷窥", getResources().getDrawable(R.drawable.icon_virus_clean_address_book));

        }

        //优化麦克风防止被偷听
        if (PrefsUtil.getInstance().getBoolean("mobile_microphone_prevent_eavesdrop"))
        {
            itemCount++;
            addItem(itemCount, "优化手机麦克风防窃听", getResources().getDrawable(R.drawable.icon_virus_clean_arp));

        }

        //优化手机相册防止泄露
        if (PrefsUtil.getInstance().getBoolean("mobile_photo_album_privacy_safe") || showAllItems)
        {
            itemCount++;
            addItem(itemCount, "手机相册信息加密", getResources().getDrawable(R.drawable.icon_virus_clean_ssl));

        }

        //优化聊天信息防止被泄露
        if (PrefsUtil.getInstance().getBoolean("mobile_chat_message_encrypt") || showAllItems)
        {
            itemCount++;
            addItem(itemCount, "手机聊天信息加密", getResources().getDrawable(R.drawable.icon_virus_clean_encrypt));

        }


        LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "VirusPrivacyAnimationActivity-getShowMessage-314- " + itemCount);

        // When nothing was counted, itemCount is forced to 3, so the three-stage animation runs.
        if (itemCount == 0)
        {
            addItem(itemCount, "优化加密信息防止被偷窥", getResources().getDrawable(R.drawable.icon_virus_clean_encrypt));
            addItem(itemCount, "手机相册信息加密", getResources().getDrawable(R.drawable.icon_virus_clean_ssl));
            addItem(itemCount, "手机聊天信息加密", getResources().getDrawable(R.drawable.icon_virus_clean_encrypt));
            itemCount = 3;
        }

        animateProgress(itemCount);


    }

    private void addNetworkItems()
    {

        //优化Wifi网络
        if (PrefsUtil.getInstance().getBoolean("mobile_wifi_encrypt"))
        {
            // Same counting pattern over the eight network flags, with no fallback for a count of
            // zero.
            itemCount++;
            addItem(itemCount, "优化WIFi网络", getResources().getDrawable(R.drawable.icon_virus_clean_wifi));

        }

        //优化DNS安全
        if (PrefsUtil.getInstance().getBoolean("mobile_dns_security"))
        {
            itemCount++;
            addItem(itemCount, "优化DNS安全", getResources().getDrawable(R.drawable.icon_virus_clean_dns));

        }

        //优化ARP攻击
        if (PrefsUtil.getInstance().getBoolean("mobile_arp_attack"))
        {
            itemCount++;
            addItem(itemCount, "优化ARP攻击", getResources().getDrawable(R.drawable.icon_virus_clean_arp));

        }

        //优化加固SSL安全
        if (PrefsUtil.getInstance().getBoolean("mobile_ssl_security"))
        {
            itemCount++;
            addItem(itemCount, "优化加固SSL安全", getResources().getDrawable(R.drawable.icon_virus_clean_ssl));

        }

        //优化Qos质量安全
        if (PrefsUtil.getInstance().getBoolean("mobile_qos_quality"))
        {
            itemCount++;
            addItem(itemCount, "优化Qos质量安全", getResources().getDrawable(R.drawable.icon_virus_clean_pay));

        }

        //优化防火墙服务
        if (PrefsUtil.getInstance().getBoolean("mobile_firewall_service"))
        {
            itemCount++;
            addItem(itemCount, "优化防火墙服务", getResources().getDrawable(R.drawable.icon_virus_clean_dns));

        }

        //优化IP保护服务
        if (PrefsUtil.getInstance().getBoolean("mobile_ip_protect"))
        {
            itemCount++;
            addItem(itemCount, "优化IP保护服务", getResources().getDrawable(R.drawable.icon_virus_clean_ip));

        }

        //优化网络拦截服务
        if (PrefsUtil.getInstance().getBoolean("mobile_anti_hijacking"))
        {
            itemCount++;
            addItem(itemCount, "优化网络拦截服务", getResources().getDrawable(R.drawable.icon_virus_clean_wifi));

        }
        animateProgress(itemCount);


    }

    private void addAllItems()
    {
        //优化加密信息防止被偷窥
        if (PrefsUtil.getInstance().getBoolean("mobile_message_whether_peep"))
        {
            // Walks all sixteen flags, privacy first and then network, incrementing itemCount for
            // each one that is set. Only the first four set flags reach a slot, because addItem
            // ignores positions above 4.
            itemCount++;
            addItem(itemCount, "优化加密信息防止被偷窥", getResources().getDrawable(R.drawable.icon_virus_clean_encrypt));

        }

        //优化支付环境
        if (PrefsUtil.getInstance().getBoolean("mobile_pay_environment_security"))
        {
            itemCount++;
            addItem(itemCount, "优化支付环境", getResources().getDrawable(R.drawable.icon_virus_clean_pay));

        }

        //优化IP防止被泄露
        if (PrefsUtil.getInstance().getBoolean("mobile_ip_whether_leak"))
        {
            itemCount++;
            addItem(itemCount, "优化手机IP防止泄露", getResources().getDrawable(R.drawable.icon_virus_clean_ip));

        }

        //优化通讯录防止被泄露
        if (PrefsUtil.getInstance().getBoolean("mobile_address_book_whether_leak"))
        {
            itemCount++;
            addItem(itemCount, "优化通讯录防止泄露", getResources().getDrawable(R.drawable.icon_virus_clean_address_book));

        }

        //优化摄像头防止被偷窥
        if (PrefsUtil.getInstance().getBoolean("mobile_camera_do_not_peep"))
        {
            itemCount++;
            addItem(itemCount, "优化手机摄像头防偷窥", getResources().getDrawable(R.drawable.icon_virus_clean_address_book));

        }

        //优化麦克风防止被偷听
        if (PrefsUtil.getInstance().getBoolean("mobile_microphone_prevent_eavesdrop"))
        {
            itemCount++;
            addItem(itemCount, "优化手机麦克风防窃听", getResources().getDrawable(R.drawable.icon_virus_clean_arp));

        }

        //优化手机相册防止泄露
        if (PrefsUtil.getInstance().getBoolean("mobile_photo_album_privacy_safe"))
        {
            itemCount++;
            addItem(itemCount, "手机相册信息加密", getResources().getDrawable(R.drawable.icon_virus_clean_ssl));

        }

        //优化聊天信息防止被泄露
        if (PrefsUtil.getInstance().getBoolean("mobile_chat_message_encrypt"))
        {
            itemCount++;
            addItem(itemCount, "手机聊天信息加密", getResources().getDrawable(R.drawable.icon_virus_clean_encrypt));

        }

        //优化Wifi网络
        if (PrefsUtil.getInstance().getBoolean("mobile_wifi_encrypt"))
        {
            itemCount++;
            addItem(itemCount, "优化WIFi网络", getResources().getDrawable(R.drawable.icon_virus_clean_wifi));

        }

        //优化DNS安全
        if (PrefsUtil.getInstance().getBoolean("mobile_dns_security"))
        {
            itemCount++;
            addItem(itemCount, "优化DNS安全", getResources().getDrawable(R.drawable.icon_virus_clean_dns));

        }

        //优化ARP攻击
        if (PrefsUtil.getInstance().getBoolean("mobile_arp_attack"))
        {
            itemCount++;
            addItem(itemCount, "优化ARP攻击", getResources().getDrawable(R.drawable.icon_virus_clean_arp));

        }

        //优化加固SSL安全
        if (PrefsUtil.getInstance().getBoolean("mobile_ssl_security"))
        {
            itemCount++;
            addItem(itemCount, "优化加固SSL安全", getResources().getDrawable(R.drawable.icon_virus_clean_ssl));

        }

        //优化Qos质量安全
        if (PrefsUtil.getInstance().getBoolean("mobile_qos_quality"))
        {
            itemCount++;
            addItem(itemCount, "优化Qos质量安全", getResources().getDrawable(R.drawable.icon_virus_clean_pay));

        }

        //优化防火墙服务
        if (PrefsUtil.getInstance().getBoolean("mobile_firewall_service"))
        {
            itemCount++;
            addItem(itemCount, "优化防火墙服务", getResources().getDrawable(R.drawable.icon_virus_clean_dns));

        }

        //优化IP保护服务
        if (PrefsUtil.getInstance().getBoolean("mobile_ip_protect"))
        {
            itemCount++;
            addItem(itemCount, "优化IP保护服务", getResources().getDrawable(R.drawable.icon_virus_clean_ip));

        }

        //优化网络拦截服务
        if (PrefsUtil.getInstance().getBoolean("mobile_anti_hijacking"))
        {
            itemCount++;
            addItem(itemCount, "优化网络拦截服务", getResources().getDrawable(R.drawable.icon_virus_clean_wifi));

        }

        // animateProgress has cases only for 1 to 4, so the count is clamped. With no flag set,
        // one stage runs with the empty first hint and a null icon; with seven flags set, four
        // stages run.
        animateProgress(Math.max(1, Math.min(itemCount, 4)));


    }

    private void addItem(int itemCount, String item, Drawable picture)
    {
        // Stores the text and icon at a 1-based position taken from the parameter, which shadows
        // the field of the same name. Positions outside 1 to 4 are ignored.
        switch (itemCount)
        {
            case 1:
                firstHint = item;
                firstIcon = picture;
                break;
            case 2:
                secondHint = item;
                secondIcon = picture;
                break;
            case 3:
                thirdHint = item;
                thirdIcon = picture;
                break;
            case 4:
                fourthHint = item;
                fourthIcon = picture;
                break;
        }
    }

    /**
     * 重置为关闭选项
     */
    private void resetInternetSettings()
    {
        //优化加固SSL安全
        PrefsUtil.getInstance().putBoolean("mobile_ssl_security", false);

        //优化ARP攻击
        PrefsUtil.getInstance().putBoolean("mobile_arp_attack", false);

        //优化Wifi网络
        PrefsUtil.getInstance().putBoolean("mobile_wifi_encrypt", false);

        //优化DNS安全
        PrefsUtil.getInstance().putBoolean("mobile_dns_security", false);

        //优化Qos质量安全
        PrefsUtil.getInstance().putBoolean("mobile_qos_quality", false);

        //优化防火墙服务
        PrefsUtil.getInstance().putBoolean("mobile_firewall_service", false);

        //优化IP保护服务
        PrefsUtil.getInstance().putBoolean("mobile_ip_protect", false);

        //优化网络拦截服务
        PrefsUtil.getInstance().putBoolean("mobile_anti_hijacking", false);

    }

    /**
     * Clears the eight privacy flags read by addAllItems, so they drop out of the next scan. Used
     * when clean_content is the privacy key.
     */
    private void resetPrivacySettings()
    {
        //优化IP防止被泄露
        PrefsUtil.getInstance().putBoolean("mobile_ip_whether_leak", false);

        //优化通讯录防止被泄露
        PrefsUtil.getInstance().putBoolean("mobile_address_book_whether_leak", false);

        //优化加密信息防止被偷窥
        PrefsUtil.getInstance().putBoolean("mobile_message_whether_peep", false);

        //优化支付环境
        PrefsUtil.getInstance().putBoolean("mobile_pay_environment_security", false);

        //优化摄像头防止被偷窥
        PrefsUtil.getInstance().putBoolean("mobile_camera_do_not_peep", false);

        //优化麦克风防止被偷听
        PrefsUtil.getInstance().putBoolean("mobile_microphone_prevent_eavesdrop", false);

        //优化手机相册防止泄露
        PrefsUtil.getInstance().putBoolean("mobile_photo_album_privacy_safe", false);

        //优化聊天信息防止被泄露
        PrefsUtil.getInstance().putBoolean("mobile_chat_message_encrypt", false);

    }

    /**
     * Clears all sixteen flags, privacy and network alike. Used for the bingdu content key.
     */
    private void resetAllSettings()
    {
        //优化IP防止被泄露
        PrefsUtil.getInstance().putBoolean("mobile_ip_whether_leak", false);

        //优化通讯录防止被泄露
        PrefsUtil.getInstance().putBoolean("mobile_address_book_whether_leak", false);

        //优化加密信息防止被偷窥
        PrefsUtil.getInstance().putBoolean("mobile_message_whether_peep", false);

        //优化支付环境
        PrefsUtil.getInstance().putBoolean("mobile_pay_environment_security", false);

        //优化摄像头防止被偷窥
        PrefsUtil.getInstance().putBoolean("mobile_camera_do_not_peep", false);

        //优化麦克风防止被偷听
        PrefsUtil.getInstance().putBoolean("mobile_microphone_prevent_eavesdrop", false);

        //优化手机相册防止泄露
        PrefsUtil.getInstance().putBoolean("mobile_photo_album_privacy_safe", false);

        //优化聊天信息防止被泄露
        PrefsUtil.getInstance().putBoolean("mobile_chat_message_encrypt", false);

        //优化加固SSL安全
        PrefsUtil.getInstance().putBoolean("mobile_ssl_security", false);

        //优化ARP攻击
        PrefsUtil.getInstance().putBoolean("mobile_arp_attack", false);

        //优化Wifi网络
        PrefsUtil.getInstance().putBoolean("mobile_wifi_encrypt", false);

        //优化DNS安全
        PrefsUtil.getInstance().putBoolean("mobile_dns_security", false);

        //优化Qos质量安全
        PrefsUtil.getInstance().putBoolean("mobile_qos_quality", false);

        //优化防火墙服务
        PrefsUtil.getInstance().putBoolean("mobile_firewall_service", false);

        //优化IP保护服务
        PrefsUtil.getInstance().putBoolean("mobile_ip_protect", false);

        //优化网络拦截服务
        PrefsUtil.getInstance().putBoolean("mobile_anti_hijacking", false);

    }

    private void startRotation(ImageView imageView)
    {
        // Rotating to 359 rather than 360 keeps the restart frame from repeating the end angle,
        // since 360 and 0 are the same angle. Linear interpolation keeps the speed even across
        // repeats, at 1500 ms per turn until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0.0f, 359.0f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1500);
        rotateAnimator.start();

    }


    private void jumpToFinishPage(int type)
    {
        // Sets the mobile_whether_clean_virus_day flag, routes through DalbeRenRouter with the
        // content key, cleanFrom and cleanNumber, then finishes. type appears only in the log: 1
        // comes from doHandlerMsg, 2 from onResume.
        PrefsUtil.getInstance().putBoolean("mobile_whether_clean_virus_day", true);
        LogUtils.i("CleanVirus", "CleanVirusAnimationActivity jump2FinishPage num = " + type);
        DalbeRenRouter.dealDumpPageAction(this, "clean_content_antivirus", cleanFrom, cleanNumber, null, false, false, 0.0f, null, 0L, null, null);
        finish();
    }

}

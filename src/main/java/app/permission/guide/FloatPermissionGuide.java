/*
 * Shows a draggable overlay window that guides the user through turning on a permission in system
 * settings. The step text depends on the step number and the device manufacturer, and a looping
 * hand animation flips a mock switch. Callers register the close-dialogs receiver with ready, put
 * the overlay up with showGuide, remove it with dismiss and unregister with destory. showGuide
 * builds the view and window params once and reuses them later, but each show refreshes the texts,
 * resets the layout to expanded and restarts the animation. Touch handling moves the window by
 * rewriting layoutParams, and closing system dialogs triggers dismiss through the receiver.
 */
package app.permission.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.FloatPermissionHelper;
import app.util.LogUtil2;
import app.util.ScreenUtil;

/**
 * 权限修复引导
 */

public class FloatPermissionGuide implements View.OnTouchListener {
    /**
     * Inflated on the first showGuide and reused afterwards; every listener, the attachment check
     * in the animation and the window add and remove all act on this same instance.
     */
    private View guideView;
    /**
     * Looked up again on every showGuide and driven by startHandAnimation, which slides and fades
     * it.
     */
    private View handView; //手指图标
    /**
     * Its background switches between the checked and default drawables as the hand passes 90% or
     * 10% of the slide distance.
     */
    private View checkBackView; //开关背景
    /**
     * Moved in step with the hand by the translation update listener, so the knob appears to be
     * pushed.
     */
    private View checkboxView; //开关

    /**
     * Only one of the two layouts is visible at a time; clicks on the view, tv_expand and
     * tv_collapse swap them, and each showGuide starts in the expanded state.
     */
    private View collapseLayout; //收缩布局
    private View expandLayout;   //展开布局

    /**
     * Created once on the first showGuide; onTouch and snapToEdge write its x and y and push them
     * to the window with updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Null until the first showGuide obtains it from the application context.
     */
    private WindowManager windowManager;
    /**
     * Replaced by a new set on every startHandAnimation, so dismiss cancels only the set from the
     * latest show.
     */
    private AnimatorSet slideAnimator = new AnimatorSet();
    /**
     * Set back to true after each addView so the first start of the new loop hides the hand
     * instead of drawing the finished state.
     */
    private boolean isFirstAnimationPass = true; //第一次播放动画的标记
    /**
     * Created by ready and null until then; destory unregisters it.
     */
    private SystemDialogsReceiver systemDialogsReceiver; //系统对话框关闭（如按home键）时关闭引导

    /**
     * Unregisters the receiver that ready registered, so ready must have run first and the same
     * context should be passed, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void destory(Context context) {
        context.unregisterReceiver(systemDialogsReceiver);
    }

    /**
     * Stops the hand loop and takes the overlay off the screen; any exception, such as removing a
     * view that is not currently added, is printed and ignored.
     */
    public void dismiss() {
        try {
            if (slideAnimator != null) {
                slideAnimator.cancel();
            }
            LogUtil2.i(LogUtil2.isDebug, "lihua", "CleanPermissionRepairGuideHelper---dismiss ---- 210 -- ");
            windowManager.removeView(guideView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen width in pixels, refreshed on each showGuide; half of it decides which edge the
     * overlay snaps to.
     */
    private int screenWidth;
    /**
     * Latest raw screen coordinates of the touch, written at the start of every onTouch event.
     */
    private float rawX;
    private float rawY;
    /**
     * Where the finger went down, used to test the 25 pixel drag threshold.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Finger position inside the view at touch down; subtracting it keeps the same point of the
     * overlay under the finger while dragging.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Recomputed on each drag move and again in snapToEdge; only the value from snapToEdge decides
     * the position.
     */
    private boolean isOnRightSide;
    /**
     * Reset on each down and set once movement passes the threshold; it stays true through the up
     * event so onTouch can return it.
     */
    private boolean isDragging;

    /**
     * Returns true only when the overlay permission is held and the device runs below Android 10
     * (API 29); without the permission, or on API 29 and above, it returns false.
     */
    public static boolean canUseFloatGuide() {
        new FloatPermissionHelper();
        boolean haveFloatPermission = FloatPermissionHelper.isHaveFloatPermission();
        if (haveFloatPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return false;
        }else if(haveFloatPermission){
            return true;
        }
        return false;
    }

    /**
     * Moves the overlay with the finger and reports whether the gesture is a drag. Returning false
     * on down lets the view's own touch handling see the press, so a short tap still reaches the
     * click listener that toggles the layouts; once isDragging is true, later moves and the up are
     * consumed and no click fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil2.i(LogUtil2.isDebug, "lihua", "CleanPermissionRepairGuideHelper---onTouch ---- 382 -- ");
        // Raw coordinates are relative to the screen, unlike getX and getY, which are relative to
        // the view.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downRawX = rawX;
                downRawY = rawY;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Nothing moves until the finger has gone more than 25 pixels on either axis.
                // Example: down at (500, 300) and a move to (520, 330) gives dy 30, so the window
                // follows; a move to (510, 310) is ignored.
                if (Math.abs(rawX - downRawX) > 25 || Math.abs(rawY - downRawY) > 25) {
                    // Example: touchOffsetX 40 and rawX 520 put the window's left edge at 480,
                    // which keeps the touched point under the finger.
                    layoutParams.x = (int) (rawX - touchOffsetX);
                    layoutParams.y = (int) (rawY - touchOffsetY);
                    try {
                        // Errors from updating the window are printed and ignored, and the drag
                        // state is still updated.
                        windowManager.updateViewLayout(guideView, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isDragging = true;
                    isOnRightSide = rawX > (screenWidth >> 1);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Snaps the window sideways using the last raw x, then clears the offsets for the
                // next gesture.
                snapToEdge();
                touchOffsetX = touchOffsetY = 0;
                break;
            }
        }
        return isDragging;
    }

    /**
     * Registers for the close-system-dialogs broadcast so the receiver can dismiss the overlay; it
     * must run before destory.
     */
    public void ready(Context context) {
        systemDialogsReceiver = new SystemDialogsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(systemDialogsReceiver, intentFilter);
    }

    /**
     * Puts the guide for the given step on screen. The window manager, the view with its listeners
     * and the layout params are built only while still null, so the first call fixes the start
     * position and later calls reuse the window where it was last dragged. Texts, layout state and
     * the animation are set anew on every call.
     */
    public void showGuide(int step, String fromPage) {
        if (windowManager == null) {
            windowManager = (WindowManager) CleanAppApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        }
        // Read on each call so the snap midpoint follows the current screen width.
        screenWidth = ScreenUtil.getScreenWidth(CleanAppApplication.getInstance());
        if (guideView == null) {
            guideView = View.inflate(CleanAppApplication.getInstance(), R.layout.view_float_permission_guide, null);
            guideView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Clicking tv_expand switches to collapseLayout, and clicking tv_collapse switches to
            // expandLayout.
            guideView.findViewById(R.id.tv_expand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseLayout.setVisibility(View.VISIBLE);
                    expandLayout.setVisibility(View.GONE);
                }
            });
            guideView.findViewById(R.id.tv_collapse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseLayout.setVisibility(View.GONE);
                    expandLayout.setVisibility(View.VISIBLE);
                }
            });
            // Either close icon removes the overlay through dismiss; the receiver stays registered
            // until destory.
            guideView.findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            guideView.findViewById(R.id.iv_ad_close2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // These lookups come after the listeners are set, which works because the listeners
            // read the fields only when clicked.
            collapseLayout = guideView.findViewById(R.id.layout_collapse);
            expandLayout = guideView.findViewById(R.id.layout_expand);

            // The touch listener runs before the click listener; see onTouch for how a drag
            // suppresses the click that toggles the two layouts.
            guideView.setOnTouchListener(FloatPermissionGuide.this);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (collapseLayout.getVisibility() == View.VISIBLE) {
                        collapseLayout.setVisibility(View.GONE);
                        expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        collapseLayout.setVisibility(View.VISIBLE);
                        expandLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // The flag value 40 is used as given; with top-left gravity, x and y are pixel offsets
            // from that corner.
            layoutParams.flags = 40;
            int width = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 292);
            int height = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 50);
            // Starts the window 15.5 dp from the right edge. Example at density 3 on a 1080 pixel
            // wide screen: width 876, margin about 46, so x is about 158.
            int x = ScreenUtil.getScreenWidth(CleanAppApplication.getInstance()) - width - DensityUtils2.dip2px(CleanAppApplication.getInstance(), 15.5f);
            layoutParams.x = x;
            // The 50 dp value is used as the top offset, while the window itself wraps its content
            // height.
            layoutParams.y = height;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = width;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // The params are passed to FloatPermissionHelper.setParams only when they are created,
            // before the window is first added.
            FloatPermissionHelper permissionHelper = new FloatPermissionHelper();
            permissionHelper.setParams(layoutParams);
        }

        // Looked up on every call; handView, checkBackView and checkboxView must be bound before
        // startHandAnimation runs below.
        TextView title_hint = guideView.findViewById(R.id.title_hint);
        TextView step_01_tv = guideView.findViewById(R.id.tv_step_01);
        TextView step_02_tv = guideView.findViewById(R.id.tv_step_02);
        handView = guideView.findViewById(R.id.iv_hand);
        checkBackView = guideView.findViewById(R.id.v_check_back);
        checkboxView = guideView.findViewById(R.id.v_checkbox_o);
        // Steps 5 and 6 hide the reused second line and some step 1 texts leave it unset, so every
        // show starts with it visible and empty.
        step_02_tv.setVisibility(View.VISIBLE);
        step_02_tv.setText("");

        // Type 2 gives white highlights with numbered prefixes, and the null layout makes every
        // hideView call inside setTextView do nothing here.
        setTextView(step, title_hint, step_01_tv, step_02_tv, null, 2);

        // Every show opens in the expanded layout, whatever state the last show left.
        collapseLayout.setVisibility(View.GONE);
        expandLayout.setVisibility(View.VISIBLE);
        try {
            LogUtil2.i(LogUtil2.isDebug, "lihua", "CleanPermissionRepairGuideHelper---showGuide ---- 114 -- ");
            // If addView throws, for example because the view is still attached from a previous
            // show, the animation and the statistics below are skipped.
            windowManager.addView(guideView, layoutParams);
            isFirstAnimationPass = true;
            startHandAnimation();
            // Step 5 is counted only when fromPage is exactly clean_comefrom_main, while steps 6
            // and 7 are counted on every successful show; each event carries the device
            // manufacturer and model.
            if (step == 5){
                if (fromPage != null && "clean_comefrom_main".equals(fromPage)){
                    UmengAgent.onEvent2KeyCount(guideView.getContext(), UmengAgent.tzlCleanXfcShows, UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                            UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                }
            }
            if (step == 6){
                UmengAgent.onEvent2KeyCount(guideView.getContext(), UmengAgent.hbtxTzsytcShow, UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                        UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
            }
            if (step == 7){
                UmengAgent.onEvent2KeyCount(guideView.getContext(), UmengAgent.hbtxZqdtcShow, UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                        UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置显示文本
     *
     * @param step          第几步
     * @param title_hint    弹窗标题
     * @param step_01_tv    第一步文本
     * @param step_02_tv    第二步文本
     * @param expand_layout 展开布局，部分步骤会隐藏
     * @param type          样式
     */
    public static void setTextView(int step, TextView title_hint, TextView step_01_tv, TextView step_02_tv, View expand_layout, int type) {
        // Type 1 uses a green highlight and no step prefixes; any other type uses white with the
        // 1、 and 2、 prefixes. Example: with type 2 and step 2, step_01_tv gets 1、 before a
        // white-highlighted label, and step_02_tv gets 2、 followed by plain text.
        String colorStr = "#ffffff";
        String stepStr_01 = "";
        String stepStr_02 = "";
        if (type == 1) {
            colorStr = "#32bd7b";
        } else {
            colorStr = "#ffffff";
            stepStr_01 = "1、";
            stepStr_02 = "2、";
        }

        // Step values outside 1 to 7 match no branch and leave all views unchanged. deviceManufacturer
        // is lowercased before matching, so it must not be null.
        String os_version = AppUtil.getOsVersion();
        // Highlighted parts are wrapped in font color tags and rendered with Html.fromHtml; plain
        // second lines go straight to setText.
        if (step == 1) {
            //修复权限后可提升300%清理效果
            String title = "修复后可提升<font color='" + colorStr + "'>300%</font>清理效果";
            title_hint.setText(Html.fromHtml(title));
            // The wording depends on the lowercased deviceManufacturer. Makers that match no branch fall
            // to the final else.
            if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("vivo")) {
                hideView(expand_layout);
                //找到[悬浮窗]点击开启
                String step_01 = "找到<font color='" + colorStr + "'>[悬浮窗]</font>点击开启";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_01));
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("oppo")) {
                //找到[悬浮窗]点击开启
                String step_01 = "找到<font color='" + colorStr + "'>[悬浮窗]</font>点击开启";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_01));
                // Unlike the other branches, this second line has no step prefix.
                step_02_tv.setText("点击开启");
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("xiaomi")) {
                //下滑找到[显示悬浮窗]，点击，并允许
                String step_01 = "下滑找到<font color='" + colorStr + "'>[显示悬浮窗]</font>";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_01));
                step_02_tv.setText(stepStr_02 + "点击，并允许");
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("huawei")) {
                //点击[在其他应用上显示]开启
                String step_01 = "点击<font color='" + colorStr + "'>[在其他应用上显示]</font>开启";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_01));
                hideView(expand_layout);
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("meizu")) {
                //找到[清理大师会员版]
                String step_01 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>";
                //点击开启[悬浮窗]
                String step_02 = "点击开启<font color='" + colorStr + "'>[悬浮窗]</font>";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_01));
                step_02_tv.setText(Html.fromHtml(stepStr_02 + step_02));
            } else {
                //点击[在其他应用上显示]开启
                String step_01 = "点击<font color='" + colorStr + "'>[在其他应用上显示]</font>开启";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_01));
                hideView(expand_layout);
            }
        } else if (step == 2) {
            // Step 2 uses the same two lines on every device.
            title_hint.setText("修复后才能点击悬浮球进行清理");
            //下滑找到[后台弹出界面显示]
            String step_01 = "下滑找到<font color='" + colorStr + "'>[后台弹出界面显示]</font>";
            step_01_tv.setText(Html.fromHtml(stepStr_01 + step_01));
            step_02_tv.setText(stepStr_02 + "点击，并允许");
        } else if (step == 3) {
            title_hint.setText("悬浮球提醒不会出现在其他应用内");
            // The first and last branches set identical text; only the middle branch, shared by
            // two manufacturers, uses a plain second line.
            if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("vivo")) {
                //找到[清理大师会员版]点击进入
                String str_01 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>点击进入";
                //点击[允许访问使用记录]开启
                String str_02 = "点击<font color='" + colorStr + "'>[允许访问使用记录]</font>开启";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + str_01));
                step_02_tv.setText(Html.fromHtml(stepStr_02 + str_02));
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("oppo") || CleanAppApplication.deviceManufacturer.toLowerCase().equals("meizu")) {
                //找到[清理大师会员版]
                String str_01 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>";
                //点击开启，并允许
                String str_02 = "点击开启，并允许";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + str_01));
                step_02_tv.setText(stepStr_02 + str_02);
            } else {
                //找到[清理大师会员版]点击进入
                String str_01 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>点击进入";
                //点击[允许访问使用记录]开启
                String str_02 = "点击<font color='" + colorStr + "'>[允许访问使用记录]</font>开启";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + str_01));
                step_02_tv.setText(Html.fromHtml(stepStr_02 + str_02));
            }
        } else if (step == 4) {
            title_hint.setText("修复后才能接收到清理提醒");
            if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("vivo")) {
                //找到[清理大师会员版]
                String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>";
                //点击并允许
                String step_02_des = "点击并允许";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
                step_02_tv.setText(stepStr_02 + step_02_des);
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("oppo")) {
                //os版本以V3开头
                if (os_version != null && os_version.startsWith("V3")) {
                    String step_02 = "找到<font color='" + colorStr + "'>[通知管理]</font>";
                    //点击[允许]
                    String step_02_des = "点击<font color='" + colorStr + "'>[允许]</font>";
                    step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
                    step_02_tv.setText(Html.fromHtml(stepStr_02 + step_02_des));
                } else {
                    //找到[清理大师会员版]
                    String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>";
                    //点击允许
                    String step_02_des = "点击允许";
                    step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
                    step_02_tv.setText(stepStr_02 + step_02_des);
                }
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("xiaomi")) {
                //小米找到[清理大师会员版]
                String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>";
                //点击并允许
                String step_02_des = "点击并允许";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
                step_02_tv.setText(stepStr_02 + step_02_des);
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("huawei")) {
                // Only the first line is set here, so the second keeps whatever the caller left in
                // it.
                hideView(expand_layout);
                //找到[清理大师会员版]点击开启
                String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>点击开启";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
            } else if (CleanAppApplication.deviceManufacturer.toLowerCase().equals("meizu")) {
                String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>";
                //点击允许
                String step_02_des = "点击允许";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
                step_02_tv.setText(stepStr_02 + step_02_des);
            } else {
                //找到[清理大师会员版]
                String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>";
                //点击允许
                String step_02_des = "点击允许";
                step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
                step_02_tv.setText(stepStr_02 + step_02_des);
            }
        } else if (step == 5) {
            title_hint.setText("清理垃圾通知，远离打扰");
            //找到[清理大师会员版]开启
            String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>开启";
            step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
            // With type 2 the unused second line is hidden; with type 1 it is left as it is.
            if (type == 2) {
                step_02_tv.setVisibility(View.GONE);
            }
            hideView(expand_layout);
        } else if (step == 6) {
            title_hint.setText("开启后能帮助抢到红包");
            String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>开启";
            step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
            if (type == 2) {
                step_02_tv.setVisibility(View.GONE);
            }
            hideView(expand_layout);
        } else if (step == 7) {
            // Step 7 is the only step above 4 that fills both lines and hides nothing.
            title_hint.setText("开启后能提升90%的红包提醒速度");
            //找到[清理大师会员版]开启
            String step_02 = "找到<font color='" + colorStr + "'>[清理大师会员版]</font>开启";
            //点击开启[自启动权限]
            String step_02_des = "点击开启<font color='" + colorStr + "'>[自启动权限]</font>";
            step_01_tv.setText(Html.fromHtml(stepStr_01 + step_02));
            step_02_tv.setText(Html.fromHtml(stepStr_02 + step_02_des));
        }
    }

    /**
     * Hides the view when there is one; null is ignored, which is what lets showGuide pass no
     * layout.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 手指开关动画
     */
    private void startHandAnimation() {
        // The hand and knob travel 21 dp, which is 63 pixels at density 3.
        final float slideDistance = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 21f);
        final ObjectAnimator tranAnimator = ObjectAnimator.ofFloat(handView, "TranslationX", 0f, slideDistance);
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(handView, "alpha", 0f, 1f);
        // Neither animator repeats on its own; the loop comes from restarting the whole set in
        // onAnimationEnd.
        tranAnimator.setRepeatCount(0);
        tranAnimator.setDuration(1000);
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.setDuration(1000);

        slideAnimator = new AnimatorSet();
        // Each run waits 300 ms, then slides and fades in for 1000 ms, so one loop takes about 1.3
        // s.
        slideAnimator.setStartDelay(300);
        slideAnimator.playTogether(tranAnimator, alphaAnimator);
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On every start after the first, the switch is drawn checked and the hand is
                // placed fully visible at its end position during the delay; the first start only
                // hides the hand and clears the flag.
                if (!isFirstAnimationPass) {
                    checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                    handView.setAlpha(1f);
                    handView.setTranslationX(slideDistance);
                } else {
                    handView.setAlpha(0f);
                    isFirstAnimationPass = false;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarts the same set while the overlay is attached, which gives an endless
                // loop; it stops at the first end reached while the view is detached.
                if (ViewCompat.isAttachedToWindow(guideView)) {
                    slideAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtil2.i(LogUtil2.isDebug, "lihua", "CleanPermissionRepairGuideActivity---onAnimationRepeat ---- 153 -- ");
            }
        });

        // Drives the knob from the hand's translation. At or above 90% of the distance the back
        // shows checked, at or below 10% it shows default, and in between it keeps the previous
        // drawable. Example with 63 pixels: 60 is checked, 5 is default and 30 leaves it
        // unchanged.
        tranAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float translationX = (float) animation.getAnimatedValue();
                // Updates that arrive while the animator is not running set the finished state of
                // the switch and the hand directly and leave the knob where it is.
                if (!animation.isRunning()) {
                    checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                    handView.setAlpha(1f);
                    handView.setTranslationX(slideDistance);
                    return;
                }
                if (translationX >= slideDistance * 9 / 10) {
                    checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                } else if (translationX <= slideDistance / 10) {
                    checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_defualt);
                }
                checkboxView.setTranslationX(translationX);
            }
        });
        slideAnimator.start();
    }

    /**
     * 吸附到边缘
     */
    private void snapToEdge() {
        // Only x changes; y keeps its dragged value. Example on a 1080 pixel screen: a release at
        // raw x 700 is past the midpoint 540, so rawX becomes 1080, and with touchOffsetX 100 the
        // left edge is set to 980; a release at 300 gives x = -100.
        isOnRightSide = rawX > (screenWidth >> 1);
        rawX = isOnRightSide ? screenWidth : 0;
        layoutParams.x = (int) (rawX - touchOffsetX);
        try {
            windowManager.updateViewLayout(guideView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the guide without a source page, so step 5 records no statistics event.
     */
    public void showGuide(int step) {
        showGuide(step, null);
    }

    /**
     * 收到关闭系统对话框的广播（如按home键）时关闭自己
     */
    public class SystemDialogsReceiver extends BroadcastReceiver {

        /**
         * Dismisses on the close-system-dialogs action only and ignores any other action; as an
         * inner class it calls dismiss on the guide that created it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                dismiss();
            }
        }
    }
}

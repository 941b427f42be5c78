/*
 * Shows a full-screen prompt that explains why storage and phone-state permissions are needed,
 * runs the runtime request through AndPermission, and reports the outcome both as an activity
 * result and as an EventBus event. Callers launch it through the static start helpers, which pack
 * the permission list, button id, event tag or source into the intent. initViewAndData reads these
 * back and builds the message; while the user_agreement preference is unset it also shows the
 * agreement links and starts one-time background setup. Tapping apply starts the request, and a
 * full grant, a partial grant, a permanent denial or a return from the system settings page each
 * end in continueWithPermissions, which picks returnAllPermissions, returnGrantedPermissions or
 * finishWithAgreement. Shared preference flags record which permissions were granted or
 * permanently denied, so a later run can tell a first permanent denial from a repeated one.
 */
package com.eldatix.clean.sdk23permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AgreementEvent;
import com.eldatix.clean.entity.CleanPermissionSDK23IDEvent;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppPathConfig;
import app.util.AppUtil;
import app.util.FileUtils2;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PageViewTracker;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;
import app.util.TimeUtils;
import app.permission.PermissionUtils;
import app.permission.RationaleHandler;
import app.permission.core.Action;
import app.permission.core.AndPermission;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class CleanPermissionSDK23Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. keyPermissions, keyButtonId and keyEventTag are also written into the
     * result intent, so callers read the outcome back with the same names they used to launch.
     */
    public static final String keyPermissions = "key_permissions";
    public static final String keyComeFrom = "key_comefrom";
    public static final String keyStartBySetting = "key_start_by_setting";
    public static final String keyButtonId = "key_button_id";
    public static final String keyEventTag = "key_event_tag";

    /**
     * Request code used by the startByFragment overload that takes no explicit code.
     */
    public static final int defaultRequestCode = 546;
    public static final int secondaryRequestCode = 547;

    /**
     * View references bound in initViewAndData; they are null until that runs.
     */
    public RelativeLayout rootLayout;
    public TextView agreementText;
    public TextView contentText;
    public TextView titleText;
    public TextView applyButton;
    public View centerSpaceView;

    /**
     * 等待设置页面返回，可能是被永久拒绝的权限，需要跳去设置页面
     */
    public volatile boolean pendingSettingsReturn = false;
    /**
     * Requested permission names taken from the intent. The field stays null when the screen is
     * opened through startBySetting, which passes no list; continueWithPermissions treats null
     * like an empty array.
     */
    public String[] permissions;
    /**
     * Defaults to 0 when the extra is absent; it is echoed back to the caller only by
     * returnAllPermissions.
     */
    public int buttonId = 0;
    public String eventTag = null;
    public String comeFrom;
    /**
     * True only when the agreement links were shown during this creation; it gates page-view
     * tracking in onResume/onPause and an extra analytics event on apply.
     */
    public boolean showAgreement = false;
    /**
     * When true the screen is informational only: the apply button just closes it and no
     * permission request is made.
     */
    public boolean startedBySetting = false;
    /**
     * Fresh random id for each creation, posted in CleanPermissionSDK23IDEvent so other
     * subscribers can tell which instance is current.
     */
    public String requestId;

    /**
     * Every start helper sets FLAG_ACTIVITY_NO_ANIMATION and stores only the extras its parameters
     * supply; extras that are not passed fall back to the defaults read in initViewAndData.
     */
    public static void startByActivity(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        intent.putExtra(keyPermissions, permissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startByActivity(Activity activity, int requestCode, String[] permissions, int buttonId) {
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        intent.putExtra(keyPermissions, permissions);
        intent.putExtra(keyButtonId, buttonId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startByActivity(Activity activity, int requestCode, String[] permissions, String comeFrom) {
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        intent.putExtra(keyPermissions, permissions);
        intent.putExtra(keyComeFrom, comeFrom);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions) {
        Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
        intent.putExtra(keyPermissions, permissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions, int buttonId) {
        Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
        intent.putExtra(keyPermissions, permissions);
        intent.putExtra(keyButtonId, buttonId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions, String eventTag) {
        Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
        intent.putExtra(keyPermissions, permissions);
        intent.putExtra(keyEventTag, eventTag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Always uses defaultRequestCode (546). When the fragment has no context, nothing is started
     * and the caller never receives a result.
     */
    public static void startByFragment(Fragment fragment, String[] permissions, String eventTag) {
        //fragment可能已detached
        if (fragment.getContext() != null) {
            Intent intent = new Intent(fragment.getContext(), CleanPermissionSDK23Activity.class);
            intent.putExtra(keyPermissions, permissions);
            intent.putExtra(keyEventTag, eventTag);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            fragment.startActivityForResult(intent, defaultRequestCode);
        }
    }

    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions, int buttonId, String comeFrom) {
        Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
        intent.putExtra(keyPermissions, permissions);
        intent.putExtra(keyButtonId, buttonId);
        intent.putExtra(keyComeFrom, comeFrom);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Started without a request code, so no activity result comes back; the caller can learn the
     * outcome only from GrantedPermissionSDK23Event or AgreementEvent.
     */
    public static void startByContext(Context context, String[] permissions) {
        Intent intent = new Intent(context, CleanPermissionSDK23Activity.class);
        intent.putExtra(keyPermissions, permissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Sets keyStartBySetting and passes no permission list, so the screen shows fixed text and
     * closes on the apply button or on back.
     */
    public static void startBySetting(Activity activity) {
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        intent.putExtra(keyStartBySetting, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Applies the fade transition to every exit path, because every path in this class ends by
     * calling finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_permission_sdk_23;
    }

    @Override
    public void initViewAndData() {
        // The UUID is generated before EventBus registration and the ID event post, so the posted
        // event always carries this instance's id.
        requestId = UUID.randomUUID().toString();
        // The config fetch runs only when a network is available; without a network it is simply
        // skipped.
        if (NetworkUtils.hasNetWork()) {
            HttpClientController.getMyWorldConfig();
        }
        UmengAgent.onEvent(this, "clean_necessary_permissionbox_show");
        AppUtil.setStatuBarState(this, false, R.color.transparanet);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        applyButton = findViewById(R.id.btn_apply);
        centerSpaceView = findViewById(R.id.v_center_space);
        applyButton.setOnClickListener(this);
        titleText = findViewById(R.id.tv_title);
        titleText.setText("欢迎使用清理大师会员版");
        rootLayout = findViewById(R.id.fl_root);
        //用户协议
        agreementText = ((TextView) findViewById(R.id.tv_agreement));
        contentText = ((TextView) findViewById(R.id.tv_content));
        View closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);


        // The flag is written as soon as the agreement is about to be shown, so the links and the
        // background setup happen once even if the user leaves this screen without tapping
        // anything.
        boolean isAgreement = PrefsUtil2.getInstance().getBoolean("user_agreement", false);
        if (!isAgreement) {
            showAgreement = true;
            PrefsUtil2.getInstance().putBoolean("user_agreement", true);

            // One-time setup runs off the main thread: it stores the current day value, deletes
            // the skin directory if it exists, and, when online, fetches the market switch and
            // float-hide time. The static switch is fetched only when
            // TimeUtils.getShowTimeLimitDay allows it for the "clean_static_time" key.
            TaskExecutor.executeNormalTask("agreement_somethine ",new Runnable() {
                @Override
                public void run() {
                    PrefsUtil2.getInstance().putInt("clean_newuser_first_day_click", TimeUtils.getTimeByDay());
                    File skinDir = new File(AppPathConfig.getInstance().getCleanSkinPath());
                    if (skinDir.exists()) {
                        LogUtil2.info(LogUtil2.TAG, "acanskin", "CleanAgreementActivity initViewAndData 存在skin ");
                        FileUtils2.deleteFileAndFolder(skinDir);
                    }

                    AppUtil.getMemoryPer();
                    if (NetworkUtils.hasNetWork()) {
                        if (TimeUtils.getShowTimeLimitDay("clean_static_time",1))
                            HttpClientController.getCleanStaticSwitchByOnce();
                        HttpClientController.getNormalMarketSwitchByOnce();

                        HttpClientController.getFloatHideTime();

                    }
                }
            });
            String agreementLine = "使用前请阅读《用户协议》和《隐私协议》。";
            // Span offsets index into agreementLine. 《用户协议》 covers chars 6 to 11 (end 12 is exclusive), and
            // 《隐私协议》 covers 13 to 18 (end 19). Changing the text means recounting these offsets.
            SpannableString sp = new SpannableString(agreementLine);
            sp.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // The service agreement URL comes from preferences first and falls back to the
                    // string bundled in resources when the stored value is null or empty.
                    String webUrl = PrefsUtil.getInstance().getString("clean_my_world_service_url");
                    if(TextUtils.isEmpty(webUrl)) webUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_xieyi_url);
                    Intent intent = new Intent(CleanPermissionSDK23Activity.this, CleanSimpleWebActivity.class);
                    intent.putExtra("webView", webUrl);
                    intent.putExtra("title", "用户服务协议");
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the theme color with an underline, in place of the default
                    // link styling.
                    ds.setColor(getResources().getColor(R.color.clean_theme_color));
                    ds.setUnderlineText(true);
                }
            }, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            sp.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // Same pattern as the service link, but reading the privacy URL preference and
                    // its own bundled fallback.
                    String webUrl = PrefsUtil.getInstance().getString("clean_my_world_privacy_url");
                    if(TextUtils.isEmpty(webUrl)) webUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_yinsi_url);
                    Intent intent = new Intent(CleanPermissionSDK23Activity.this, CleanSimpleWebActivity.class);
                    intent.putExtra("webView", webUrl);
                    intent.putExtra("title", "隐私协议");
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.clean_theme_color));
                    ds.setUnderlineText(true);
                }
            }, 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links
            // render but never fire. The transparent highlight hides the press background that the
            // movement method would otherwise draw.
            agreementText.setHighlightColor(Color.TRANSPARENT);
            agreementText.setText(sp);
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setVisibility(View.VISIBLE);
        } else {
            agreementText.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave permissions and the strings null and buttonId at 0;
            // startedBySetting defaults to false, so a plain launch takes the request branch
            // below.
            permissions = intent.getStringArrayExtra(keyPermissions);
            buttonId = intent.getIntExtra(keyButtonId, 0);
            eventTag = intent.getStringExtra(keyEventTag);
            comeFrom = intent.getStringExtra(keyComeFrom);
            startedBySetting = intent.getBooleanExtra(keyStartBySetting, false);
        }
        // Registration happens before the ID event is posted, so this instance receives its own
        // CleanPermissionSDK23IDEvent as well.
        EventBus.getDefault().register(this);

        if (startedBySetting) {
            applyButton.setText(R.string.got_it);
            // Html.fromHtml turns the font tags into color spans, so the permission names appear
            // in #32bd7b inside the plain sentence.
            StringBuilder builder = new StringBuilder("由于手机系统升级，为了提供更优质的清理功能、保障手机安全，需要向您申请");
            builder.append("<font color='").append("#32bd7b").append("'>存储</font>")
                    .append("<font color='#32bd7b'>、</font>")
                    .append("<font color='#32bd7b'>设备信息</font>")
                    .append("权限");
            contentText.setText(Html.fromHtml(builder.toString()));
            centerSpaceView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            // Posted in request mode only, so every registered subscriber learns the requestId of
            // the newly opened prompt.
            EventBus.getDefault().post(new CleanPermissionSDK23IDEvent(requestId));
            // A stored "granted" flag can go stale if the user revoked the permission in system
            // settings. The grant flag and the permanent-denial flag are then both cleared, so the
            // next permanent denial is treated as a first one again.
            if (PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_granted_storage_permission")) {
                if (!PermissionUtils.isGrantedStoragePermission()) {

                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission",false);
                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_alway_denied_storage_permission",false);
                }
            }

            if (PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_granted_phone_permission")) {
                if (!PermissionUtils.isGrantedPhonePermission()){
                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission",false);
                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_alway_denied_phone_permission",false);
                }
            }

            // The message names only what was requested. For example, [storage, phone] gives the
            // storage label, a colored separator and the device-info label; phone alone gives just
            // the device-info label with no separator. Each check looks only at the first entry of
            // the matching PermissionUtils array.
            if (permissions != null && permissions.length > 0) {
                StringBuilder strBuilder = new StringBuilder("由于手机系统升级，为了提供更优质的清理功能、保障手机安全，需要向您申请");
                boolean needSplit = false;
                if (PermissionUtils.isContainPermission(permissions, PermissionUtils.storagePermissions[0])) {
                    UmengAgent.onEvent(this, UmengAgent.NO_STORE_PERMISSION_BOX_SHOW);
                    strBuilder.append("<font color='").append("#32bd7b").append("'>存储</font>");
                    needSplit = true;
                }

                if (PermissionUtils.isContainPermission(permissions, PermissionUtils.phonePermissions[0])) {
                    UmengAgent.onEvent(this, UmengAgent.NO_PHONE_PERMISSION_BOX_SHOW);
                    if (needSplit)
                        strBuilder.append("<font color='").append("#32bd7b").append("'>、</font>");
                    strBuilder.append("<font color='").append("#32bd7b").append("'>设备信息</font>");
                }

                strBuilder.append("权限");
                contentText.setText(Html.fromHtml(strBuilder.toString()));
            } else {
                // With a null or empty list there is nothing to explain, so only the title and the
                // agreement text remain visible.
                contentText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In setting mode back behaves normally. In request mode it reports whatever is already
        // granted; when the list is null or empty neither branch runs and back does nothing.
        if (startedBySetting) {
            super.onBackPressed();
        } else if (permissions != null && permissions.length > 0) {
            UmengAgent.onEvent(this, "clean_necessary_permissionbox_closeclick");
            returnGrantedPermissions();
        }
    }

    private void returnGrantedPermissions() {
        // Checks each requested permission against the application context. For example, with
        // [storage, phone] requested and only storage granted, the extra holds [storage].
        ArrayList<String> grantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(CleanAppApplication.getInstance(),
                    permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            }
        }

        if (grantedPermissions.size() > 0) {

            String[] tempPermissionArr = grantedPermissions.toArray(new String[0]);
            if (PermissionUtils.isContainPermission(tempPermissionArr, PermissionUtils.storagePermissions[0])) {
                UmengAgent.onEvent(this, UmengAgent.STORE_PERMISSION_BOX_ALL_ALLOW_CLICK);

            }

            if (PermissionUtils.isContainPermission(tempPermissionArr, PermissionUtils.phonePermissions[0])) {
                UmengAgent.onEvent(this, UmengAgent.PHONE_PERMISSION_BOX_ALL_ALLOW_CLICK);

            }

            Intent intent = new Intent();
            intent.putExtra(keyPermissions, grantedPermissions);
            // The result code is RESULT_CANCELED even when some permissions were granted, so
            // callers must read the granted subset from the keyPermissions extra rather than trust
            // the code.
            setResult(RESULT_CANCELED, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();

        // The event is posted after finish, and it carries the possibly empty granted list. This
        // instance's handler ignores it because isFinishing is already true, while any other open
        // instance of this screen finishes.
        GrantedPermissionSDK23Event permissionEvent = new GrantedPermissionSDK23Event(grantedPermissions);
        EventBus.getDefault().post(permissionEvent);
    }

    /**
     * Called only once every requested permission checks as granted, so the whole requested list
     * is returned as granted, together with the caller's button id and event tag.
     */
    private void returnAllPermissions() {
        Intent intent = new Intent();
        intent.putExtra(keyButtonId, buttonId);
        intent.putExtra(keyEventTag, eventTag);
        ArrayList<String> grantedPermissions = null;
        if (permissions != null) {
            grantedPermissions = new ArrayList<>(Arrays.asList(permissions));
            intent.putExtra(keyPermissions, grantedPermissions);
        }

        if (PermissionUtils.isContainPermission(permissions, PermissionUtils.storagePermissions[0])) {
            UmengAgent.onEvent(this, UmengAgent.STORE_PERMISSION_BOX_ALL_ALLOW_CLICK);

        }

        if (PermissionUtils.isContainPermission(permissions, PermissionUtils.phonePermissions[0])) {
            UmengAgent.onEvent(this, UmengAgent.PHONE_PERMISSION_BOX_ALL_ALLOW_CLICK);

        }
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // grantedPermissions is null here only when permissions was null, so subscribers may
        // receive a null list.
        GrantedPermissionSDK23Event permissionEvent = new GrantedPermissionSDK23Event(grantedPermissions);
        EventBus.getDefault().post(permissionEvent);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
       // Apply either closes the setting-mode screen or starts the permission request. Close
       // delegates to onBackPressed, so both buttons share its reporting rules.
       int id = v.getId();

       if(id == R.id.btn_apply){
            // 如果有权限没有授予，申请
            UmengAgent.onEvent(this, "clean_necessary_permissionbox_openclick");
            if (startedBySetting) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The card is hidden while the system permission dialog is up; onDenied later sets it
            // GONE, and all other paths finish the activity.
            rootLayout.setVisibility(View.INVISIBLE);
            if (showAgreement) {
                UmengAgent.onEvent(this, UmengAgent.SCYSTC_CLICKS);
            }
            // An empty list means the user only confirmed the agreement, so the flow goes straight
            // to continueWithPermissions, which ends in finishWithAgreement.
            if (permissions.length == 0) {
                continueWithPermissions();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (PermissionUtils.isContainPermission(permissions, PermissionUtils.storagePermissions[0])) {
                UmengAgent.onEvent(this, UmengAgent.STORE_PERMISSION_BOX_SHOW);
                UmengAgent.onEvent(this, UmengAgent.NO_STORE_PERMISSION_BOX_CLICK);

            }

            if (PermissionUtils.isContainPermission(permissions, PermissionUtils.phonePermissions[0])) {
                UmengAgent.onEvent(this, UmengAgent.PHONE_PERMISSION_BOX_SHOW);
                UmengAgent.onEvent(this, UmengAgent.NO_PHONE_PERMISSION_BOX_CLICK);

            }
            // The AndPermission runtime request calls exactly one of onGranted or onDenied; the
            // RationaleHandler handles the explanation step in between.
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .rationale(new RationaleHandler())
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Even after a grant, a device check in PermissionUtils can find the
                            // phone permission still not granted. In that case the app-details
                            // settings page opens along with the guide overlay, and onResume
                            // resumes the flow once the user comes back.
                            if (PermissionUtils.isContainPermission(CleanPermissionSDK23Activity.this.permissions, PermissionUtils.phonePermissions[0]) &&
                                    PermissionUtils.isVivoMarshmallow() && !PermissionUtils.isGrantedPhonePermission()) {

                                //电话权限未真正授予，跳去设置页面
                                pendingSettingsReturn = true;
                                PermissionUtils.startApplicationDetailsSettings(CleanPermissionSDK23Activity.this);
                                CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23Activity.this, PermissionUtils.phonePermissions);

                            } else {
                                continueWithPermissions();
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            // The granted set is computed as requested minus denied. For example,
                            // if [storage, phone] were requested and [phone] denied, granted is
                            // [storage] and only clean_granted_storage_permission is set to true.
                            final List<String> requestedPermissions = Arrays.asList(CleanPermissionSDK23Activity.this.permissions);
                            rootLayout.setVisibility(View.GONE);
                            List<String> grantedPermissions = new ArrayList<>();
                            for (String requestedPermission : requestedPermissions) {
                                if (!permissions.contains(requestedPermission)) {
                                    grantedPermissions.add(requestedPermission);
                                }
                            }

                            if (grantedPermissions.size() > 0) {
                                //部分授权

                                if (grantedPermissions.contains(PermissionUtils.storagePermissions[0])) {
                                    UmengAgent.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_allowclick");
                                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission", true);
                                }

                                if (grantedPermissions.contains(PermissionUtils.phonePermissions[0])) {
                                    UmengAgent.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_allowclick");
                                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission", true);
                                }
                            }

                            // Separates permanently denied permissions (the system will no longer
                            // show its dialog) from ordinary denials, checking each one on its
                            // own.
                            if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this, permissions)) {
                                //存在永久拒绝授予的权限
                                List<String> alwaysDeniedPermissions = new ArrayList<>(); //永久拒绝授予的权限
                                List<String> singleDeniedPermissions = new ArrayList<>(); //拒绝授予的权限

                                // Becomes true only when a permanently denied permission had
                                // already been marked permanently denied on an earlier run, read
                                // from the flags before they are updated below.
                                boolean isBeforeRequestAgainPermission = false;
                                for (String tempPermission : permissions) {
                                    if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this, new String[]{tempPermission})) {
                                        alwaysDeniedPermissions.add(tempPermission);
                                        if (tempPermission.equals(PermissionUtils.storagePermissions[0])) {
                                            if (PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_alway_denied_storage_permission")) {
                                                isBeforeRequestAgainPermission = true;
                                            }
                                        }
                                        if (tempPermission.equals(PermissionUtils.phonePermissions[0])) {
                                            if (PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_alway_denied_phone_permission")) {
                                                isBeforeRequestAgainPermission = true;
                                            }
                                        }
                                    } else {
                                        singleDeniedPermissions.add(tempPermission);
                                    }
                                }

                                // The first permanent denial is let through to
                                // continueWithPermissions. For example, the first time storage is
                                // permanently denied, the flag is unset, so the flow continues and
                                // the flag is set below. On the next request the flag is set, so
                                // the settings page and guide open instead, and onResume resumes
                                // the flow.
                                if (!isBeforeRequestAgainPermission || alwaysDeniedPermissions.size() <= 0) {
                                    //首次永久拒绝权限,直接跳过 或者不是永久拒绝权限
                                    continueWithPermissions();
                                } else {
                                    pendingSettingsReturn = true;
                                    PermissionUtils.startApplicationDetailsSettings(CleanPermissionSDK23Activity.this);
                                    CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23Activity.this, permissions.toArray(new String[0]));
                                }

                                // The denial flags are written after the decision above, so the
                                // decision reflects only earlier runs and never the current one.
                                if (alwaysDeniedPermissions.contains(PermissionUtils.storagePermissions[0])) {
                                    if ("home".equals(comeFrom)) {
                                        UmengAgent.onEvent(CleanPermissionSDK23Activity.this, UmengAgent.HOME_STORE_NO_INQUIRIES);

                                    }

                                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_alway_denied_storage_permission", true);
                                }

                                if (alwaysDeniedPermissions.contains(PermissionUtils.phonePermissions[0])) {
                                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_alway_denied_phone_permission", true);
                                }

                                // Ordinary (non-permanent) denials are counted as ban clicks; the
                                // extra home event fires only when comeFrom is "home".
                                if (singleDeniedPermissions.contains(PermissionUtils.storagePermissions[0])) {
                                    UmengAgent.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_banclick");
                                    if ("home".equals(comeFrom))
                                        UmengAgent.onEvent(CleanPermissionSDK23Activity.this, UmengAgent.HOME_STORE_REJECT_NECESSARY);
                                }

                                if (singleDeniedPermissions.contains(PermissionUtils.phonePermissions[0])) {
                                    UmengAgent.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_banclick");
                                }
                            } else {
                                //没有永久拒绝授予权限，跳到下一步
                                if (permissions.contains(PermissionUtils.storagePermissions[0])) {
                                    UmengAgent.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_banclick");
                                    if ("home".equals(comeFrom))
                                        UmengAgent.onEvent(CleanPermissionSDK23Activity.this, UmengAgent.HOME_STORE_REJECT_NECESSARY);
                                }

                                if (permissions.contains(PermissionUtils.phonePermissions[0])) {
                                    UmengAgent.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_banclick");
                                }

                                continueWithPermissions();

                            }

                        }
                    }).start();

       }else if(id == R.id.btn_close){
           // Close shares the back logic, so it reports any already granted permissions instead of
           // simply closing.
           onBackPressed();
           
       }
       // Click tracking runs for both buttons; the early returns above call it themselves before
       // leaving.
       SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The single point where the flow ends. No permissions gives the agreement event, all granted
     * gives RESULT_OK with the full list, and anything less gives RESULT_CANCELED with the granted
     * subset.
     */
    private void continueWithPermissions() {
        if (permissions == null || permissions.length == 0) {
            finishWithAgreement();
            return;
        }
        if (PermissionUtils.isGrantedRequestPermissions(permissions)) {
            returnAllPermissions();
        } else {
            returnGrantedPermissions();
        }
    }

    /**
     * Used when no permissions were requested, so subscribers learn that the agreement step was
     * completed.
     */
    private void finishWithAgreement() {
        finish();
        AgreementEvent agreementEvent = new AgreementEvent();
        EventBus.getDefault().post(agreementEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       ImmersionBar.with(this).destroy();
        // Unregisters the EventBus subscription made in initViewAndData, so no event reaches this
        // instance after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every CleanPermissionSDK23IDEvent, including the one this instance posted itself in
     * initViewAndData.
     */
    public void onEventMainThread(CleanPermissionSDK23IDEvent permissionIdEvent) {
        //比较结果未被使用
        if (permissionIdEvent.pageId != null && this.requestId != null) {
            permissionIdEvent.pageId.equals(this.requestId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with pageStartBySelf in onResume, so page time is tracked only while the
        // agreement version of the screen is visible.
        if (showAgreement) {
            PageViewTracker.pageEndBySelf(CleanPermissionSDK23Activity.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after a jump to the settings page. The grant flags are refreshed from the real
        // permission state before the flow continues; permissions that are still denied are
        // reported through returnGrantedPermissions.
        if (pendingSettingsReturn) {
            if (PermissionUtils.isGrantedStoragePermission()) {
                if (PermissionUtils.isContainPermission(permissions, PermissionUtils.storagePermissions[0])) {
                    UmengAgent.onEvent(this, UmengAgent.STORE_PERMISSION_BOX_NO_INQUIRIES_ALLOW_CLICK);
                }
                PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission", true);
            }

            if (PermissionUtils.isGrantedPhonePermission()) {
                if (PermissionUtils.isContainPermission(permissions, PermissionUtils.phonePermissions[0])) {
                    UmengAgent.onEvent(this, UmengAgent.PHONE_PERMISSION_BOX_NO_INQUIRIES_ALLOW_CLICK);
                }
                PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission", true);
            }

            continueWithPermissions();
            // Clearing the flag here, after continueWithPermissions, keeps later resumes from
            // re-running the result flow.
            pendingSettingsReturn = false;
        }
        if (showAgreement) {
            PageViewTracker.pageStartBySelf(CleanPermissionSDK23Activity.this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //授予权限
    public void onEventMainThread(GrantedPermissionSDK23Event permissionEvent) {
        // When this instance posted the event itself, finish has already been called and it
        // returns here; any other open instance closes in response.
        if (this.isFinishing()) return;
        finish();
    }

}

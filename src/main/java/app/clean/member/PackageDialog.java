/*
 * Shows a full-screen offer for a single-function membership, either TYPE_WX or TYPE_PIC. onCreate
 * builds the views and starts a MemberPackageLoader request for package type 11 when the type is
 * TYPE_PIC, or type 10 otherwise. PriceListener writes the matching price onto the pay button when
 * the result arrives. The pay button opens MembershipSystemActivity with a source tag and closes
 * the dialog; cancel goes through onBackPressed, which also records a close event. The dialog
 * registers with EventBus in onCreate, unregisters on detach, and closes itself when a
 * payment-success event arrives.
 */
package app.clean.member;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanVipPaySuccessByDialogEvent;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PackageDialog extends Dialog {

    public static final int TYPE_WX = 1;
    public static final int TYPE_PIC = 2;


    public MemberPackageLoader packageLoader;
    public PriceListener priceListener;
    public TextView payButton;
    /**
     * The click, back and setup code treat any value other than TYPE_PIC like TYPE_WX.
     * PriceListener, however, looks for a price only when the type is exactly 1 or 2.
     */
    public int dialogType = TYPE_WX;


    public class PriceListener implements MemberPackageLoader.PackageCallback {
        @Override
        public void callSuccess(List<MemPackageBean> memPackageBeans) {
            MemPackageBean packageBean = null;
            // Takes the first package whose type matches the dialog: 11 for TYPE_PIC and 10 for
            // TYPE_WX. The loader was asked to place that type at the front.
            for (MemPackageBean memPackageBean : memPackageBeans) {
                if (dialogType == 2 && memPackageBean.getPackageType() == 11) {
                    packageBean = memPackageBean;
                    break;
                } else if (dialogType == 1 && memPackageBean.getPackageType() == 10) {
                    packageBean = memPackageBean;
                    break;
                }
            }

            // If no package matches, the button keeps its layout text.
            if (packageBean != null) {
                payButton.setText("立即开通 " + packageBean.getPrice() + "元/每月");
            }
        }

        @Override
        public void callFail() {
            // A failure leaves the pay button text unchanged and is only logged.
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "PackagePriceListener callFail  ");
        }
    }

    public PackageDialog(@NonNull Context context, int type) {
        super(context, R.style.Dialog_Fullscreen);
        this.dialogType = type;

    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog when it is cancelable, and then the close event is recorded.
        // The cancel view routes here, so its clicks are counted as closes too.
        super.onBackPressed();
        if (dialogType == TYPE_PIC) {
            UmengAgent.onEvent(UmengAgent.xchfFunctionUnlockCloseClick);
        } else {
            UmengAgent.onEvent(UmengAgent.wxCleanFunctionUnlockClose);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDetachedFromWindow; the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_member_single_project);

        TextView descView = findViewById(R.id.tv_desc);

        View cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        payButton = findViewById(R.id.tv_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The bundle carries a source tag and an event that differ by dialog type.
                if (dialogType == TYPE_PIC) {
                    bundle.putString("clean_comefrom", "come_from_single_dialog_pic");
                    UmengAgent.onEvent(UmengAgent.xchfFunctionUnlockClick);
                } else {
                    UmengAgent.onEvent(UmengAgent.wxCleanFunctionUnlockClick);
                    bundle.putString("clean_comefrom", "come_from_single_dialog_wx");
                }
                MembershipSystemActivity.start(getContext(), bundle);

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // A new loader is made on each creation; the request type asks it to move the
        // single-function package to the front of the result.
        packageLoader = new MemberPackageLoader();
        priceListener = new PriceListener();
        packageLoader.addListener(priceListener);
        if (dialogType == TYPE_PIC) {
            descView.setText(Html.fromHtml("开通<font color='#FF4B47'>相册恢复</font>单功能服务即可全部恢复!"));
            packageLoader.getWxPackageList(11);
            UmengAgent.onEvent(UmengAgent.xchfFunctionUnlockShow);
        } else {
            descView.setText(Html.fromHtml("开通<font color='#FF4B47'>微信专清</font>单功能服务即可清理干净!"));
            packageLoader.getWxPackageList(10);
            UmengAgent.onEvent(UmengAgent.wxCleanFunctionUnlockShow);
        }


        TextView titleText = findViewById(R.id.tv_title);
        // The gradient width is estimated as text size times character count, so the colour ramp
        // spans roughly the title's length. Past that width, CLAMP holds the end colour.
        float width = titleText.getPaint().getTextSize() * titleText.getText().length();
        int bottomColor = Color.parseColor("#FFA25F30");
        int topColor = Color.parseColor("#FFBF702B");

        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, bottomColor,
                topColor, Shader.TileMode.CLAMP);
        titleText.getPaint().setShader(linearGradient);
        titleText.invalidate();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the only listener sets the loader's list back to null, so a response that
        // arrives later reaches no callback.
        packageLoader.removeListener(priceListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread when a payment succeeds, and it closes the offer.
     */
    public void onEventMainThread(CleanVipPaySuccessByDialogEvent cleanVipPaySuccessByDialogEvent) {
        this.dismiss();
    }

    public void show() {
        super.show();
    }


}

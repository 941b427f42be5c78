/*
 * Shows a full-screen prompt asking the user to log in with WeChat. onCreate inflates the layout
 * and binds the cancel and confirm views. Confirm clears CleanMineFragmentNew.defaultEnabled,
 * launches WeChat through AppUtil.send2wx, notifies the optional DialogClickListener and dismisses
 * the dialog. Cancel and the back key both close it through closeDialog.
 */
package app.clean.member;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.toutiao.R;

import app.util.AppUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class WechatLoginDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public DialogHandler mHandler;
    public View cancelView;
    public TextView confirmView;

    /**
     * Optional; it is set through setOnDialogClickListener and cleared through
     * removeDialogClickListener, and only confirm is reported to it, never cancel.
     */
    public DialogClickListener listener;
    public static final int LOGIN_STATE = 1;



    public WechatLoginDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    private void bindViews() {
        cancelView = (View) findViewById(R.id.wechat_login_cancel);
        confirmView = (TextView) findViewById(R.id.wechat_login_head_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * On API level 28 only, this sets the mHasWindowFocus field of the view root's mAttachInfo to
     * true by reflection before dispatching; failures are printed and the event still goes to the
     * superclass.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if(Build.VERSION.SDK_INT==28) {
            try {

                final Window window = getWindow();
                View v = window.getDecorView();
                Object obj;
                Field field;
                ViewParent vp = v.getParent();
                final Class<?> clsViewRoot = vp.getClass();
                // First get the mAttachInfo
                field = clsViewRoot.getDeclaredField("mAttachInfo");
                field.setAccessible(true);
                obj = field.get(vp);

                // Then set the mHasWindowFocus field of the mAttachInfo to true!
                field = obj.getClass().getDeclaredField("mHasWindowFocus");
                field.setAccessible(true);
                field.set(obj, true);

                boolean hasWindowFocus = (Boolean)field.get(obj);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.wechat_login_cancel:
                closeDialog();
                break;
            case R.id.wechat_login_head_confirm:
                // The flag is cleared before WeChat is launched; the listener then runs before the
                // dialog is dismissed.
                CleanMineFragmentNew.defaultEnabled = false;
                AppUtil.send2wx(context);
                if (listener != null){
                    listener.confirm();
                }
                WechatLoginDialog.this.dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_system_dialog);
        context = getContext();
        bindViews();
        mHandler = new DialogHandler(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is consumed here, so the superclass never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void removeDialogClickListener() {
        if (listener != null) {
            listener = null;
        }
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public interface DialogClickListener {
        abstract void confirm();
    }

    /**
     * Messages are forwarded only while the dialog is still reachable through the weak reference.
     */
    public class DialogHandler extends Handler {
        public WeakReference<WechatLoginDialog> activityRef;

        public DialogHandler(WechatLoginDialog mActivity) {
            this.activityRef = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                WechatLoginDialog.dispatchMessage(activityRef.get(), msg);
            }
        }
    }

    /**
     * 处理Handler消息
     */
    private void onMessage(Message msg) {
        switch (msg.what) {
            default:

                break;
        }
    }

    private static void dispatchMessage(WechatLoginDialog activity, Message msg) {
        activity.onMessage(msg);
    }

    /**
     * 关闭对话框
     */
    private void closeDialog() {
        onBackPressed();
        WechatLoginDialog.this.dismiss();
    }
}

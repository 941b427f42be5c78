/*
 * Shows a full-screen confirmation after a membership purchase, with the features that the
 * purchase unlocks. The constructor only stores the type. onCreate inflates the layout, caches the
 * context and runs initViews. initViews picks a grid or a list for the type, chooses the title and
 * validity date from the MemberInfo cached in PreferenceUtils, and then calls fillEntities to
 * build the feature rows and hand them to the adapter. The confirm button and the back key both
 * close the dialog through onBackPressed, and a weakly bound handler forwards messages to
 * onMessage.
 */
package app.clean.member;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.member.MemberSystemAdapter;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.toutiao.R;

import app.util.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MemberSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * TYPE_DEFAULT and TYPE_FULL share the value 1, so either one gives the four-item grid, while
     * TYPE_WX (2) and TYPE_PIC_RESTORE (3) give a single row in a vertical list.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_WX = 2;
    public static final int TYPE_PIC_RESTORE = 3;

    public TextView confirmView;
    public MemberSystemAdapter adapter;
    public Context context;
    /**
     * Starts empty and is filled by fillEntities; rows are only appended, never cleared.
     */
    public List<MemberSystemEntity> entities = new ArrayList<>();
    /**
     * Only a default; the constructor always overwrites it with the caller's type.
     */
    public int type = TYPE_FULL;
    public static final int TYPE_FULL = 1;
    public SuccessHandler mHandler;
    /**
     * Views don't exist until onCreate runs setContentView, so the type is just recorded here and
     * read later by initViews and fillEntities.
     */
    public MemberSuccessDialog(@NonNull Context context,int type) {
        super(context, R.style.Dialog_Fullscreen);
        this.type = type;
    }

    /**
     * Must run after setContentView and after context is assigned, because it looks up views and
     * passes context to the layout managers and getString.
     */
    private void initViews() {
        confirmView = (TextView) findViewById(R.id.member_success_confirm);
        confirmView.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.member_success_fun);
        recyclerView.setNestedScrollingEnabled(false);
        // Example: type 1 gives a 4-column GridLayoutManager with the horizontal item layout,
        // while type 2 or 3 gives a LinearLayoutManager with the _v item layout.
        if (type == TYPE_FULL){
            recyclerView.setLayoutManager(new GridLayoutManager(context,4));
            adapter = new MemberSystemAdapter(R.layout.memeber_success_item);
        }else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new MemberSystemAdapter(R.layout.memeber_success_item_v);
        }
        recyclerView.setAdapter(adapter);
        TextView titleView = (TextView) findViewById(R.id.member_success_title);
        TextView dateView = (TextView) findViewById(R.id.member_date_title);
        // A null result means no cached member record, so the date line is hidden and the title
        // depends only on the type.
        MemberInfo memberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null){
            dateView.setVisibility(View.GONE);
            if (type == TYPE_FULL){
                titleView.setText(context.getString(R.string.member_pay_success));
            }else {
                titleView.setText(context.getString(R.string.member_pay_single_success));
            }
        }else {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(context.getString(R.string.member_validity_date,memberInfo.getExpireDate()));
            // When the flag was never stored, the default OLD_VIP_CUSTOMERS is used;
            // MembershipController.checkMemberInfoState stores OLD_VIP_NEW_USER under this key.
            int oldSwitch = PreferenceUtils.getInstance().getInt("member_info_old_vip",MemberInfo.OLD_VIP_CUSTOMERS);
            // The first-purchase title is used only when the record marks an old VIP customer but
            // the stored flag says new user. Example: getOldVip() is OLD_VIP_CUSTOMERS and the
            // flag is absent, so the default OLD_VIP_CUSTOMERS fails the second test and the
            // renewal title is shown.
            if (MemberInfo.OLD_VIP_CUSTOMERS == memberInfo.getOldVip() && MemberInfo.OLD_VIP_NEW_USER == oldSwitch){
                oldSwitch= PreferenceUtils.getInstance().getInt("member_info_old_vip",MemberInfo.OLD_VIP_CUSTOMERS);
                titleView.setText(context.getString(R.string.member_pay_success));
            }else {
                titleView.setText(context.getString(R.string.member_renew_success));
            }
        }

        // Runs last because fillEntities pushes rows only when the adapter created above is
        // non-null.
        fillEntities();
    }

    /**
     * On API level 28 only, reflection reaches the decor view's parent, takes its mAttachInfo and
     * sets its mHasWindowFocus field to true before the key event is dispatched. Any reflection
     * failure is printed, and the event is still passed to the superclass.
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
    public void onBackPressed() {
        // Dialog.onBackPressed cancels the dialog when it is cancelable, which is how both the
        // confirm button and the back key close it.
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the confirm button has handling, but the tracking call below runs for every clicked
        // view.
        switch (view.getId()){
            case R.id.member_success_confirm:
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_success_dialog);
        context = getContext();
        initViews();
        // Created after the views; the weak reference inside lets the dialog be collected even
        // while messages are still queued.
        mHandler = new SuccessHandler(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Messages are passed on only while the dialog can still be reached through the weak
     * reference; otherwise they are dropped.
     */
    public class SuccessHandler extends Handler {
        public WeakReference<MemberSuccessDialog> activityRef;

        public SuccessHandler(MemberSuccessDialog mActivity) {
            this.activityRef = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                MemberSuccessDialog.dispatchMessage(activityRef.get(), msg);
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

    /**
     * A static bridge that lets the handler reach the private onMessage.
     */
    private static void dispatchMessage(MemberSuccessDialog activity, Message msg) {
        activity.onMessage(msg);
    }

    /**
     * Example: type 3 adds one row with the picture-restore name, icon and description; type 1
     * adds four rows with names and icons only. A type other than 1, 2 or 3 adds nothing, so the
     * adapter is never given data.
     */
    private void fillEntities() {
        if (type == TYPE_FULL){
            MemberSystemEntity clean = new MemberSystemEntity();
            clean.setFunctionName(context.getString(R.string.mine_member_head_title1));
            clean.setIconId(R.drawable.icon_vip_auto_clean);

            MemberSystemEntity speed = new MemberSystemEntity();
            speed.setFunctionName(context.getString(R.string.mine_member_head_title2));
            speed.setIconId(R.drawable.icon_vip_speed);

            MemberSystemEntity quadaZo = new MemberSystemEntity();
            quadaZo.setFunctionName(context.getString(R.string.mine_member_head_title3));
            quadaZo.setIconId(R.drawable.icon_vip_pic_restore);

            MemberSystemEntity noAds = new MemberSystemEntity();
            noAds.setFunctionName(context.getString(R.string.mine_member_head_title4));
            noAds.setIconId(R.drawable.icon_vip_noad);

            entities.add(clean);
            entities.add(speed);
            entities.add(quadaZo);
            entities.add(noAds);
        }else if (type == TYPE_PIC_RESTORE){
            MemberSystemEntity quadaZo = new MemberSystemEntity();
            quadaZo.setFunctionName(context.getString(R.string.mine_member_head_title3));
            quadaZo.setIconId(R.drawable.icon_vip_pic_restore);
            quadaZo.setInFunctionDesc(context.getString(R.string.mine_member_head_desc3));
            entities.add(quadaZo);
        }else if (type == TYPE_WX){
            MemberSystemEntity wxClean = new MemberSystemEntity();
            wxClean.setFunctionName(context.getString(R.string.clean_wx_clean));
            wxClean.setIconId(R.drawable.icon_vip_wx);
            wxClean.setInFunctionDesc(context.getString(R.string.mine_member_head_desc_wx));
            entities.add(wxClean);
        }
        // Leaves the adapter untouched when the list is empty.
        if (adapter != null && entities != null && entities.size() >0){
            adapter.setNewData(entities);
        }
    }
}

/*
 * Keeps a single process-wide instance that works out the membership state and sends it to
 * StateListeners. isTrialOrExpireState reads the device union id, the stored member_system_info
 * object and MembershipController's reminder checks. It then sends start, end, trial or expire
 * events and returns whether the user is on trial or expiring. needShowDialog controls which
 * events go out and is shared across calls, so setting it false suppresses the trial or expiry
 * events of the next check that reaches one of those branches.
 */
package app.clean.member;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.toutiao.R;

import app.http.ApiClient;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PreferenceUtils;

import java.util.ArrayList;

public class MemberStateManager {


    public static Object lock = new Object();
    public static MemberStateManager instance;
    public ArrayList<StateListener> listeners = null;
    /**
     * Starts true. A false value is used up by the next trial or reminder branch of
     * isTrialOrExpireState, which sets it back to true instead of notifying.
     */
    public boolean needShowDialog = true;

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static MemberStateManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MemberStateManager();
                }
            }
        }
        return instance;
    }

    public void addListener(StateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public boolean isNeedShowDialog() {
        return needShowDialog;
    }

    public boolean isTrialOrExpireState() {
        // Start is sent only when the flag is true. The trial and reminder branches then close it
        // through onTralState or onExpireState, each of which sends onLoadEndState first.
        if (isNeedShowDialog()) {
            onLoadStartState();
        }
        MemberInfo memberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        MembershipController memberRemindManager = MembershipController.getInstance();
        boolean unionId = TextUtils.isEmpty(ApiClient.getDeviceUnionId());
        // no device id, no stored member info, or still on a free trial
        if (unionId || memberInfo == null || memberInfo.getFreeTrialDays() != null) {
            LogUtil2.i(LogUtil2.TAG, "InitTime", "isTrialOrExpireState enter one  " + needShowDialog);
            if (isNeedShowDialog()) {
                onTralState();
            } else {
                setNeedShowDialog(true);
            }
            return true;
        } else if (AppUtil.memberExpireDateToast()) {
            ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.member_time_error), android.widget.Toast.LENGTH_LONG);
            setNeedShowDialog(true);
            onLoadEndState();
            return true;
        } else if (memberRemindManager.isNeedTrialRemdind() || memberRemindManager.isMemberRemindExpired()) {
            LogUtil2.i(LogUtil2.TAG, "InitTime", "isTrialOrExpireState enter two " + needShowDialog);
            if (isNeedShowDialog()) {
                onExpireState();
            } else {
                setNeedShowDialog(true);
            }
            return true;
        }

        // Reached only when none of the three branches matched; the flag is left as it was.
        onLoadEndState();
        return false;
    }


    /**
     * Each listener receives onLoadEndState just before onExpireState.
     */
    public void onExpireState() {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                StateListener listener = listeners.get(i);
                if (listener instanceof StateListener) {
                    listener.onLoadEndState();
                    listener.onExpireState();
                }
            }
        }
    }

    public void onLoadEndState() {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                StateListener listener = listeners.get(i);
                if (listener instanceof StateListener) {
                    listener.onLoadEndState();
                }
            }
        }
    }

    public void onLoadStartState() {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                StateListener listener = listeners.get(i);
                if (listener instanceof StateListener) {
                    listener.onLoadStartState();
                }
            }
        }
    }


    /**
     * As in onExpireState, each listener sees onLoadEndState just before the trial event.
     */
    public void onTralState() {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                StateListener listener = listeners.get(i);
                if (listener instanceof StateListener) {
                    listener.onLoadEndState();
                    listener.onTralState();
                }
            }
        }
    }

    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * A list left empty is set back to null, the same as after removeAllListeners.
     */
    public void removeListener(StateListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    public void setNeedShowDialog(boolean needShowDialog) {
        this.needShowDialog = needShowDialog;
    }

    public interface StateListener {
        public void onLoadStartState();

        public void onLoadEndState();

        public void onTralState();


        public void onExpireState();
    }
}

package app.core.base.business;

import android.content.Context;

import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import ad.business.PutDataView;
import app.util.PrefsUtil2;
import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Sends one field of the user's profile (nickname, sex, email, address, birthday, headImg) to the account
 * server. On success the stored profile ("self_userinfo_bean") takes the value, the profile screen
 * is told to reload ("updateData") and the view hears putDataSuccess; otherwise putDataFail.
 */
public class DataUpdater {

    public void updateData(final Context context, final PutDataView view, final String field, final String value) {
        final CleanSelfUserInfo userInfo = PrefsUtil2.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
        if (userInfo == null || userInfo.getDetail() == null) {
            view.putDataFail(context.getString(R.string.update_data_fail));
            return;
        }
        HttpClientController.updateUserData(userInfo.getDetail().getSoleID(), field, value, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                if (data == null || data.getStatus() != 200) {
                    view.putDataFail(context.getString(R.string.update_data_fail));
                    return;
                }
                store(userInfo.getDetail(), field, value);
                PrefsUtil2.getInstance().putObject("self_userinfo_bean", userInfo);
                EventBus.getDefault().post("updateData");
                view.putDataSuccess();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                view.putDataFail(context.getString(R.string.update_data_fail));
            }
        });
    }

    private static void store(CleanSelfUserInfo.Detail detail, String field, String value) {
        switch (field) {
            case "nickname":
                detail.setNickName(value);
                break;
            case "sex":
                detail.setSex(Integer.parseInt(value));
                break;
            case "email":
                detail.setEmail(value);
                break;
            case "address":
                detail.setAddress(value);
                break;
            case "headImg":
                detail.setHeadImg(value);
                break;
            case "birthday": // "y-M-d": the profile shows the age, one less before this year's birthday
                String[] date = value.split("-");
                Calendar now = Calendar.getInstance();
                int age = now.get(Calendar.YEAR) - Integer.parseInt(date[0]);
                boolean before = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(date[1]) * 100 + Integer.parseInt(date[2]);
                detail.setAge(before ? age - 1 : age);
                break;
            default:
                break;
        }
    }
}

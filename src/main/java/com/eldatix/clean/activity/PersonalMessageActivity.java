/*
 * Shows the signed-in user's profile, which it reads from preferences, and sends each row to an
 * editor screen or an action. initViewAndData registers with EventBus, binds the views, and then
 * loadUserInfo fills the texts. It also fills the nickname, sex, email and city fields that later
 * go as extras to NickNameActivity, SexActivity, CleanEmailActivity and CitySelectActivity. The
 * posted strings "updateData" and "update_headimg" reload the profile. Logout and account removal
 * clear the stored user objects, then call refreshMemberInfo. Online, that fetches member info
 * behind a progress dialog that blocks Back; offline, it resets membership locally. Both paths
 * post update events and finish.
 */
package com.eldatix.clean.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.City;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.toutiao.R;

import app.core.base.business.DataUpdater;
import ad.business.PutDataView;
import app.clean.member.MembershipController;
import app.wxpay.login.LoginCallback;
import app.util.ImageHelper;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 
 *	@ Description: 个人信息详情界面
 * 
 */
public class PersonalMessageActivity extends BaseActivity implements PutDataView, View.OnClickListener {
    public RelativeLayout headImgLayout;
    public RelativeLayout nickNameLayout;
    public RelativeLayout sexLayout;
    public RelativeLayout ageLayout;

    public RelativeLayout placeLayout;
    public RelativeLayout emailLayout;

    public TextView nickNameText;
    public TextView sexText;
    public TextView ageText;
    public TextView placeText;
    public TextView emailText;
    public RelativeLayout logoutLayout;
    public RelativeLayout destroyAccountLayout;
    public ImageView headImgView;
    public String nickName = null;
    public String email = null;
    public String sex = null;

    /**
     * Sets the date the birthday picker opens on. birthMonth is zero-based, as DatePickerDialog
     * expects, so 5 is June. Nothing in this class changes these values, so the picker always
     * opens here.
     */
    public int birthYear = 2013,birthMonth = 5,birthDay = 20;
    public String birthday = null;
    /**
     * Is true while the sign-out progress dialog is up, and onBackPressed ignores Back while it is
     * set.
     */
    public boolean busy = false;

    public CleanSelfUserInfo userInfo;
    public ProgressDialog loginDialog;
    public ProgressDialog uploadDialog;
    public DataUpdater dataUpdater;
    /**
     * Receives the parts of a dash-separated address in loadUserInfo and is passed to
     * CitySelectActivity. initView creates it, so loadUserInfo must run after initView.
     */
    public City city;
    public ArrayList<City> cities;

    private void loadUserInfo() {
        // Returns early, leaving every row at its layout default, when there is no stored user, no
        // detail, or no sole ID.
        userInfo = PrefsUtil2.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
        if (userInfo==null||userInfo.getDetail()==null||userInfo.getDetail().getSoleID()==null) {
            return ;
        }
        if (!TextUtils.isEmpty(userInfo.getDetail().getHeadImg())) {
            ImageHelper.displayImageCircle(headImgView,userInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon_skin, this);
        }
        if (!TextUtils.isEmpty(userInfo.getDetail().getNickName())) {
            nickNameText.setText(userInfo.getDetail().getNickName());
            nickName = userInfo.getDetail().getNickName();
        }
        // A value of -1 skips the row, 2 shows woman and 1 shows man; any other value leaves the
        // row as it is. sex keeps the localized label, which SexActivity compares against the same
        // string resource.
        if (userInfo.getDetail().getSex()!=-1) {
            if (userInfo.getDetail().getSex()==2) {
                sexText.setText(R.string.update_sex_woman);
                sex = getString(R.string.update_sex_woman);
            }else if (userInfo.getDetail().getSex()==1) {
                sexText.setText(R.string.update_sex_man);
                sex = getString(R.string.update_sex_man);
            }
        }
        if (userInfo.getDetail().getAge()!=-1) {
            // Concatenating with "" turns the int into text. Passing the int to setText would
            // treat it as a resource ID.
            ageText.setText(""+userInfo.getDetail().getAge());
        }
        if (!TextUtils.isEmpty(userInfo.getDetail().getEmail())) {
            email = userInfo.getDetail().getEmail();
            emailText.setText(userInfo.getDetail().getEmail());
        }
        
        if (!TextUtils.isEmpty(userInfo.getDetail().getAddress())) {
			// Splits an address such as "P-C-D" on dashes. It shows the parts joined with no
			// separator ("PCD") and stores the first three parts as province, city and district.
			// Any parts after the third are only shown.
			if (userInfo.getDetail().getAddress().contains("-") ) {
				String address = "";
				String[] name = null; 
				name = userInfo.getDetail().getAddress().split("-");
				if (name!= null) {
					for (int i = 0; i < name.length; i++) {
						address+= name[i];
						if (i==0) {
							city.setProvince(name[i]);
						}else if (i==1) {
							city.setCity(name[i]);
						}else if (i==2) {
							city.setDistrict(name[i]);
						}
					}
				}
				// Keeps the previous text when every part is empty.
				if (!TextUtils.isEmpty(address)) {
					placeText.setText(address);
				}
			}else {
				// Shows an address with no dash as it is and leaves city untouched.
				placeText.setText(userInfo.getDetail().getAddress());
			}
		}
    }
    
    /**
     * EventBus delivers posted String events to this method on the main thread. "update_headimg"
     * closes the dialog that an earlier "show_dialog" opened. "updateData" reloads the profile;
     * this activity also receives the "updateData" it posts itself during sign-out.
     */
    public void onEventMainThread(String event) {
    	if (event.equals("update_headimg")) {
    		uploadDialog.dismiss();
    		loadUserInfo();
    	}else if (event.equals("show_dialog")) {
    		// Shows an indeterminate dialog, kept in uploadDialog until "update_headimg" arrives.
    		uploadDialog = ProgressDialog.show(this, null, getString(R.string.up_loading), true);
    	}else if(event.equals("updateData")){
    		loadUserInfo();
    	}
    }
    private void initView() {
    	// city must exist before loadUserInfo writes address parts into it.
    	city = new City();
    	cities = new ArrayList<City>();
    	
        headImgLayout = (RelativeLayout) findViewById(R.id.myaccount_headimg_Rlyt);
        nickNameLayout = (RelativeLayout) findViewById(R.id.nick_name_Rlyt);
        sexLayout = (RelativeLayout) findViewById(R.id.sex_Rlyt);
        ageLayout = (RelativeLayout) findViewById(R.id.age_Rlyt);
        placeLayout = (RelativeLayout) findViewById(R.id.place_Rlyt);
        emailLayout = (RelativeLayout) findViewById(R.id.email_Rlyt);

        nickNameText = (TextView) findViewById(R.id.nick_name_tv);
        sexText = (TextView) findViewById(R.id.sex_tv);
        ageText = (TextView) findViewById(R.id.age_tv);
        placeText = (TextView) findViewById(R.id.place_tv);
        emailText = (TextView) findViewById(R.id.email_tv);
        logoutLayout = (RelativeLayout) findViewById(R.id.tv_btn_logout);
        destroyAccountLayout = (RelativeLayout) findViewById(R.id.tv_btn_destory_count);
        headImgView = (ImageView) findViewById(R.id.headimg_Iv);

        headImgLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        destroyAccountLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Swallows Back while busy, so the screen can't be left during the member-info request.
        if (!busy) {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
        	case R.id.myaccount_headimg_Rlyt: //头像修改
        		startActivity(new Intent(this,HeadImgActivity.class));
        		break;
            case R.id.nick_name_Rlyt:
                Intent intent = new Intent(this, NickNameActivity.class);
                Bundle mbundle = new Bundle();
                // These extra keys match the ones NickNameActivity and SexActivity read. The
                // values may be null when the profile had none.
                mbundle.putString("getNickName",nickName);
                intent.putExtras(mbundle);
                startActivity(intent);
                break;

            case R.id.sex_Rlyt:
                Intent intent2 = new Intent(this, SexActivity.class);
                Bundle mbundle2 = new Bundle();
                mbundle2.putString("getSex",sex);
                intent2.putExtras(mbundle2);
                startActivity(intent2);
                break;

            case R.id.age_Rlyt:
                final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. The date is sent unpadded: year
                        // 1990, month 0, day 5 gives "1990-1-5".
                        birthday = year +"-"+(monthOfYear+1)+"-"+dayOfMonth;
                        uploadBirthday();
                    }
                }, birthYear, birthMonth, birthDay);
                // setMinDate exists only from API 11, hence the check. The earliest date the user
                // can pick comes from getDaytime.
                if (Build.VERSION.SDK_INT > 10) {
                    dialog.getDatePicker().setMinDate(getDaytime());
                }
                // Catches and prints any exception from show, so the click does not crash the
                // screen.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.place_Rlyt:
                Intent intentPlace = new Intent(this, CitySelectActivity.class);
                intentPlace.putExtra("city", city);
                startActivity(intentPlace);
                break;
            case R.id.email_Rlyt:
            	Intent intentemail = new Intent(this, CleanEmailActivity.class);
                Bundle mbundleemail = new Bundle();
                mbundleemail.putString("getEmail",email);
                intentemail.putExtras(mbundleemail);
                startActivity(intentemail);
                break;
            case R.id.tv_btn_logout:
                // Clears both stored user objects before refreshing the membership state.
                PrefsUtil2.getInstance().putObject("self_userinfo_bean", null);
                PrefsUtil2.getInstance().putObject("wx_userinfo_bean", null);
                refreshMemberInfo();
                break;
            case R.id.tv_btn_destory_count:
            	// Sends the sole ID that loadUserInfo loaded, then clears local state the same way
            	// logout does.
            	HttpClientController.destoryAccount(userInfo.getDetail().getSoleID());
                PrefsUtil2.getInstance().putObject("self_userinfo_bean", null);
                PrefsUtil2.getInstance().putObject("wx_userinfo_bean", null);
                refreshMemberInfo();
                break;
          
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clearSessionAndExit() {
        // Makes the stored trial membership the current member info if there is one, and clears it
        // otherwise. It then re-checks member state and posts the refresh events before closing.
        MemberInfo trialInfo = PrefsUtil2.getInstance().getObject("member_trial_info", MemberInfo.class);
        if (trialInfo != null) {
            PrefsUtil2.getInstance().putObject("member_system_info", trialInfo);
        } else {
            PrefsUtil2.getInstance().putObject("member_system_info", null);
        }
        MembershipController.getInstance().checkMemberSystemState();
        EventBus.getDefault().post("updateData");
        EventBus.getDefault().post(new CleanEventBusEntity("clean_member_info_update"));
        EventBus.getDefault().post(new CleanEventBusEntity("clean_wx_login_signout"));
        finish();
    }

    private void refreshMemberInfo() {
        // Online, shows the progress dialog and fetches member info; the callback finishes the
        // screen. Offline, it clears the session locally at once.
        if (NetworkUtils.hasNetWork()) {
            showDialog();
            HttpClientController.getMemInfo(null, null, new MemberInfoCallback());
        } else {
            clearSessionAndExit();
        }
    }

    /**
     * Returns epoch milliseconds for midnight on 1 Jan 1910 in the default time zone, a negative
     * number. It returns 0 if parsing fails.
     */
    public static long getDaytime(){
        long daytime = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy"); 
        String dateString = "01/01/1910";
        try {
	        java.util.Date strDate = formatter.parse(dateString);
	        daytime = strDate.getTime();
        } catch (Exception e) {
			e.printStackTrace();
		}
        return daytime;
    }
    
    private void showDialog() {
        // Sets busy before the dialog appears, so Back stays blocked until resetLoading clears it.
        busy = true;
        loginDialog = ProgressDialog.show(this, null, getString(R.string.member_wx_sign_out), true);
    }

    private void resetLoading() {
        busy = false;
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_personal_message;
    }

    @Override
    public void initViewAndData() {
        // Registers here and unregisters in onDestroy, so this activity receives the posted String
        // events for as long as it exists.
        EventBus.getDefault().register(this);
        setBackTitle(R.string.personal_message);
        dataUpdater = new DataUpdater();
        initView();
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the getMemInfo reply. Success re-checks member state, posts the same events as
     * clearSessionAndExit without touching member_system_info, and then closes. Failure falls back
     * to clearSessionAndExit. Both paths clear busy and dismiss the dialog first.
     */
    public class MemberInfoCallback implements LoginCallback {
        @Override
        public void requestSuccess(Object response) {
        	MembershipController.getInstance().checkMemberSystemState();
			EventBus.getDefault().post("updateData");
			EventBus.getDefault().post(new CleanEventBusEntity("clean_member_info_update"));
			EventBus.getDefault().post(new CleanEventBusEntity("clean_wx_login_signout"));
            resetLoading();
            finish();

        }

        @Override
        public void requestFail(String respMsg) {
            resetLoading();
            //auto sign out
            clearSessionAndExit();
        }
    }

	/**
	 * Both PutDataView callbacks are empty, so a birthday upload shows no feedback and the age row
	 * is not refreshed here.
	 */
	@Override
	public void putDataFail(String msg) {
		
		
	}
	private void uploadBirthday() {
		// Sends the birthday string under the key "birthday", with this activity as context and
		// callback.
		dataUpdater.updateData(this, this,"birthday", birthday);
	}

	@Override
	public void putDataSuccess() {
		
	}
}

/*
 * Drives the WeChat login and VIP purchase flow by reacting to the scene numbers 1 to 6 that
 * arrive through callWxPay, the WxPayState listener method. Scene 4 creates an order through
 * postMemBuyVip, whose reply stores buyVipData and reruns WxPayController. Scene 6 queries the
 * order; OrderQueryListener sets paying and moves the controller to project 3, the scene in which
 * member info is reloaded, and MemberInfoListener then finishes with sennOrderSuccessMess. The
 * progress dialog, the paying flag, buyVipData, queryIntent and orderStatus are shared across
 * these callbacks, and results go out through WxPayCallbacks and EventBus.
 */
package app.member.wxpay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanVipPaySuccessByDialogEvent;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.bean.BuyVipDataEntity;
import com.eldatix.clean.member.bean.BuyVipEntity;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberInfoWrapperBean;
import com.eldatix.clean.member.bean.OrderStatusBean;
import com.eldatix.clean.member.bean.OrderStatusDataBean;
import com.eldatix.toutiao.R;

import app.clean.member.MemberSuccessDialog;
import app.clean.member.MembershipController;
import app.wxpay.login.LoginCallback;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

public class WxPayCallback implements WxPayState.WxPayProjectListener {
	public final int sceneCode = 1;
	/**
	 * Set when scene 4 posts an order; checkOrderByHome clears it and restarts the order check,
	 * but only while no query intent is pending and order data exists.
	 */
	public boolean awaitingOrder = false;
	public MemberSuccessDialog vipDialog;
	public ProgressDialog loadingDialog;
	/**
	 * True once an order query reports status 1. It switches the view mode to 2, makes member-info
	 * failures report a payment failure, and sennOrderSuccessMess resets it.
	 */
	public boolean paying = false;
	public BuyVipDataEntity buyVipData;
	/**
	 * Source of the package type for the success dialog. It is replaced on a status-1 query and
	 * set to null on query errors, which sends sennOrderSuccessMess to its event branch.
	 */
	public OrderStatusDataBean orderStatus = new OrderStatusDataBean();
	public Context context;
	public WxPayController payManager;
	public Intent queryIntent;

	/**
	 * Extra key under which sennOrderSuccessMess posts the package type of the paid order.
	 */
	public static final String PACKAGE_TYPE_KEY = "package_type";
	// message 1 closes the login loading dialog after a timeout
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is posted by scene 2 with a 5000 ms delay and cancelled by scene 3.
			if (msg.what == 1) {
				hideLoading();

			}
		}
	};

	public WxPayCallback(@NonNull Context context) {
		this.context = context;
	}

	@Override
	public void callWxPay(int sceneCode) {
		LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener callWxPay sceneType " + sceneCode);
		// Refreshed on every call; the inner listeners and checkOrderByHome read this field, so a
		// callWxPay call must have run before they do.
		payManager = WxPayController.getInstance();
		// The parameter shadows the constant field sceneCode, so the branch follows the value
		// passed in.
		if (1 == sceneCode) {
			ToastUitl.show(CleanAppApplication.getInstance().getString(R.string.clean_getwx_login_fail), 0);

		} else if (2 == sceneCode) {
			// intent to wx login
			AppUtil.send2wx(CleanAppApplication.getInstance());
			hideLoading();
			// hideLoading runs first, so only one progress dialog is tracked in loadingDialog.
			loadingDialog = ProgressDialog.show(context, null, context.getString(R.string.clean_getwx_login), true);
			// Removing pending message 1 before rescheduling keeps a single 5000 ms timeout per
			// login attempt.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 5000L);

		} else if (3 == sceneCode) {
			// The login result has arrived, so the pending timeout is cancelled before the dialog
			// is closed.
			handler.removeMessages(1);
			hideLoading();
			
			// Stored WeChat user info supplies the ids for the member-info request and decides the
			// view mode; without it the request goes out with null ids.
			WxUserInfo wxUserInfo = PreferenceUtils.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
			if (NetWorkUtils.hasNetwork(context)) {
				if (wxUserInfo != null) {
					HttpClientController.getMemInfo(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), new MemberInfoListener());

				} else {
					HttpClientController.getMemInfo(null, null, new MemberInfoListener());
				}

				// Packages are requested alongside member info; PackageListener reports the
				// result.
				HttpClientController.getMemPackages(new PackageListener());
				
			} else {
				// Being offline during a purchase is reported as a failed payment.
				if (paying) {
					ToastUitl.show(context.getResources().getString(R.string.pay_error_reborn), 3);
					WxPayCallbacks.getInstance().onWxPayFail();
				}

				// View-mode rule, shared with MemberInfoListener: 2 while paying, else 1 when user
				// info is stored, else 0; for example, logged in but not paying gives 1.
				int viewMode;
				if (paying) {
					viewMode = 2;

				} else if (wxUserInfo != null) {
					viewMode = 1;

				} else {
					viewMode = 0;
				}

				WxPayCallbacks.getInstance().onWxPayViewChanged(viewMode);
				WxPayCallbacks.getInstance().onWxPayPackageFail();
			}

		} else if (4 == sceneCode) {
			awaitingOrder = true;

			// postMemBuyVip does nothing for a null package, so after the clear below a repeated
			// scene 4 posts nothing until a new package is set.
			postMemBuyVip(payManager.getMemPackageBean());

			payManager.setMemPackageBean(null);

		} else if (5 == sceneCode) {
			// Kept locally as well, so checkOrderByHome and the query listeners can see the order.
			buyVipData = payManager.getBuyVipDataEntity();

			if (buyVipData != null) {
				MembershipController.getInstance().buyVipDataPlay(context, buyVipData);
			}

		} else if (6 == sceneCode) {
			// Hiding and then showing replaces any open dialog with the payment-progress one.
			hideLoading();
			showLoading();

			queryIntent = payManager.getIntentQueryPay();

			buyVipData = payManager.getBuyVipDataEntity();

			if (queryIntent != null && buyVipData != null) {
				// The extra is unboxed from Integer; 0 is the only value that keeps the dialog
				// open during the query.
				int pay_success = (Integer) queryIntent.getExtras().get("key_pay_success");

				// Example: an order number with key_pay_success 0 keeps the dialog open; an empty
				// order number or a nonzero flag hides it, yet the query still runs.
				if (TextUtils.isEmpty(buyVipData.getOrderNo()) || pay_success != 0) {
					hideLoading();
				}
				MembershipController.getInstance().queryPayResult(queryIntent, buyVipData.getOrderNo(), new OrderQueryListener());

			} else if (queryIntent == null && buyVipData != null) {
				hideLoading();
				showLoading();
				HttpClientController.orderStatus(buyVipData.getOrderNo(), new OrderQueryListener());

			} else {
				LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener queryPayResult info error ");
				hideLoading();
				WxPayCallbacks.getInstance().onWxPayFail();
			}
		}
	}

	public void checkOrderByHome() {
		WxUserInfo wxUserInfo = PreferenceUtils.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
		MemberInfo memberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);

		// All five conditions are required; clearing awaitingOrder first makes this a one-shot
		// check for each posted order.
		if (awaitingOrder && queryIntent == null && buyVipData != null && wxUserInfo != null && memberInfo != null) {
			awaitingOrder = false;
			// Flags the controller for a check-order run before rerunning its state machine.
			payManager.setCheckOrderState(true);
			payManager.checkWxPayState(context);
			payManager.wxPayOperations();
		}
	}


	/**
	 * Handles the member-info reply requested in scene 3.
	 */
	public class MemberInfoListener implements LoginCallback {

		@Override
		public void requestSuccess(Object object) {
			// Any reply that is not a MemberInfo is treated as a failure.
			if (object instanceof MemberInfo) {

				WxUserInfo wxUserInfo = PreferenceUtils.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);

				int viewMode;
				if (paying) {
					viewMode = 2;

				} else if (wxUserInfo != null) {
					viewMode = 1;

				} else {
					viewMode = 0;
				}

				WxPayCallbacks.getInstance().onWxPayViewChanged(viewMode);

				// During a purchase, a fresh member profile completes the payment flow.
				if (paying) {
					sennOrderSuccessMess();
				}
			} else {
				LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener MemberInfoListener error");
				hideLoading();

				if (paying) {

					WxPayCallbacks.getInstance().onWxPayFail();
				}
			}
		}

		@Override
		public void requestFail(String msg) {
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener MemberInfoListener requestFail");
			hideLoading();
			// Besides the UI failure handling, the controller is told that the order build failed.
			payManager.setBuildOrderState(false);

			if (paying) {
				WxPayCallbacks.getInstance().onWxPayFail();
			}

		}
	}

	/**
	 * Finishes a paid order: it refreshes membership through MembershipController, clears paying
	 * and the dialog, and reports success. It then either shows a success dialog here or leaves
	 * that to EventBus subscribers.
	 */
	public void sennOrderSuccessMess() {
		LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener MemberInfoListener success");
		MembershipController.getInstance().checkMemberSystemState();
		paying = false;
		hideLoading();

		WxPayCallbacks.getInstance().onWxPaySuccess();

		int cleanMemberUse = 1;
		// Only the come_from_clean_finish origin shows the dialog in place; every other origin,
		// including null, posts member_orderstatus_success.
		if (!TextUtils.isEmpty(payManager.getComefrom()) && "come_from_clean_finish".equals(payManager.getComefrom())) {
			cleanMemberUse = 0;
		}

		if (cleanMemberUse == 0 && orderStatus != null) {
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener MemberInfoListener mOrderStatusDataBean " + orderStatus);
			// Package types 0, 1 and 2 show dialog mode 1 without posting an event.
			if ((orderStatus.getPackageType() == 0 || 1 == orderStatus.getPackageType())

					|| 2 == orderStatus.getPackageType()) {
				// Any previous success dialog is dismissed, so only one is referenced.
				if (vipDialog != null) {
					vipDialog.dismiss();
				}

				vipDialog = new MemberSuccessDialog(context, 1);
				// Exceptions from show() are printed and swallowed, so the success path still
				// completes.
				try {
					vipDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (vipDialog != null) {
					vipDialog.dismiss();
				}

				// Other package types first post CleanVipPaySuccessByDialogEvent and then pick the
				// dialog mode: 10 gives 2, 11 gives 3, anything else gives 1.
				EventBus.getDefault().post(new CleanVipPaySuccessByDialogEvent());

				if (10 == orderStatus.getPackageType()) {
					vipDialog = new MemberSuccessDialog(context, 2);

				} else if (11 == orderStatus.getPackageType()) {
					vipDialog = new MemberSuccessDialog(context, 3);

				} else {
					vipDialog = new MemberSuccessDialog(context, 1);
				}

				try {
					vipDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			// Also reached when orderStatus is null; the intent then carries no package_type
			// extra.
			Intent intent = new Intent();
			intent.putExtra("clean_comefrom", payManager.getComefrom());
			if (orderStatus != null) {
				intent.putExtra(PACKAGE_TYPE_KEY, orderStatus.getPackageType());
			}
			EventBus.getDefault().post(new CleanEventBusEntity("member_orderstatus_success", intent));
		}
	}

	/**
	 * Handles both order-status requests made by scene 6.
	 */
	public class OrderQueryListener implements HttpClientController.ReqResultListener {

		@Override
		public <T> void onSuccess(T data) {

			if (data instanceof OrderStatusBean) {
				OrderStatusDataBean dataBean = ((OrderStatusBean) data).getData();
				// Status 1 marks the order paid; any other status is reported as a payment
				// failure.
				if (1 == dataBean.getStatus()) {
					paying = true;
					orderStatus = dataBean;

				} else {
					LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener ReqResultListener onSuccess  status onError " + dataBean.getStatus());
					hideLoading();
					ToastUitl.show(context.getResources().getString(R.string.pay_error_reborn), 3);
					WxPayCallbacks.getInstance().onWxPayFail();
				}

				// Runs in both cases, so the controller always moves to project 3, the scene in
				// which callWxPay reloads member info.
				payManager.setProject(3);
				payManager.wxPayOperations();

			} else {
				LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener ReqResultListener onSuccess type onError ");
				// With orderStatus cleared, a later sennOrderSuccessMess takes its event branch.
				orderStatus = null;
				hideLoading();
				ToastUitl.show(context.getResources().getString(R.string.pay_error_reborn), 3);

				WxPayCallbacks.getInstance().onWxPayFail();
			}

			// The reply uses up the order data and the query intent, so a later scene 6 fails in
			// its last branch unless the controller gets new order data.
			payManager.setBuyVipDataEntity(null);
			queryIntent = null;
		}

		@Override
		public void onError(Throwable error, boolean isNetError) {
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener ReqResultListener onError ");
			payManager.setBuyVipDataEntity(null);
			queryIntent = null;
			orderStatus = null;
			hideLoading();
			ToastUitl.show(context.getResources().getString(R.string.pay_error_reborn), 3);

			WxPayCallbacks.getInstance().onWxPayFail();
		}
	}

	/**
	 * Reports the package-list reply requested in scene 3.
	 */
	public class PackageListener implements HttpClientController.ReqResultListener {

		@Override
		public <T> void onSuccess(T data) {
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener getMemPackage onSuccess ");
			// The data is cast without a type check; a null body is reported as a package failure.
			MemberInfoWrapperBean memberInfoWrapperBean = (MemberInfoWrapperBean) data;
			if (memberInfoWrapperBean != null) {
				WxPayCallbacks.getInstance().onWxPayPackageSuccess(memberInfoWrapperBean);

			} else {
				WxPayCallbacks.getInstance().onWxPayPackageFail();
			}
		}

		@Override
		public void onError(Throwable error, boolean isNetError) {
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener getMemPackage onSuccess" + error.toString());

			WxPayCallbacks.getInstance().onWxPayPackageFail();
		}
	};

	private void showLoading() {
		// Creates a new progress dialog on each call and stores it as the one hideLoading closes.
		loadingDialog = ProgressDialog.show(context, null, context.getString(R.string.member_pay_online), true);
	}

	private void hideLoading() {
		// The field is not cleared after dismissing, so later calls dismiss the same dialog again.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void postMemBuyVip(MemPackageBean memPackageBean) {
		WxUserInfo wxUserInfo = PreferenceUtils.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
		// Needs stored user info and a package; otherwise no dialog is shown and no request is
		// sent.
		if (wxUserInfo != null && memPackageBean != null) {
			// Logs only whether openid and unionid are null, not their values.
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener postMemBuyVip  enter start " + ((wxUserInfo.getOpenid() == null) + "-- " + (wxUserInfo.getUnionid() == null) + "-- "));
			showLoading();

			// The package type and id are sent as strings.
			HttpClientController.postMemBuyVip(wxUserInfo .getOpenid(), (wxUserInfo).getUnionid(),
					String.valueOf(memPackageBean.getPackageType()), String.valueOf(memPackageBean.getId()), new HttpClientController.ReqResultListener() {

						@Override
						public <T> void onSuccess(T data) {
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener postMemBuyVip  enter");
							if (data instanceof BuyVipEntity) {
								// The reply's data becomes the shared order that scenes 5 and 6
								// and checkOrderByHome read.
								BuyVipDataEntity wxPayEntity = (BuyVipDataEntity) ((BuyVipEntity) data).getData();
								buyVipData = wxPayEntity;

								LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener postMemBuyVip  wxPayEntity " + buyVipData.getOrderNo());

								WxPayController instance = WxPayController.getInstance();
								instance.setBuyVipDataEntity(buyVipData);
								// The loading dialog stays open on this path, while the controller
								// reruns to continue the payment.
								instance.setWechatPayState(true);
								instance.checkWxPayState(context);
								instance.wxPayOperations();

							} else {
								hideLoading();
								ToastUitl.show(context.getResources().getString(R.string.pay_error_reborn), 3);
								WxPayCallbacks.getInstance().onWxPayFail();
							}
						}

						@Override
						public void onError(Throwable error, boolean isNetError) {
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener postMemBuyVip  onError");
							hideLoading();
							// Clears the pay flag that the success path sets on the controller.
							WxPayController.getInstance().setWechatPayState(false);
							WxPayCallbacks.getInstance().onWxPayFail();

						}
					});
		}
	}
}

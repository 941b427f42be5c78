package com.eldatix.clean.fragment;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.toutiao.R;

import ad.business.DialogDismissListener;
import app.clean.core.listener.ScanListener;
import app.clean.member.MembershipController;
import app.clean.member.PackageDialog;
import app.pageflow.PageFlowController;
import app.clean.core.permission.PermissionUtils;
import app.stats.UmengAgent;
import app.util.GarbageScanner;
import java.util.ArrayList;

/**
 * Fragment that reacts to results from the permission screen (546), the agreement screen (547) and
 * the membership screens (987, 981).
 */
public class CleanMainFragmentScrollView extends BaseFragment
        implements View.OnClickListener, BounceZoomScrollView.OnScrollListener,
        ScanListener, GarbageScanner.ScanListener, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {
    public RelativeLayout bottomLayout2;

    public boolean isPaused;

    public PackageDialog dataCallback;

    public boolean comeFromTag;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限获取返回
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int buttonId = data.getIntExtra("key_button_id", 0);
                // An id of 0 means the result carried no button id, so nothing is logged or
                // clicked.
                if (buttonId != 0) {
                    View viewById = getView().findViewById(buttonId);
                    ArrayList<String> permission = data.getStringArrayListExtra("key_permissions");
                    if (permission!=null) {
                        // Defaults to garbage scan, so the scan button and any id not listed below
                        // are reported under it.
                        String checkPageId = UmengAgent.garbageScan;
                        switch (buttonId) {
                            case R.id.scan_garbage_btn:
                                break;
                            case R.id.rl_item_main_content_clean:
                                checkPageId = UmengAgent.softwareManagement;
                                break;
                            case R.id.rl_item_main_content_wx:
                                checkPageId = UmengAgent.wechatSpecialClean;
                                break;
                            case R.id.rl_item_main_content_qq:
                                checkPageId = UmengAgent.qqSpecialClean;
                                break;
                            case R.id.rl_item_main_content_big:
                                checkPageId = UmengAgent.videoSpecialClean;
                                break;
                            case R.id.rl_item_main_content_cache:
                                checkPageId = UmengAgent.pictureSpecialClean;
                                break;
                            case R.id.rl_item_main_content_pic_restore:
                                checkPageId = UmengAgent.albumRecovery;
                                break;
                            case R.id.rl_item_main_content_accelerate:
                                checkPageId = UmengAgent.phoneAcceleration;
                                break;
                            case R.id.rl_item_main_content_netaccelerate:
                                checkPageId = UmengAgent.networkAcceleration;
                                break;
                        }

                        // Each permission group is matched only by its first entry. Both events
                        // can fire for one result.
                        if (permission.contains(PermissionUtils.necessaryPermissions[0])) {
                            UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.necessary, UmengAgent.enterKey, checkPageId);
                        }
                        if (permission.contains(PermissionUtils.phonePermissions[0])) {
                            UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.phNecessary, UmengAgent.enterKey, checkPageId);
                        }
                    }
                    // findViewById returns null when the id is not in this fragment's layout; the
                    // click is then skipped, but the events above are still logged.
                    if (viewById != null) {
                        viewById.performClick();
                    }
                }
            }

        } else if (requestCode == 546 && resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                int buttonId = data.getIntExtra("key_button_id", 0);
                ArrayList<String> permission = data.getStringArrayListExtra("key_permissions");
                if (permission!=null) {
                    String checkPageId = UmengAgent.garbageScan;
                    switch (buttonId) {
                        case R.id.scan_garbage_btn:
                            break;
                        case R.id.rl_item_main_content_clean:
                            checkPageId = UmengAgent.softwareManagement;
                            break;
                        case R.id.rl_item_main_content_wx:
                            checkPageId = UmengAgent.wechatSpecialClean;
                            break;
                        case R.id.rl_item_main_content_qq:
                            checkPageId = UmengAgent.qqSpecialClean;
                            break;
                        case R.id.rl_item_main_content_big:
                            checkPageId = UmengAgent.videoSpecialClean;
                            break;
                        case R.id.rl_item_main_content_cache:
                            checkPageId = UmengAgent.pictureSpecialClean;
                            break;
                        case R.id.rl_item_main_content_pic_restore:
                            checkPageId = UmengAgent.albumRecovery;
                            break;
                        case R.id.rl_item_main_content_accelerate:
                            checkPageId = UmengAgent.phoneAcceleration;
                            break;
                        case R.id.rl_item_main_content_netaccelerate:
                            checkPageId = UmengAgent.networkAcceleration;
                            break;
                    }
                    if (permission.contains(PermissionUtils.necessaryPermissions[0])) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.necessary,  UmengAgent.enterKey, checkPageId);
                    }
                    if (permission.contains(PermissionUtils.phonePermissions[0])) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.phNecessary,  UmengAgent.enterKey, checkPageId);
                    }
                }
            }

        }else if (requestCode == 547 && resultCode == Activity.RESULT_OK) {
            // The event is logged before requestPermissions runs; agreeing passes 2 and closing
            // passes 3.
            UmengAgent.onEvent(UmengAgent.mainPageAgreement);
            requestPermissions(2);
        } else if (requestCode == 547 && resultCode == Activity.RESULT_CANCELED) {
            UmengAgent.onEvent(UmengAgent.mainPageClose);
            requestPermissions(3);
        } else if (requestCode == 987){
            // The earlier dialog is dismissed first so dialogs never stack. If no new one is
            // created below, the dismissed instance stays in the field.
            if (dataCallback != null) {
                dataCallback.dismiss();
            }
            // Shown only to trial users who have neither the single photo restore nor the single
            // WeChat entitlement.
            if (MembershipController.getInstance().isTrialUsers() && !MembershipController.getInstance().isSingleQuadaZoEffective() && !MembershipController.getInstance().isSingleWxOpen()) {
                dataCallback = new PackageDialog(getContext(), 2);
                dataCallback.show();
            }
        } else if (requestCode == 981){
            if (dataCallback != null) {
                dataCallback.dismiss();
            }
            if (MembershipController.getInstance().isTrialUsers() && !MembershipController.getInstance().isSingleQuadaZoEffective() && !MembershipController.getInstance().isSingleWxOpen()) {
                // Same rule as for 987, but this result opens dialog type 1 instead of type 2.
                dataCallback = new PackageDialog(getContext(), 1);
                dataCallback.show();
            }
        }
    }

}

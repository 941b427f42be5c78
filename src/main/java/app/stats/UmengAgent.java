/*
 * Defines the analytics event ids the app reports and the static helpers that send them through
 * MobclickAgent. Single-name events go through the onEvent overloads, which log the name and then
 * send it trimmed. Events with parameters go through the count helpers, which build a string map
 * of one or two pairs, or take the caller's map, and log only when CleanConfigKeys.LOG_ENABLED is
 * true. The Context is either passed in or read from CleanAppApplication.getInstance(). The two
 * time methods share one PreferenceUtils entry per type, stored under "<type>_last_time", which
 * serves as a once-a-day gate.
 */
package app.stats;

import android.content.Context;

import com.seldeno.next.common.commonutils.TimeUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.umeng.analytics.MobclickAgent;

import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.PreferenceUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//友盟统计事件名及上报方法
public class UmengAgent {
    // Event ids the screens use that had no value here.
    public static final String ALL_FGTS_FinishShows = "clean_all_fgts_finish_shows";
    /**
     * Each value in this block is the exact id string handed to MobclickAgent, so renaming a field
     * changes no reported data but editing its quoted value does. Every value from the top of the
     * class down to WX_OTHER_CACHE_CLICK_DESC begins with "clean_". Some look close to later
     * fields, such as homeStoreNoInquiries with "clean_homestore_noinquiries" against
     * "clean_home_store_no_inquiries" here, but differing underscores make them separate event
     * ids.
     */
    public static final String HOME_STORE_NO_INQUIRIES = "clean_home_store_no_inquiries";
    public static final String HOME_STORE_REJECT_NECESSARY = "clean_home_store_reject_necessary";
    public static final String KPSJJS_Finish_Show = "clean_kpsjjs_finish_show";
    public static final String KPWXHCL_Finish_Show = "clean_kpwxhcl_finish_show";
    public static final String KP_YSCC_Finish_Show = "clean_kp_yscc_finish_show";
    public static final String LJQL_FGTS_FinishShows = "clean_ljql_fgts_finish_shows";
    /**
     * NO_PHONE_PERMISSION_BOX_CLICK and noPhonePermissionBoxClick, NO_STORE_PERMISSION_BOX_CLICK
     * and noStorePermissionBoxClick, and PHONE_PERMISSION_BOX_SHOW and phonePermissionBoxShow have
     * values that differ in their underscores ("permission_box" against "permissionbox"). They are
     * distinct strings, so reporting one never adds to the other's count.
     */
    public static final String NO_PHONE_PERMISSION_BOX_CLICK = "clean_no_phone_permission_box_click";
    public static final String NO_PHONE_PERMISSION_BOX_SHOW = "clean_no_phone_permission_box_show";
    public static final String NO_STORE_PERMISSION_BOX_CLICK = "clean_no_store_permission_box_click";
    public static final String NO_STORE_PERMISSION_BOX_SHOW = "clean_no_store_permission_box_show";
    public static final String PHONE_PERMISSION_BOX_ALL_ALLOW_CLICK = "clean_phone_permission_box_all_allow_click";
    public static final String PHONE_PERMISSION_BOX_NO_INQUIRIES_ALLOW_CLICK = "clean_phone_permission_box_no_inquiries_allow_click";
    public static final String PHONE_PERMISSION_BOX_SHOW = "clean_phone_permission_box_show";
    /**
     * Same string as scystcClicks further down, so either field reports the same event id. This
     * one is a final compile-time constant, so Java copies its value into each caller's class file
     * at compile time. The later field is non-final, is read from this class at run time and can
     * be reassigned.
     */
    public static final String SCYSTC_CLICKS = "clean_scystc_clicks";
    public static final String SIMILAR_PIC_CLEAN_CLICK = "clean_similar_pic_clean_click";
    public static final String SIMILAR_PIC_DELETE_CANCEL = "clean_similar_pic_delete_cancel";
    public static final String SIMILAR_PIC_DELETE_DIALOG_SHOW = "clean_similar_pic_delete_dialog_show";
    public static final String SIMILAR_PIC_DELETE_SURE = "clean_similar_pic_delete_sure";
    public static final String SIMILAR_PIC_SMART_SELECT_CLICK = "clean_similar_pic_smart_select_click";
    public static final String SJJS_FGTS_FinishShows = "clean_sjjs_fgts_finish_shows";
    /**
     * STORE_PERMISSION_BOX_SHOW here sends "clean_store_permission_box_show", while
     * storePermissionBoxShow sends "clean_store_permission_box" spelt without the middle
     * underscore. A caller must choose the field whose exact spelling matches the series it wants
     * to add to.
     */
    public static final String STORE_PERMISSION_BOX_ALL_ALLOW_CLICK = "clean_store_permission_box_all_allow_click";
    public static final String STORE_PERMISSION_BOX_NO_INQUIRIES_ALLOW_CLICK = "clean_store_permission_box_no_inquiries_allow_click";
    public static final String STORE_PERMISSION_BOX_SHOW = "clean_store_permission_box_show";
    public static final String TCFY_AntivirusFinish = "clean_tcfy_antivirus_finish";
    public static final String TCFY_CleanFinish = "clean_tcfy_clean_finish";
    public static final String TCFY_SpeedFinish = "clean_tcfy_speed_finish";
    public static final String WXQL_FGTS_FinishShows = "clean_wxql_fgts_finish_shows";
    public static final String WX_SIMILAR_PIC_CLEAN_CLICK = "clean_wx_similar_pic_clean_click";
    public static final String WX_SIMILAR_PIC_DELETE_CANCEL = "clean_wx_similar_pic_delete_cancel";
    public static final String WX_SIMILAR_PIC_DELETE_DIALOG_SHOW = "clean_wx_similar_pic_delete_dialog_show";
    public static final String WX_SIMILAR_PIC_DELETE_SURE = "clean_wx_similar_pic_delete_sure";
    public static final String WX_SIMILAR_PIC_SMART_SELECT_CLICK = "clean_wx_similar_pic_smart_select_click";
    public static final String bigFilesCleanedEmpty = "clean_big_files_cleaned_empty";
    public static final String bigFilesEmptyCard = "clean_big_files_empty_card";
    public static final String bigFilesFound = "clean_big_files_found";
    public static final String bigFilesNotFound = "clean_big_files_not_found";
    public static final String chaShaFinishShow = "clean_cha_sha_finish_show";
    public static final String chaShaFinishZero = "clean_cha_sha_finish_zero";
    public static final String commonlyUsed = "clean_commonly_used";
    /**
     * Holds the same string as csMyPageSettingsScButtonClicks declared near the end of the class,
     * so both fields feed one event id. This one is final and the other is not.
     */
    public static final String csMypageSettingsScButtonClicks = "clean_cs_mypage_settings_sc_button_clicks";
    public static final String enterKey = "clean_enter_key";
    public static final String garbageClean = "clean_garbage_clean";
    public static final String kpDaucountsEntrance = "clean_kp_daucounts_entrance";
    public static final String memoryMaskingClick = "clean_memory_masking_click";
    public static final String memoryMaskingClose = "clean_memory_masking_close";
    public static final String memoryMaskingShow = "clean_memory_masking_show";
    /**
     * Same value as myPageHbtxClick further down. Either field sends "clean_mypage_hbtx_click", so
     * switching a caller between them changes nothing in the reported data.
     */
    public static final String mypageHbtxClick = "clean_mypage_hbtx_click";
    public static final String netAccelerateClick = "clean_net_accelerate_click";
    public static final String netAccelerateNoNetwork = "clean_net_accelerate_no_network";
    public static final String netAcceleration = "clean_net_acceleration";
    public static final String newUserRedPacketClick = "clean_new_user_red_packet_click";
    public static final String notificationBarManagement = "clean_notification_bar_management";
    public static final String quadaZo = "clean_quada_zo";
    public static final String qxjsRepairBtnClicks = "clean_qxjs_repair_btn_clicks";
    public static final String realTimeProtectionClick = "clean_real_time_protection_click";
    public static final String redPacketClick = "clean_red_packet_click";
    public static final String redPacketHelper = "clean_red_packet_helper";
    public static final String residueClick = "clean_residue_click";
    public static final String topBarCleanClick = "clean_top_bar_clean_click";
    public static final String wxMaskingClick = "clean_wx_masking_click";
    public static final String wxMaskingClose = "clean_wx_masking_close";
    public static final String wxMaskingShow = "clean_wx_masking_show";
    public static final String wxSpecialClean = "clean_wx_special_clean";
    public static final String xchfFunctionUnlockCloseClick = "clean_xchf_function_unlock_close_click";
    /**
     * The *_CLICK and *_CLICK_DESC ids below differ only by the "_desc" suffix. Each is sent as
     * its own event name, and nothing in this class ties a pair together.
     */
    public static final String ONE_KEY_WX_CLEAN = "clean_one_key_wx_clean";
    public static final String WX_DEEP_CLEAN_CLICK = "clean_wx_deep_clean_click";
    public static final String WX_DEEP_CLEAN_CLICK_DESC = "clean_wx_deep_clean_click_desc";
    public static final String WX_FACE_CACHE_CLICK = "clean_wx_face_cache_click";
    public static final String WX_FACE_CACHE_CLICK_DESC = "clean_wx_face_cache_click_desc";
    public static final String WX_FAST_CLEAN_CLICK = "clean_wx_fast_clean_click";
    public static final String WX_FAST_CLEAN_CLICK_DESC = "clean_wx_fast_clean_click_desc";
    public static final String WX_FRIEND_CACHE_CLICK = "clean_wx_friend_cache_click";
    public static final String WX_FRIEND_CACHE_CLICK_DESC = "clean_wx_friend_cache_click_desc";
    public static final String WX_OTHER_CACHE_CLEAN = "clean_wx_other_cache_clean";
    public static final String WX_OTHER_CACHE_CLICK = "clean_wx_other_cache_click";
    public static final String WX_OTHER_CACHE_CLICK_DESC = "clean_wx_other_cache_click_desc";

    /**
     * From here on the values no longer share one prefix. Some start with "clean_", others with
     * "click_", "c_" or a bare word. No helper here adds or strips a prefix, so the quoted text is
     * exactly what is sent, apart from the whitespace trim in onEvent.
     */
    public static final String clickMyself = "click_myself";
    public static final String clickMyselfNoticeClick = "click_myself_notice_click";
    public static final String clickMyselfOldNoticeClick = "click_myself_oldnotice_click";
    /**
     * This is the first id declared without final. Such a static String can be reassigned by any
     * code at run time. Because it is not a constant expression, each use reads the field from
     * this class instead of a copy compiled into the caller. The value reported is whatever the
     * field holds at call time.
     */
    public static String appPageScanShow = "c_apppage_scan_show";
    public static String appPageNoScanShow = "c_apppage_noscan_show";
    public static String appPageNczyqkClick = "c_apppage_nczyqk_click";
    public static String appPageNoDownKpShow = "c_apppage_nodownkp_show";
    public static String kpJsfpFinishShows = "clean_kp_jsfp_finish_shows";
    public static String kpWxfpFinishShows = "clean_kp_wxfp_finish_shows";
    public static String kpDspfpFinishShows = "clean_kp_dspfp_finish_shows";
    public static String kpTpfpFinishShows = "clean_kp_tpfp_finish_shows";
    public static String appPageXstpXcSmartScreenClick = "c_apppage_xstp_xcsmartscreen_click";
    public static String appPageXstpWxSmartScreenClick = "c_apppage_xstp_wxsmartscreen_click";
    public static String appPageXstpXcCleanClick = "c_apppage_xstp_xcclean_click";
    public static String appPageXstpWxCleanClick = "c_apppage_xstp_wxclean_click";
    public static String appPageXstpXcCleanEcqrShow = "c_apppage_xstp_xcclean_ecqr_show";
    public static String appPageXstpWxCleanEcqrShow = "c_apppage_xstp_wxclean_ecqr_show";
    public static String appPageXstpXcCleanEcqrDeleteClick = "c_apppage_xstp_xcclean_ecqr_delete_click";
    public static String appPageXstpWxCleanEcqrDeleteClick = "c_apppage_xstp_wxclean_ecqr_delete_click";
    public static String appPageXstpXcCleanEcqrCancelClick = "c_apppage_xstp_xcclean_ecqr_cancel_click";
    public static String appPageXstpWxCleanEcqrCancelClick = "c_apppage_xstp_wxclean_ecqr_cancel_click";
    public static final String clickWechatClean = "click_wechatclean";
    public static final String wxCleanGuideShow = "clean_wxcleanguide_show";
    public static final String wxCleanGuideClick = "clean_wxcleanguide_click";
    public static String wxDetailsShow = "clean_wxdetails_show";
    public static final String wxCleanBrowCacheClick = "clean_wxclean_brow_cache_click";
    public static final String wxCleanWxFileClick = "clean_wxclean_wxfile_click";
    public static final String wxCleanWxFileVideoClick = "clean_wxclean_wxfile_videoclick";
    public static final String wxCleanWxFileVideoCleanClick = "clean_wxclean_wxfile_video_cleanclick";
    public static final String wxCleanWxFilePictureClick = "clean_wxclean_wxfile_pictureclick";
    public static final String wxCleanWxFilePictureCleanClick = "clean_wxclean_wxfile_picture_cleanclick";
    public static final String wxCleanWxFileMyselyClick = "clean_wxclean_wxfile_myselyclick";
    public static final String wxCleanWxFileMyselyPictureClick = "clean_wxclean_wxfile_mysely_pictureclick";
    public static final String wxCleanWxFileMyselyPictureCleanClick = "clean_wxclean_wxfile_mysely_picture_cleanclick";
    public static final String wxCleanWxFileMyselyEmoticonClick = "clean_wxclean_wxfile_mysely_emoticonclick";
    public static final String wxCleanWxFileMyselyEmoticonCleanClick = "clean_wxclean_wxfile_mysely_emoticon_cleanclick";
    public static final String wxCleanWxFileMyselyReceivedFilesClick = "clean_wxclean_wxfile_mysely_receivedfiles_click";
    public static final String wxCleanWxFileMyselyReceivedFilesCleanClick = "clean_wxclean_wxfile_mysely_receivedfiles_cleanclick";
    public static final String wxCleanWxFileVoiceClick = "clean_wxclean_wxfile_voiceclick";
    public static final String wxCleanWxFileVoiceCleanClick = "clean_wxclean_wxfile_voice_cleanclick";
    public static final String wxCleanPictureExportClick = "clean_wxclean_pictureexport_click";
    public static final String wxCleanClearMasterClick = "clean_wxclean_clearmaster_click";
    public static final String wxCleanZeroShow = "clean_wxclean_zero_show";
    public static final String wxCleanZeroLjFinishShow = "clean_wxclean_zerolj_finish_show";
    public static final String wxCleanNoNetworkShowDepthCleanClick = "clean_wxclean_nonetwork_show_depthclean_click";
    public static final String wxCleanNoNetworkShow = "clean_wxclean_nonetwork_show";
    public static final String wxCleanNoNetworkClick = "clean_wxclean_nonetwork_click";
    public static final String wxCleanZeroCartoonClickBack = "clean_wxclean_zerocartoon_clickback";
    public static final String noticeWxCleanShow = "clean_notice_wxclean_show";
    public static final String noticeWxCleanClick = "clean_notice_wxclean_click";
    /**
     * Its value is in upper case. No method here changes case, because onEvent only trims
     * whitespace, so it is sent exactly as written and is a different string from a lower-case
     * spelling of the same words.
     */
    public static final String suspensionWindowClick = "CLEAN_SUSPENSIONWINDOW_CLICK";
    public static final String suspensionWindowShortVideoClick = "clean_suspensionwindow_shortviedo_click";
    public static final String suspensionWindowQqCleanClick = "clean_suspensionwindow_qqclean_click";
    public static final String suspensionWindowClearMasterClick = "clean_suspensionwindow_clearmaster_click";
    public static final String popupSuspensionWxCleanShow = "clean_popup_suspension_wxclean_show";
    public static final String popupSuspensionWxCleanClick = "clean_popup_suspension_wxclean_click";
    public static final String popupSuspensionNoticeWxCleanShow = "clean_popup_suspension_notice_wxclean_show";
    public static final String popupSuspensionNoticeWxCleanClick = "clean_popup_suspension_notice_wxclean_click";
    public static final String suspensionWindowSecondaryCloseClick = "clean_suspensionwindow_secondary_close_click";
    public static final String suspensionWindowOpenFunctionClick = "clean_suspensionwindow_open_function_click";
    public static final String suspensionWindowLjCleanFinishFirstAdShow = "clean_suspensionwindow_ljcleanfinish_firstad_show";
    public static final String suspensionWindowJsCleanFinishFirstAdShow = "clean_suspensionwindow_jscleanfinish_firstad_show";
    public static final String suspensionWindowShortVideoCleanClick = "clean_suspensionwindow_shortviedo_clean_click";
    public static final String suspensionWindowSvCleanFinishShow = "clean_suspensionwindow_svcleanfinish_show";
    public static final String suspensionWindowQqCleanFinishShow = "clean_suspensionwindow_qqcleanfinish_show";
    public static final String mobileDesktopIconClick = "clean_mobiledesktop_icon_click";
    public static final String onlyOnTheDesktopOpenFunctionClick = "clean_onlyonthedesktop_open_function_click";
    public static final String ymDesktopShow = "clean_ym_desktop_show";
    public static final String clickNoticeboardTrashClean = "click_noticeboardtrashclean";
    public static final String noticeboardCleanHomepageShow = "clean_noticeboardclean_homepage_show";
    public static final String noticeboardCleanHomepageCleanupClick = "clean_noticeboardclean_homepage_cleanup_click";
    public static final String noticeboardCleanNoNetworkShow = "clean_noticeboardclean_nonetwork_show";
    public static final String noticeboardCleanNoNetworkShowVideoCleanClick = "clean_noticeboardclean_nonetwork_show_videoclean_click";
    public static final String noticeboardCleanZeroCartoonClickBack = "clean_noticeboardclean_zerocartoon_clickback";
    public static final String noticeboardCleanZeroLjFinishShow = "clean_noticeboardclean_zerolj_finish_show";
    public static final String noticeboardCleanHomepageCleanupNoNetClick = "clean_noticeboardclean_homepage_cleanupnonet_click";
    public static final String noticeboardCleanPermanentNoticeboardClick = "clean_noticeboardclean_permanentnoticeboard_click";
    public static final String noticeboardCleanFinishShow = "clean_noticeboardclean_finish_show";
    public static final String noticeboardCleanFinishNewsRefresh = "clean_noticeboardclean_finish_newsrefresh";
    public static final String noticeboardCleanUnopenedServicePushClick = "clean_noticeboardclean_unopenedservice_push_click";
    public static final String newInfoTopBackClick = "newinfo_top_back_click";
    public static final String jsCleanNoNetworkShow = "clean_jsclean_nonetwork_show";
    public static final String jsCleanContinuousClick = "jsclean_continuous_click";
    public static final String virusUpClick = "clean_virusup_click";
    public static final String virusUpFinishShow = "clean_virusup_finish_show";
    public static final String setupCloseQqBubbleClick = "clean_setup_close_qqbubble_click";
    public static final String setupCloseLjBubbleSend = "clean_setup_close_ljbubble_send";
    public static final String setupCloseLjBubbleClick = "clean_setup_close_ljbubble_click";
    public static final String setupCloseJsBubbleSend = "clean_setup_close_jsbubble_send";
    public static final String setupCloseJsBubbleClick = "clean_setup_close_jsbubble_click";
    public static final String setupCloseSvBubbleClick = "clean_setup_close_svbubble_click";
    /**
     * The capital "L" in the value is kept as written. Any search over reported ids must match
     * that mixed case.
     */
    public static final String longPressJsIcon = "clean_Longpress_jsicon";
    public static final String speedLogoClose = "clean_speedlogo_close";
    public static final String speedLogoClick = "clean_speedlogo_click";
    public static final String speedLogoShow = "clean_speedlogo_show";
    public static final String speedLogoPopupAdd = "clean_speedlogo_popup_add";
    public static final String clickIconHomeVideoClean = "clean_clickicon_home_videoclean";
    public static final String clickIconHomeLjClean = "clean_clickicon_home_ljclean";
    public static final String clickIconHomeWxClean = "clean_clickicon_home_wxclean";
    public static final String clickIconHomeAntivirus = "clean_clickicon_home_antivirus";
    public static final String clickIconHomeSjSpeed = "clean_clickicon_home_sjspeed";
    public static final String homepageLjCleanRedClick = "clean_homepage_ljcleanred_click";
    public static final String homepageLjCleanCanClick = "clean_homepage_ljcleancan_click";
    public static final String homepageLjCleanGreenClick = "clean_homepage_ljcleangreen_click";
    public static final String homepageNoticeboardCleanClick = "clean_homepage_noticeboardclean_click";
    public static final String homepageVideoCleanClick = "homepage_videoclean_click";
    public static final String homepageMoveAdCloseClick = "clean_homepage_movead_close_click";
    public static final String homepageSoftwareManagementClick = "clean_homepage_softwaremanagement_click";
    public static final String homepageSoftwareManagementFirstAppClick = "clean_homepage_softwaremanagement_firstappclick";
    public static final String homepageSoftwareManagementCleanDataClick = "clean_softwaremanagement_cleandata_click";
    public static final String homepageSoftwareManagementMoreAppClick = "clean_homepage_softwaremanagement_moreappclick";
    public static final String usualAppClick = "clean_usual_app_click";
    public static final String usualMusicClick = "clean_usual_music_click";
    public static final String usualDcim = "usuall_dicm";
    public static final String usualBigFileDelete = "clean_usual_bigfile_delete";
    public static final String usualRecentlyFileClick = "clean_usual_recentlyfile_click";
    public static final String usualRecentlyFileDelete = "clean_usual_recentlyfile_delete";
    public static final String usualAllFilePaste = "clean_usual_allfile_paste";
    public static final String usualFilePaste = "clean_usual_file_paste";
    public static final String usualUninstallDelete = "clean_usual_uninstall_delete";
    public static final String usualTakeUpMoreShow = "clean_usual_takeupmore_show";
    public static final String usualAppsUninstallClick = "clean_usual_appsuninstall_click";
    public static final String usualFastGrowthShow = "clean_usual_fastgrowth_show";
    public static final String usualSearchboxPaste = "clean_usual_searchbox_paste";
    public static final String v253UsualAllFileClick = "clean_v253_usual_allfile_click";
    public static final String v253UsualSearchboxClick = "clean_v253_usual_searchbox_click";
    public static final String v253FileClick = "clean_v253_file_click";
    public static final String jsCleanInformSend = "clean_jsclean_inform_send";
    public static final String jsCleanInformReceive = "clean_jsclean_inform_receive";
    public static final String jsCleanInformClick = "clean_jsclean_inform_click";
    public static final String xchfClick = "clean_xchf_click";
    public static final String qqCleanClick = "clean_qqclean_click";
    public static final String qqFileClick = "clean_qqfile_click";
    public static final String noticeClickReturnHomepage = "clean_noticeclick_return_homepage";
    public static final String floatClickMemoryAcceleration = "floatclick_memoryacceleration";
    public static final String floatShowMemoryAcceleration = "floatshow_memoryacceleration";
    public static final String floatClickMuchTrash = "floatclick_muchtrash";
    public static final String floatShowMuchTrash = "floatshow_muchtrash";
    public static final String floatNoNews = "float_nonews";
    public static final String appClean = "app_clean";
    public static final String receiveNoticeboardMemoryAcceleration = "receive_noticeboardmemoryacceleration";
    public static final String receiveNoticeboardTrashClean = "receive_noticeboardtrashclean";
    public static final String floatRedClick = "clean_float_red_click";
    public static final String floatGreenClick = "clean_float_green_click";
    public static final String floatOrangeClick = "clean_float_orange_click";
    /**
     * Each *Show id below has a *Click partner that differs only in its last word. Both are
     * non-final, and the class sends them as unrelated events with no shared parameter.
     */
    public static String speedFinishReturnAdsShow = "speed_finish_returnadsshow";
    public static String speedFinishReturnAdsClick = "speed_finish_returnadsclick";
    public static String wechatFinishReturnAdsShow = "wechat_finish_returnadsshow";
    public static String wechatFinishReturnAdsClick = "wechat_finish_returnadsclick";
    public static String qqFinishReturnAdsShow = "qq_finish_returnadsshow";
    public static String qqFinishReturnAdsClick = "qq_finish_returnadsclick";
    public static String notifyFinishReturnAdsShow = "notify_finish_returnadsshow";
    public static String notifyFinishReturnAdsClick = "notify_finish_returnadsclick";
    public static String picFinishReturnAdsShow = "pic_finish_returnadsshow";
    public static String picFinishReturnAdsClick = "pic_finish_returnadsclick";
    public static String finishReturnAdsShow = "clean_finish_returnadsshow";
    public static String finishReturnAdsClick = "clean_finish_returnadsclick";
    /**
     * The string sent is "actice_exposure", spelt differently from the field name. Reports list it
     * under that exact spelling, so any lookup must use the value and not the field name.
     */
    public static final String activeExposure = "actice_exposure";
    public static final String exposureExit = "exposure_exit";
    public static final String firstPopup = "clean_firstpopup";
    public static final String secondPopup = "clean_secondpopup";
    public static final String thirdPopup = "clean_thirdpopup";
    public static String qxjsClicks = "clean_qxjs_clicks";
    public static String qxjsFxkqYjfqClicks = "clean_qxjs_fxkq_yjfq_clicks";
    public static String qxjsFxkqJxxfClicks = "clean_qxjs_fxkq_jxxf_clicks";
    public static String qxjsYjxfClicks = "clean_qxjs_yjxf_clicks";
    public static String qxjsQltxsxClicks = "clean_qxjs_qltxsx_clicks";
    public static String qxjsXfqtxsxClicks = "clean_qxjs_xfqtxsx_clicks";
    public static String qxjsXfqdjsxClicks = "clean_qxjs_xfqdjsx_clicks";
    public static String qxjsXfqzmxsClicks = "clean_qxjs_xfqzmxs_clicks";
    public static String qxjsXfqtxsxShows = "clean_qxjs_xfqtxsx_shows";
    public static String qxjsXfqdjsxShows = "clean_qxjs_xfqdjsx_shows";
    public static String qxjsXfqzmxsShows = "clean_qxjs_xfqzmxs_shows";
    public static String qxjsQlljtzShows = "clean_qxjs_qlljtz_shows";
    public static String qxjsQltxsxAllowClicks = "clean_qxjs_qltxsx_allow_clicks";
    public static String qxjsQlljtzAllowClicks = "clean_qxjs_qlljtz_allow_clicks";
    public static String qxjsFxkqShows = "clean_qxjs_fxkq_shows";
    public static String qxjsXfqdjsxAllowClicks = "clean_qxjs_xfqdjsx_allow_clicks";
    public static String qxjsXfqzmxsAllowClicks = "clean_qxjs_xfqzmxs_allow_clicks";
    public static String qxjsXfqtxsxAllowClicks = "clean_qxjs_xfqtxsx_allow_clicks";
    public static String xzclClicks = "clean_xzcl_clicks";
    public static String xzclLjqlClicks = "clean_xzcl_ljql_clicks";
    public static String xzclLjFinishShows = "clean_xzcl_ljfinish_shows";
    public static String xzclNoLjFinishShows = "clean_xzcl_noljfinish_shows";
    public static String xzclGxwjClicks = "clean_xzcl_gxwj_clicks";
    public static String xzclYjqlClicks = "clean_xzcl_yjql_clicks";
    public static String xzclClwjYjqlClicks = "clean_xzcl_clwj_yjql_clicks";
    public static String xzclClwjClicks = "clean_xzcl_clwj_clicks";
    public static final String qqCleanTxCacheClicks = "clean_qqclean_txcache_clicks";
    public static final String qqCleanTxCacheCleanClicks = "clean_qqclean_txcache_clean_clicks";
    public static final String qqCleanTxCacheNoClicks = "clean_qqclean_txcache_noclicks";
    public static final String qqCleanTpCacheClicks = "clean_qqclean_tpcache_clicks";
    public static final String qqCleanTpCacheCleanClicks = "clean_qqclean_tpcache_clean_clicks";
    public static final String qqCleanTpCacheNoClicks = "clean_qqclean_tpcache_noclicks";
    /**
     * The capital letters in "Click_Hot0" are sent unchanged, because nothing here lower-cases
     * ids.
     */
    public static final String clickHot0 = "Click_Hot0";
    public static final String qqCleanDspCacheClicks = "clean_qqclean_dspcache_clicks";
    public static final String qqCleanDspCacheCleanClicks = "clean_qqclean_dspcache_clean_clicks";
    public static final String qqCleanDspCacheNoClicks = "clean_qqclean_dspcache_noclicks";
    public static final String qqCleanFinishShow = "clean_qqclean_finish_show";
    public static final String qqCleanNoNetworkClick = "clean_qqclean_nonetwork_click";
    public static final String qqCleanDepthCleanCleanClicks = "clean_qqclean_depthclean_clean_clicks";
    public static final String qqCleanDepthCleanTpAlbumClicks = "clean_qqclean_depthclean_tpalbum_clicks";
    public static final String qqCleanDepthCleanSpAlbumClicks = "clean_qqclean_depthclean_spalbum_clicks";
    public static final String qqCleanDepthCleanClick = "clean_qqclean_depthclean_click";
    public static String qqCleanFinishDspCleanShows = "clean_qqclean_finish_dspclean_shows";
    public static String qqCleanFinishDspCleanClicks = "clean_qqclean_finish_dspclean_clicks";
    public static String qqCleanFinishJsCleanShows = "clean_qqclean_finish_jsclean_shows";
    public static String qqCleanFinishJsCleanClicks = "clean_qqclean_finish_jsclean_clicks";
    public static String wxCleanFinishDspCleanShows = "clean_wxclean_finish_dspclean_shows";
    public static String wxCleanFinishDspCleanClicks = "clean_wxclean_finish_dspclean_clicks";
    public static String wxCleanFinishJsCleanShows = "clean_wxclean_finish_jsclean_shows";
    public static final String wxCleanFinishFeaturedFirstClick = "clean_wxclean_finish_featuredfirst_click";
    public static final String ljCleanFinishFeaturedFirstClick = "clean_ljclean_finish_featuredfirst_click";
    public static final String ljCleanFinishFeaturedFirstBdadRequest = "clean_ljclean_finish_featuredfirstbdad_request";
    /**
     * The value ends in "callbacksucces", and the Baidu-ad success id for the other flow a few
     * lines down ends the same way. That text is what gets reported, whatever the field name says.
     */
    public static final String ljCleanFinishFeaturedFirstBdadCallbackSuccess = "clean_ljclean_finish_featuredfirstbdad_callbacksucces";
    public static final String jsCleanFinishNewUserFeaturedFirstClick = "clean_jsclean_finish_newuser_featuredfirst_click";
    public static final String jsCleanFinishFeaturedFirstBdadCallbackSuccess = "clean_jsclean_finish_featuredfirstbdad_callbacksucces";
    public static final String jsCleanFinishFeaturedFirstBdadCallbackFailure = "clean_jsclean_finish_featuredfirstbdad_callbackfailure";
    public static final String jsCleanFinishFeaturedFirstBdadRequest = "clean_jsclean_finish_featuredfirstbdad_request";
    public static final String ljCleanFinishFeaturedFirstBdadCallbackFailure = "clean_ljclean_finish_featuredfirstbdad_callbackfailure";
    public static final String ljCleanFinishNewUserFeaturedFirstClick = "clean_ljclean_finish_newuser_featuredfirst_click";
    /**
     * These news refresh and ad-show ids carry no "clean_" prefix, except qqFinishNewsAdShow.
     * Nothing here adds one, so reports list them without it.
     */
    public static final String wxCleanFinishNewsRefresh = "wxclean_finish_newsrefresh";
    public static final String jsCleanFinishNewsRefresh = "jsclean_finish_newsrefresh";
    public static final String ljCleanFinishNewsRefresh = "ljclean_finish_newsrefresh";
    public static final String ljCleanFinishNewsAdShow = "ljclean_finish_newsadshow";
    public static final String jsCleanFinishNewsAdShow = "jsclean_finish_newsadshow";
    public static final String wxCleanFinishNewsAdShow = "wxclean_finish_newsadshow";
    public static final String qqFinishNewsAdShow = "clean_qqfinish_newsadshow";
    public static final String v254CleanFinishNewsGlide2 = "v254_clean_finish_news_glide2";
    public static final String v254CleanFinishNewsGlide3 = "v254_clean_finish_news_glide3";
    public static final String umengClickNewsPush = "umengclick_newspush";
    public static final String pictureCleanClearMasterClick = "clean_pictureclean_clearmaster_click";
    /**
     * This field and the two after it hold non-ASCII text rather than the underscore ids used
     * elsewhere. They are non-final. If one is passed to onEvent it is sent as it stands after
     * trim.
     */
    public static String phone = "手机";
    public static String location = "定位";
    public static String storage = "存储";
    public static String target21DauCount = "clean_target21_daucount";
    public static String memberPrepareLostShow = "member_preparelost_show";
    public static final String meOpeningMemberPayClick = "clean_me_openingmember_pay_click";
    /**
     * The value ends in "payfiled". xchfMemberCardPayFailed and finishToOpeningMemberPayFailed end
     * the same way, while memberTestPopupPayFailed ends in "payfailed". Each spelling is a
     * separate id.
     */
    public static final String meOpeningMemberPayFailed = "clean_me_openingmember_payfiled";
    public static final String xchfNotRecoverClose = "clean_xchf_notrecover_close";
    public static final String xchfRecoverClick = "clean_xchf_recover_click";
    public static final String meXchfClick = "clean_me_xchf_click";
    public static final String meEnterOpeningMember = "clean_me_enter_openingmember";
    public static String csSpeedClicks = "clean_cs_speedclicks";
    public static String csLjCleanClicks = "clean_cs_ljcleanclicks";
    public static String csAntivirusClicks = "clean_cs_antivirusclicks";
    public static String fcsSpeedClicks = "clean_fcs_speedclicks";
    public static String fcsLjCleanClicks = "clean_fcs_ljcleanclicks";
    public static String fcsAntivirusClicks = "clean_fcs_antivirusclicks";
    public static final String necessaryPermissionBoxHaveUsers = "clean_necessary_permissionbox_haveusers";
    public static final String necessaryPermissionBoxOpenClick = "clean_necessary_permissionbox_openclick";
    public static final String necessaryPermissionBoxCloseClick = "clean_necessary_permissionbox_closeclick";
    public static String memberPrepareLostYearClick = "member_preparelost_year_click";
    public static String memberPrepareLostQuarterClick = "member_preparelost_quarter_click";
    public static String memberPrepareLostMonthClick = "member_preparelost_month_click";
    public static final String myLoginClick = "clean_my_login_click";
    public static final String umengPushShow1 = "umeng_push_show1";
    public static final String umengPushReceive1 = "umeng_push_recive1";
    public static final String wxCleanPublicNumber1CacheClick = "clean_wxclean_publicnumber1_cache_click";
    public static final String ljCleanContinuousClick = "ljclean_continuous_click";
    public static String newUserAntivirusClick = "clean_newuser_antivirus_click";
    public static final String svCleanCleanClick = "clean_svclean_clean_click";
    public static final String v252CleanVideoCleanClearMasterClick = "v252_clean_videoclean_clearmaster_click";
    public static final String v252CleanVideoCleanDownloadClick = "v252_clean_videoclean_downloadclick";
    public static final String myGameClick = "clean_my_game_click";
    public static final String gameHomeClick = "clean_game_home_click";
    /**
     * Like the fields near phone and location, this one and several later ones, such as cacheEmoji
     * and garbageScan, hold non-ASCII text. They are non-final, so their values can be replaced at
     * run time.
     */
    public static String qqSpecialClean = "QQ专清";
    public static String wechatSpecialClean = "微信专清";
    public static String wechatFile = "clean_wxfile";
    public static String pictureSpecialClean = "图片专清";
    public static String videoSpecialClean = "视频专清";
    public static String cache = "clean_cache";
    public static String cacheEmoji = "缓存表情";
    public static String friendCircleCache = "朋友圈缓存";
    public static String pyqCache = "clean_pyqcache";
    public static String clearMaster = "clean_clearmaster";
    public static String necessary = "clean_necessary";
    public static String phNecessary = "clean_phnecessary";
    public static String nonNecessary = "clean_nonecessary";
    public static String phonePermissionBoxShow = "clean_phone_permissionbox_show";
    public static String necessaryCommonClick = "clean_necessary_commonclick";
    public static String nonNecessaryCommonClick = "clean_nonecessary_commonclick";
    public static String nonNecessaryNewUsers = "clean_nonecessary_newusers";
    public static String homeShow = "clean_home_show";
    public static String paramKeyModel = "clean_param_key_model";
    public static String paramKeyManufacture = "clean_param_key_manufacture";
    public static String dauCountsEntrance = "clean_daucounts_entrance";
    public static String mainPageClose = "mainpage_close";
    public static String mainPageAgreement = "mainpage_agreement";
    public static String exitAppTimeRecord = "clean_exit_app_time_record";
    public static String memberTestPopupShow = "membertest_popup_show";
    public static final String stopScan = "c_stopscan";
    public static final String newUserSyQqCleanClick = "clean_newuser_syqqclean_click";
    public static final String newUserQqCleanClearMasterClick = "clean_newuser_qqclean_clearmaster_click";
    public static final String newUserSyWxCleanClick = "newuser_sywxclean_click";
    public static final String newUserLjCleanClick = "newuser_ljclean_click";
    public static String newUserTarget21Count = "clean_newuser_target21_count";
    public static String newUserTarget26Count = "clean_newuser_target26_count";
    public static final String newUserPictureCleanClick = "clean_newuser_pictureclean_click";
    public static final String newUserPictureCleanClearMasterClick = "clean_newuser_pictureclean_clearmaster_click";
    public static String newUserHbtxClick = "clean_newuser_hbtx_click";
    public static final String allAutoSpeedTime = "clean_all_autospeed_time";
    public static final String newsLjclean1HoursInformSend = "clean_news_ljclean_1hours_inform_send";
    public static final String newsLjclean1HoursInformClick = "clean_news_ljclean_1hours_inform_click";
    public static final String newsLjclean24HoursInformClick = "clean_news_ljclean_24hours_inform_click";
    public static String scystcClicks = "clean_scystc_clicks";
    public static String weekAgoPicture = "clean_weekagopicture";
    public static String tzlCleanXfcOpenClick = "clean_tzlclean_xfc_open_click";
    public static String tzlCleanXfcShows = "clean_tzlclean_xfc_shows";
    public static String rnbLjCleanClicks = "clean_rnb_ljcleanclicks";
    public static String rnbSpeedClicks = "clean_rnb_speedclicks";
    public static String rnbLjFinishShows = "clean_rnb_lj_finishshows";
    public static String rnbSpeedFinishShows = "clean_rnb_speed_finishshows";
    public static String rnbLjCleanHomeShows = "clean_rnb_ljclean_homeshows";
    public static String rnbAntivirusClick = "clean_rnb_antivirus_click";
    public static String oneWeekLaterPictures = "一周后图片";
    public static String hbtxBtxClick = "clean_hbtx_btx_click";
    public static String hbtxClick = "clean_hbtx_click";
    public static String ssProtectClicks = "clean_ssprotect_clicks";
    public static String redPacketTool = "红包神器";
    public static final String qqCleanZeroShow = "clean_qqclean_zero_show";
    public static final String qqCleanZeroLjFinishShow = "clean_qqclean_zerolj_finish_show";
    public static String phoneAcceleration = "手机加速";
    public static String noLocationPermissionBoxClick = "clean_nolocation_permissionbox_click";
    public static final String locationPermissionBoxAllowClick = "clean_location_permissionbox_allowclick";
    public static final String locationPermissionBoxBanClick = "clean_location_permissionbox_banclick";
    public static final String locationPermissionBoxHaveUsers = "clean_location_permissionbox_haveusers";
    public static String noPhonePermissionBoxClick = "clean_nophone_permissionbox_click";
    public static final String storePermissionBoxAllowClick = "clean_store_permissionbox_allowclick";
    public static final String storePermissionBoxBanClick = "clean_store_permissionbox_banclick";
    public static String noStorePermissionBoxClick = "clean_nostore_permissionbox_click";
    public static String noStorePermissionBoxShow = "clean_nostore_permissionbox_show";
    public static final String phonePermissionBoxAllowClick = "clean_phone_permissionbox_allowclick";
    public static final String phonePermissionBoxBanClick = "clean_phone_permissionbox_banclick";
    public static String storePermissionBoxShow = "clean_store_permissionbox_show";
    public static final String locationPermissionBoxSuccess272Click = "clean_location_permissionbox_success272click";
    public static final String locationPermissionBoxFail272Click = "clean_location_permissionbox_fail272click";
    public static String locationPermissionBoxAllAllowClick = "clean_location_permissionbox_allallowclick";
    public static String phonePermissionBoxAllAllowClick = "clean_phone_permissionbox_allallowclick";
    public static String storePermissionBoxAllAllowClick = "clean_store_permissionbox_allallowclick";
    public static String noLocationPermissionBoxShow = "clean_nolocation_permissionbox_show";
    public static String noPhonePermissionBoxShow = "clean_nophone_permissionbox_show";
    public static String locationPermissionBoxNoInquiriesAllowClick = "clean_location_permissionbox_noinquiries_allowclick";
    public static String phonePermissionBoxNoInquiriesAllowClick = "clean_phone_permissionbox_noinquiries_allowclick";
    public static String storePermissionBoxNoInquiriesAllowClick = "clean_store_permissionbox_noinquiries_allowclick";
    public static String homeStoreNoInquiries = "clean_homestore_noinquiries";
    public static String homeStoreRejectNecessary = "clean_homestore_rejectnecessary";
    public static final String cPush = "c_push";
    public static String memberLostOpeningPopupShow = "member_lost_openingpopup_show";
    public static String memberLostOpeningPopupClick = "member_lost_openingpopup_click";
    public static String memberLostYearClick = "member_lost_year_click";
    public static String memberLostQuarterClick = "member_lost_quarter_click";
    public static String memberLostMonthClick = "member_lost_month_click";
    public static String memberLostOpeningPopupPaySuccessful = "member_lost_openingpopup_paysuccessful";
    public static String bigJobIntentServiceStart = "big_job_intent_service_start";
    public static String bigServiceStart = "big_service_start";
    public static String bigDataSend = "big_data_send";
    public static String bigDataSendSuccess = "big_data_send_success";
    public static String bigDataSendFail = "big_data_send_fail";
    public static String memberTestLostOpeningPopupShow = "membertest_lost_openingpopup_show";
    public static String memberTestLostOpeningPopupClick = "membertest_lost_openingpopup_click";
    public static String memberTestYearClick = "membertest_year_click";
    public static String memberTestQuarterClick = "membertest_quarter_click";
    public static String memberTestMonthClick = "membertest_month_click";
    public static String memberTestLostOpeningPopupPaySuccessful = "membertest_lost_openingpopup_paysuccessful";
    public static String memberTestLostYearClick = "membertest_lost_year_click";
    public static String memberTestLostQuarterClick = "membertest_lost_quarter_click";
    public static String memberTestLostMonthClick = "membertest_lost_month_click";
    public static String memberTestPopupOpenClick = "membertest_popup_open_click";
    public static String memberTestPopupPaySuccessful = "membertest_popup_paysuccessful";
    public static String memberTestPopupPayFailed = "membertest_popup_payfailed";
    public static String memberTestPopupTestClick = "membertest_popup_test_click";
    public static String videoFinishTabVolcanoClick = "video_finish_tab_volcanoclick";
    public static String speedMaskingShow = "clean_speed_masking_show";
    public static String speedMaskingClick = "clean_speed_masking_click";
    public static String speedMaskingClose = "clean_speed_masking_close";
    public static final String exitWindowShortVideoShow = "clean_exitwindow_shortvideo_show";
    public static final String exitWindowAntivirusShow = "clean_exitwindow_antivirus_show";
    public static final String exitWindowWxCleanShow = "clean_exitwindow_wxclean_show";
    public static final String exitWindowNetSpeedShow = "clean_exitwindow_netspeed_show";
    public static final String exitWindowSpeedShow = "clean_exitwindow_speed_show";
    public static final String exitWindowAntivirusClose = "clean_exitwindow_antivirus_close";
    public static final String exitWindowWxCleanClose = "clean_exitwindow_wxclean_close";
    public static final String exitWindowShortVideoClose = "clean_exitwindow_shortvideo_close";
    public static final String exitWindowSpeedClose = "clean_exitwindow_speed_close";
    public static final String exitWindowNetSpeedClose = "clean_exitwindow_netspeed_close";
    public static final String exitWindowCleanClose = "clean_exitwindow_clean_close";
    public static String exitWindowShortVideoClick = "clean_exitwindow_shortvideo_click";
    public static String exitWindowAntivirusClick = "clean_exitwindow_antivirus_click";
    public static final String exitWindowWxCleanClick = "clean_exitwindow_wxclean_click";
    public static final String exitWindowNetSpeedClick = "clean_exitwindow_netspeed_click";
    public static String exitWindowSpeedClick = "clean_exitwindow_speed_click";
    public static String exitWindowCleanClick = "clean_exitwindow_clean_click";
    public static String exitWindowShortVideoFinishShow = "clean_exitwindow_shortvideo_finish_show";
    public static String exitWindowAntivirusFinishShow = "clean_exitwindow_antivirus_finish_show";
    public static final String exitWindowWxCleanFinish = "clean_exitwindow_wxclean_finish";
    public static final String exitWindowNetSpeedFinish = "clean_exitwindow_netspeed_finish";
    public static String exitWindowSpeedFinishShow = "clean_exitwindow_speed_finish_show";
    public static String exitWindowCleanFinishShow = "clean_exitwindow_clean_finish_show";
    public static String wxFileForeverDeleteBoxShow = "clean_wxfile_foreverdeletebox_show";
    public static String wxFileForeverDeleteBoxConfirmClick = "clean_wxfile_foreverdeletebox_confirmclick";
    public static String softwareManagementCleanVideoShow = "clean_softwaremanagement_cleanvideo_show";
    public static String wxFileWarmboxConfirmClick = "clean_wxfileWarmbox_confirmclick";
    public static final String firstPageShows = "clean_firstpage_shows";
    public static final String jsFinishWhitelistStrongerShow = "clean_jsfinish_whitelist_stronger_show";
    public static final String theFirstScan = "clean_thefirst_scan";
    public static final String theFirstClean = "clean_thefirst_clean";
    public static final String jsFinishSuspensionWindowPointShow = "clean_jsfinish_suspensionwindow_point_show";
    public static final String clickScanAutoCleanTime = "clean_clickscan_autoclean_time";
    public static final String autoScanAutoCleanTime = "clean_autoscan_autoclean_time";
    public static final String autoCleanCkxqReportShow = "clean_autoclean_ckxq_report_show";
    public static final String meAutoCleanReportShow = "clean_me_autoclean_report_show";
    public static final String speedAutoSpeedReportShow = "clean_speed_autospeed_report_show";
    public static final String meAutoSpeedReportShow = "clean_me_autospeed_report_show";
    public static String bottonKjWarningCleanupShow = "clean_botton_kjwarning_cleanup_show";
    public static String bottonKjWarningCleanupClick = "clean_botton_kjwarning_cleanup_click";
    public static String bottonKjWarningContinueShow = "clean_botton_kjwarning_continue_show";
    public static String bottonKjWarningContinueClick = "clean_botton_kjwarning_continue_click";
    public static String bottonKjWarningNoCleanupShow = "clean_botton_kjwarning_nocleanup_show";
    public static String bottonKjWarningNoContinueShow = "clean_botton_kjwarning_nocontinue_show";
    public static String netSpeedClick = "clean_netspeed_click";
    public static String netSpeedNoNetClick = "clean_netspeed_nonet_click";
    public static String netSpeedFinishShow = "clean_netspeed_finish_show";
    public static String netSpeedNoLjFinishShows = "clean_netspeed_noljfinish_shows";
    public static final String wxDefaultShortcutSuccessClickIcon = "clean_wx_defaultshortcut_success_clickicon";
    public static String myPageHbtxClick = "clean_mypage_hbtx_click";
    public static final String xchfMemberCardOpeningMember = "clean_xchf_membercard_openingmember";
    public static String functionLimitedShow = "functionlimited_show";
    public static final String openScreenAdSkipClick = "clean_openscreen_ad_skip_click";
    public static final String notWxClickWxClean = "clean_notwx_clickwxclean";
    public static final String pictureCleanMorePictureClick = "clean_pictureclean_morepictuer_click";
    public static String hbtxTzsytcShow = "clean_hbtx_tzsytc_show";
    public static final String xchfMemberCardPayClick = "clean_xchf_membercard_pay_click";
    public static String functionLimitedYearClick = "functionlimited_year_click";
    public static final String notWxWxCleanOneKeyCleaningClick = "clean_notwx_wxclean_onekeycleaning_click";
    public static final String pictureCleanPictureExportClick = "clean_pictureclean_pictureexport_click";
    public static String hbtxTzsytcAllowClick = "clean_hbtx_tzsytc_allow_click";
    public static final String xchfMemberCardPayFailed = "clean_xchf_membercard_payfiled";
    public static String functionLimitedQuarterClick = "functionlimited_quarter_click";
    public static final String notQqClickQqClean = "clean_notqq_clickqqclean";
    public static final String pictureCleanCachingListDelete = "clean_pictureclean_cachinglist_delete";
    public static String appPageScanDeleteClick = "c_apppage_scan_delete_click";
    public static String hbtxZqdtcShow = "clean_hbtx_zqdtc_show";
    public static String functionLimitedMonthClick = "functionlimited_month_click";
    public static final String notQqQqCleanOneKeyCleaningClick = "clean_notqq_qqclean_onekeycleaning_click";
    public static final String ljPictureCleanCheckButtonClick = "clean_ljpictureclean_checkbutton_click";
    public static String appPageScanDeleteDownShow = "c_apppage_scan_deletedown_show";
    public static String hbtxZdqtcAllowClick = "clean_hbtx_zdqtc_allow_click";
    public static final String xchfEnterPage = "clean_xchf_enter_page";
    public static String wxCleanFunctionUnlockShow = "wxclean_functionunlock_show";
    public static final String pictureCleanCacheClick = "clean_pictureclean_cache_click";
    public static String wxCleanFinishSjAccelerateClick = "clean_wxclean_finish_sjaccelerate_click";
    public static String wxCleanFunctionUnlockClick = "wxclean_functionunlock_click";
    public static final String pictureCleanCacheMoreClick = "clean_pictureclean_cachemore_click";
    public static String hbtxTzlhbClick = "clean_hbtx_tzlhb_click";
    public static String wxCleanFunctionUnlockClose = "wxclean_functionunlock_close";
    public static final String pictureCleanCachePictureExportClick = "clean_pictureclean_cachepicture_export_click";
    public static String garbageScan = "垃圾扫描";
    public static String jsCleanFinishReturnPopupShows = "clean_jsclean_finishreturn_popup_shows";
    public static final String speedGuideShow = "clean_speedguide_show";
    public static String wxCleanFunctionUnlockFunctionClick = "wxclean_functionunlock_function_click";
    public static final String pictureCleanTenMinClick = "clean_pictureclean_tenmin_click";
    public static String jsCleanFinishReturnPopupClicks = "clean_jsclean_finishreturn_popup_clicks";
    public static final String speedGuideClick = "clean_speedguide_click";
    public static String wxCleanFunctionUnlockYearClick = "wxclean_functionunlock_year_click";
    public static String jsCleanFinishReturnPopupCloses = "clean_jsclean_finishreturn_popup_closes";
    public static String wxCleanFunctionUnlockQuarterClick = "wxclean_functionunlock_quarter_click";
    public static String jsCleanXfqtxsxFinishReturnShows = "clean_jsclean_xfqtxsx_finishreturn_shows";
    public static String wxCleanFunctionUnlockMonthClick = "wxclean_functionunlock_month_click";
    public static String jsCleanFinishReturnXfqtxsxAllowClicks = "clean_jsclean_finishreturn_xfqtxsx_allow_clicks";
    public static final String videoCleanGuideShow = "clean_videocleanguide_show";
    public static final String finishToOpeningMemberShow = "clean_finish_to_openingmember_show";
    public static String xchfFunctionUnlockShow = "xchf_functionunlock_show";
    public static final String qqCleanClearMasterClick = "clean_qqclean_clearmaster_click";
    public static final String pictureSimilarSecondaryDelete = "clean_picture_similar_secondary_delete";
    public static String wxCleanOutAWeekClicks = "clean_wxclean_outaweek_clicks";
    public static String jsCleanXfqdjsxFinishReturnShows = "clean_jsclean_xfqdjsx_finishreturn_shows";
    public static final String videoCleanGuideClick = "clean_videocleanguide_click";
    public static final String finishToOpeningMemberPayClick = "clean_finish_to_openingmember_pay_click";
    public static String xchfFunctionUnlockClick = "xchf_functionunlock_click";
    public static final String informLjCleanFirstAdShow = "clean_inform_ljclean_firstad_show";
    public static String softwareManagement = "软件管理";
    public static String jsCleanFinishReturnXfqdjsxAllowClicks = "clean_jsclean_finishreturn_xfqdjsx_allow_clicks";
    public static final String virusCleanGuideShow = "clean_viruscleanguide_show";
    public static final String finishToOpeningMemberPayFailed = "clean_finish_to_openingmember_payfiled";
    public static String xchfFunctionUnlockClose = "xchf_functionunlock_close";
    public static final String informJsCleanFirstAdShow = "clean_inform_jsclean_firstad_show";
    public static String noticeboardManagement = "通知栏管理";
    public static String jsCleanTzltxFinishReturnShows = "clean_jsclean_tzltx_finishreturn_shows";
    public static final String virusCleanGuideClick = "clean_viruscleanguide_click";
    public static String xchfFunctionUnlockFunctionClick = "xchf_functionunlock_function_click";
    public static final String newsLjCleanFirstCleanNoNet = "clean_news_ljclean_firstclean_nonet";
    public static String usual = "常用";
    public static String jsCleanFinishReturnTzltxAllowClicks = "clean_jsclean_finishreturn_tzltx_allow_clicks";
    public static final String superSpeedShow = "clean_superspeed_show";
    public static String xchfFunctionUnlockYearClick = "xchf_functionunlock_year_click";
    public static final String newUserSyLjCleanClick = "newuser_syljclean_click";
    public static final String newsJsCleanFirstCleanNoNet = "clean_news_jsclean_firstclean_nonet";
    public static final String picCleanNoNetworkClick = "clean_picclean_nonetwork_click";
    public static final String superSpeedFinishShow = "clean_superspeed_finish_show";
    public static String xchfFunctionUnlockQuarterClick = "xchf_functionunlock_quarter_click";
    public static final String newUserSyJsCleanClick = "newuser_syjsclean_click";
    public static final String ljCleanFinishClose = "clean_ljclean_finish_close";
    public static final String vssVideoCloseClick = "clean_vssvideo_close_click";
    public static String networkAcceleration = "网络加速";
    public static String myselfInteractiveShow = "clean_myself_interactive_show";
    public static String xchfFunctionUnlockMonthClick = "xchf_functionunlock_month_click";
    public static final String jsCleanFinishClose = "clean_jsclean_finish_close";
    public static final String necessaryPermissionBoxShow = "clean_necessary_permissionbox_show";
    public static String albumRecovery = "相册恢复";
    public static String fdypLjCleanShow = "clean_fdyp_ljclean_show";
    public static String fdypLjCleanClick = "clean_fdyp_ljclean_click";
    public static String rumorSmasherNewsShareClick = "clean_rumorsmasher_newsshare_click";
    public static String ljCleanMasking1Show = "clean_ljclean_masking1_show";
    public static final String floatClickReturnHomepage = "clean_floatclick_return_homepage";
    public static final String qqCleanLjFilesNoClicks = "clean_qqclean_ljfiles_noclicks";
    public static String ljCleanMasking1Click = "clean_ljclean_masking1_click";
    public static final String iconKpBackClick = "clean_iconkp_back_click";
    public static String target26DauCount = "clean_target26_daucount";
    public static String ljCleanMasking1Close = "clean_ljclean_masking1_close";
    public static final String exitWindowCleanShow = "clean_exitwindow_clean_show";
    public static final String newsHomepageVideoCleanClick = "clean_news_homepage_videoclean_click";
    public static String wechatFileTitle = "微信文件";
    public static String ljCleanMasking2Show = "clean_ljclean_masking2_show";
    public static String virusJsVideoClick = "clean_virus_jsvideo_click";
    public static final String videoCleanShortVideoListDelete = "clean_videoclean_shortvideo_list_delete";
    public static String ljCleanMasking2Click = "clean_ljclean_masking2_click";
    public static String ljCleanMasking2Close = "clean_ljclean_masking2_close";
    public static final String cFloat = "c_float";
    public static final String setupWhitelistClick = "clean_setup_whitelist_click";
    public static String appPageXstpClick = "c_apppage_xstp_click";
    public static final String newsSetupWhitelistClick = "clean_news_setup_whitelist_click";
    public static final String newsDetailToOtherUrl = "clean_news_detail_to_other_url";
    public static final String cWindowInform = "c_wndowinfm";
    public static final String notificationPushMemoryAccelerationReceivedClick = "clean_notificationpush_memoryacceleration_receivedclick";
    public static final String cSwitchFol = "c_switchfol";
    public static final String allPermissionBoxHaveUsers = "clean_allpermissionbox_haveusers";
    public static String wxCleanMaskingShow = "clean_wxclean_masking_show";
    public static final String newsHomepageNoticeboardCleanClick = "clean_news_homepage_noticeboardclean_click";
    public static final String pictureCleanCache500PictureExportClick = "clean_pictureclean_cache500picture_export_click";
    public static String qxjsQltxsxShows = "clean_qxjs_qltxsx_shows";
    public static String wxCleanMaskingClick = "clean_wxclean_masking_click";
    public static final String cClean = "c_clean";
    public static final String qqFinishCommendAdShow = "clean_qqfinish_commendadshow";
    public static String oneKeyClean = "一键清理";
    public static String wxCleanMaskingClose = "clean_wxclean_masking_close";
    public static final String cGarbage = "c_garbage";
    public static final String newQqFinishFeaturedFirstBaiduAd = "clean_new_qqfinish_featuredfirst_baiduad";
    public static final String wxCleanFinishWxFileClick = "clean_wxclean_finish_wxfile_click";
    public static final String cSpeed = "c_speed";
    public static String memberPrepareLostClick = "member_preparelost_click";
    public static final String cAppPage = "c_apppage";
    public static final String noticeboardCleanZeroStripHomepageShow = "clean_noticeboardclean_zerostrip_homepage_show";
    public static final String qqCleanNoSwitchClick = "clean_qqclean_noswitch_click";
    public static String memberPrepareLostPaySuccessful = "member_preparelost_paysuccessful";
    public static final String cCleanClick = "c_cleanclick";
    public static final String svCleanDetailsClick = "clean_svclean_details_click";
    public static String noPhNecessary = "clean_nophnecessary";
    public static String phonePermissionBoxHaveUsers = "clean_phone_permissionbox_haveusers";
    public static final String cVideo = "c_video";
    public static final String firstInstallationNoNetworkShow = "clean_firstinstallation_nonetwork_show";
    public static final String pictureSetupClick = "clean_picture_setup_click";
    public static String enter = "enter";
    public static String memoryPermissionBoxHaveUsers = "clean_memory_permissionbox_haveusers";
    public static final String uninstallEnterTheSystemPage = "clean_uninstall_enterthe_systempage";
    public static final String pictureRecycleBinOpen = "clean_picture_recyclebin_open";
    public static final String desktopXhdShow = "clean_desktopxhd_show";
    public static final String ljCleanNoNetworkShow = "clean_ljclean_nonetwork_show";
    public static final String wechatFileClick = "clean_wechatfile_click";
    public static final String ljCleanAutoScan = "clean_ljclean_autoscan";
    public static String functionPushLjqlClicks = "functionpush_ljql_clicks";
    public static final String desktopXhdEnter = "clean_desktopxhd_enter";
    public static final String rScan = "r_scan";
    public static final String ljCleanFinishShow = "clean_ljclean_finish_show";
    public static final String ljCleanAutoScanStop = "clean_ljclean_autoscan_stop";
    public static String functionPushLjqlFinishShow = "functionpush_ljql_finishshow";
    public static final String starsShow = "clean_stars_show";
    public static final String ljCleanAutoScanClean = "clean_ljclean_autoscan_clean";
    public static String functionPushSjjsClicks = "functionpush_sjjs_clicks";
    public static String exitWindowCloseClick = "clean_exitwindow_close_click";
    public static final String starsClose = "clean_stars_close";
    public static final String jsCleanFinishShow = "clean_jsclean_finish_show";
    public static final String ljCleanAutoScanFinish = "clean_ljclean_autoscan_finish";
    public static String functionPushSjjsFinishShow = "functionpush_sjjs_finishshow";
    public static String csMyPageSettingsScButtonClicks = "clean_cs_mypage_settings_sc_button_clicks";
    public static final String fiveStarsUsers = "clean_fivestars_users";
    public static final String finishPageShow = "clean_finish_page_show";
    public static String functionPushWxqlClicks = "functionpush_wxql_clicks";
    public static final String oneToFourStarUsers = "clean_one_fourstar_users";
    public static final String wxCleanFinishShow = "clean_wxclean_finish_show";
    /**
     * The upper-case "B" inside the value is preserved when sent, so it differs from an
     * all-lower-case spelling.
     */
    public static final String v252CleanVideoClean0B1Show = "v252_clean_videoclean_0B1_show";
    public static final String garbageClearMasterClick = "clean_garbage_clearmaster_click";
    public static String functionPushWxqlFinishShow = "functionpush_wxql_finishshow";
    public static final String fiveStarsHuawei = "clean_fivestars_huawei";
    public static final String v252CleanVideoClean0B2Show = "v252_clean_videoclean_0B2_show";
    public static String functionPushAllClicks = "functionpush_allclicks";
    public static final String fiveStarsXiaomi = "clean_fivestars_xiaomi";
    public static String functionPushAllFinishShow = "functionpush_allfinishshow";
    public static final String fiveStarsOppo = "clean_fivestars_oppo";
    public static String homeNecessaryAfter = "clean_home_necessaryafter";
    public static final String fiveStarsVivo = "clean_fivestars_vivo";
    public static final String picturePhotoAlbumClick = "clean_picture_photoalbum_click";
    public static final String pictureCleanClick = "clean_pictureclean_click";
    public static String antivirusClick = "clean_antivirus_click";
    public static final String fiveStarsMeizu = "clean_fivestars_meizu";
    public static final String pictureScreenshotClick = "clean_picture_screenshot_click";
    public static final String fiveStarsOthers = "clean_fivestars_others";
    public static final String wxCleanFinishNewUserFeaturedFirstClick = "clean_wxclean_finish_newuser_featuredfirst_click";
    public static final String pictureOldTimesClick = "clean_picture_oldtimes_click";
    public static final String pictureCleanFinishShow = "clean_pictureclean_finish_show";
    public static String antivirusFinishShow = "clean_antivirus_finish_show";
    public static final String memberXchfClick = "clean_member_xchf_click";
    public static final String pictureScreenshotSecondaryDelete = "clean_picture_screenshot_secondary_delete";
    public static String antivirusZeroBdFinishShow = "clean_antivirus_zerobd_finish_show";
    public static final String time = "time";
    public static final String xchfMemberCardClick = "clean_xchf_membercard_click";


    /**
     * Sends a single-name event with the caller's Context. The name is trimmed only for sending.
     * The log line shows it untrimmed, so " clean_home_show " is logged with its spaces and sent
     * as "clean_home_show". A null eventName is logged as "null" and then throws
     * NullPointerException at trim, so nothing is sent.
     */
    public static void onEvent(Context context, String eventName) {
        // Unlike the count helpers below, this log call is not inside a
        // CleanConfigKeys.LOG_ENABLED check. Whether anything prints is up to LogUtil2 alone.
        LogUtil2.i(LogUtil2.TAG, "umeng", "UMengAgent---onEvent ---- " + eventName);
        // Only the onEvent overloads trim. The count helpers pass their key through untouched, so
        // the same id with a stray space is sent differently depending on which method a caller
        // uses.
        MobclickAgent.onEvent(context, eventName.trim());
    }

    //上报带一组参数的计数事件
    public static void onEventOneKeyCount(Context context,
                                          String key,
                                          String mapkey,
                                          String value) {

        // The log text is built only when LOG_ENABLED is true, so with logging off no StringBuffer
        // or string concatenation happens. The map building and the send below run either way.
        if (CleanConfigKeys.LOG_ENABLED) {
            StringBuffer buffer = new StringBuffer();
            // With mapkey "from" and value "home", the buffer holds "mapkey = from value = home"
            // followed by a full-width comma. That comma is the separator every count helper
            // appends after each pair.
            buffer.append("mapkey = " + mapkey + " value = " + value + "，");
            LogUtil2.i(LogUtil2.TAG, "umeng", "UMengAgent---onEventCount ----key-- " + key + "--map ==>  " + buffer.toString());
        }

        // A new HashMap is made on each call and holds exactly one entry. HashMap accepts a null
        // key and null values, so a null mapkey or value is stored as given and handed on.
        Map<String, String> map = new HashMap<>();
        map.put(mapkey, value);
        // key is sent untrimmed, unlike in onEvent, so leading or trailing spaces become part of
        // the reported id.
        MobclickAgent.onEvent(context, key, map);
    }

    //上报带参数表的计数事件
    public static void onEventCount(Context context,
                                    String key,
                                    Map<String, String> map) {

        // The caller's map is read in the logging loop and then passed on as the same object. With
        // LOG_ENABLED true, a null map throws NullPointerException at keySet before anything is
        // sent.
        if (CleanConfigKeys.LOG_ENABLED) {
            StringBuffer buffer = new StringBuffer();
            // Each value is fetched again by its key. The pairs appear in the map's own iteration
            // order, which for a HashMap need not match the order the caller added them.
            for (String mapkey : map.keySet()) {
                buffer.append("mapkey = " + mapkey + " value = " + map.get(mapkey) + "，");
            }
            LogUtil2.i(LogUtil2.TAG, "umeng", "UMengAgent---onEventCount ----key-- " + key + "--map ==>   " + buffer.toString());
        }
        // The caller's map reference goes straight to MobclickAgent. This method neither copies
        // nor changes it, and key is not trimmed.
        MobclickAgent.onEvent(context, key, map);
    }

    //上报带两组参数的计数事件
    public static void onEvent2KeyCount(Context context,
                                        String key,
                                        String mapkey,
                                        String value,
                                        String mapkey2,
                                        String value2) {

        // Both pairs are logged as given even when mapkey equals mapkey2. In that case the log
        // shows two pairs while the map actually sent holds only one.
        if (CleanConfigKeys.LOG_ENABLED) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("mapkey = " + mapkey + " value = " + value + "，");
            buffer.append("mapkey2 = " + mapkey2 + " value2 = " + value2 + "，");
            LogUtil2.i(LogUtil2.TAG, "umeng", "UMengAgent---onEventCount ----key-- " + key + "--map ==>  " + buffer.toString());
        }

        // When the two keys are equal, the second put replaces the first. For example, mapkey
        // "type" with "a" and mapkey2 "type" with "b" yield the one-entry map {type=b}. With
        // distinct keys the map has two entries.
        Map<String, String> map = new HashMap<>();
        map.put(mapkey, value);
        map.put(mapkey2, value2);
        // key is not trimmed here either, so callers must pass the id exactly as it should be
        // reported.
        MobclickAgent.onEvent(context, key, map);
    }

    //上报带两组参数的计数事件，使用应用上下文
    public static void onEvent2KeyCount(String key,
                                        String mapkey,
                                        String value,
                                        String mapkey2,
                                        String value2) {

        // The logging and two-pair map building are identical to the Context overload above,
        // including the overwrite when both keys are equal. Only the Context source differs.
        if (CleanConfigKeys.LOG_ENABLED) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("mapkey = " + mapkey + " value = " + value + "，");
            buffer.append("mapkey2 = " + mapkey2 + " value2 = " + value2 + "，");
            LogUtil2.i(LogUtil2.TAG, "umeng", "UMengAgent---onEventCount ----key-- " + key + "--map ==>  " + buffer.toString());
        }

        Map<String, String> map = new HashMap<>();
        map.put(mapkey, value);
        map.put(mapkey2, value2);
        // The Context is read from CleanAppApplication.getInstance() on every call and not cached
        // here. This overload therefore fits callers that hold no Context of their own.
        MobclickAgent.onEvent(CleanAppApplication.getInstance(), key, map);
    }


    /**
     * Single-name event without a Context; it reports through the application instance. A null
     * eventName throws NullPointerException at trim after the log line is written.
     */
    public static void onEvent(String eventName) {
        LogUtil2.i(LogUtil2.TAG, "umeng", "UMengAgent---onEvent ---- " + eventName);
        MobclickAgent.onEvent(CleanAppApplication.getInstance(), eventName.trim());
    }

    /**
     * Only eventName is sent. The title is used for logging alone, never reported.
     */
    public static void onEvent(Context context, String eventName, String title) {
        // Written before the trim below, so a null eventName is logged and then throws at trim
        // without sending.
        LogUtil2.i(LogUtil2.TAG, "umeng", "UMengAgent---onEvent ---- " + eventName + " title " + title);
        MobclickAgent.onEvent(context, eventName.trim());
    }

    public static void onPageStart(String pageName) {

    }

    public static void onPageEnd(String pageName) {
    }

    /**
     * Forwards the message string to MobclickAgent.reportError with the caller's Context. Unlike
     * the event methods, it writes no LogUtil2 line first.
     */
    public static void reportError(Context context, String ex) {
        MobclickAgent.reportError(context, ex);
    }

    /**
     * Passes the Throwable itself, not its message, unchanged to MobclickAgent.reportError.
     * Neither reportError overload checks its arguments before forwarding.
     */
    public static void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context, e);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    //判断该类型事件距上次记录的时间是否已满一天
    public static boolean isUmengLastTimeAfterOneDay(String type) {
        // The key is built from type: type "clean_home_show" reads "clean_home_show_last_time".
        // putUmengLastTime writes the same derived key, so both calls must use the identical type
        // string, or the check never sees the stamp that was stored.
        long lastTime = PreferenceUtils.getInstance().getLong(type + "_last_time");
        // new Date().getTime() here and System.currentTimeMillis() in putUmengLastTime both give
        // milliseconds since the epoch, so the current and stored values are on the same scale.
        long curTime = new Date().getTime();
        // The current time is passed first and the stored time second. This method uses only the
        // returned number and compares it with 1.
        int days = TimeUtil.getOffectDay(curTime, lastTime);

        // An offset of 1 or more returns true. An offset of 0, or any negative offset, returns
        // false.
        if (days >= 1) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the "<type>_last_time" entry with the current time, so only the latest stamp is
     * kept. After this call, isUmengLastTimeAfterOneDay for the same type returns false until
     * TimeUtil reports an offset of at least one from this stamp.
     */
    public static void putUmengLastTime(String type) {
        PreferenceUtils.getInstance().putLong(type + "_last_time", System.currentTimeMillis());
    }


}

/*
 * String keys for finish-page styles, one per clean feature. With SOURCE retention they act only
 * as compile-time constants. Callers compare against these exact literals, so renaming a value
 * breaks any stored or sent key that uses it.
 */
package com.eldatix.clean.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DalbeRenPageStyle {
    String STYLE_SPEED = "finish_style_speed";//加速
    String STYLE_WX = "finish_style_wx";//微信
    String STYLE_XZCL = "finish_style_xzcl";//新增垃圾清理
    String STYLE_QQ = "finish_style_qq";//QQ
    String STYLE_PIC = "finish_style_pic";//相册
    String STYLE_GAME = "finish_style_game";//游戏
    String STYLE_NOTIFY = "finish_style_notify";//通知栏清理
    String STYLE_SHORT_VIDEO = "finish_style_shortvideo";//短视频
    String STYLE_RUMOUR = "finish_style_ruour";//流言清理
    String STYLE_ANTIVIRUS = "finish_style_antivirus";//病毒查杀
    String STYLE_CLEAN  = "finish_style_clean";//清理
    String STYLE_NET_SPEED  = "finish_style_net_speed";//网络加速
}

package com.eldatix.clean.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Despciption：广告请求页面类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface CleanAdPageType {

    /**
     * Values are sparse, since 10005 and 10007 are not declared, so compare keys by value and
     * never assume a contiguous range.
     */
    int CLEAN_SPEED_KEY = 10001;//加速清理
    int CLEAN_WX_KEY = 10002;//微信专清
    int CLEAN_SCANING_KEY = 10003;  //一键加速扫描中
    int CLEAN_NOTIFY_KEY = 10004;  //通知栏清理
    int CLEAN_QQ_KEY = 10006; //qq专清
    int CLEAN_PIC_KEY = 10008; //手机相册清理动态广告
    int CLEAN_GAME_KEY = 10009; //游戏加速
    int CLEAN_LOCK_SCREEN_KEY = 10010; //锁屏
    int CLEAN_UNINSTALL_FILE_KEY = 10011; //卸载文件
    int CLEAN_SHORT_VIDEO_KEY = 10012; //短视频清理
    int CLEAN_RUMOUR_KEY = 10013; //流言清理
    int CLEAN_ANTIVIRUE_KEY = 10014; //病毒专杀
    int CLEAN_NET_SPEED_KEY = 10015; //网络加速
}

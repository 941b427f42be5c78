/*
 * Integer codes for the styles a finish page can take after a clean completes. Because the
 * retention is SOURCE, the annotation itself is dropped at compile time and only the inlined
 * constants remain. The values are not consecutive, and 16 is declared after 22.
 */
package com.eldatix.clean.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Despciption：广告类型(完成页触发场景)
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CleanChangeStyle {

    int CLEAN_HALF_FINISH_STYPE = 0; //半屏
    int CLEAN_OLDRECOM_NEWSLIST_FINISH_STYLE = 1; //老版新闻列表
    int CLEAN_OLDRECOM_ZZTJ_FINISH_STYLE = 3; //老版资讯
    int CLEAN_HUOSHAN_VIDEO_FINISH_STYLE = 7; //火山视频
    int CLEAN_NEON_LIGHT_FINISH_STYLE = 9; //霓虹灯
    int CLEAN_BEACH_FINISH_STYLE = 10; //海滩
    int CLEAN_SEA_FINISH_STYLE = 11;
    int CLEAN_REDPACKAGE_FINISH_STYLE = 12; //红包封面
    int CLEAN_LANTERN_FINISH_STYLE = 18; //红包灯笼
    int CLEAN_WELFARE_CENTER_FINISH_STYLE = 21; //福利中心
    int CLEAN_BANNER_CPC_FINISH_STYLE = 22; //CPC广告
    int CLEAN_BDVIDEO_NEWSLIST_FINISH_STYLE = 16;

}

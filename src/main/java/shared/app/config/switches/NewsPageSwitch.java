package shared.app.config.switches;

import lib.clean.core.ad.AdConfigManager;

/**
 * Whether the news pages show an ad when a news detail page is entered or left: the ad positions
 * clean_newsdetail_pageinto / clean_newsdetail_pageback are held and switched on.
 */
public class NewsPageSwitch {

    public static boolean isPageEnterNewsOpen() {
        return AdConfigManager.isUsedAdData("clean_newsdetail_pageinto");
    }

    public static boolean isPageExitNewsOpen() {
        return AdConfigManager.isUsedAdData("clean_newsdetail_pageback");
    }
}

package com.eldatix.clean.backwindow;

import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Reads the desktop-window configs (CleanBackWindowBean, kept under CONFIG_LIST_BEAN_DATA) and
 * gives the one of a trigger scene.
 */
public class BackWindowConfigManager {
    private static final BackWindowConfigManager INSTANCE = new BackWindowConfigManager();

    public static BackWindowConfigManager getInstance() {
        return INSTANCE;
    }

    /** The config of the scene, or null when none is stored for it. */
    public CleanBackWindowBean.ToastConfigListBean getShowBeanBySceneType(String sceneType) {
        CleanBackWindowBean bean = PrefsCleanUtil.getInstance().getObject(CleanBackWindowBean.CONFIG_LIST_BEAN_DATA, CleanBackWindowBean.class);
        if (bean == null || bean.getToastConfigList() == null || sceneType == null) {
            return null;
        }
        for (CleanBackWindowBean.ToastConfigListBean item : bean.getToastConfigList()) {
            if (item != null && sceneType.equals(item.getScene())) {
                return item;
            }
        }
        return null;
    }
}

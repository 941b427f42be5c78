/*
 * Wraps one DalbeRenConfigBean, given through the constructor and read back by getter or public
 * field.
 */
package com.eldatix.clean.dalberen.bean;

public class DalbeRenConfigAndCodesBean {

    public DalbeRenConfigBean configBean;

    public DalbeRenConfigAndCodesBean(DalbeRenConfigBean configBean) {
        this.configBean = configBean;
    }

    public DalbeRenConfigBean getConfigBean() {
        return configBean;
    }

}

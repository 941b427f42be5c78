/*
 * Serializable holder for one membership package: price figures, type, id, and the selection and
 * validity flags, plus the constants used to read packageType and defaultSelected.
 */
package com.eldatix.clean.member.bean;

import java.io.Serializable;

/**
 * 标准套餐实体类
 */

public class MemPackageBean implements Serializable {
    /**
     * "defaultSelected": 0,
     "discount": 0,
     "id": 3,
     "isSelected": false,
     "isValid": true,
     "originalPrice": 0,
     "packageType": 1,
     "price": 12
     */
    public static final int DEFAULT_SELECTED_YES = 1;
    /**
     * Values for packageType: -1 is the default, 0 to 2 form one range, and 10 and 11 stand apart
     * from it.
     */
    public static final int PACKAGE_TYPE_DEFAULT = -1;
    public static final int PACKAGE_TYPE_MOON = 0;
    public static final int PACKAGE_TYPE_SEASON = 1;
    public static final int PACKAGE_TYPE_YEAR = 2;
    public static final int PACKAGE_TYPE_QUADAZO= 11;
    public static final int PACKAGE_TYPE_WX= 10;
    /**
     * Key-name strings; MemberInfo declares the same openid, unionid and coid spellings.
     */
    public static final String MEMPACKAGE_OPENID = "openid";
    public static final String MEMPACKAGE_NCOID = "ncoid";
    public static final String MEMPACDKAGE_UNIONID = "unionid";
    public static final String MEMPACKAGE_COID = "coid";

    /**
     * Equals DEFAULT_SELECTED_YES (1) when the package is preselected.
     */
    public int defaultSelected;
    public float discount;
    /**
     * Boxed, so it can be null when no id is present; compare it with equals.
     */
    public Integer id;
    public boolean isSelected;
    public boolean isValid;
    public float originalPrice;
    public int packageType;
    public float price;
    /**
     * "oldUserPrice": 49,
     "newUserPrice": 39
     */
    public float oldUserPrice;
    /**
     * These two prices have no getters or setters and are read and written directly as public
     * fields.
     */
    public float newUserPrice;

    public int getDefaultSelected() {
        return defaultSelected;
    }

    public float getDiscount() {
        return discount;
    }

    public Integer getId() {
        return id;
    }


    public float getOriginalPrice() {
        return originalPrice;
    }

    public int getPackageType() {
        return packageType;
    }

    public float getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setDefaultSelected(int defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }


    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}

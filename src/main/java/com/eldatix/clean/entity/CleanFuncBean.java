package com.eldatix.clean.entity;

/**
 * One clean function recommended on the function finish page: its card texts, art and type
 * (CleanFuncRecordUtils.FUNC_*).
 */
public class CleanFuncBean {
    private final int funcType;
    private final int iconResource;
    private final int imgResource;
    private final String funcName;
    private final String funcTitle;
    private final String funcContent;
    private final String funcBtnContent;

    public CleanFuncBean(int funcType, int iconResource, int imgResource, String funcName, String funcTitle,
                         String funcContent, String funcBtnContent) {
        this.funcType = funcType;
        this.iconResource = iconResource;
        this.imgResource = imgResource;
        this.funcName = funcName;
        this.funcTitle = funcTitle;
        this.funcContent = funcContent;
        this.funcBtnContent = funcBtnContent;
    }

    public int getFuncType() {
        return funcType;
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getImgResource() {
        return imgResource;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncTitle() {
        return funcTitle;
    }

    public String getFuncContent() {
        return funcContent;
    }

    public String getFuncBtnContent() {
        return funcBtnContent;
    }
}

/*
 * Holds a server configuration response, a status, its text and a list of ToastConfigListBean
 * entries, where each entry describes one out-of-app window: the scene that triggers it, how it is
 * shown, its text, icon and button, where its button leads, timing values, the auto-close seconds
 * and the return page. The string constants in the nested class are the codes that
 * CleanBackWindowActivity compares with the values it reads from its launch bundle. Apart from the
 * constants, the classes have only public fields with plain getters and setters and no checks, so
 * null and out-of-range values pass through unchanged.
 */
package com.eldatix.clean.backwindow;

import java.util.List;

public class CleanBackWindowBean {

    /**
     * Key name that can be used to store a configuration list; it is a different key from the
     * activity's own BACK_BUNDLE.
     */
    public static final String CONFIG_LIST_BEAN_DATA = "config_list_bean_data";

    /**
     * Response status number with its text; it is separate from the status kept on each list
     * entry.
     */
    public int status;
    public String statusText;
    public List<ToastConfigListBean> toastConfigList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public List<ToastConfigListBean> getToastConfigList() {
        return toastConfigList;
    }

    public void setToastConfigList(List<ToastConfigListBean> toastConfigList) {
        this.toastConfigList = toastConfigList;
    }

    /**
     * One window configuration; scene, showType, jump, secondClose and finishPageReturn hold the
     * string codes defined below.
     */
    public static class ToastConfigListBean {
        /**
         * Scene codes are numeric strings that start at "3"; the activity maps each one to a
         * readable name, and any other value, such as SCENE_DEFAULT, gets no name.
         */
        public static final String SCENE_INSTALL_APP = "3";
        public static final String SCENE_UNINSTALL_APP = "4";
        public static final String SCENE_WIFI_MOBILENET = "5";
        public static final String SCENE_MOBILENET_WIFI = "6";
        public static final String SCENE_NONET_WIFI = "7";
        public static final String SCENE_NONET_MOBILENET = "8";
        public static final String SCENE_NETSPEED_LOWCON = "9";
        public static final String SCENE_NETSPEED_MIDCON = "10";
        public static final String SCENE_BATTERY_CAPACITY_FIFTY = "11";
        public static final String SCENE_BATTERY_CAPACITY_THIRTY = "12";
        public static final String SCENE_DEFAULT = "scene_default";//默认

        /**
         * In the activity, "2" places the window at the top and takes its auto-close from
         * secondClose, while any other value gives a bottom popup that closes after 20 seconds.
         */
        public static final String SHOWTYPE_DESKTOP_POPUP = "1";//桌面弹窗
        public static final String SHOWTYPE_DESKTOP_SUSPENSION = "2";//桌面悬浮窗

        /**
         * Button targets: "1" opens memory cleaning, "2" opens virus scanning or the antivirus
         * upgrade, and "3" opens network speed-up; any other value makes the button simply close
         * the window.
         */
        public static final String JUMP_ACCELERATE = "1";//加速
        public static final String JUMP_ANTI_VIRUS = "2";//杀毒
        public static final String JUMP_NETWORK_ACC = "3";//网络加速

        /**
         * The default has the same value as the desktop code, "1".
         */
        public static final String FINISH_PAGE_RETURN_DESKTOP = "1";//桌面
        public static final String FINISH_PAGE_RETURN_HOME_PAGE = "2";//首页
        public static final String FINISH_PAGE_RETURN_DEFAULT = "1";//默认为第一个

        public int id;
        public String scene;//触发场景
        public String product;//功能
        public int prodId;//产品id
        public String showType;
        /**
         * Its accessors are named getUpdateTime and setUpdateTime rather than after the field.
         */
        public long updateTimeLong;
        public long timeslot;//间隔
        public String title; //标题
        public String desc;  //描述
        public String icon; //图标
        public String btnName;
        public String jump;
        public String start1;
        public String end1;
        public String start2;
        public String end2;
        public int firsttime;
        public int intervaltime;
        public int showtime;
        /**
         * Whole seconds as text; the activity parses it, multiplies it by 1000 and caps it at 10
         * seconds, and uses it only for show type "2".
         */
        public String secondClose;
        /**
         * Holds one of the FINISH_PAGE_RETURN codes; the activity only logs which one it got.
         */
        public String finishPageReturn;
        public int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public int getProdId() {
            return prodId;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        /**
         * Accessor named differently from its field, updateTimeLong.
         */
        public long getUpdateTime() {
            return updateTimeLong;
        }

        public void setUpdateTime(long updateTimeLong) {
            this.updateTimeLong = updateTimeLong;
        }

        public long getTimeslot() {
            return timeslot;
        }

        public void setTimeslot(long timeslot) {
            this.timeslot = timeslot;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public String getStart1() {
            return start1;
        }

        public void setStart1(String start1) {
            this.start1 = start1;
        }

        public String getEnd1() {
            return end1;
        }

        public void setEnd1(String end1) {
            this.end1 = end1;
        }

        public String getStart2() {
            return start2;
        }

        public void setStart2(String start2) {
            this.start2 = start2;
        }

        public String getEnd2() {
            return end2;
        }

        public void setEnd2(String end2) {
            this.end2 = end2;
        }

        public int getFirsttime() {
            return firsttime;
        }

        public void setFirsttime(int firsttime) {
            this.firsttime = firsttime;
        }

        public int getIntervaltime() {
            return intervaltime;
        }

        public void setIntervaltime(int intervaltime) {
            this.intervaltime = intervaltime;
        }

        public int getShowtime() {
            return showtime;
        }

        public void setShowtime(int showtime) {
            this.showtime = showtime;
        }

        public String getSecondClose() {
            return secondClose;
        }

        public void setSecondClose(String secondClose) {
            this.secondClose = secondClose;
        }

        public String getFinishPageReturn() {
            return finishPageReturn;
        }

        public void setFinishPageReturn(String finishPageReturn) {
            this.finishPageReturn = finishPageReturn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

package com.eldatix.clean.entity;

import java.io.Serializable;

/**
 * The logged-in user's own profile as the account server gives it, stored as JSON in pref
 * "self_userinfo_bean". In detail, sex is 1 man, 2 woman, -1 unset; age -1 unset; address "P-C-D".
 */
public class CleanSelfUserInfo implements Serializable {
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail implements Serializable {
        private String soleID;
        private String headImg;
        private String nickName;
        private String email;
        private String address;
        private int sex = -1;
        private int age = -1;

        public String getSoleID() {
            return soleID;
        }

        public void setSoleID(String soleID) {
            this.soleID = soleID;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }
}

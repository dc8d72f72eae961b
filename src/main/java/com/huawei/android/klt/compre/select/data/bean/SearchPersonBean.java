/*
 * Holds one page of person search results; each PersonInfoBean picks its display values from pairs
 * of alternative fields, using the second when the first is empty.
 */
package com.huawei.android.klt.compre.select.data.bean;

import android.text.TextUtils;

import app.http.common.AppConfig;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPersonBean extends BaseBean {

    public int count;
    public int currentPage;
    public String description;
    public List<PersonInfoBean> members;
    public int pageSize;
    public int totalPage;

    /**
     * Creates and stores an empty list when members is null.
     */
    public List<PersonInfoBean> getMembers() {
        if (members == null) {
            members = new ArrayList<>();
        }
        return members;
    }

    public static class PersonInfoBean extends BaseBean {
        public String uuid;

        public boolean selected;

        public String employee_Number;
        public String last_name;
        public String english_name;

        public String searchValue;

        public String full_name;
        public String RR;
        public String person_notes_cn;

        public String person_notes_eng_name;

        public String person_mail;
        public String w3Account;

        public String name;

        public String w3account;

        public String dept;

        public String userId;
        public String language;

        public PersonInfoBean(){
            selected = false;
        }

        /**
         * Returns dept, or name when dept is null or empty.
         */
        public String getDeptName(){
            if(TextUtils.isEmpty(dept)){
                return name;
            }
            return dept;
        }

        /**
         * Prefers last_name, falling back to full_name when it is null or empty.
         */
        public String getEmployeeName(){
            if(TextUtils.isEmpty(last_name)){
                return full_name;
            }
            return last_name;
        }

        /**
         * Builds the face image address from the configured base URL, the employee number and the
         * fixed trailing segment /120.
         */
        public String getFaceUrl(){
            return AppConfig.getBaseUrl() + "/mcloud/mag/ProxyForImage/w3labyellowpage/face/" + employee_Number + "/120";
        }

        /**
         * Both differently cased account fields are kept; w3Account wins when non-empty, else
         * w3account is returned.
         */
        public String getW3Account(){
            if(TextUtils.isEmpty(w3Account)){
                return w3account;
            }
            return w3Account;
        }
    }
}

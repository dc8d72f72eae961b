/*
 * Holds one community member record, which can be serialized, and turns its numeric role into a
 * localized label.
 */
package com.huawei.android.klt.knowledge.business.community.bean;

import android.content.Context;

import app.host.resources.KnowledgeStringRes;

import java.io.Serializable;

public class ComMenberBean implements Serializable {
    public static final long     serialVersionUID = -6099329819827961875L;
    public        String       id;
    public        String       schoolId;
    public        String       memberId;//社区成员id
    public        String       memberName;//成员名称
    public        String       avatarUrl;
    public        int          role;//成员角色:1=圈主,2=圈子管理员
    public        int          status;
    public        String       createdBy;
    public        String       createdTime;
    public        String       modifiedBy;
    public        String       modifiedTime;



    /**
     * A role of 1 returns the leader string and a role of 2 returns the manager string. Any other
     * value, including the default 0, returns the string resource named knowledge_member_count.
     */
    public String getRoleText(Context context){
        if (role==1){
            return context.getString(KnowledgeStringRes.knowledge_community_leader);
        }else if (role==2){
            return context.getString(KnowledgeStringRes.knowledge_community_manager);
        }else {
            return context.getString(KnowledgeStringRes.knowledge_member_count);
        }
    }
}

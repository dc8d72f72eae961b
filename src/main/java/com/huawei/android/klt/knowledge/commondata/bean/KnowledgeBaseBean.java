/*
 * Bundles one knowledge-base load: library, catalog and article payloads, two permission flags and
 * an optional explicit library id.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import android.text.TextUtils;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KListDto;
import com.huawei.android.klt.knowledge.commondata.entity.ResourceLibEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 知识库获取的资料库，子目录，文章列表信息
 *
 */
public class KnowledgeBaseBean implements Serializable {
    public static final long serialVersionUID = 8609127699964793799L;

    // 资料库信息
    public ResourceLibDto resourceLibDto;

    // 子目录列表
    public CataLogDto cataLogDto;

    // 文章信息
    public LibArticlesDto libArticlesDto;

    // 判断是否是可用待审核库
    public boolean isAvailableLib;

    // 判断是否有创建资料库权限
    public boolean isLibCreatingPerm;

    // 资料库id
    public String libId;

    /**
     * Prefers an explicitly set libId; otherwise takes the id of the first library in
     * resourceLibDto.data.data, and returns an empty string when any level is null or the list is
     * empty.
     */
    public String getLibId() {
        if (!TextUtils.isEmpty(libId)) {
            return libId;
        }
        if (resourceLibDto == null) {
            return "";
        }
        if (resourceLibDto.data != null && resourceLibDto.data.data != null && !resourceLibDto.data.data.isEmpty()) {
            return resourceLibDto.data.data.get(0).getLibId();
        }
        return "";
    }

}

package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KListDto;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;

import java.util.ArrayList;

/**
 * One page of a library's documents: {code, message, data: {totalCount, data: [document, ...]}}.
 */
public class LibArticlesDto extends KDto<KListDto<ArrayList<LibArticlesEntity>>> {
    public static final long serialVersionUID = -4403964203590851327L;

    /**
     * Never null; a missing level gives a new empty list.
     */
    public ArrayList<LibArticlesEntity> getShowData() {
        if (data == null || data.data == null) {
            return new ArrayList<>();
        }
        return data.data;
    }

    /**
     * Sets each document's content type and text from its rich text.
     */
    public void parsingContent() {
        for (LibArticlesEntity entity : getShowData()) {
            if (entity != null) {
                entity.parsingContent();
            }
        }
    }
}

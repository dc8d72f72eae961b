package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KListDto;
import com.huawei.android.klt.knowledge.commondata.entity.FindArticleEntity;

import java.util.ArrayList;

/**
 * One page of the article feed: {code, message, data: {totalCount, data: [article, ...]}}.
 */
public class FindArticleDto extends KDto<KListDto<ArrayList<FindArticleEntity>>> {
    public static final long serialVersionUID = 1920376481195328350L;

    /**
     * Never null; a missing level gives a new empty list.
     */
    public ArrayList<FindArticleEntity> getShowData() {
        if (data == null || data.data == null) {
            return new ArrayList<>();
        }
        return data.data;
    }

    /**
     * Sets each article's content type and text from its rich text.
     */
    public void parsingContent() {
        for (FindArticleEntity entity : getShowData()) {
            if (entity != null) {
                entity.parsingContent();
            }
        }
    }
}

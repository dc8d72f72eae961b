/*
 * Response wrapper whose payload is a list of libraries, with a helper that always yields a list.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;

import java.util.ArrayList;

/**
 * 资料库列表实体
 *
 */
public class LibraryListDto extends KDto<ArrayList<LibraryInfoDto>> {
    public static final long serialVersionUID = -6244839785306467243L;

    /**
     * Returns the payload list itself when it has items, otherwise a fresh empty list, so adding
     * to the empty result never changes data.
     */
    public ArrayList<LibraryInfoDto> getShowData() {
        if (data != null && !data.isEmpty()) {
            return data;
        } else {
            return new ArrayList<>();
        }
    }
}

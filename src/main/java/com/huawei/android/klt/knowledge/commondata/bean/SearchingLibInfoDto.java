/*
 * Pairs a search string with the list of libraries tied to it; both are plain public fields and
 * may be null.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;

/**
 * 正在审核无法搜索的资料库
 *
 */
public class SearchingLibInfoDto extends BaseBean {

    public static final long serialVersionUID = 4401283063778638019L;

    public String searchStr;
    public ArrayList<LibraryInfoDto> list;

}

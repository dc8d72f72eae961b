/*
 * A data holder for one comment page; records starts as an empty list, so a new instance reads as
 * no comments.
 */
package com.huawei.android.klt.compre.siginview.viewmodel;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of today's clock-in comments.
 */
public class SignCompCommentDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    public List<SignCommentListDto> records = new ArrayList<>();
}

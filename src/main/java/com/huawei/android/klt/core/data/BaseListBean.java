package com.huawei.android.klt.core.data;

/**
 * One page of a paged list reply: the page number (current, counted from 1) and the number of
 * items in the whole list (total). Subclasses add the items.
 */
public class BaseListBean extends BaseBean {
    public static final long serialVersionUID = 7254108617381146520L;

    public int total;
    public int current;

    /**
     * The list has no items at all; subclasses that hold the items may check them instead.
     */
    public boolean isEmpty() {
        return total <= 0;
    }

    public boolean isFirstPage() {
        return current <= 1;
    }
}

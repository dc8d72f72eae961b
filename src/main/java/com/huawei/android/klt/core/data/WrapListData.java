package com.huawei.android.klt.core.data;

/**
 * A list page together with how it was asked for: a fresh load, whose failure the page shows as
 * an error state, or a load-more, whose failure keeps the rows already shown. A page that arrived
 * tells which it is by its own page number; the status tells it only for a failure (no page),
 * since the view models set it in both ways (the group member one posts its first page as 0).
 */
public class WrapListData<T extends BaseListBean> {
    /**
     * A further page (load-more).
     */
    public static final int STATUS_LOAD_MORE = 0;

    /**
     * A first page; a failure is shown as an error state.
     */
    public static final int STATUS_REFRESH = 2;

    public final T data;
    public final int status;

    public WrapListData(T data, int status) {
        this.data = data;
        this.status = status;
    }

    public static <T extends BaseListBean> WrapListData<T> buildWrapData(T data, int status) {
        return new WrapListData<>(data, status);
    }

    public boolean isLoadMore() {
        return data != null ? !data.isFirstPage() : status == STATUS_LOAD_MORE;
    }

    public boolean isSuccessful() {
        return data != null;
    }

    /**
     * A reply arrived that can be shown.
     */
    public boolean isDataValid() {
        return data != null;
    }
}

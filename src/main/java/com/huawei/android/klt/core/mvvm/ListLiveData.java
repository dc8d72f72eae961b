package com.huawei.android.klt.core.mvvm;

/**
 * LiveData of a paged list that also keeps the number of the page last asked for. Before the
 * first request the page is 0, so nextPage() then asks for page 1.
 */
public class ListLiveData<T> extends KltLiveData<T> {
    private int page;

    /**
     * Starts over: returns 1.
     */
    public synchronized int firstPage() {
        page = 1;
        return page;
    }

    /**
     * Same as firstPage.
     */
    public synchronized int resetPage() {
        return firstPage();
    }

    public synchronized int nextPage() {
        page++;
        return page;
    }

    public synchronized boolean isFirstPage() {
        return page <= 1;
    }
}

package com.huawei.android.klt.knowledge.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * The state view of the knowledge pages: the shared loading, empty and error states, plus the
 * forms these pages ask for (an empty text of their own, error tips without retry, and the
 * school switch for content of another school).
 */
public class KnowledgeStateView extends SimpleStateView {
    private String emptyText;

    public KnowledgeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnowledgeStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The page's module ("knowledge"), which picks the page-specific behaviour of the shared view.
     */
    public void setModule(String module) {
        setPageType(module);
    }

    public void startLoading() {
        showLoading();
    }

    /**
     * Shows the empty state with this text; later showEmpty calls keep using it.
     */
    public void setEmptyText(String text) {
        emptyText = text;
        showEmptyWithMessage(text);
    }

    @Override
    public void showEmpty() {
        if (TextUtils.isEmpty(emptyText)) {
            super.showEmpty();
        } else {
            showEmptyWithMessage(emptyText);
        }
    }

    public void showEmptyMessage(String message) {
        showEmptyWithMessage(message);
    }

    /**
     * An error the user cannot retry (no such school, no such resource, no permission).
     */
    public void showErrorTip(String message) {
        showErrorWithRetry(message, false);
    }

    /**
     * The server's own message about why the content cannot be shown.
     */
    public void showMessage(String message) {
        showErrorWithRetry(message, false);
    }

    public void showError() {
        showLoadFailedWithRetry();
    }

    /**
     * Back to no state: the content shows.
     */
    public void reset() {
        hide();
    }

    /**
     * The content belongs to another school: shows that school and the way to log in to it or
     * join it, which retries the load afterwards.
     */
    public void switchTenant(String tenantId) {
        showSchoolInfo(tenantId);
    }
}

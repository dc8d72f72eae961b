package app.common.android.base.home.index.util;

import android.content.Context;

import home.util.HomeJumpUtil;

/**
 * Opens exam voucher pages.
 */
public final class ExamVoucherNavigator {
    private ExamVoucherNavigator() {
    }

    /**
     * Opens the voucher page of the given voucher in the web view.
     */
    public static void openExamVoucher(Context context, String id) {
        HomeJumpUtil.openExamVoucher(context, id);
    }
}

package com.huawei.android.klt.core.utils;

import app.center.utils.StringUtils;

/**
 * Checks of what users type in.
 */
public final class ValidationUtils {
    private ValidationUtils() {
    }

    /**
     * A mobile or landline number.
     */
    public static boolean isPhoneNumber(String input) {
        return StringUtils.isPhoneNumber(input);
    }
}

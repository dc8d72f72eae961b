/*
 * Root IOException subtype that carries an integer error code. When no message was given,
 * getMessage resolves one from an app string resource named after the code, and otherwise from the
 * cause. Callers can therefore construct it with only a code.
 */
package com.huawei.android.klt.core.exception;

import android.content.Context;
import android.text.TextUtils;

import app.core.log.AppLogger;
import c.g.a.b.b1.w.AppContext;

import java.io.IOException;

/**
 * 根异常类
 */
public class BaseException extends IOException {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 74724829147047059L;
    public static final String TAG = "BaseException";
    /**
     * Stays 0 when the exception is built from a message alone; detailMessage is set only by the
     * two constructors that take both a code and a message.
     */
    public int errorCode;
    public String detailMessage;

    public BaseException(int errorCode) {
        this.errorCode = errorCode;
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }

    public BaseException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }

    public BaseException(int errorCode, Throwable e) {
        super(e);
        this.errorCode = errorCode;
    }

    /**
     * Looks up the string resource "err_" + code in the app package, so code 1001 reads err_1001.
     * A missing resource gives id 0, and looking that up throws; this and any other exception is
     * logged and "" is returned.
     */
    public static String getErrorString(int exceptionCode) {
        String errorString = "";
        Context context = AppContext.getContext();
        try {
            errorString = context.getString(getStringResourceId(context, "err_" + exceptionCode));
        } catch (Exception e) {
            AppLogger.e(TAG, "[method:getStrings] exceptionCode: " + exceptionCode, e);
        }
        return errorString;
    }

    public static int getStringResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Codes of 0 or below skip the resource lookup and yield "".
     */
    public static String getExceptionMessage(int exceptionCode) {
        String message = "";
        if (exceptionCode > 0) {
            message = getErrorString(exceptionCode);
        }
        return message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Falls back in order from the constructor message to the resource text for the error code and
     * then to the cause's message. The result can still be empty, or null when the cause has no
     * message.
     */
    @Override
    public String getMessage() {
        String detailMsg = super.getMessage();
        if (TextUtils.isEmpty(detailMsg)) {
            detailMsg = getExceptionMessage(errorCode);
        }
        if (TextUtils.isEmpty(detailMsg)) {
            Throwable throwables = getCause();
            if (throwables != null) {
                detailMsg = throwables.getMessage();
            }
        }
        return detailMsg;
    }
}

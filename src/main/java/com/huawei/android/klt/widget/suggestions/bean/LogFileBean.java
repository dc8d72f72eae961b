/*
 * Holds one log file with its name and size in bytes, formats the size in kilobytes, and orders
 * files by their numeric names.
 */
package com.huawei.android.klt.widget.suggestions.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.io.File;
import java.math.BigDecimal;

public class LogFileBean extends BaseBean implements Comparable<LogFileBean> {
    public static final long serialVersionUID = 8571615927324512656L;
    public File file;
    public String fileName;
    public double fileSize;

    public String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName;
    }

    public String getFileSize() {
        try {
            // Divides by 1024 and rounds half-up to two places, e.g. 1536 becomes "1.50". A NaN or
            // infinite size makes BigDecimal throw, which yields "".
            return new BigDecimal(fileSize / 1024.0).setScale(2, 4).toString();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public int compareTo(LogFileBean bean) {
        // Sorts larger numeric names first, e.g. "5" before "3". Names must parse as int, or this
        // throws NumberFormatException.
        return Integer.parseInt(bean.fileName) - Integer.parseInt(fileName);
    }
}

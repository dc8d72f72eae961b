package app.route.school.client.base.log;

import com.huawei.android.klt.widget.suggestions.bean.LogFileBean;

import c.g.a.b.b1.w.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's log files, which the feedback page offers for upload: the daily files in the log
 * directory (files/log), named like klt_20240131.log.
 */
public final class LogFileUtils {
    private static final Pattern DAY = Pattern.compile("(\\d{8})");

    private LogFileUtils() {
    }

    private static File getLogDirectory() {
        return new File(AppContext.getContext().getFilesDir(), "log");
    }

    /**
     * One entry per log file, named by its day (yyyyMMdd) and newest first.
     */
    public static List<LogFileBean> getLogFileList() {
        List<LogFileBean> list = new ArrayList<>();
        File[] files = getLogDirectory().listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (!file.isFile() || file.length() == 0) {
                continue;
            }
            Matcher day = DAY.matcher(file.getName());
            if (!day.find()) {
                continue;
            }
            LogFileBean bean = new LogFileBean();
            bean.file = file;
            bean.fileName = day.group(1);
            bean.fileSize = file.length();
            list.add(bean);
        }
        Collections.sort(list);
        return list;
    }

    /**
     * The kind of a log file: the part of its name before the first '_' (klt_20240131.log is
     * "klt"), or before the extension when there is no '_'.
     */
    public static String getLogType(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int end = name.indexOf('_');
        if (end < 0) {
            end = name.lastIndexOf('.');
        }
        return end > 0 ? name.substring(0, end) : name;
    }
}

package com.huawei.android.klt.widget.floating;

import java.util.Objects;

/**
 * What the floating window shows: a title, a line of text, a cover, and the page it opens.
 * type 100/101 is a live (replay), 200 a course audio; status 1 is playing, 0 paused.
 */
public class FloatData {
    public String id;
    public String title;
    public String desc;
    public String cover;
    public String openUri;
    public boolean isWeb;
    public boolean isCacheView;
    public int type;
    public int status;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FloatData)) {
            return false;
        }
        FloatData that = (FloatData) o;
        return isWeb == that.isWeb && isCacheView == that.isCacheView && type == that.type
                && status == that.status && Objects.equals(id, that.id) && Objects.equals(title, that.title)
                && Objects.equals(desc, that.desc) && Objects.equals(cover, that.cover)
                && Objects.equals(openUri, that.openUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, desc, cover, openUri, isWeb, isCacheView, type, status);
    }
}

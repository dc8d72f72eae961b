/*
 * Builds a live-room notice tagged with one of five type codes, its text held as ordered parts.
 * getHightLightString joins the parts in insertion order, sending highlighted parts through
 * SpanUtils.getHighlightSpan with their color and underline flag and appending plain parts
 * unchanged.
 */
package com.huawei.android.klt.live.data.bean;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import c.g.a.b.t1.l.SpanUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间事件
 */
public class LiveOperatorEvent extends BaseBean {
    /**
     * Codes 1 to 5 are stored in type; nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_CHECKIN = 1;

    public static final int TYPE_QUIZ = 2;

    public static final int TYPE_LINKIN = 3;

    public static final int TYPE_NETWORK = 4;

    public static final int TYPE_EXPERIENCE = 5;

    public int type;

/** 内容分段，高亮部分单独处理 */
    public List<ContentPart> contents = new ArrayList<>();

    /**
     * No null check here; null parts are skipped when the text is built.
     */
    public void addContentPart(ContentPart contentPart) {
        contents.add(contentPart);
    }

    /**
     * 获取内容，高亮部分处理
     *
     * @return 返回 SpannableStringBuilder
     */
    public SpannableStringBuilder getHightLightString() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (ContentPart item : contents) {
            // Null entries are skipped so one bad part does not stop the rest from rendering.
            if (item == null) {
                continue;
            }
            if (!item.isHightLight) {
                builder.append(item.content);
            } else {
                // The part's color and underline flag go to the span helper, with a null final
                // argument.
                SpannableStringBuilder hightlightPart = SpanUtils.getHighlightSpan(item.content, item.hightLightColor,
                    item.isUnderLine, null);
                builder.append(hightlightPart);
            }
        }
        return builder;
    }

    /**
     * 组成内容部分
     */
    public static class ContentPart extends BaseBean {
/** 内容 */
        public String content;
/** 是否是重点 */
        public boolean isHightLight;
/** 是否有下划线 */
        public boolean isUnderLine;
/** 内容颜色 */
        public int hightLightColor = Color.WHITE;

        /**
         * Each argument maps straight to its field, so the color passed here replaces the white
         * field default.
         */
        public ContentPart(String content, boolean isHightLight, int hightLightColor, boolean isUnderLine) {
            this.content = content;
            this.isHightLight = isHightLight;
            this.hightLightColor = hightLightColor;
            this.isUnderLine = isUnderLine;
        }
    }
}

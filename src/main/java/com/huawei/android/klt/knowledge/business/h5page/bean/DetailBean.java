/*
 * A serializable holder for a detail page's text, cover, counts and like/favorite flags. The
 * isComment value decides whether comments are open. When they are closed, getTitle prefixes the
 * trimmed title with a lock icon drawn over an added leading space.
 */
package com.huawei.android.klt.knowledge.business.h5page.bean;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import app.DrawableRes;
import app.host.shared.modules.knowledge.util.LockIconSpan;
import app.host.core.module.knowledge.helper.ResourceStrings;

import java.io.Serializable;

public class DetailBean implements Serializable {
    public static final long serialVersionUID = 4982198227437962883L;
    public String title = "";
    public String summary = "";
    public String content = "";
    public String author = "";
    public String coverUrl = "";
    /**
     * Only the exact string "0" closes comments. A null value or any other string leaves them
     * open.
     */
    public String isComment;

    public boolean canComment() {
        return !"0".equals(isComment);
    }

    /**
     * Example: title "  Intro " with isComment "0" becomes " Intro". Index 0, the added space, is
     * then drawn as the lock icon.
     */
    public Spannable getTitle() {
        if (TextUtils.isEmpty(title)) {
            return new SpannableString("");
        }
        String temp = title.trim();
        if (!canComment()) {
            // The extra space gives the icon span a character to cover, so the title's first
            // letter stays visible.
            temp = " " + temp;
        }
        SpannableString spannableString = new SpannableString(temp);
        // 给首个字符设置图标
        if (!canComment()) {
            Drawable drawable = ResourceStrings.getResources().getDrawable(DrawableRes.knowledge_locked_fill);
            // Scales the icon to 1.3 times its intrinsic size, truncated by the int cast. A 24 px
            // icon becomes 31 px, since 31.2 truncates to 31.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.3F), (int) (drawable.getIntrinsicHeight() * 1.3F));
            // With inclusive-exclusive, text inserted at the start of the span joins it, while
            // text appended after index 1 does not.
            spannableString.setSpan(new LockIconSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public String getTitleText() {
        return TextUtils.isEmpty(title) ? "" : title.trim();
    }

    public boolean likeFlag = false;
    public boolean favorFlag = false;
    public int likeCount = 0;
    public int favorCount = 0;
    public int commentCount = 0;
    public int viewCount = 0;

    @Override
    public String toString() {
        // content, author, isComment and viewCount are left out of this text.
        return "DetailBean{" +
            "title='" + title + '\'' +
            ", summary='" + summary + '\'' +
            ", coverUrl='" + coverUrl + '\'' +
            ", likeFlag=" + likeFlag +
            ", favorFlag=" + favorFlag +
            ", likeCount=" + likeCount +
            ", favorCount=" + favorCount +
            ", commentCount=" + commentCount +
            '}';
    }
}

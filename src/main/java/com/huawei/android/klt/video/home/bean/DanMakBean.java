package com.huawei.android.klt.video.home.bean;

import java.io.Serializable;

/**
 * One danmaku (a comment flying over the video): its text, the writer's avatar, whether the writer
 * is the video's author, and whether it is one of the built-in random tips.
 */
public class DanMakBean implements Serializable {
    private static final long serialVersionUID = -3794617281941201742L;

    public String content;
    public String imageUrl;
    public boolean isAuthor;
    public boolean isRandom;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        this.isAuthor = author;
    }

    public boolean isRandom() {
        return isRandom;
    }

    public void setRandom(boolean random) {
        this.isRandom = random;
    }
}

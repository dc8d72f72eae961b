package com.huawei.android.klt.widget.dialog.sharemenu;

/**
 * Share card of a knowledge article or document: the summary line, the read count and the text
 * shown on the card, besides the title, author and QR code link of ShareBean.
 */
public class ShareKnowledgeBean extends ShareBean {
    public static final long serialVersionUID = -3418005906631427701L;

    public String summary;

    public int readNum;

    /**
     * Plain text taken from the article's rich text.
     */
    public String knowledgeContent;
}

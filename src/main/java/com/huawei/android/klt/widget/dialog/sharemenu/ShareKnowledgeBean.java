package com.huawei.android.klt.widget.dialog.sharemenu;

/**
 * Share card data of a knowledge article or document: its summary, plain text and read count.
 */
public class ShareKnowledgeBean extends ShareBean {
    public static final long serialVersionUID = 1L;

    public String summary;

    public String knowledgeContent;

    public int readNum;
}

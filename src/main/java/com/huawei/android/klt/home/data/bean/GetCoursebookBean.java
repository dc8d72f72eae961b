/*
 * Represents one block of a course book as a tree node with its children and definitions, so code
 * working on TreeNode can walk it through getChildList.
 */
package com.huawei.android.klt.home.data.bean;

import host.resource.tree.TreeNode;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class GetCoursebookBean extends BaseBean implements TreeNode<GetCoursebookBean> {
    public String blockId;
    public String blockType;
    public String parentBlockId;
    public String definition;
    public List<GetCoursebookBean> children;
    public Definitions definitions;

    @Override
    public List<GetCoursebookBean> getChildList() {
        return children;
    }

    /**
     * A null children list and an empty one both count as a leaf.
     */
    public boolean isLeaf() {
        return children == null || children.size() == 0;
    }

    /**
     * Returns false for every node, so no node starts expanded.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * File and display details of one block, with progress and isShow kept beside the file fields.
     */
    public static class Definitions extends BaseBean {
        public String title;
        public String fileId;
        public String extension;
        public String blockId;
        public String attachName;
        public String displayName;
        public String fileSize;
        public String blockType;
        public String type;
        public long size;
        public int progress;
        public boolean isShow;
    }
}

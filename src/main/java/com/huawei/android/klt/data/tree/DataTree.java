package com.huawei.android.klt.data.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree of data items. A node made with a parent adds itself to that parent's children,
 * so a tree is built by creating its nodes top down. A node with no parent and no data stands for
 * "all" at the top level.
 */
public class DataTree<T> implements Serializable {
    private static final long serialVersionUID = 5312806641970271844L;

    private final DataTree<T> parent;
    private final T data;
    private final List<DataTree<T>> childTrees = new ArrayList<>();

    public DataTree(DataTree<T> parent, T data) {
        this.parent = parent;
        this.data = data;
        if (parent != null) {
            parent.childTrees.add(this);
        }
    }

    public DataTree<T> getParent() {
        return parent;
    }

    public T getData() {
        return data;
    }

    public List<DataTree<T>> getChildTrees() {
        return childTrees;
    }
}

package com.huawei.android.klt.knowledge.commondata.entity;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One node of a library's filter (facet) tree: a group at level 1, its options below. Type 1 is
 * the "all" option that the app inserts; type 0 is an option from the server.
 */
public class FacetEntity extends KEntity {
    public static final long serialVersionUID = 6135471052399153730L;

    public String title;

    /**
     * Path of the option in the tree; the list request filters by these paths.
     */
    public String path;

    public int type;

    public ArrayList<FacetEntity> children;

    /**
     * Title of the level 1 group the option belongs to, shown beside search hits.
     */
    public String domaonName;

    public boolean isChoosed;

    public boolean isopen;

    /**
     * Options picked for this group in the child dialog.
     */
    public List<FacetEntity> terms;

    /**
     * Never null: a node without children gets an empty list, kept on the node.
     */
    public ArrayList<FacetEntity> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    /**
     * Copies made through Gson stand for the same option, so identity is the option's id, path,
     * title and type; the chosen and open flags are not part of it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FacetEntity)) {
            return false;
        }
        FacetEntity other = (FacetEntity) o;
        return type == other.type && Objects.equals(id, other.id) && Objects.equals(path, other.path)
            && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, path, title, type);
    }
}

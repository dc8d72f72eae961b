package host.resource.tree;

import java.util.List;

/**
 * An item that can be shown in an expandable tree: its children (null or empty for a leaf) and
 * whether it starts expanded.
 */
public interface TreeNode<T> {
    List<T> getChildList();

    boolean isInitiallyExpanded();
}

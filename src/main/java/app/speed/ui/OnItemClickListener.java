package app.speed.ui;

/**
 * Generic click callback carrying the item and its list position.
 */
public interface OnItemClickListener {
    /**
     * @param item 需要传递出去的参数
     * @param position 点击列表中的下标
     */
    void onItemClick(Object item, int position);
}

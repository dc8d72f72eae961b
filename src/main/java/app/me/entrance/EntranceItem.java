package app.me.entrance;

/**
 * 我的界面入口项的数据
 */
public interface EntranceItem {

    /**
     * 入口项的ID
     *
     * @return int
     */
    int getItemID();
    /**
     * 图标宽度，为0时使用默认尺寸
     *
     * @return 宽度
     */
    int getIconWidth();

    /**
     * Icon height in pixels. A value of 0 uses the default size, the same as for width.
     */
    int getIconHeight();

    /**
     * 图标资源
     *
     * @return 资源id
     */
    int getImgId();

    /**
     * 数据的名称
     *
     * @return title
     */
    String getItemName();
}

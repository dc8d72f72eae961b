package c.g.a.b.navigation.tabs;

import com.huawei.android.klt.view.navigation.NavBean;

/**
 * Tab按钮相关事件监听
 */
public interface TabChangeListener {

    /**
     * 切换新的TabModule时回调
     *
     * @param navBean  对应的NavBean
     * @param index    对应的序号
     * @param tabExtra 透传数据
     */
    void onTabChanged(NavBean navBean, int index, String tabExtra);
}

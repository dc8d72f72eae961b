package c.g.a.b.navigation.tabs;

import android.view.View;

import com.huawei.android.klt.view.navigation.NavBean;

import java.util.List;

/**
 * 用于控制Tabs布局
 */
public interface NavigationView {

    /**
     * 设置Tab按钮回调事件监听
     *
     * @param callback 监听事件
     */
    void setTabListener(TabChangeListener callback);

    /**
     * 获取Tab对应的标签序号
     *
     * @param tabModule 模块名
     * @return 序号
     */
    int getTabIndex(String tabModule);

    /**
     * 设置Tab显示
     *
     * @param navs 底部tab数据
     */
    void setTabs(List<NavBean> navs);

    /**
     * Dims the tab at index, or takes the dimming off.
     *
     * @param index 下标
     */
    void setTabDimmed(int index, boolean dimmed);

    /**
     * 设置Tab角标
     *
     * @param index 下标
     */
    void setTabBadge(int index, int count, boolean showNumber);

    /**
     * 选择Tab项，并设置extra字段
     *
     * @param index 下标
     * @param extra extra内容
     */
    void selectTabWithInfo(int index, String extra);

    /**
     * @return 获取被选中tab对应的序号
     */
    int getSelectIndex();

    /**
     * 获取所有Tab数据
     *
     * @return 所有Tab数据
     */
    List<NavBean> getTabs();

    /**
     * @return 获取导航栏视图
     */
    View getView();

    /**
     * 设置控件是否可见
     */
    void setNavVisible(int visible);
}

/*
 * An RxJava map step for home page data: it casts the input to HomePageBean, so any other type
 * throws ClassCastException, calls the view model's filterBySupportedComponents on it, and returns
 * that same object.
 */
package app.home.index.mapper;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;

import io.reactivex.functions.Function;

/**
 * 首页数据映射1：过滤不支持的组件后原样返回
 */
public final class HomeBeanFirstMapper implements Function {

    public final HomeBaseViewModel viewModel;

    public HomeBeanFirstMapper(HomeBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        // 过滤不支持的组件
        viewModel.filterBySupportedComponents((HomePageBean) input);
        return input;
    }
}

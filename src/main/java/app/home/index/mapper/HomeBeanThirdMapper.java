/*
 * An RxJava map step for home page data: it casts the input to HomePageBean, so any other type
 * throws ClassCastException, hands it to the view model's filterInvalidComponents, and returns
 * that same object.
 */
package app.home.index.mapper;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;

import io.reactivex.functions.Function;

/**
 * 首页数据映射3：过滤无效组件后原样返回
 */
public final class HomeBeanThirdMapper implements Function {

    public final HomeBaseViewModel viewModel;

    public HomeBeanThirdMapper(HomeBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        // 过滤无效组件
        viewModel.filterInvalidComponents((HomePageBean) input);
        return input;
    }
}

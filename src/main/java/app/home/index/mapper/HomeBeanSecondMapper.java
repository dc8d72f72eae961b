/*
 * An RxJava map step for home page data: it casts the input to HomePageBean, so any other type
 * throws ClassCastException, passes it to the view model's extractRecommendFlag, and returns that
 * same object.
 */
package app.home.index.mapper;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;

import io.reactivex.functions.Function;

/**
 * 首页数据映射2：提取推荐组件标识后原样返回
 */
public final class HomeBeanSecondMapper implements Function {

    public final HomeBaseViewModel viewModel;

    public HomeBeanSecondMapper(HomeBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        // 提取推荐组件标识
        viewModel.extractRecommendFlag((HomePageBean) input);
        return input;
    }
}

/*
 * Loads pages of course-picker resources from HomeApi's application or step endpoint and posts
 * each parsed CoursePickerData to courseLiveData. loadPage and loadNextPage differ only in the
 * page they request and in how they update pageNum afterwards. Both send an empty keyword,
 * pageSize2 and getFilterValue(). setFilterType resets pageNum to 1. Every failure posts null, so
 * a null value marks a failed load.
 */
package com.huawei.android.klt.home.coursepicker.viewmodel;

import app.http.client.RetrofitManager;
import course.picker.CoursePickerHelper;
import home.api.HomeApi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.CoursePickerData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页课程挑选界面的viewModel
 *
 */
public class CoursePickerViewModel extends BaseViewModel {

    /**
     * Gets one page per successful request, or null after any network error, non-2xx status or
     * unparsable body.
     */
    public KltLiveData<CoursePickerData> courseLiveData = new KltLiveData<>();

    /**
     * Last page loaded; loadNextPage requests pageNum + 1.
     */
    public int pageNum = 1;
    public int pageSize2 = 10;

    /**
     * 筛选类型
     */
    public int filterType = 1;

    /**
     * 加载下一页
     *
     * @param isApp 是否是应用包，true是
     */
    public void loadNextPage(boolean isApp) {
        // Only isApp picks the endpoint; the keyword is always empty here.
        Call<String> call = isApp ? RetrofitManager
                .getInstance()
                .createService(HomeApi.class)
                .getApplicationResources("", pageNum + 1, pageSize2, getFilterValue())
                : RetrofitManager
                        .getInstance()
                        .createService(HomeApi.class)
                        .getStepResources("", pageNum + 1, pageSize2, getFilterValue());

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CoursePickerHelper.showPrompt(getApplication(), t.getMessage());
                courseLiveData.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Non-2xx responses skip parsing, and resolveErrorMessage supplies the prompt
                // text.
                if (!response.isSuccessful()) {
                    CoursePickerHelper.showPrompt(getApplication(), resolveErrorMessage(response));
                    courseLiveData.postValue(null);
                    return;
                }
                // The body must be a JSON object whose "data" member, if present, is an object, or
                // Gson throws. A missing "data" makes fromJson return null, which is then posted
                // as the page.
                try {
                    // 首先，有串数据，通过反射获取对象
                    JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                    Gson gson = new Gson();
                    CoursePickerData coursePickerData = gson.fromJson(jsonObject.getAsJsonObject("data"), CoursePickerData.class);
                    courseLiveData.postValue(coursePickerData);
                    // Advanced only after a successful post, so a failed request leaves pageNum as
                    // it was and a retry asks for the same page: pageNum 1 requests page 2 and
                    // becomes 2.
                    ++pageNum;
                } catch (Exception e) {
                    // Routes parse errors to the same prompt-and-null path as network errors.
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * 加载第一页
     *
     * @param isApp 是否是应用包，true是
     */
    public void loadPage(boolean isApp) {
        // Requests pageNum as it stands, not a fixed 1; it is 1 after setFilterType or after a
        // previous successful loadPage.
        Call<String> call = isApp ? RetrofitManager
                .getInstance()
                .createService(HomeApi.class)
                .getApplicationResources("", pageNum, pageSize2, getFilterValue())
                : RetrofitManager
                        .getInstance()
                        .createService(HomeApi.class)
                        .getStepResources("", pageNum, pageSize2, getFilterValue());

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CoursePickerHelper.showPrompt(getApplication(), t.getMessage());
                courseLiveData.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    CoursePickerHelper.showPrompt(getApplication(), resolveErrorMessage(response));
                    courseLiveData.postValue(null);
                    return;
                }
                try {
                    // 首先，有串数据，通过反射获取对象
                    JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                    Gson gson = new Gson();
                    CoursePickerData coursePickerData = gson.fromJson(jsonObject.getAsJsonObject("data"), CoursePickerData.class);
                    courseLiveData.postValue(coursePickerData);
                    // Resets paging so the next loadNextPage asks for page 2.
                    pageNum = 1;
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * 0 maps to an empty string and any other value to its decimal text, so filterType 2 sends
     * "2".
     */
    public final String getFilterValue() {
        switch (filterType) {
            case 0:
                return "";
            default:
                return filterType + "";
        }
    }

    // 设置筛选类型的值
    public void setFilterType(int type) {
        this.filterType = type;
        // A changed filter restarts paging, so the next loads do not continue the old filter's
        // page count.
        this.pageNum = 1;
    }
}

/*
 * Runs keyword searches against HomeApi's application or step endpoint and posts each parsed
 * CoursePickerData page to searchLiveData. searchPage starts a search at page 1, and
 * searchNextPage then requests the page after pageNum, so the caller must pass the same keyword to
 * both calls. filterType and pageNum are shared by both methods. Any failure posts null and shows
 * a prompt, so observers treat null as a failed search.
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
 * 搜索界面的viewModel
 *
 */
public class CourseSearchViewModel extends BaseViewModel {

    /**
     * Gets one search page per successful request, or null after any error.
     */
    public KltLiveData<CoursePickerData> searchLiveData = new KltLiveData<>();

    public int pageNum = 1;
    /**
     * Fifty results per search page, five times the picker's page size.
     */
    public int pageSize3 = 50;

    /**
     * Starts at 0, which getFilterValue sends as an empty string.
     */
    public int filterType = 0;

    public final String getFilterValue() {
        switch (filterType) {
            case 0:
                return "";
            default:
                return filterType + "";
        }
    }

    /**
     * 搜索下一页的数据
     *
     * @param isApp 是否是应用包，true是
     * @param keyword 搜索关键字
     */
    public void searchNextPage(boolean isApp, String keyword) {
        // Unlike the picker, the caller's keyword is sent; it must match the keyword of the search
        // being paged.
        Call<String> call = isApp ? RetrofitManager
                .getInstance()
                .createService(HomeApi.class)
                .getApplicationResources(keyword, pageNum + 1, pageSize3, getFilterValue())
                : RetrofitManager
                        .getInstance()
                        .createService(HomeApi.class)
                        .getStepResources(keyword, pageNum + 1, pageSize3, getFilterValue());
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Posts null before the prompt, the reverse of the picker's order.
                searchLiveData.postValue(null);
                CoursePickerHelper.showPrompt(getApplication(), t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    searchLiveData.postValue(null);
                    CoursePickerHelper.showPrompt(getApplication(), resolveErrorMessage(response));
                    return;
                }
                // Same parsing as the picker: a body that is not a JSON object, or a "data" that
                // is not an object, throws and is routed to onFailure.
                try {
                    // 首先，有串数据，通过反射获取对象
                    JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                    Gson gson = new Gson();
                    CoursePickerData coursePickerData = gson.fromJson(jsonObject.getAsJsonObject("data"), CoursePickerData.class);
                    searchLiveData.postValue(coursePickerData);
                    // Moves forward only on success. After page 1, searchNextPage asks for 2 and
                    // pageNum becomes 2, while a failure keeps pageNum for a retry.
                    ++pageNum;
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * 搜索第一页的数据
     *
     * @param isApp 是否是应用包，true是
     * @param keyword 搜索关键字
     */
    public void searchPage(boolean isApp, String keyword) {
        // A new search starts again from page 1, whatever page the last one reached.
        pageNum = 1;
        Call<String> call = isApp ? RetrofitManager
                .getInstance()
                .createService(HomeApi.class)
                .getApplicationResources(keyword, pageNum, pageSize3, getFilterValue())
                : RetrofitManager
                        .getInstance()
                        .createService(HomeApi.class)
                        .getStepResources(keyword, pageNum, pageSize3, getFilterValue());
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                searchLiveData.postValue(null);
                CoursePickerHelper.showPrompt(getApplication(), t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    searchLiveData.postValue(null);
                    CoursePickerHelper.showPrompt(getApplication(), resolveErrorMessage(response));
                    return;
                }
                try {
                    // 首先，有串数据，通过反射获取对象
                    JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                    Gson gson = new Gson();
                    CoursePickerData coursePickerData = gson.fromJson(jsonObject.getAsJsonObject("data"), CoursePickerData.class);
                    searchLiveData.postValue(coursePickerData);
                    // pageNum was already set to 1 before the request; this keeps the next
                    // searchNextPage asking for page 2.
                    pageNum = 1;
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * Leaves pageNum as it is. searchPage resets it, while searchNextPage would continue from the
     * old page count under the new filter.
     */
    public void setFilterType(int type) {
        filterType = type;
    }
}

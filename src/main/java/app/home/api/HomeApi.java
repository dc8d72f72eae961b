package app.home.api;

import com.huawei.android.klt.home.data.bean.HomeBulletinBean;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页相关接口
 */
public interface HomeApi {

    /**
     * 公告
     *
     * @param currentTime 当前时间
     */
    @GET("/notice/bulletin.json")
    Call<HomeBulletinBean> getBulletin(@Query("now") long currentTime);

    /**
     * 查询是否启用统一搜索
     */
    @GET("api/portal/api/v1/portal/isUnisearch")
    Call<String> getUnisearchStatus();

    /**
     * 学习记录
     */
    @GET("api/personal-center/portal/learningTask/getLearningRecords")
    Call<String> getLearningRecords();
}

/*
 * Declares Retrofit calls for learning maps and their steps: paged listing, details, creating and
 * updating maps and steps, deleting steps, step resources and map members. Most write calls take
 * their whole address through @Url with a JSON string body, so the caller builds both the endpoint
 * and the payload.
 */
package app.api;

import com.huawei.android.klt.data.bean.PersonCenterResultBean;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.mivovex.MapCreateBean;
import com.huawei.android.klt.data.bean.mivovex.MapStepCreateBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 学习地图相关API
 */
public interface MivoVexApi {
    /**
     * 获取学习地图
     */
    @POST("api/personal-center/mivoVex/v1/{pageNum}/{pageSize}")
    @Headers("Content-Type:application/json")
    Call<String> getLearningMaps(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize, @Body String bodyPath);

    /**
     * 获取详情
     */
    @GET("api/personal-center/mivoVex/{mapId}/")
    Call<String> getMivoVex(@Path("mapId") String mapId);

    @POST
    @Headers("Content-Type:application/json")
    Call<MapCreateBean> createMivoVex(@Url String url, @Body String body);

    @PUT
    @Headers("Content-Type:application/json")
    Call<StatusBean> updateMivoVex(@Url String url, @Body String body);

    @PUT
    @Headers("Content-Type:application/json")
    Call<StatusBean> updateMapInfo(@Url String url, @Body String body);

    @POST
    @Headers("Content-Type:application/json")
    Call<MapStepCreateBean> createMapStep(@Url String url, @Body String body);

    @PUT
    @Headers("Content-Type:application/json")
    Call<StatusBean> updateMapStep(@Url String url, @Body String body);

    @HTTP(hasBody = true, method = "DELETE")
    @Headers("Content-Type:application/json")
    Call<StatusBean> deleteMapStep(@Url String url, @Body String body);

    @PUT
    @Headers("Content-Type:application/json")
    Call<String> updateMapStepText(@Url String url, @Body String body);

    /**
     * stepId fills the path while page and pageSize go in the query. For example, stepId s1, page
     * 2 and pageSize 10 give Step/Resource/s1/?page=2&pageSize=10.
     */
    @GET("api/personal-center/Step/Resource/{stepId}/")
    Call<String> getStepResources(@Path("stepId") String stepId, @Query("page") int page, @Query("pageSize") int pageSize);


    @Headers("Content-Type:application/json")
    @PUT
    Call<StatusBean> updateMivoVexStep(@Url String url, @Body String body);

    @HTTP(hasBody = true, method = "DELETE")
    @Headers("Content-Type:application/json")
    Call<StatusBean> deleteStep(@Url String url, @Body String body);

    /**
     * fetchUrlGet, fetchUrl and fetchMapPage each declare the same bare GET of a caller-given
     * address and return the raw body as a String.
     */
    @GET
    Call<String> fetchUrlGet(@Url String url);

    @GET
    Call<String> fetchUrl(@Url String url);

    @GET
    Call<String> fetchMapPage(@Url String url);

    /**
     * The removal is requested by GET, and the map id in the path is its only input.
     */
    @GET("api/personal-center/MapMember/deleteMemberMap/{mapId}/")
    Call<String> deleteMapMember(@Path("mapId") String mapId);

    /**
     * The tenant id travels as a tenant_id header, not a query value, alongside the map id in the
     * path and a JSON body; a null tenantId drops the header.
     */
    @POST("api/personal-center/MapMember/updateMemberAll/{mapId}/")
    @Headers("Content-Type:application/json")
    Call<PersonCenterResultBean> updateMapMembers(
            @Path("mapId") String mapId,
            @Header("tenant_id") String tenantId,
            @Body String body
    );
}

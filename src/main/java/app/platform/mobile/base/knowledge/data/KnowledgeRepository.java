/*
 * Wraps the knowledge service in one Retrofit interface whose every method yields the reply body
 * as a String. The constructor copies the default HTTP client and adds an interceptor, so every
 * request passes through withSessionHeaders before it is sent. The wrappers either forward their
 * arguments, fill in the fixed page size, or build a JSON body with jsonBody. The generic get,
 * post, put and delete calls take any URL and turn a JSON text of headers into a map with
 * headerMap. The repository holds no state beyond the proxy, so one instance can serve many calls.
 */
package app.platform.mobile.base.knowledge.data;

import android.text.TextUtils;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.http.client.HttpClientFactory;
import app.http.common.AppConfig;
import app.host.module.main.common.account.UserSession;
import app.learning.mobile.client.base.util.DefaultNameUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Requests of the knowledge module (communities, discussions, knowledge libraries, articles).
 * Every reply is the raw JSON text, which the view models parse into their DTOs. The calls run
 * on the subscribing thread; callers choose the schedulers.
 */
public class KnowledgeRepository {
    /**
     * Content type of every body built by jsonBody, including the bodies of the generic post, put
     * and delete calls.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Sent as pageSize with every paged call, so callers pass only the page number and all pages
     * hold at most 20 entries.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Retrofit proxy built once in the constructor; every public method delegates to it.
     */
    private final KnowledgeApi api;

    /**
     * The knowledge service; paths are relative to the base URL.
     */
    interface KnowledgeApi {
        @GET("api/km/v1/communities")
        Observable<String> queryCommunities(@Query("keyword") String keyword, @Query("type") String type);

        @GET("api/km/v1/communities/recommend")
        Observable<String> getRecommendCommunities(@Query("size") int size);

        @POST("api/km/v1/communities/{communityId}/join")
        Observable<String> requestJoin(@Path("communityId") String communityId);

        @POST("api/km/v1/communities/{communityId}/quit")
        Observable<String> requestQuit(@Path("communityId") String communityId);

        /**
         * Count of resources; the catalog tree itself comes from the catalogs endpoint below.
         */
        @GET("api/km/v1/catalogs/count")
        Observable<String> getCatalogAllResource(@Query("moduleId") String moduleId,
            @Query("moduleType") String moduleType);

        @GET("api/km/v1/catalogs")
        Observable<String> getCatalogResources(@Query("moduleId") String moduleId,
            @Query("moduleType") String moduleType, @Query("sortRule") String sortRule, @Query("title") String title);

        /**
         * Same parameters as getDiscuss below; the two differ only in the last path segment.
         */
        @GET("api/km/v1/communities/{communityId}/catalog-discuss")
        Observable<String> getCatalogDiscuss(@Path("communityId") String communityId, @Query("page") int page,
            @Query("pageSize") int pageSize, @Query("catalogId") String catalogId);

        @GET("api/km/v1/communities/{communityId}/discuss")
        Observable<String> getDiscuss(@Path("communityId") String communityId, @Query("page") int page,
            @Query("pageSize") int pageSize, @Query("catalogId") String catalogId);

        /**
         * The only PUT with a fixed path; its body is whatever JSON text the caller hands to
         * requestCommentLock.
         */
        @PUT("api/km/v1/discuss/comment-lock")
        Observable<String> requestCommentLock(@Body RequestBody body);

        @POST("api/km/v1/lib/articles/delete")
        Observable<String> deleteLibArticle(@Body RequestBody body);

        @POST("api/km/v1/discuss/delete")
        Observable<String> deleteDiscuss(@Body RequestBody body);

        @GET("api/km/v1/articles")
        Observable<String> getFindArticles(@Query("page") int page, @Query("pageSize") int pageSize);

        @POST("api/km/v1/lib/articles/search")
        Observable<String> searchLibArticles(@Body RequestBody body);

        @POST("api/km/v1/lib/articles")
        Observable<String> getLibArticles(@Body RequestBody body);

        @GET("api/km/v1/lib/available")
        Observable<String> getAvailableLib();

        @GET("api/km/v1/lib/creating-perm")
        Observable<String> getLibCreatingPerm();

        /**
         * The method parameter is named schoolId but is sent under the query key tenantId.
         */
        @GET("api/km/v1/lib/list")
        Observable<String> getResourceLibList(@Query("communityId") String communityId,
            @Query("tenantId") String schoolId);

        @GET("api/km/v1/lib/{libId}/template")
        Observable<String> getCategoryId(@Path("libId") String libId);

        @GET("api/km/v1/templates/{templateId}/facets")
        Observable<String> getFacets(@Path("templateId") String templateId);

        @GET
        Observable<String> get(@Url String url, @HeaderMap Map<String, String> headers);

        @POST
        Observable<String> post(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

        @PUT
        Observable<String> put(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

        @HTTP(method = "DELETE", hasBody = true)
        Observable<String> delete(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
    }

    /**
     * newBuilder copies the default client's settings into a new client, so the session
     * interceptor is added only for this repository. Retrofit requires the base URL to end with
     * "/", and the scalars converter makes the String replies and bodies possible.
     */
    public KnowledgeRepository() {
        OkHttpClient client = HttpClientFactory.getDefaultClient().newBuilder()
            .addInterceptor(chain -> chain.proceed(withSessionHeaders(chain.request())))
            .build();
        api = new Retrofit.Builder()
            .baseUrl(DefaultNameUtils.getBaseUrl())
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(KnowledgeApi.class);
    }

    // communities

    public Observable<String> queryCommunities(String keyword, String type) {
        return api.queryCommunities(keyword, type);
    }

    public Observable<String> getRecommendCommunities(int size) {
        return api.getRecommendCommunities(size);
    }

    /**
     * Join and quit send no body; the community id is the only argument.
     */
    public Observable<String> requestJoin(String communityId) {
        return api.requestJoin(communityId);
    }

    public Observable<String> requestQuit(String communityId) {
        return api.requestQuit(communityId);
    }

    // catalogs

    /**
     * Number of resources under the whole catalog of a community or library.
     *
     * @param moduleType "community_discuss" or "library"
     */
    public Observable<String> getCatalogAllResource(String moduleId, String moduleType) {
        return api.getCatalogAllResource(moduleId, moduleType);
    }

    /**
     * This two-argument overload returns the resource count. The four-argument getCatalog below
     * returns the catalog tree instead, so the number of arguments decides which endpoint is
     * called.
     */
    public Observable<String> getCatalog(String moduleId, String moduleType) {
        return getCatalogAllResource(moduleId, moduleType);
    }

    /**
     * The catalog tree of a community or library.
     */
    public Observable<String> getCatalogResources(String moduleId, String moduleType, String sortRule, String title) {
        return api.getCatalogResources(moduleId, moduleType, sortRule, title);
    }

    /**
     * Alias of getCatalogResources; a null sortRule or title is left out of the query.
     */
    public Observable<String> getCatalog(String moduleId, String moduleType, String sortRule, String title) {
        return getCatalogResources(moduleId, moduleType, sortRule, title);
    }

    // discussions

    public Observable<String> getCatalogDiscuss(String communityId, int page, String catalogId) {
        // Page size is fixed; a null catalogId drops that filter from the query.
        return api.getCatalogDiscuss(communityId, page, PAGE_SIZE, catalogId);
    }

    public Observable<String> getDiscuss(String communityId, int page, String catalogId) {
        return api.getDiscuss(communityId, page, PAGE_SIZE, catalogId);
    }

    /**
     * @param json {communityId, resourceId, isComment}
     */
    public Observable<String> requestCommentLock(String json) {
        // A null json still sends a request, with an empty JSON-typed body (see jsonBody).
        return api.requestCommentLock(jsonBody(json));
    }

    /**
     * @param json {communityId, discussIdStr}
     */
    public Observable<String> deleteDiscuss(JSONObject json) {
        // json must not be null: toString() on it throws at call time, before any Observable
        // exists.
        return api.deleteDiscuss(jsonBody(json.toString()));
    }

    // articles and libraries

    public Observable<String> getFindArticles(int page) {
        // The caller passes only the page; pageSize is always PAGE_SIZE.
        return api.getFindArticles(page, PAGE_SIZE);
    }

    /**
     * @param json {articlesIds, libId}
     */
    public Observable<String> deleteLibArticle(JSONObject json) {
        return api.deleteLibArticle(jsonBody(json.toString()));
    }

    /**
     * Search in a library.
     *
     * @param withCount 1 to also count the hits (first page), 0 for further pages
     * @param filterCodes codes of the chosen filter options
     */
    public Observable<String> searchLibArticles(String communityId, String libId, String keyword, String catalogId,
        String schoolId, int page, int withCount, JSONArray filterCodes) {
        // With org.json, putting a null value removes the key, so a null keyword, catalogId or id
        // is left out of the body rather than sent as null.
        JSONObject body = new JSONObject();
        try {
            body.put("communityId", communityId);
            body.put("libId", libId);
            body.put("keyword", keyword);
            body.put("catalogId", catalogId);
            body.put("tenantId", schoolId);
            body.put("page", page);
            body.put("pageSize", PAGE_SIZE);
            body.put("withCount", withCount);
            // A null filter list is sent as [], so the filterOptionCodes field is always present.
            body.put("filterOptionCodes", filterCodes == null ? new JSONArray() : filterCodes);
        } catch (JSONException e) {
            // A JSON failure reaches the subscriber through onError instead of being thrown to the
            // caller.
            return Observable.error(e);
        }
        return api.searchLibArticles(jsonBody(body.toString()));
    }

    /**
     * One page of a library's articles, optionally narrowed by keyword and filter options.
     */
    public Observable<String> getLibArticles(String keyword, String libId, String communityId, String schoolId,
        int page, JSONArray filterCodes) {
        // Same shape as the search body but without withCount; tenantId again carries schoolId.
        JSONObject body = new JSONObject();
        try {
            body.put("keyword", keyword);
            body.put("libId", libId);
            body.put("communityId", communityId);
            body.put("tenantId", schoolId);
            body.put("page", page);
            body.put("pageSize", PAGE_SIZE);
            body.put("filterOptionCodes", filterCodes == null ? new JSONArray() : filterCodes);
        } catch (JSONException e) {
            return Observable.error(e);
        }
        // The request goes out only when the returned Observable is subscribed.
        return api.getLibArticles(jsonBody(body.toString()));
    }

    /**
     * Whether the user can see any library ("data": true/false).
     */
    public Observable<String> getAvailableLib() {
        return api.getAvailableLib();
    }

    /**
     * Whether the user may create a library ("data": true/false).
     */
    public Observable<String> getLibCreatingPerm() {
        return api.getLibCreatingPerm();
    }

    public Observable<String> getResourceLibList(String communityId, String schoolId) {
        // schoolId is sent as the tenantId query parameter.
        return api.getResourceLibList(communityId, schoolId);
    }

    /**
     * The id of the filter template of a library ("data").
     */
    public Observable<String> getCategoryId(String libId) {
        // Its "data" is the template id that getFacets expects, so the two calls are chained:
        // library id, then template id, then facets.
        return api.getCategoryId(libId);
    }

    public Observable<String> getFacets(String templateId) {
        return api.getFacets(templateId);
    }

    // requests of the knowledge web pages

    /**
     * @param headers JSON object of extra request headers, may be empty
     */
    public Observable<String> get(String url, String body, String headers) {
        // Only url and headers reach the request; a GET carries no body here.
        return api.get(url, headerMap(headers));
    }

    public Observable<String> post(String url, String body, String headers) {
        // A null body becomes an empty body of JSON type; the header map comes from headerMap.
        return api.post(url, jsonBody(body), headerMap(headers));
    }

    public Observable<String> put(String url, String body, String headers) {
        return api.put(url, jsonBody(body), headerMap(headers));
    }

    public Observable<String> delete(String url, String body, String headers) {
        // Unlike a plain Retrofit DELETE, this one carries the JSON body.
        return api.delete(url, jsonBody(body), headerMap(headers));
    }

    private static RequestBody jsonBody(String json) {
        // null is treated as "" so a request is still built, with a zero-length body.
        return RequestBody.create(JSON, json == null ? "" : json);
    }

    /**
     * Turns a JSON object text into a header map, for example {"X-A":"1","n":2} into X-A=1 and
     * n=2: optString turns non-string values into their text form.
     */
    private static Map<String, String> headerMap(String headers) {
        Map<String, String> map = new HashMap<>();
        // null or "" gives an empty map, so no extra headers are added.
        if (TextUtils.isEmpty(headers)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(headers);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Headers that are not a JSON object are ignored.
            map.clear();
        }
        // On a parse error the map is cleared, so text that is not a JSON object (for example
        // "[1]") adds no header at all rather than only some.
        return map;
    }

    /**
     * The headers by which the platform's services know the user and the school; a request to
     * another host goes without them.
     */
    private static Request withSessionHeaders(Request request) {
        // The check uses the request's host, so @Url calls to an outside host go out exactly as
        // the caller built them.
        if (!AppConfig.isMyDomain(request.url().host())) {
            return request;
        }
        UserSession session = UserSession.getInstance();
        // With no saved school id, both School-Id and tenant_id are sent as an empty string.
        String schoolId = PreferenceUtils.getString("preferences_klt", "school_id", "");
        Request.Builder builder = request.newBuilder();
        // Each header is added only when the request lacks it, so a value passed through
        // @HeaderMap (for example by a web page) is kept.
        if (request.header("user_id") == null) {
            builder.header("user_id", session.getUserId());
        }
        if (request.header("School-Id") == null) {
            builder.header("School-Id", schoolId);
        }
        if (request.header("tenant_id") == null) {
            builder.header("tenant_id", schoolId);
        }
        String token = session.getAccessToken();
        // Authorization is added only for a non-empty token, in the form "Bearer " followed by the
        // token.
        if (!TextUtils.isEmpty(token) && request.header("Authorization") == null) {
            builder.header("Authorization", "Bearer " + token);
        }
        // The original request is not changed; the copy with the added headers goes on down the
        // chain.
        return builder.build();
    }
}

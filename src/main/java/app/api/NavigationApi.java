package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The bottom navigation of the main page that a school configured.
 */
public interface NavigationApi {
    /**
     * The school's tabs: {"data": [{cnName, enName, defaultIcon, checkedIcon, relateType,
     * relateUrl}, ...]}; an empty list means the default tabs.
     */
    @GET("api/portal/api/v1/portal/app/navigations")
    Call<String> getAppNavigations(@Query("schoolId") String schoolId);
}

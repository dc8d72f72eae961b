/*
 * Retrofit declarations for the two short-link endpoints. Both POST the link, and for one of them
 * the domain, as query parameters and return the raw response body as a String.
 */
package c.g.a.b.t1.x0.shortlink;

import retrofit2.Call;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShortLinkApi {

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("api/foundation/shortlink")
    Call<String> createShortLink(@Query("url") String url, @Query("domain") String domain);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("api/foundation/shortlink/open/permanent")
    Call<String> createPermanentShortLink(@Query("url") String url);
}

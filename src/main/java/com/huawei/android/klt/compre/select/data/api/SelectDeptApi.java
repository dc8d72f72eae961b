package com.huawei.android.klt.compre.select.data.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Departments and members of a school for the department and person pickers. Answers the raw
 * JSON envelope ({"resultCode": 200, "data": page}) as a String.
 */
public interface SelectDeptApi {
    /**
     * One page (1-based "current", "size" rows) of the departments and members whose name holds
     * the keyword: data {records, current, pages, size, total}.
     */
    @Headers("Content-Type:application/json")
    @GET("api/school/groups/search")
    Call<String> searchDeptAndMembers(@Query("tenantId") String schoolId, @Query("keyword") String keyword,
            @Query("current") int current, @Query("size") int size);
}

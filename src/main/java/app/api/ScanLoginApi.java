package app.api;

import com.huawei.android.klt.data.bean.scanlogin.ScanLoginData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 扫码登录相关
 */
public interface ScanLoginApi {
    /**
     * 取消登录
     */
    @FormUrlEncoded
    @POST("api/auth/rest/v1/qrcode.login/cancel")
    Call<ScanLoginData> cancelScanLogin(@FieldMap Map<String, String> map);

    /**
     * 确认扫码登录
     */
    @FormUrlEncoded
    @POST("api/auth/rest/v1/qrcode.login/confirm")
    Call<ScanLoginData> confirmScanLogin(@FieldMap Map<String, String> map);

    /**
     * 扫描登录码
     */
    @FormUrlEncoded
    @POST("api/auth/rest/v1/qrcode.login/scan")
    Call<ScanLoginData> scanLoginCode(@FieldMap Map<String, String> map);
}

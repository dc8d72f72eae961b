/*
 * Fetches sign-in data from SignInApi and publishes each result through a public KltLiveData field
 * that observers read. Each fetch method builds a service from RetrofitManager and enqueues one
 * call. Its callback parses the body as JSON and accepts it only when resultCode is 200. It then
 * maps the data member, with Gson where it is an object or array, and posts the result to that
 * method's own field. The methods share no state besides these fields. Failure handling differs:
 * schoolPunchInfo and scrollingComment receive null on every failure path, qrCodeUrl on all but a
 * non-200 resultCode, and the other three fields receive nothing.
 */
package com.huawei.android.klt.compre.siginview.viewmodel;

import shared.module.app.base.feature.checkin.api.SignInApi;
import app.http.client.RetrofitManager;
import app.core.util.DateUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KltSignInViewModel extends BaseViewModel {
    public KltLiveData<SignInDataDto> signInData = new KltLiveData<>();
    public KltLiveData<List<SignInMonthDataDto>> monthSignInData = new KltLiveData<>();
    public KltLiveData<String> qrCodeUrl = new KltLiveData<>();
    public KltLiveData<SignCompCommentDto> scrollingComment = new KltLiveData<>();
    public KltLiveData<SignCompCuntDto> schoolPunchInfo = new KltLiveData<>();
    public KltLiveData<List<SignInDataDto>> punchCards = new KltLiveData<>();

    /**
     * Left-pads a one-digit value with a zero by checking the length of its decimal text: 7 gives
     * "07" and 12 gives "12". A negative one-digit value such as -3 already has two characters, so
     * it comes back as "-3".
     */
    public String padTwoDigits(int value) {
        if (String.valueOf(value).length() == 1) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    public void getPersonalClockInData() {
        // The request is keyed by the current device clock's day, formatted with the
        // year-month-day pattern below; getPunchTheClockCards, getSchoolPunchTheClockInfo and
        // getScrollingCommentList build the same string.
        String today = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        RetrofitManager.getInstance().createService(SignInApi.class).getPersonalClockIn(today).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.logError("getPersonalClockInData onFailure:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx status or an absent body is dropped silently: signInData gets no post
                // and nothing is logged, unlike onFailure.
                if (response.isSuccessful() && response.body() != null) {
                    String body = response.body();
                    try {
                        JSONObject jSONObject = new JSONObject(body);
                        // optInt yields 0 when resultCode is absent or not numeric, so such bodies
                        // are ignored like any other non-200 code. getJSONObject then throws
                        // JSONException if data is missing or not an object, which lands in the
                        // catch.
                        if (jSONObject.optInt("resultCode") == 200) {
                            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                            // The data object is turned back into text so Gson can map it onto
                            // SignInDataDto.
                            SignInDataDto signInDataDto = new Gson().fromJson(jSONObject2.toString(), SignInDataDto.class);
                            // The outer-class qualifier is needed because this code runs inside
                            // the anonymous Callback.
                            KltSignInViewModel.this.signInData.postValue(signInDataDto);
                        }
                    } catch (JSONException e) {
                        LogTool.logError("getPersonalClockInData:" + e.getMessage());
                    }
                }
            }
        });
    }

    public void getPunchTheClockCards() {
        String today = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        RetrofitManager.getInstance().createService(SignInApi.class).getClockCards(today).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.logError("getPunchTheClockCards:" + t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String body = response.body();
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    if (jSONObject.optInt("resultCode") == 200) {
                        JSONArray jSONArray = jSONObject.getJSONArray("data");
                        // Gson needs the TypeToken to learn the element type; without it the list
                        // would hold generic maps instead of SignInDataDto objects. The raw List
                        // cast bridges Gson's untyped result to the typed variable.
                        List<SignInDataDto> list = (List) new Gson().fromJson(jSONArray.toString(), new TypeToken<ArrayList<SignInDataDto>>() {
                        }.getType());
                        KltSignInViewModel.this.punchCards.postValue(list);
                    }
                } catch (JSONException e) {
                    LogTool.logError("getPunchTheClockCards:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the other fetches, the period is not derived from today: the caller's month string is
     * passed to getMonthClockIns unchanged.
     */
    public void getPunchTheClocksTheMonth(String month) {
        RetrofitManager.getInstance().createService(SignInApi.class).getMonthClockIns(month).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.logError("getPunchTheClocksTheMonth:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String body = response.body();
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    if (jSONObject.optInt("resultCode") == 200) {
                        JSONArray jSONArray = jSONObject.getJSONArray("data");
                        // Same TypeToken mapping as the card list, producing SignInMonthDataDto
                        // elements.
                        List<SignInMonthDataDto> list = (List) new Gson().fromJson(jSONArray.toString(), new TypeToken<ArrayList<SignInMonthDataDto>>() {
                        }.getType());
                        KltSignInViewModel.this.monthSignInData.postValue(list);
                    }
                } catch (JSONException e) {
                    LogTool.logError("getPunchTheClocksTheMonth:" + e.getMessage());
                }
            }
        });
    }

    public void getSchoolPunchTheClockInfo() {
        String today = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        RetrofitManager.getInstance().createService(SignInApi.class).getSchoolClockInInfo(today).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.logError("getSchoolPunchTheClockInfo onFailure :" + t.getMessage());
                // Posting null here and on each failure path below lets an observer of
                // schoolPunchInfo tell that the request ended without data.
                KltSignInViewModel.this.schoolPunchInfo.postValue(null);
            }

            @Override
            public void onResponse(@NotNull Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    KltSignInViewModel.this.schoolPunchInfo.postValue(null);
                    return;
                }
                String body = response.body();
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    if (jSONObject.optInt("resultCode") == 200) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                        SignCompCuntDto signCompCuntDto = new Gson().fromJson(jSONObject2.toString(), SignCompCuntDto.class);
                        KltSignInViewModel.this.schoolPunchInfo.postValue(signCompCuntDto);
                    } else {
                        KltSignInViewModel.this.schoolPunchInfo.postValue(null);
                    }
                } catch (JSONException e) {
                    LogTool.logError("getSchoolPunchTheClockInfo:" + e.getMessage());
                    KltSignInViewModel.this.schoolPunchInfo.postValue(null);
                }
            }
        });
    }

    /**
     * pageNum and pageSize are forwarded to getScrollingComments as given, along with today's
     * date; no range check is made here.
     */
    public void getScrollingCommentList(int pageNum, int pageSize) {
        String today = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        RetrofitManager.getInstance().createService(SignInApi.class).getScrollingComments(today, pageNum, pageSize).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // As with schoolPunchInfo, every failure path of this request posts null so the
                // observer is always told the outcome.
                KltSignInViewModel.this.scrollingComment.postValue(null);
                LogTool.logError("getScrollingCommentList onFailure :" + t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    KltSignInViewModel.this.scrollingComment.postValue(null);
                    return;
                }
                String body = response.body();
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    if (jSONObject.optInt("resultCode") == 200) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                        SignCompCommentDto signCompCommentDto = new Gson().fromJson(jSONObject2.toString(), SignCompCommentDto.class);
                        KltSignInViewModel.this.scrollingComment.postValue(signCompCommentDto);
                    } else {
                        KltSignInViewModel.this.scrollingComment.postValue(null);
                    }
                } catch (JSONException e) {
                    KltSignInViewModel.this.scrollingComment.postValue(null);
                    LogTool.logError("getScrollingCommentList:" + e.getMessage());
                }
            }
        });
    }

    /**
     * The only request here sent without a date or paging argument.
     */
    public void getUrlOfQRCode() {
        RetrofitManager.getInstance().createService(SignInApi.class).getQrCodeUrl().enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                KltSignInViewModel.this.qrCodeUrl.postValue(null);
                LogTool.logError("getUrlOfQRCode:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    KltSignInViewModel.this.qrCodeUrl.postValue(null);
                    return;
                }
                String body = response.body();
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    // A non-200 resultCode posts nothing, while the other failure paths of this
                    // method post null.
                    if (jSONObject.optInt("resultCode") == 200) {
                        // optString reads data as plain text rather than as an object, and that
                        // string is posted as the QR code URL.
                        String optString = jSONObject.optString("data");
                        KltSignInViewModel.this.qrCodeUrl.postValue(optString);
                    }
                } catch (JSONException e) {
                    KltSignInViewModel.this.qrCodeUrl.postValue(null);
                    LogTool.logError("getUrlOfQRCode:" + e.getMessage());
                }
            }
        });
    }
}

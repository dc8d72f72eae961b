package com.huawei.android.klt.compre.points.model;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import app.http.client.RetrofitManager;
import app.points.api.PointsApi;

import com.google.gson.Gson;
import com.huawei.android.klt.R;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The points centre: the member's points, the pet and its incubation, the check-in, what learning
 * and sharing earn, the daily tasks and the wishes made while the school's points are off. Every
 * answer of the points service is a JSON envelope whose resultCode is 200 on success; results
 * come from Retrofit's threads, so they are posted.
 */
public class IntearalViewModel extends BaseViewModel {
    private static final String TAG = "IntearalViewModel";

    /** Result code of a pet event that the member's points do not cover. */
    public static final int CODE_NOT_ENOUGH_POINTS = 204;

    public KltLiveData<UserPointDetailDto> pointDetail = new KltLiveData<>();
    public KltLiveData<UserPointDetailDto> userPointDetail = new KltLiveData<>();
    public KltLiveData<UserPointDetailDto> userPointLiveData = new KltLiveData<>();
    public KltLiveData<SignInforDto> signInfo = new KltLiveData<>();
    public KltLiveData<PetInforDto> petInfo = new KltLiveData<>();
    public KltLiveData<PetInforDto> hatchPet = new KltLiveData<>();
    public KltLiveData<Integer> errorCode = new KltLiveData<>();
    public KltLiveData<ShareLearnInfoDto> learnInfo = new KltLiveData<>();
    public KltLiveData<ShareLearnInfoDto> shareInfo = new KltLiveData<>();
    public KltLiveData<TaskInfoDto> taskInfo = new KltLiveData<>();
    public KltLiveData<TaskInfoDto> taskInfoLiveData = new KltLiveData<>();
    public KltLiveData<Boolean> shareFriends = new KltLiveData<>();
    public KltLiveData<Boolean> refreshLiveData = new KltLiveData<>();
    public KltLiveData<Boolean> signWish = new KltLiveData<>();

    private PointsApi api() {
        return RetrofitManager.getInstance().createService(PointsApi.class);
    }

    /** Called with the parsed envelope when the service answered resultCode 200. */
    private interface Success {
        void onSuccess(JSONObject envelope) throws Exception;
    }

    private void enqueue(Call<String> call, String what, Success success) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    LogTool.i(TAG, what + " failed: HTTP " + response.code());
                    return;
                }
                try {
                    JSONObject envelope = new JSONObject(response.body());
                    if (resultCode(envelope) == 200) {
                        success.onSuccess(envelope);
                    } else {
                        LogTool.i(TAG, what + " answered " + resultCode(envelope));
                    }
                } catch (Exception e) {
                    LogTool.i(TAG, what + " not understood: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                LogTool.i(TAG, what + " failed: " + t.getMessage());
            }
        });
    }

    private static int resultCode(JSONObject envelope) {
        if (envelope.has("resultCode")) {
            return envelope.optInt("resultCode");
        }
        return envelope.optInt("code");
    }

    private static <T> T dataOf(JSONObject envelope, Class<T> type) {
        JSONObject data = envelope.optJSONObject("data");
        return data == null ? null : new Gson().fromJson(data.toString(), type);
    }

    private void fetchUserDetail(KltLiveData<UserPointDetailDto> target) {
        enqueue(api().getUserInfo(), "user points", envelope -> {
            UserPointDetailDto detail = dataOf(envelope, UserPointDetailDto.class);
            if (detail != null) {
                target.postValue(detail);
            }
        });
    }

    /** The member's points for the points centre (pointDetail). */
    public void loadUserPointDetail() {
        fetchUserDetail(pointDetail);
    }

    /** The member's points for the "me" home (userPointDetail). */
    public void requestUserPoints() {
        fetchUserDetail(userPointDetail);
    }

    /** The member's points for the "me" info card (userPointLiveData). */
    public void fetchUserPoints() {
        fetchUserDetail(userPointLiveData);
    }

    /** The daily check-in: its points, the days in a row and the round's day values (signInfo). */
    public void loadTaskInfo() {
        enqueue(api().checkIn(), "check-in", envelope -> {
            SignInforDto sign = dataOf(envelope, SignInforDto.class);
            if (sign != null) {
                signInfo.postValue(sign);
            }
        });
    }

    public void loadPetInfo() {
        enqueue(api().getPet(), "pet", envelope -> {
            PetInforDto pet = dataOf(envelope, PetInforDto.class);
            if (pet != null) {
                petInfo.postValue(pet);
            }
        });
    }

    /**
     * The hatch button: the pet's current state goes to hatchPet, which decides between the
     * not-enough-points, hatched and incubation dialogs.
     */
    public void startHatch() {
        enqueue(api().getPet(), "pet for hatching", envelope -> {
            PetInforDto pet = dataOf(envelope, PetInforDto.class);
            if (pet != null) {
                hatchPet.postValue(pet);
            }
        });
    }

    /**
     * Invests the member's points in the pet. Success posts 200 to errorCode (the falling gold);
     * a service answer of 204 means the points did not cover it and is posted as well.
     */
    public void confirmHatch() {
        api().postPetEvent().enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    LogTool.i(TAG, "pet event failed: HTTP " + response.code());
                    return;
                }
                try {
                    int code = resultCode(new JSONObject(response.body()));
                    if (code == 200 || code == CODE_NOT_ENOUGH_POINTS) {
                        errorCode.postValue(code);
                    }
                    if (code == 200) {
                        loadPetInfo();
                    }
                } catch (Exception e) {
                    LogTool.i(TAG, "pet event not understood: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                LogTool.i(TAG, "pet event failed: " + t.getMessage());
            }
        });
    }

    private void loadBonus(String type, KltLiveData<ShareLearnInfoDto> target) {
        enqueue(api().getBonus(null, type), type + " bonus", envelope -> {
            ShareLearnInfoDto info = new Gson().fromJson(envelope.toString(), ShareLearnInfoDto.class);
            if (info != null) {
                target.postValue(info);
            }
        });
    }

    public void loadLearnInfo() {
        loadBonus("learn", learnInfo);
    }

    public void loadShareInfo() {
        loadBonus("share", shareInfo);
    }

    private void fetchTasks(int page, int pageSize, KltLiveData<TaskInfoDto> target) {
        enqueue(api().getTasks(page, pageSize), "tasks", envelope -> {
            TaskInfoDto info = new Gson().fromJson(envelope.toString(), TaskInfoDto.class);
            if (info != null) {
                target.postValue(info);
            }
        });
    }

    /** The points centre's task summary (taskInfo). */
    public void loadTasks(int page, int pageSize) {
        fetchTasks(page, pageSize, taskInfo);
    }

    /** A page of the task dialog's list (taskInfoLiveData). */
    public void loadTaskList(int page, int pageSize) {
        fetchTasks(page, pageSize, taskInfoLiveData);
    }

    /**
     * Makes the wish of the given kind, or takes it back when it is already made (action 0 takes
     * back, 1 makes). The done value is posted once the service agreed.
     */
    private void postWish(String type, boolean wished, KltLiveData<Boolean> done) {
        enqueue(api().postWish(type, wished ? 0 : 1), type + " wish", envelope -> done.postValue(!wished));
    }

    /** The learn and share dialogs' wish; shareFriends tells them to reload. */
    public void toggleWish(boolean wished) {
        postWish("share", wished, shareFriends);
    }

    /** The task dialog's wish; refreshLiveData tells it to reload. */
    public void toggleWishes(boolean wished) {
        postWish("task", wished, refreshLiveData);
    }

    /** The check-in dialog's wish; signWish tells it to reload. */
    public void toggleSignWish(boolean wished) {
        postWish("sign", wished, signWish);
    }

    public List<IntearalDialogListBean> getShareSourceList(List<BonusItemDto> items) {
        return toDialogList(items);
    }

    public List<IntearalDialogListBean> getLearnSourceList(List<BonusItemDto> items) {
        return toDialogList(items);
    }

    /**
     * One row per way of earning, with its icon and title; kinds the app does not know are left
     * out.
     */
    private List<IntearalDialogListBean> toDialogList(List<BonusItemDto> items) {
        List<IntearalDialogListBean> rows = new ArrayList<>();
        if (items == null) {
            return rows;
        }
        Resources res = getResources();
        for (BonusItemDto item : items) {
            if (item == null || item.subType == null) {
                continue;
            }
            int image;
            int title;
            switch (item.subType) {
                case "article":
                    image = R.mipmap.host_icon_intearal_article;
                    title = R.string.host_points_type_article;
                    break;
                case "smallVideo":
                    image = R.mipmap.host_icon_intearal_short_video;
                    title = R.string.host_points_type_small_video;
                    break;
                case "document":
                    image = R.mipmap.host_icon_intearal_documentation;
                    title = R.string.host_points_type_document;
                    break;
                case "course":
                    image = R.mipmap.host_icon_intearal_course;
                    title = R.string.host_points_type_course;
                    break;
                case "class":
                    image = R.mipmap.host_icon_intearal_class;
                    title = R.string.host_points_type_class;
                    break;
                case "exam":
                    image = R.mipmap.host_icon_intearal_exam;
                    title = R.string.host_points_type_exam;
                    break;
                case "live":
                    image = R.mipmap.host_icon_intearal_live_streaming;
                    title = R.string.host_points_type_live;
                    break;
                case "certificate":
                    image = R.mipmap.host_icon_intearal_certificate;
                    title = R.string.host_points_type_certificate;
                    break;
                case "homework":
                    image = R.mipmap.host_icon_intearal_jobs;
                    title = R.string.host_points_type_homework;
                    break;
                default:
                    continue;
            }
            IntearalDialogListBean row = new IntearalDialogListBean();
            row.subType = item.subType;
            row.image = image;
            row.title = res.getString(title);
            row.tips = res.getString(R.string.host_points_earn_tips, item.bonusPoint);
            row.bonusPoint = item.bonusPoint;
            row.status = item.status;
            rows.add(row);
        }
        return rows;
    }
}

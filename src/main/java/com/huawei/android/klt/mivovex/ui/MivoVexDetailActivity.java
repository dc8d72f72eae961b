package com.huawei.android.klt.mivovex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MivoVexApi;
import app.core.common.base.util.json.JsonUtils;
import app.http.client.RetrofitManager;

import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.R;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.data.bean.mivovex.MapBean;
import com.huawei.android.klt.data.bean.mivovex.MapMemberBean;
import com.huawei.android.klt.data.bean.mivovex.MapStepBean;
import com.huawei.android.klt.mivovex.adapter.MivoVexMemberAdapter;
import com.huawei.android.klt.mivovex.adapter.MivoVexStepAdapter;
import com.huawei.android.klt.view.custom.StatusTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A learning map's details: name, status, learning period, its steps and its members. The map id
 * comes in the extra "id"; the details are read from the map's detail route, whose "data" holds
 * the map with "steps" and "members" lists.
 */
public class MivoVexDetailActivity extends AppCompatActivity {
    private static final String TAG = "MivoVexDetailActivity";

    private TextView nameView;
    private StatusTextView statusView;
    private TextView timeView;
    private final List<MapStepBean> steps = new ArrayList<>();
    private final List<MapMemberBean> members = new ArrayList<>();
    private MivoVexStepAdapter stepAdapter;
    private MivoVexMemberAdapter memberAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_mivovex_detail_activity);
        nameView = findViewById(R.id.tv_map_name);
        statusView = findViewById(R.id.tv_map_status);
        timeView = findViewById(R.id.tv_map_time);

        RecyclerView stepList = findViewById(R.id.rv_map_steps);
        stepList.setLayoutManager(new LinearLayoutManager(this));
        stepAdapter = new MivoVexStepAdapter(this, steps);
        stepList.setAdapter(stepAdapter);

        RecyclerView memberList = findViewById(R.id.rv_map_members);
        memberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new MivoVexMemberAdapter(this, members);
        memberList.setAdapter(memberAdapter);

        String mapId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mapId)) {
            finish();
            return;
        }
        loadDetail(mapId);
    }

    private void loadDetail(String mapId) {
        RetrofitManager.getInstance().createService(MivoVexApi.class).getMivoVex(mapId)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (isFinishing() || !response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    showDetail(response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogTool.e(TAG, t.getMessage());
                }
            });
    }

    private void showDetail(String body) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data == null) {
                return;
            }
            MapBean map = JsonUtils.fromJson(data.toString(), MapBean.class);
            if (map != null) {
                nameView.setText(map.getName());
                statusView.setStatus(map.status);
                timeView.setText(getString(R.string.host_mivovex_time, datePart(map.startedTime),
                    datePart(map.endTime)));
            }
            JSONArray stepArray = data.optJSONArray("steps");
            steps.clear();
            if (stepArray != null) {
                List<MapStepBean> list = JsonUtils.fromJson(stepArray.toString(),
                    new TypeToken<List<MapStepBean>>() { }.getType());
                if (list != null) {
                    steps.addAll(list);
                }
            }
            stepAdapter.replaceData(steps);
            JSONArray memberArray = data.optJSONArray("members");
            members.clear();
            if (memberArray != null) {
                List<MapMemberBean> list = JsonUtils.fromJson(memberArray.toString(),
                    new TypeToken<List<MapMemberBean>>() { }.getType());
                if (list != null) {
                    members.addAll(list);
                }
            }
            memberAdapter.replaceData(members);
        } catch (Exception e) {
            LogTool.e(TAG, e.getMessage());
        }
    }

    private static String datePart(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}

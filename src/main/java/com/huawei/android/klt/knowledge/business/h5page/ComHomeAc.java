/*
 * Forwards to ComPreviewActivity. It copies the communityIdKey extra into the community_id_key
 * extra, using an empty string when the extra is missing, then finishes so only the preview screen
 * remains.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;

public class ComHomeAc extends BaseMvvmActivity {
    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String communityId = getIntent().getStringExtra("communityIdKey");
        if (TextUtils.isEmpty(communityId)) {
            communityId = "";
        }
        Intent intent = new Intent(this, ComPreviewActivity.class);
        // The key name differs from the one read above, so the value has to be copied across
        // rather than passing the intent along.
        intent.putExtra("community_id_key", communityId);
        startActivity(intent);
        finish();
    }
}

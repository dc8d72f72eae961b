/*
 * Hosts the knowledge base home fragment in the fl_container view and passes it the group id taken
 * from the launching intent. initParams inflates the view binding and sets it as the content.
 * initListener creates the fragment and adds it. Activity results are passed on to that fragment
 * once it exists.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.analytics.events.IdRes;

import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.home.KnowledgeBaseHomeFragment;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityKnowledgeBaseBinding;

/**
 * 知识库
 */
public class KnowledgeBaseAc extends KBaseActivity {

    public KnowledgeActivityKnowledgeBaseBinding binding;

    public KnowledgeBaseHomeFragment homeFragment;

    @Override
    public void initParams() {
        binding = KnowledgeActivityKnowledgeBaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // homeFragment stays null if initListener returned early because there was no intent.
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        if (getIntent() == null)
            return;
        // If the extra is missing, groupId is null and is passed to the fragment as null; the
        // first argument is always an empty string.
        String groupId = getIntent().getStringExtra("group_id_key");
        homeFragment = KnowledgeBaseHomeFragment.newInstanceWithGroup("", groupId);
        // replace swaps out any fragment already in the container. commitAllowingStateLoss lets
        // the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(IdRes.fl_container, homeFragment).commitAllowingStateLoss();
    }
}

/*
 * Hosts the knowledge-base home screen. initParams inflates the view binding and sets it as the
 * content view, and initListener puts a KnowledgeBaseHomeFragment, created with an empty community
 * id, into the fl_container view.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import app.analytics.events.IdRes;

import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.home.KnowledgeBaseHomeFragment;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityKnowledgeBaseResultBinding;

public class KnowledgeBaseResultAc extends KBaseActivity {

    public KnowledgeActivityKnowledgeBaseResultBinding binding;

    @Override
    public void initListener() {
        KnowledgeBaseHomeFragment fragment = KnowledgeBaseHomeFragment.newInstanceWithCommunity("");
        // commitAllowingStateLoss commits even after the activity state is saved, so this
        // transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(IdRes.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initParams() {
        binding = KnowledgeActivityKnowledgeBaseResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}

/*
 * Hosts the knowledge-base article home page for one group. It inflates the layout, places a
 * LibArticleHomePageFrag built from the intent's group id into the container, and passes activity
 * results on to that fragment.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.analytics.events.IdRes;

import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.home.LibArticleHomePageFrag;
import com.huawei.android.klt.knowledge.databinding.KnowledgeAcLibArticleBinding;

public class LibArticleAc extends KBaseActivity  {

    public KnowledgeAcLibArticleBinding binding;
    public LibArticleHomePageFrag homePageFrag;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homePageFrag != null) {
            homePageFrag.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        if (getIntent() == null) {
            return;
        }
        // The fragment is kept in a field so onActivityResult can forward results to it. Without
        // an intent no fragment is created, and the forwarding is skipped.
        homePageFrag = LibArticleHomePageFrag.newInstanceWithGroup("", getIntent().getStringExtra("group_id_key"));
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(IdRes.fl_container,
                        homePageFrag)
                .commitAllowingStateLoss();
    }

    @Override
    public void initParams() {
        binding = KnowledgeAcLibArticleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initData() {

    }
}

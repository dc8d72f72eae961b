/*
 * Registers the knowledge module's screens under string keys when the module loads. It exports
 * KnowledgeMainFrg as "mainFragment" and maps route names to the detail, community-home and
 * document-library activities. On start it only logs.
 */
package com.huawei.android.klt.knowledge;

import com.host.android.base.core.component.module.BaseModule;
import app.core.android.lib.knowledge.util.LogUtils;

import com.huawei.android.klt.knowledge.business.DocumentLibraryListActivity;
import com.huawei.android.klt.knowledge.business.KnowledgeMainFrg;
import com.huawei.android.klt.knowledge.business.h5page.ComH5DetailActivity;
import com.huawei.android.klt.knowledge.business.h5page.ComHomeAc;
import com.huawei.android.klt.knowledge.business.h5page.FindH5DetailActivity;

/**
 * @描述 知识模块acitivity管理类
 */
public class KnowledgeModule extends BaseModule {

    public static final String TAG = "KnowledgeModule";

    @Override
    public void onLoad() {
        super.onLoad();
        LogUtils.info(TAG, "onLoad");
        exportFragment("mainFragment", KnowledgeMainFrg.class);
        exportActivity("findDetail", FindH5DetailActivity.class);
        // "findDetail" and "libArticleDetail" both map to FindH5DetailActivity, so either route
        // opens the same screen.
        exportActivity("libArticleDetail", FindH5DetailActivity.class);
        exportActivity("discussDetail", ComH5DetailActivity.class);
        // "communityHome" opens ComHomeAc, while "discussDetail" above opens ComH5DetailActivity.
        exportActivity("communityHome", ComHomeAc.class);
        exportActivity("documentLibraryList", DocumentLibraryListActivity.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.info(TAG, "onStart");
    }
}

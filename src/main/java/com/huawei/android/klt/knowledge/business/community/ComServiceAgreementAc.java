/*
 * Shows the community service agreement in a web view. initPageView inflates the layout, initData
 * loads an HTML file from the app assets whose name comes from a string resource, and the JS
 * bridge is a plain JsBridgeHandler bound to this activity with nothing overridden.
 */
package com.huawei.android.klt.knowledge.business.community;

import app.host.resources.KnowledgeStringRes;
import h5.bridge.JsBridgeHandler;
import h5.bridge.JsBridgeCallback;

import com.huawei.android.klt.knowledge.business.h5page.base.KBaseWebViewActivity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityCommunityServiceAgreementBinding;

/**
 * Service agreement H5 page, loaded from the app assets.
 */
public class ComServiceAgreementAc extends KBaseWebViewActivity {

    /**
     * Set in initPageView; initData reads the web view from it, so it must already be inflated.
     */
    private KnowledgeActivityCommunityServiceAgreementBinding binding;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        String url = "file:///android_asset/knowledge/agreement/" + getString(KnowledgeStringRes.knowledge_community_html);
        binding.webView.loadPage(url);
    }

    @Override
    public JsBridgeCallback getJsInterface() {
        // The empty anonymous subclass keeps the handler's default behaviour.
        return new JsBridgeHandler(this) {
        };
    }

    @Override
    public void initPageView() {
        binding = KnowledgeActivityCommunityServiceAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initListener() {

    }
}

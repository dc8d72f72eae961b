/*
 * Hosts community content search: a search bar above a tab pager. The pager holds a discussion
 * results fragment and, when the feature toggle is on, a knowledge base articles fragment, both
 * built for the community id from the intent. Submitting a non-empty, changed keyword through the
 * keyboard's search action passes it to each shown fragment's search method, which starts its own
 * loading. The clear icon follows whether the input has text.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.host.module.main.base.util.KeyboardUtils;
import app.host.resources.KnowledgeStringRes;
import app.base.common.core.knowledge.utils.FeatureToggle;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeAcComSearchContentBinding;
import com.huawei.android.klt.knowledge.widget.KCommonFragmentPagerAdapter;

import java.util.ArrayList;

public class ComSearchContentAc extends KBaseActivity {

    private KnowledgeAcComSearchContentBinding binding;

    private ComSearchContentLibArticlesFrg libArticlesFrg;
    private ComSearchContentDiscussFrg discussFrg;
    /**
     * Last submitted keyword; it starts empty, so the first non-empty query always differs and a
     * repeat of the same trimmed text is skipped.
     */
    private String keyword = "";

    private String communityId;

    @Override
    public void initParams() {
        binding = KnowledgeAcComSearchContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Without an intent no fragments or pager are set up.
        if (getIntent() == null) {
            return;
        }
        communityId = getIntent().getStringExtra("community_id_key");
        libArticlesFrg = ComSearchContentLibArticlesFrg.newInstance(communityId);
        discussFrg = ComSearchContentDiscussFrg.newInstance(communityId);
        binding.searchBar.searchInput.setHint(KnowledgeStringRes.knowledge_search);
        // Each entry pairs a tab title with its fragment, and list order is tab order: articles
        // first when the toggle is on, then discussions.
        ArrayList fragments = new ArrayList<>();
        // the knowledge base tab is only shown when the feature is enabled
        if (FeatureToggle.isEnabled()) {
            fragments.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_base_title), libArticlesFrg));
        }
        fragments.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_community_discuss), discussFrg));
        KCommonFragmentPagerAdapter adapter = new KCommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // Tab labels are taken from the pager adapter's titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Hidden at start because the input is empty; the text watcher shows it once text is
        // typed.
        binding.searchBar.clearIcon.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(binding.searchBar.searchInput);
    }

    @Override
    public void initData() {
        binding.searchBar.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.searchBar.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchBar.searchInput.setText("");
            }
        });
        binding.searchBar.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Focus and the keyboard are dropped even when
                // the input turns out empty, and every path returns false, so the event is not
                // marked consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearCurrentFocus();
                    hideSoftInput(ComSearchContentAc.this);
                    if (TextUtils.isEmpty(binding.searchBar.searchInput.getText().toString().trim())) {
                        return false;
                    }
                    String inputKeyWord = binding.searchBar.searchInput.getText().toString().trim();
                    // Submitting the same keyword again, such as "java" after "java", does not
                    // restart either search.
                    if (keyword.equals(inputKeyWord)) {
                        return false;
                    }
                    keyword = inputKeyWord;
                    // The tab strip appears only with the toggle on; with the discussion tab alone
                    // it stays hidden.
                    binding.tabLayout.setVisibility(FeatureToggle.isEnabled() ? View.VISIBLE : View.GONE);

                    if (FeatureToggle.isEnabled()) {
                        libArticlesFrg.search(keyword);
                    }
                    // The discussion fragment is searched in both toggle states.
                    discussFrg.search(keyword);

                }
                return false;
            }
        });
        binding.searchBar.searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visible for any non-empty text, hidden when the input is empty.
                binding.searchBar.clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }
}

/*
 * Hosts a CustomWebFragment child under a title bar, taking the title from the "cnName"/"enName"
 * arguments and the page URL from "relateUrl". onViewCreated sets up the title bar and then reads
 * the arguments, which creates and adds the child. The child calls back through WebListener:
 * onCanGoBackChanged toggles the title bar's back button, and onRefresh sets pendingShow. With
 * pendingShow set, the next time this fragment is shown, or resumed while visible, the old child
 * is removed and a fresh one is built with the same URL. Back presses are passed to the child.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.klt.android.lib.core.page.BackPressInterceptor;
import app.platform.android.common.home.HomeIds;
import app.platform.android.common.home.HomeLayouts;

import com.huawei.android.klt.core.base.BaseFragment;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

public class MainWebFragment extends BaseFragment implements BackPressInterceptor, CustomWebFragment.WebListener {
    public KltTitleBar titleBar;
    public String chineseName;
    public String englishName;
    public String relateUrl;
    /**
     * Null before the first showWebFragment call and for a moment during a rebuild.
     */
    public CustomWebFragment webFragment;

    /**
     * 为 true 时，下次显示会重建 WebFragment
     */
    public boolean pendingShow = false;

    /**
     * 移除 WebFragment
     */
    public final void removeWebFragment() {
        // The flag is cleared first, so calls from both onHiddenChanged and onResume cause only
        // one rebuild per refresh request.
        if (pendingShow) {
            pendingShow = false;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (webFragment != null && webFragment.isAdded()) {
                ft.remove(webFragment);
            }
            ft.commitAllowingStateLoss();
            // Clearing the reference makes showWebFragment create and add a new instance instead
            // of showing the removed one.
            webFragment = null;
            showWebFragment();
        }
    }

    public final CustomWebFragment createWebFragment() {
        CustomWebFragment customWebFragment = new CustomWebFragment();
        customWebFragment.setListener(this);
        Bundle args = new Bundle();
        // The "url" argument is left out when relateUrl is null or empty.
        if (!TextUtils.isEmpty(relateUrl)) {
            args.putString("url", relateUrl);
        }
        customWebFragment.setArguments(args);
        return customWebFragment;
    }

    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // updateTitle needs titleBar, which onViewCreated sets through initTitleBar before this
        // method runs.
        chineseName = bundle.getString("cnName");
        englishName = bundle.getString("enName");
        updateTitle();
        relateUrl = bundle.getString("relateUrl");
        showWebFragment();
    }

    public final void initTitleBar(View inflate) {
        titleBar = inflate.findViewById(HomeIds.title_bar);
        titleBar.setListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onTitleBarClick(View v, int action, String extra) {
                // Action 2 counts as the back tap and goes through onBackPressed to the web
                // history.
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        // The back button stays hidden until the child reports that it can go back.
        titleBar.getLeftImageButton().setVisibility(View.GONE);
    }

    public final void showWebFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A newly created child is not added until the commit, so show only applies to a child
        // that is already added.
        if (webFragment == null) {
            webFragment = createWebFragment();
            ft.add(HomeIds.frame_content, webFragment);
        }
        if (webFragment.isAdded()) {
            ft.show(webFragment);
        }
        ft.commitAllowingStateLoss();
    }

    public final void updateTitle() {
        // 标题区分中英文
        if (LanguageUtils.isOverseas() && !TextUtils.isEmpty(englishName)) {
            titleBar.getCenterTextView().setText(englishName);
        } else if (!TextUtils.isEmpty(chineseName)) {
            titleBar.getCenterTextView().setText(chineseName);
        } else {
            titleBar.getCenterTextView().setText("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(HomeLayouts.home_main_web_fragment, null);
    }

    @Override
    public void onCanGoBackChanged(boolean can) {
        if (can) {
            titleBar.getLeftImageButton().setVisibility(View.VISIBLE);
        } else {
            titleBar.getLeftImageButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The child's result is returned; with no child this returns false, so the host handles
        // the back press.
        if (webFragment != null) {
            return webFragment.handleBackPressed();
        }
        return false;
    }

    @Override
    public void handleOpenUri(String uri) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            removeWebFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only rebuilds when the fragment is visible; a hidden fragment is rebuilt through
        // onHiddenChanged when it is shown.
        if (isVisible()) {
            removeWebFragment();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar(view);
        readArguments();
    }

    @Override
    public void onRefresh() {
        // 下次显示时重建 WebFragment
        pendingShow = true;
    }
}

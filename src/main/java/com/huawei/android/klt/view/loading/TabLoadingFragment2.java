package com.huawei.android.klt.view.loading;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import c.g.a.b.fragment.state.KeyedFragmentState;

import com.huawei.android.klt.center.entry.CenterMainFragment;
import com.huawei.android.klt.home.index.ui.home.fragment.MainFragment;
import com.huawei.android.klt.home.index.ui.home.fragment.MainManagersFragment;
import com.huawei.android.klt.home.index.ui.home.fragment.MainWebFragment;
import com.huawei.android.klt.interactive.fragement.InteractiveHomeFragment;
import com.huawei.android.klt.knowledge.business.KnowledgeMainFrg;
import com.huawei.android.klt.me.MeHomeFragment;
import com.huawei.android.klt.me.MeManagerFragment;
import com.huawei.android.klt.video.home.SmallVideoHomeFragment;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the pages of the bottom tabs. Each tab's page is made the first time its tab is shown
 * (by its module, the tab's relateType) and kept, hidden, while another tab is shown; the
 * arguments the tab is shown with reach the page, including the address to open ("openUri"),
 * which a page already made gets through BackPressInterceptor.setOpenUri. A tab whose module has
 * no page shows a loading placeholder (another instance of this class).
 */
public class TabLoadingFragment2 extends Fragment {
    private static final String TAG = "TabLoadingFragment2";

    /**
     * Told once the holder's view exists, so a tab asked for before can be shown.
     */
    public interface LoadCallback {
        void onLoaded();
    }

    private final Map<String, KeyedFragmentState> states = new LinkedHashMap<>();
    private LoadCallback loadCallback;
    private KeyedFragmentState current;
    private FrameLayout container;
    private ProgressBar progressBar;

    public void setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        container = new FrameLayout(inflater.getContext());
        container.setId(View.generateViewId());
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(progressBar, params);
        progressBar.setVisibility(current == null ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (loadCallback != null) {
            loadCallback.onLoaded();
        }
    }

    /**
     * The page shown for the key, or the placeholder standing for it; null when the tab was never
     * shown.
     */
    public Fragment findFragment(String key) {
        KeyedFragmentState state = states.get(key);
        if (state != null && state.getFragment() != null) {
            return state.getFragment();
        }
        if (isAdded()) {
            return getChildFragmentManager().findFragmentByTag(key);
        }
        return null;
    }

    /**
     * Shows the tab page of key, made from args' "relateType" the first time, and hides the page
     * shown before.
     */
    public void showFragment(String key, Bundle args) {
        if (TextUtils.isEmpty(key) || !isAdded() || container == null) {
            Log.w(TAG, "showFragment " + key + " before the holder is ready");
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        if (manager.isDestroyed()) {
            return;
        }
        String module = args == null ? "" : args.getString("relateType", "");
        KeyedFragmentState state = states.get(key);
        if (state == null) {
            state = new KeyedFragmentState(URI.create("ui://klt.tab/" + (TextUtils.isEmpty(module) ? "none" : module)), key);
            states.put(key, state);
        }
        state.restoreArgs(args == null ? new Bundle() : new Bundle(args));
        FragmentTransaction transaction = manager.beginTransaction();
        for (KeyedFragmentState other : states.values()) {
            if (other != state && other.getFragment() != null && other.getFragment().isAdded()) {
                transaction.hide(other.getFragment());
            }
        }
        boolean created = false;
        if (state.getFragment() == null) {
            Fragment fragment = manager.findFragmentByTag(key);
            if (fragment == null) {
                fragment = createPage(module);
                state.setFragment(fragment);
                transaction.add(container.getId(), fragment, key);
                created = true;
            } else {
                state.setFragment(fragment);
                transaction.show(fragment);
            }
        } else {
            transaction.show(state.getFragment());
        }
        transaction.commitNowAllowingStateLoss();
        if (!created) {
            state.restoreFragment();
        }
        current = state;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The page of a tab module, or a placeholder when the module has none.
     */
    private Fragment createPage(String module) {
        switch (module) {
            case "home":
                return new MainFragment();
            case "manager_home":
                return new MainManagersFragment();
            case "knowledge":
                return new KnowledgeMainFrg();
            case "video":
                return new SmallVideoHomeFragment();
            case "interaction":
                return new InteractiveHomeFragment();
            case "center":
                return new CenterMainFragment();
            case "me":
                return new MeHomeFragment();
            case "manager_me":
                return new MeManagerFragment();
            case "custom":
                return new MainWebFragment();
            default:
                Log.w(TAG, "no page for tab module " + module);
                return new TabLoadingFragment2();
        }
    }
}

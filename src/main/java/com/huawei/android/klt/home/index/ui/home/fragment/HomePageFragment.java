package com.huawei.android.klt.home.index.ui.home.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.home.data.bean.HomeTabBean;

import java.util.List;

/**
 * One top tab of the home page. A page with children shows a row of second-level tabs above the
 * selected child; a leaf page shows its own content: the web page at its custom address, or else
 * the template page (its cards), both made by class name with the arguments they read ("home_tab"
 * and "type" for the template page, "url" for the web page).
 */
public class HomePageFragment extends Fragment {
    public static final String ARG_PAGE = "home_tab";
    public static final String ARG_POSITION = "position";

    private static final String TEMPLATE_PAGE = "com.huawei.android.klt.home.index.ui.home.fragment.HomeBaseFragment";
    private static final String WEB_PAGE = "com.huawei.android.klt.home.index.ui.home.fragment.CustomWebFragment";
    private static final String CHILD_TAG = "home_page_child_";
    private static final String STATE_CONTAINER_ID = "home_page_container_id";

    private HomeTabBean.NavigationPage page;
    private int position;
    private int selectedChild;
    private int scrollOffset;
    private LinearLayout root;
    private LinearLayout tabRow;
    private FrameLayout container;
    private int containerId;

    public static HomePageFragment newInstance(HomeTabBean.NavigationPage page, int position) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            page = (HomeTabBean.NavigationPage) args.getSerializable(ARG_PAGE);
            position = args.getInt(ARG_POSITION);
        }
        containerId = savedInstanceState != null && savedInstanceState.containsKey(STATE_CONTAINER_ID)
            ? savedInstanceState.getInt(STATE_CONTAINER_ID) : View.generateViewId();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, scrollOffset, 0, 0);
        if (hasChildren()) {
            HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            tabRow = new LinearLayout(inflater.getContext());
            tabRow.setOrientation(LinearLayout.HORIZONTAL);
            tabRow.setPadding(dp(8), dp(6), dp(8), dp(6));
            scroll.addView(tabRow);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            buildTabs();
        }
        container = new FrameLayout(inflater.getContext());
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showContent();
    }

    @Override
    public void onDestroyView() {
        root = null;
        tabRow = null;
        container = null;
        super.onDestroyView();
    }

    public HomeTabBean.NavigationPage getPage() {
        return page;
    }

    /**
     * Shifts the page's content down by offset pixels, the distance the collapsed search bar
     * covers.
     */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
        if (root != null) {
            root.setPadding(0, offset, 0, 0);
        }
    }

    /**
     * Selects the child page with this id; ids of other pages are ignored.
     */
    public void selectPageId(String pageId) {
        if (!hasChildren() || TextUtils.isEmpty(pageId)) {
            return;
        }
        List<HomeTabBean.NavigationPage> children = page.getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (TextUtils.equals(children.get(i).pageId, pageId)) {
                selectChild(i);
                return;
            }
        }
    }

    /**
     * Reloads the page shown: its view is rebuilt, and the page loads its content again when it
     * is shown.
     */
    public void refreshPage() {
        if (!isAdded() || container == null) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        Fragment shown = manager.findFragmentById(container.getId());
        if (shown != null) {
            manager.beginTransaction().detach(shown).attach(shown).commitAllowingStateLoss();
        }
    }

    private boolean hasChildren() {
        return page != null && !page.getChildren().isEmpty();
    }

    private void buildTabs() {
        tabRow.removeAllViews();
        List<HomeTabBean.NavigationPage> children = page.getChildren();
        for (int i = 0; i < children.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titleOf(children.get(i)));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), dp(4), dp(12), dp(4));
            final int index = i;
            tab.setOnClickListener(v -> selectChild(index));
            tabRow.addView(tab);
        }
        styleTabs();
    }

    private void styleTabs() {
        if (tabRow == null) {
            return;
        }
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            TextView tab = (TextView) tabRow.getChildAt(i);
            boolean selected = i == selectedChild;
            tab.setTextColor(Color.parseColor(selected ? "#FF0D94FF" : "#FF666666"));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void selectChild(int index) {
        if (index == selectedChild) {
            return;
        }
        selectedChild = index;
        styleTabs();
        if (getView() != null) {
            showContent();
        }
    }

    private static CharSequence titleOf(HomeTabBean.NavigationPage item) {
        if (LanguageUtils.isOverseas() && !TextUtils.isEmpty(item.nameEn)) {
            return item.nameEn;
        }
        return item.name == null ? "" : item.name;
    }

    /**
     * Shows the leaf page: the selected child of a page with children, or the page itself. A leaf
     * made before is kept by its tag and shown again.
     */
    private void showContent() {
        if (page == null) {
            return;
        }
        HomeTabBean.NavigationPage leaf = hasChildren() ? page.getChildren().get(selectedChild) : page;
        FragmentManager manager = getChildFragmentManager();
        String tag = CHILD_TAG + leaf.pageId;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            boolean web = !TextUtils.isEmpty(leaf.diyUrl);
            fragment = manager.getFragmentFactory().instantiate(requireContext().getClassLoader(), web ? WEB_PAGE : TEMPLATE_PAGE);
            Bundle args = new Bundle();
            if (web) {
                args.putString("url", leaf.diyUrl);
            } else {
                args.putSerializable(ARG_PAGE, leaf);
                args.putInt("type", position);
            }
            fragment.setArguments(args);
        }
        manager.beginTransaction().replace(container.getId(), fragment, tag).commitAllowingStateLoss();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

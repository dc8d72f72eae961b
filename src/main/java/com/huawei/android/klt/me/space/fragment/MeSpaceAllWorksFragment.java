/*
 * Shows one works list at a time inside works_container and switches it from a bar of three type
 * tabs. showType records currentType, recolours the tabs and, once the view exists, puts a new
 * SpaceWorksListFragment in the container; current keeps that child so refreshData and reloadData
 * can forward to it. loadEnabled and hidden can be set before the view exists, and onViewCreated
 * then applies them. onDestroyView forgets the view and the child, so later calls build a new
 * list.
 */
package com.huawei.android.klt.me.space.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.android.klt.R;

/**
 * The works tab of a personal space: the user's articles, courses and exams, one type at a time
 * (SpaceWorksListFragment). Loading waits until setLoadEnabled(true) (the host turns it on when
 * the tab can be seen). When the space owner hides the works from others, a notice replaces the
 * lists.
 */
public class MeSpaceAllWorksFragment extends Fragment {
    /**
     * Index i of this array is the type of tab i in typeViews, so the tab order in onCreateView
     * must follow it.
     */
    public static final int[] TYPES = {1, 2, 3};

    public boolean isOtherUser;
    public String userId;
    public boolean isOrganization;

    /**
     * Starts true: unless the host turns it off before the view is made, the first list loads at
     * view creation.
     */
    public boolean loadEnabled = true;
    public boolean hidden;
    public int currentType = TYPES[0];
    public SpaceWorksListFragment current;

    public View rootView;
    public TextView[] typeViews;
    public View typeBar;
    public View hiddenText;
    public View container;

    /**
     * The no-argument form is the one the system needs to make the fragment again; it writes
     * default arguments.
     */
    public MeSpaceAllWorksFragment() {
        this(false, null, false);
    }

    public MeSpaceAllWorksFragment(boolean isOtherUser, String userId, boolean isOrganization) {
        Bundle args = new Bundle();
        args.putBoolean("isOtherUser", isOtherUser);
        args.putString("userId", userId);
        args.putBoolean("isOrganization", isOrganization);
        setArguments(args);
    }

    public void setLoadEnabled(boolean enabled) {
        this.loadEnabled = enabled;
        // Turning loading off does not remove a list already shown; turning it on builds one only
        // when the view exists and no list is there yet.
        if (enabled && rootView != null && current == null) {
            showType(currentType);
        }
    }

    /**
     * Works hidden by their owner are shown to others as a notice; the owner still sees them.
     */
    public void setHideState(boolean hidden) {
        this.hidden = hidden;
        applyHideState();
    }

    public void refreshData() {
        // A child whose view model is not set up yet cannot load, so a fresh child is made
        // instead, as when none exists.
        if (current != null && current.viewModel != null) {
            current.loadData(false);
        } else if (loadEnabled && rootView != null) {
            showType(currentType);
        }
    }

    public void reloadData() {
        if (current != null && current.viewModel != null) {
            // Same path as refreshData, but passes true to loadData instead of false.
            current.loadData(true);
        } else if (loadEnabled && rootView != null) {
            showType(currentType);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        // The user comes from the arguments, which a page that the system makes again (a turn of
        // the phone) gets back too.
        Bundle args = requireArguments();
        isOtherUser = args.getBoolean("isOtherUser");
        userId = args.getString("userId");
        isOrganization = args.getBoolean("isOrganization");
        if (state != null) {
            // Only hidden comes from saved state; the other fields come from the arguments.
            hidden = state.getBoolean("hidden");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("hidden", hidden);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle state) {
        rootView = inflater.inflate(R.layout.me_space_all_works_fragment, parent, false);
        typeBar = rootView.findViewById(R.id.works_type_bar);
        hiddenText = rootView.findViewById(R.id.works_hidden_text);
        container = rootView.findViewById(R.id.works_container);
        typeViews = new TextView[] {
            rootView.findViewById(R.id.works_type_articles),
            rootView.findViewById(R.id.works_type_courses),
            rootView.findViewById(R.id.works_type_exams)
        };
        for (int i = 0; i < typeViews.length; i++) {
            final int type = TYPES[i];
            typeViews[i].setOnClickListener(v -> showType(type));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        applyHideState();
        if (loadEnabled) {
            showType(currentType);
        } else {
            markSelected();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        current = null;
    }

    public final void showType(int type) {
        currentType = type;
        markSelected();
        // currentType and the tab colours are updated even without a view, so the choice is kept
        // until one exists.
        if (rootView == null || !isAdded()) {
            return;
        }
        // Each call makes a new child, so tapping the tab already shown loads that list anew.
        current = SpaceWorksListFragment.newInstance(type, userId);
        // Allowing state loss lets this run after the state is saved, for example from
        // setLoadEnabled, without an exception; such a change may not survive a restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.works_container, current)
                .commitAllowingStateLoss();
    }

    public final void markSelected() {
        if (typeViews == null) {
            return;
        }
        for (int i = 0; i < typeViews.length; i++) {
            boolean selected = TYPES[i] == currentType;
            typeViews[i].setTextColor(Color.parseColor(selected ? "#FF333333" : "#FF999999"));
        }
    }

    public final void applyHideState() {
        if (rootView == null) {
            return;
        }
        // The owner never sees the notice: with hidden true and isOtherUser false, the bar and the
        // lists stay visible.
        boolean showNotice = hidden && isOtherUser;
        hiddenText.setVisibility(showNotice ? View.VISIBLE : View.GONE);
        typeBar.setVisibility(showNotice ? View.GONE : View.VISIBLE);
        container.setVisibility(showNotice ? View.GONE : View.VISIBLE);
    }
}

package com.huawei.android.klt.mivovex.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.studymap.ui.StudyMapFragment;
import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.widget.custom.KltTitleBar;

/**
 * The school's learning maps, opened from school administration: a title bar over the learning
 * map list (filters, search, join and remove) of the learning centre.
 */
public class MivoVexListActivity extends BaseActivity {
    private static final String FRAGMENT_TAG = "StudyMapFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        KltTitleBar titleBar = new KltTitleBar(this);
        titleBar.getCenterTextView().setText(R.string.mivovex_list_title);
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.mivovex_list_container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.mivovex_list_container, new StudyMapFragment(), FRAGMENT_TAG)
                .commit();
        }
    }
}

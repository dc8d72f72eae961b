/*
 * A bottom dialog that moves through a catalog tree as a stack of CataLogFrg pages in one
 * container and reports the chosen catalog to a listener. The caller owns fragmentStack, so a
 * dialog reopened with the same stack shows its top page again instead of the root. Child pages
 * push deeper levels through pushFragment and the back button pops them. The back button is
 * visible only while more than one page is stacked, and every page reads selectedCatalogId to
 * highlight the current choice.
 */
package com.huawei.android.klt.knowledge.business.catalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.events.IdRes;
import app.catalog.util.CatalogUpdater;

import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.knowledge.base.KBaseBottomDialog;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeDialogTableBinding;

import java.util.Stack;

/**
 * description classify interface of bottom pop-up window
 */

public class TabDialog extends KBaseBottomDialog {
    public KnowledgeDialogTableBinding binding;
    /**
     * Shared with the caller; the bottom element is the root catalog page and the last element is
     * the page on screen.
     */
    public Stack<CataLogFrg> fragmentStack;
    public CataLogEntity rootEntity;
    /**
     * Empty until a catalog is chosen; only the argument constructor sets it to "", and the
     * no-argument constructor leaves it null.
     */
    public String selectedCatalogId;
    public CatalogSelectListener selectListener;
    public String moduleId;
    public String moduleType;

    public TabDialog() {}

    public TabDialog(CataLogEntity rootEntity, Stack<CataLogFrg> fragments, String moduleId, String moduleType) {
        this.fragmentStack = fragments;
        this.rootEntity = rootEntity;
        this.selectedCatalogId = "";
        this.moduleId = moduleId;
        this.moduleType = moduleType;
    }

    @Override
    public int getDialogHeight() {
        // 69 percent of the screen height, truncated: for 2000 pixels the dialog is 1380 pixels
        // tall.
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.69);
    }

    @Override
    public void initData() {
        if (fragmentStack == null) {
            return;
        }
        // A fresh stack gets a root page for rootEntity; otherwise the top page is reused after it
        // is passed with rootEntity to CatalogUpdater. updateBackButton runs before the push, but
        // the stack holds at most one page either way, so the button stays hidden.
        if (fragmentStack.isEmpty()) {
            CataLogFrg fragment = CataLogFrg.newInstance(rootEntity, moduleId, moduleType);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(IdRes.fl_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
            updateBackButton();
            fragmentStack.push(fragment);
        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            CataLogFrg fragment = fragmentStack.lastElement();
            CatalogUpdater.updateCatalog(fragment, rootEntity);
            ft.replace(IdRes.fl_container, fragment);
            ft.commitAllowingStateLoss();
            updateBackButton();
        }
    }

    @Override
    public void initView() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentStack == null) {
                    return;
                }
                // The root page is never popped. For a stack of root, A and B, a tap removes B and
                // shows A, and the button stays visible because two pages remain.
                if (fragmentStack.size() > 1) {
                    fragmentStack.pop();
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    CataLogFrg fragment = fragmentStack.lastElement();
                    CatalogUpdater.updateCatalog(fragment, rootEntity);
                    ft.replace(IdRes.fl_container, fragment);
                    ft.commitAllowingStateLoss();
                }
                updateBackButton();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the visible page and pushes it; once the stack holds more than one page, the back
     * button becomes visible.
     */
    public void pushFragment(CataLogFrg catalogFragment) {
        if (fragmentStack == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(IdRes.fl_container, catalogFragment);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentStack.push(catalogFragment);
        updateBackButton();
    }

    /**
     * The listener gets the entity before the id is stored. A null or empty id is kept as "", and
     * the dialog then closes even if its state has already been saved.
     */
    public void onCatalogSelected(CataLogEntity cataLogEntity) {
        if (selectListener != null) {
            selectListener.onSelected(cataLogEntity);
        }
        selectedCatalogId = TextUtils.isEmpty(cataLogEntity.id) ? "" : cataLogEntity.id;
        dismissAllowingStateLoss();
    }

    public void updateBackButton() {
        if (fragmentStack == null) {
            return;
        }
        binding.backButton.setVisibility(fragmentStack.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSelectListener(CatalogSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the root only when one is already set; on a dialog without a root this does
     * nothing.
     */
    public void setRootEntity(CataLogEntity rootEntity) {
        if (this.rootEntity == null) {
            return;
        }
        this.rootEntity = rootEntity;
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeDialogTableBinding.inflate(inflater, container, false);
        // Non-Chinese locales hide the header title with INVISIBLE, so its space in the layout is
        // kept.
        if (LanguageUtils.isChineseLanguage()) {
            binding.headerTitle.setVisibility(View.VISIBLE);
        } else {
            binding.headerTitle.setVisibility(View.INVISIBLE);
        }
        setContentView(binding.getRoot());
    }

    public interface CatalogSelectListener {
        void onSelected(CataLogEntity cataLogEntity);
    }
}

/*
 * Inflates or wraps the knowledge_frg_mainl_head_layout view tree and keeps typed references to
 * its two required children, so callers skip repeated lookups. Both inflate overloads end in bind,
 * which looks up magic_indicator and then release_button inside the given root. It builds the
 * holder only when both are found, and otherwise throws naming the first ID it could not find. The
 * root must be a LinearLayout, because bind casts it.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeFrgMainlHeadLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so a caller that needs indicator-specific methods must cast it; bind
     * does no type check on this child.
     */
    @NonNull
    public final View magicIndicator;

    @NonNull
    public final TextView releaseButton;

    private KnowledgeFrgMainlHeadLayoutBinding(@NonNull LinearLayout rootView, @NonNull View magicIndicator, @NonNull TextView releaseButton) {
        this.rootView = rootView;
        this.magicIndicator = magicIndicator;
        this.releaseButton = releaseButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFrgMainlHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFrgMainlHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params from it, while false defers
        // attaching; attachToParent true with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.knowledge_frg_mainl_head_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFrgMainlHeadLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the last ID tried, so a break reports exactly the view that was absent:
        // if only release_button is missing, id is R.id.release_button when the block exits.
        missingId: {
            id = R.id.magic_indicator;
            View magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.release_button;
            TextView releaseButton = rootView.findViewById(id);
            if (releaseButton == null) {
                break missingId;
            }

            return new KnowledgeFrgMainlHeadLayoutBinding((LinearLayout) rootView, magicIndicator, releaseButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

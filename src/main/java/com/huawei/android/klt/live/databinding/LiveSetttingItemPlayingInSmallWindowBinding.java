/*
 * Binds the description text, the small-window switch and the title text of the
 * live_settting_item_playing_in_small_window layout. inflate creates the layout unattached, adds
 * it to the parent on request and passes it to bind. bind looks up the three children by id and
 * accepts either the layout's LinearLayout root or a container that holds that root as its first
 * child. A binding exists only when all three views were found.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveSetttingItemPlayingInSmallWindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView descText;

    @NonNull
    public final Switch smallWindowSwitch;

    @NonNull
    public final TextView titleText;

    private LiveSetttingItemPlayingInSmallWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView descText, @NonNull Switch smallWindowSwitch, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.descText = descText;
        this.smallWindowSwitch = smallWindowSwitch;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveSetttingItemPlayingInSmallWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveSetttingItemPlayingInSmallWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind gets the layout root itself; when attachToParent is true the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.live_settting_item_playing_in_small_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveSetttingItemPlayingInSmallWindowBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run desc_text, small_window_switch, title_text. findViewById searches the whole
        // subtree, so they succeed from an outer container as well as from the root. The first id
        // not found stops the checks.
        missingId: {
            id = R.id.desc_text;
            TextView descText = rootView.findViewById(id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.small_window_switch;
            Switch smallWindowSwitch = rootView.findViewById(id);
            if (smallWindowSwitch == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // LivePlaySmallWindowSettingItem inflates the layout into itself, so the layout's root is its first child.
            LinearLayout root = rootView instanceof LinearLayout ? (LinearLayout) rootView
                : (LinearLayout) ((ViewGroup) rootView).getChildAt(0);
            // When a wrapper was passed, getRoot returns its inner LinearLayout, not the view
            // given to bind, so padding or visibility set through getRoot affects only that inner
            // layout.
            return new LiveSetttingItemPlayingInSmallWindowBinding(root, descText, smallWindowSwitch, titleText);
        }
        // The message carries the full resource name of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

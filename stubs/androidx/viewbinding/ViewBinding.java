/*
 * Stand-in for the ViewBinding interface of Android's build tools (androidx.databinding:viewbinding),
 * which no registry reachable here serves. Every generated *Binding class implements it.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

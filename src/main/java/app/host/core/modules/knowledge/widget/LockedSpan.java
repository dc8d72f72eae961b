package app.host.core.modules.knowledge.widget;

import android.graphics.drawable.Drawable;

import app.host.shared.modules.knowledge.util.LockIconSpan;

/**
 * The lock icon in front of the title of a locked discussion.
 */
public class LockedSpan extends LockIconSpan {

    public LockedSpan(Drawable drawable) {
        super(drawable);
    }
}

package core.general.app.base.host.span;

import android.graphics.drawable.Drawable;

import app.host.shared.modules.knowledge.util.LockIconSpan;

/**
 * The lock icon in front of a hidden item's text, centred on the line; the caller sets the
 * drawable's bounds.
 */
public class LockedIconSpan extends LockIconSpan {

    public LockedIconSpan(Drawable drawable) {
        super(drawable);
    }
}

package core.shared.app.base.host.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layer laid over a playing video (a watermark, a caption, a tip). A video view keeps such a
 * layer at the size of its content instead of stretching it over the picture.
 */
public class OverlayView extends FrameLayout {
    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package tv.ixtavik.mrtc;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

/**
 * The view a pusher previews into and a puller renders a remote stream into.
 */
public class MRTCRenderView extends SurfaceViewRenderer {
    public MRTCRenderView(Context context) {
        super(context);
    }

    public MRTCRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

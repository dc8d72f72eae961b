package common.app.mobile.base.core.image.transform;

import klt.client.android.lib.base.image.transform.CornerTransform;

/**
 * The rounded-corner crop under the name the course share card uses; radii in dp.
 */
public class RoundedCornerTransform extends CornerTransform {
    public RoundedCornerTransform(int radiusXDp, int radiusYDp) {
        super(radiusXDp, radiusYDp);
    }
}

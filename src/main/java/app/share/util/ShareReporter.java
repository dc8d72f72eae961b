package app.share.util;

import android.content.Context;

/**
 * Reports a share event of the given type; ShareUtils.reportEvent calls it when one is set.
 */
public interface ShareReporter {
    void report(Context context, String type);
}

package app.mobile.android.framework.knowledge.feature.video.factory;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.host.android.base.core.component.module.BaseModule;

/**
 * Pages that the video module lends to the knowledge page. The video module exports its knowledge
 * tab page as "smallVideoKnowledge"; it is looked up by that key, so the knowledge page needs no
 * video class.
 */
public class FragmentFactory {
    private static final String TAG = "FragmentFactory";

    /**
     * The small-video page for the knowledge tab; tabTag is the feed the page plays ("2" is the
     * knowledge tab's feed). When the video module is not loaded, a page saying so is returned.
     */
    public static Fragment create(Context context, String tabTag) {
        Bundle args = new Bundle();
        args.putString("tabTag", tabTag);
        BaseModule module = BaseModule.getModule("video");
        Class<?> pageClass = module == null ? null : module.getFragment("smallVideoKnowledge");
        if (pageClass != null && context != null) {
            try {
                return Fragment.instantiate(context, pageClass.getName(), args);
            } catch (Exception e) {
                Log.w(TAG, "cannot create " + pageClass.getName(), e);
            }
        }
        UnavailableVideoPage page = new UnavailableVideoPage();
        page.setArguments(args);
        return page;
    }

    /**
     * Address of the small-video list, opened at the given page of the feed.
     */
    public static String buildListUrl(String page) {
        return "ui://klt.video/VideoPortalToStartActivity?page=" + page;
    }
}

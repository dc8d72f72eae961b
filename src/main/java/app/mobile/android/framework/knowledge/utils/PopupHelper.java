package app.mobile.android.framework.knowledge.utils;

import android.view.View;

import app.host.resources.KnowledgeStringRes;
import client.core.app.base.knowledge.page.guide.popup.GuidePopup;

import com.huawei.android.klt.R;
import app.mobile.android.framework.knowledge.feature.widget.popup.KnowledgePopup;

/**
 * The guide bubbles of the knowledge page's publish button, one per tab. Each shows until the
 * user closes it once; null is returned when it was closed before or the anchor has no window yet.
 */
public class PopupHelper {

    public static KnowledgePopup showArticlePopup(View anchor) {
        return show(anchor, KnowledgeStringRes.knowledge_tips_publish_article, "article_publish_tips");
    }

    public static KnowledgePopup showLibPopup(View anchor) {
        return show(anchor, KnowledgeStringRes.knowledge_tips_upload_document, "document_publish_tips");
    }

    public static KnowledgePopup showCommunityPopup(View anchor) {
        return show(anchor, KnowledgeStringRes.knowledge_tips_create_community, "community_publish_tips");
    }

    /**
     * The bubble of a community's discussion publish button.
     */
    public static GuidePopup show(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null || KnowledgePopup.isShown("discuss_publish_tips")) {
            return null;
        }
        GuidePopup popup = new GuidePopup(anchor.getContext(),
            anchor.getContext().getString(R.string.knowledge_tips_publish_discuss), "discuss_publish_tips");
        popup.showBelow(anchor);
        return popup;
    }

    private static KnowledgePopup show(View anchor, int textRes, String shownKey) {
        if (anchor == null || anchor.getWindowToken() == null || KnowledgePopup.isShown(shownKey)) {
            return null;
        }
        KnowledgePopup popup = new KnowledgePopup(anchor.getContext(), anchor.getContext().getString(textRes), shownKey);
        popup.showBelow(anchor);
        return popup;
    }
}

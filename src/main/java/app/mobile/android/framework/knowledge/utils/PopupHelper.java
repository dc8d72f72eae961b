package app.mobile.android.framework.knowledge.utils;

import android.view.View;

import app.host.resources.KnowledgeStringRes;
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

    private static KnowledgePopup show(View anchor, int textRes, String shownKey) {
        if (anchor == null || anchor.getWindowToken() == null || KnowledgePopup.isShown(shownKey)) {
            return null;
        }
        KnowledgePopup popup = new KnowledgePopup(anchor.getContext(), anchor.getContext().getString(textRes), shownKey);
        popup.showBelow(anchor);
        return popup;
    }
}

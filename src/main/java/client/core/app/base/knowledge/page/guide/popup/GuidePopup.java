package client.core.app.base.knowledge.page.guide.popup;

import android.content.Context;

import app.mobile.android.framework.knowledge.feature.widget.popup.KnowledgePopup;

/**
 * A one-time guide bubble of a community page's publish button. A tap on it closes it for good;
 * close() takes it away when the page changes, and it shows again on a later visit.
 */
public class GuidePopup extends KnowledgePopup {

    public GuidePopup(Context context, String text, String shownKey) {
        super(context, text, shownKey);
    }

    public void close() {
        hide();
    }
}

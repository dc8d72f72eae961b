package app.core.common.base.module.resource.list;

/**
 * An entry of a resource list (article, course, exam...) as the list rows show it.
 */
public interface ListItem {
    String getId();

    String getTitle();

    String getCoverUrl();

    String getCreatedTime();

    /**
     * The one count the row shows (views for an article).
     */
    int getCount();

    String getLibId();

    String getResourceType();
}

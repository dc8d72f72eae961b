package tv.ixtavik.mdwhiteboard.view;

/**
 * Tells the page which board actions are possible now (for enabling its buttons) and which page
 * is shown. Called on the main thread.
 */
public interface SpecialActionListener {

    void canEraser(boolean canEraser);

    void canNextPage(boolean canNextPage);

    void canPrevPage(boolean canPrevPage);

    void canRedo(boolean canRedo);

    void canUndo(boolean canUndo);

    void pageChanged(int page);
}

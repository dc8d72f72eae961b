package tv.ixtavik.mdwhiteboard.boardpath;

/**
 * Kinds of board paths; getName() is the key the board server uses for each.
 */
public enum BoardPathType {
    DEFAULT_PEN("defaultPen"),
    LINE("linePen"),
    ARROW("toPen"),
    RECT("rectPen"),
    ELLIPSE("ellipsePen"),
    FONT("textPen"),
    ERASER("eraser");

    public final String name;

    BoardPathType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

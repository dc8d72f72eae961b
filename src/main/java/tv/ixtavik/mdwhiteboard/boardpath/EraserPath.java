package tv.ixtavik.mdwhiteboard.boardpath;

/**
 * Eraser stroke: the same track as a pen stroke, drawn with a paint that clears pixels (see
 * BaseBoardPath.updatePaint).
 */
public class EraserPath extends DefaultPenPath {

    public EraserPath(BoardPathType pathType, int eraserWidth) {
        super(pathType, eraserWidth);
    }
}

package tv.ixtavik.mdwhiteboard;

/**
 * DrawType holds the kind of paint action to perform on the canvas.
 */
public class DrawType {
    public DrawTypeEnum mDrawTypeEnum;

    public DrawType(DrawTypeEnum drawTypeEnum){
        mDrawTypeEnum=drawTypeEnum;
    }


    /**
     * Gets the paint action currently held.
     * @return One of the valid DrawTypeEnum.
     */
    public DrawTypeEnum getDrawTypeEnum() {
        return mDrawTypeEnum;
    }


    /**
     * Sets the paint action.
     * @param drawTypeEnum is a valid paint action.
     */
    public void setDrawTypeEnum(DrawTypeEnum drawTypeEnum) {
        mDrawTypeEnum = drawTypeEnum;
    }

    /**
     * Available paint actions.
     */
    public enum DrawTypeEnum {
       /**
        * Each constant carries the wire name returned by getName(), which is not always the
        * constant name in lower case.
        */
       UNDO("undo"),REDO("redo"),CLEAR("clear"),ZOOMIN("zoomIn"),ZOOMOUT("zoomOut"),
        REVERSE("reverse"),TRANSLATE("translate"),DEFAULTPEN("defaultPen"),LINE("line"),
        /**
         * ERASER's wire name is spelled "earser"; keep the string as is, since it is what is sent.
         */
        ERASER("earser"),ARROW("arrow"),RECT("rect"),ELLIPSE("ellipse"),TEXT("text"),NONE("none");

        public String name;

        DrawTypeEnum(String name){
            this.name =name;
        }

        public String getName() {
            return name;
        }
    }

}

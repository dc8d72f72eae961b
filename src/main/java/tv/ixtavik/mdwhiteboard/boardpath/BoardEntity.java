/*
 * Plain holder for one board operation in the server's form. BaseBoardPath.path2Entity fills it
 * for local strokes and PageBoardHelper.parseOption fills it for received ones, with StyleDTO
 * carrying the pen settings. No field is checked or copied: getters hand back the same list and
 * style objects that were set.
 */
package tv.ixtavik.mdwhiteboard.boardpath;

import java.util.List;

/**
 * One board operation as the server holds it: the key (pen kind or action such as "undo"),
 * the coordinates in the 0..10000 board space, the text of a text pen and the style.
 */
public class BoardEntity {

    /**
     * Either a pen kind from BoardPathType.getName() or an action name such as "undo", "redo" or
     * "changePage"; PageBoardHelper branches on this value.
     */
    public String key;

    /**
     * For strokes, flat x, y pairs in the 0..10000 board space; for "changePage", the pair [from,
     * to] of page numbers.
     */
    public List<Integer> data;

    /**
     * Set only for "textPen". PageBoardHelper.entityToJson appends it after the numbers, and
     * parseOption reads it back only from the array's last slot.
     */
    public String text;

    public StyleDTO style;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public StyleDTO getStyle() {
        return style;
    }

    public void setStyle(StyleDTO style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return "BoardEntity{key='" + key + "', data=" + data + ", text='" + text + "', style=" + style + "}";
    }

    /**
     * Pen settings of an operation. Colours are "#RRGGBB" strings; parseOption fills absent fields
     * with 40, 14, 4 and "#000000".
     */
    public static class StyleDTO {

        public int customEraser;

        public int customFontSize;

        public int customLineWidth;

        public String fillStyle;

        public String strokeStyle;

        public int getCustomEraser() {
            return customEraser;
        }

        public void setCustomEraser(int customEraser) {
            this.customEraser = customEraser;
        }

        public int getCustomFontSize() {
            return customFontSize;
        }

        public void setCustomFontSize(int customFontSize) {
            this.customFontSize = customFontSize;
        }

        public int getCustomLineWidth() {
            return customLineWidth;
        }

        public void setCustomLineWidth(int customLineWidth) {
            this.customLineWidth = customLineWidth;
        }

        public String getFillStyle() {
            return fillStyle;
        }

        public void setFillStyle(String fillStyle) {
            this.fillStyle = fillStyle;
        }

        public String getStrokeStyle() {
            return strokeStyle;
        }

        public void setStrokeStyle(String strokeStyle) {
            this.strokeStyle = strokeStyle;
        }

        @Override
        public String toString() {
            return "StyleDTO{customEraser=" + customEraser + ", customFontSize=" + customFontSize
                    + ", customLineWidth=" + customLineWidth + ", fillStyle='" + fillStyle
                    + "', strokeStyle='" + strokeStyle + "'}";
        }
    }
}

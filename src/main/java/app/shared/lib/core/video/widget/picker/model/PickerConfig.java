package app.shared.lib.core.video.widget.picker.model;

/**
 * Options of the current video/picture picking flow (short video publishing), set by the picker's
 * builder before the picker opens and read by its screens.
 */
public class PickerConfig {
    public static volatile PickerConfig instance;

    public int maxCount = 1;
    /**
     * Longest video that can be picked, in minutes; 0 for no limit.
     */
    public long maxDuration;
    /**
     * Label of the done button; the picker fills in its default when empty.
     */
    public String doneText;
    /**
     * Whether the "full image" (original size) box is offered, on the grid and in the preview.
     */
    public boolean showFullImage;
    public boolean showFullImageOption;
    /**
     * Whether picked pictures can be opened in the editor.
     */
    public boolean editImage;
    /**
     * The tab shown: the picture or the video mode; null while both are offered.
     */
    public Enum<?> mode;

    public static PickerConfig getInstance() {
        if (instance == null) {
            synchronized (PickerConfig.class) {
                if (instance == null) {
                    instance = new PickerConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new flow with default options.
     */
    public static PickerConfig reset() {
        synchronized (PickerConfig.class) {
            instance = new PickerConfig();
            return instance;
        }
    }

    /**
     * The current flow's most pickable items.
     */
    public static int maxCount() {
        return getInstance().maxCount;
    }

    /**
     * Whether both the picture and the video tab are offered: no single mode was chosen.
     */
    public boolean isBothModesEnabled() {
        return mode == null || "ALL".equals(mode.name());
    }
}

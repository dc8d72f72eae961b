package app.imagepicker.state;

import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;

/**
 * Options of the current image picking flow, set by the picker's builder before the picker opens
 * and read by every picker screen.
 */
public class PickerConfig {
    public static volatile PickerConfig instance;

    /**
     * Most items that can be picked.
     */
    public int maxCount = 9;
    /**
     * Largest file that can be picked, in MB; 0 for no limit.
     */
    public long maxSize;
    /**
     * Whether the "full image" (original size) box is offered.
     */
    public boolean showFullImage;
    /**
     * Whether picked pictures can be opened in the editor.
     */
    public boolean previewEnabled;
    /**
     * Label of the done button; the picker fills in its default when empty.
     */
    public String doneText;
    /**
     * Name of the media kind to show: "IMAGE", "VIDEO" or "ALL".
     */
    public String modeName = "ALL";
    /**
     * The media kind to show, as the picker screens read it (the same as modeName).
     */
    public ImagePickerMode mode = ImagePickerMode.ALL;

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
}

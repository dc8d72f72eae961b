package common.general.app.base.dialog.callback.confirm;

/**
 * The answer to a confirmation dialog: onConfirm for its confirm button, onCancel for its cancel
 * button.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}

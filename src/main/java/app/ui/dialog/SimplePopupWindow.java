/*
 * PopupWindow subclass with no members of its own; it behaves exactly like PopupWindow.
 */
package app.ui.dialog;

import android.widget.PopupWindow;

public class SimplePopupWindow extends PopupWindow {
}

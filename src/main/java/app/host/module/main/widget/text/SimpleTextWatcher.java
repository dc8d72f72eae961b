package app.host.module.main.widget.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose three callbacks do nothing by default, so a subclass overrides only the one
 * it needs.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Left to subclasses.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Left to subclasses.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Left to subclasses.
    }
}

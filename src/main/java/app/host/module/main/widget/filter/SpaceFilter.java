package app.host.module.main.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops spaces (ordinary, no-break and full-width) and tabs from typed or pasted text; line
 * breaks are kept.
 */
public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == ' ' || c == '\t' || c == '\u00A0' || c == '\u3000') {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept == null ? null : kept.toString();
    }
}

package app.client.mobile.modules.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops special characters that names, titles and messages may not contain (markup, path and
 * escape characters and similar symbols, in half and full width); letters, digits, spaces and
 * ordinary punctuation such as , . ! ? : ; ' ( ) - _ pass.
 */
public class SpecialCharFilter implements InputFilter {

    private static final String SPECIAL = "<>{}[]\\|^~`$%&*=#@/\"＜＞｛｝［］＼｜＾～｀＄％＆＊＝＃＠／＂￥";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (SPECIAL.indexOf(c) >= 0) {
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

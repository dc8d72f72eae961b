package com.huawei.android.klt.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (pictographs, emoticons, flags, dingbats, keycaps and their joiners and variation
 * selectors) from typed or pasted text; other characters pass unchanged.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += length;
        }
        return kept == null ? null : kept.toString();
    }

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
            || (codePoint >= 0x2600 && codePoint <= 0x27BF)
            || (codePoint >= 0x2300 && codePoint <= 0x23FF)
            || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
            || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
            || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
            || codePoint == 0x200D
            || codePoint == 0x20E3
            || codePoint == 0x3030
            || codePoint == 0x303D
            || codePoint == 0x3297
            || codePoint == 0x3299
            || codePoint == 0x00A9
            || codePoint == 0x00AE
            || codePoint == 0x2122
            || Character.getType(codePoint) == Character.SURROGATE;
    }
}

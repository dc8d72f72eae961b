/*
 * Measures normally, then replaces any text that runs past the maximum lines. The replacement
 * keeps the lines before the last allowed one and ends with that last line squeezed into the
 * layout width with an ellipsis. A second measure follows.
 */
package com.huawei.android.klt.widget.text;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that cuts text longer than its maximum lines with an ellipsis at the end of the last
 * line, also for text built with append (which a plain TextView leaves uncut).
 */
public class EllipsizeTextView extends AppCompatTextView {
    /**
     * True during the second measure, so the setText it triggers does not start another trim.
     */
    private boolean trimming;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlimited lines (MAX_VALUE), or a max that is not a line count (below 1), becomes one
        // line.
        if (getMaxLines() == Integer.MAX_VALUE || getMaxLines() < 1) {
            setMaxLines(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (trimming) {
            return;
        }
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        if (layout == null || maxLines < 1 || layout.getLineCount() <= maxLines) {
            return;
        }
        CharSequence text = getText();
        int lastLineStart = layout.getLineStart(maxLines - 1);
        float width = layout.getWidth();
        CharSequence rest = text.subSequence(lastLineStart, text.length());
        CharSequence lastLine = TextUtils.ellipsize(rest.toString().replace('\n', ' '), getPaint(), width,
                TextUtils.TruncateAt.END);
        SpannableStringBuilder fitted = new SpannableStringBuilder(text.subSequence(0, lastLineStart));
        fitted.append(lastLine);
        trimming = true;
        try {
            // setText replaces the view's text, so getText returns the cut text from then on.
            setText(fitted);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } finally {
            trimming = false;
        }
    }
}

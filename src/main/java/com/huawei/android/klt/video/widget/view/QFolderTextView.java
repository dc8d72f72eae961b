/*
 * A TextView that keeps the full text it was given and turns the topics in it into coloured,
 * tappable spans. When the view has a width and the text runs past foldLine lines, it shows only a
 * shortened copy ending in the ellipsis and an unfold link. render() is the one path to the
 * display: it rebuilds the linked text from fullText, measures it with a StaticLayout at the
 * content width, folds it if needed, and writes it with super.setText. Outside setText calls store
 * a new full text and fold it again. The option setters re-render at once, and a width change
 * re-renders on the next frame.
 */
package com.huawei.android.klt.video.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text that folds to a few lines with an ellipsis and a "more" link, and unfolds on a tap of
 * that link; reset() folds it again. Topics in the text ("#topic", and the tags given with
 * setTags) are highlighted and report a tap to the link listener.
 */
public class QFolderTextView extends AppCompatTextView {
    /**
     * A topic is '#' followed by one or more characters that are not '#', '|' or whitespace; in
     * "go #run fast" it matches "#run".
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#|\\s]+");

    public interface FolderSpanClickListener {
        /** Told when the "more" link was tapped; unfolded is then true. */
        void onFolderSpanClick(boolean unfolded);
    }

    public interface OnLinkClickListener {
        void onLinkClick(String topic);
    }

    /**
     * The unfolded source of every render; the displayed text is only a copy built from it.
     */
    private CharSequence fullText = "";
    private final List<String> tags = new ArrayList<>();
    private boolean forbidFold;
    private boolean unfolded;
    private int foldLine = 2;
    private String ellipsis = "...";
    private String unfoldText = "";
    private int foldColor = Color.WHITE;
    private int linkHighlightColor = Color.YELLOW;
    private FolderSpanClickListener folderSpanClickListener;
    private OnLinkClickListener linkClickListener;
    /**
     * While true, the overridden setText leaves fullText and the fold state alone and does not
     * render.
     */
    private boolean updating;

    public QFolderTextView(Context context) {
        this(context, null);
    }

    public QFolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A text given as a layout attribute was set before this view's fields existed.
        fullText = getText();
        // LinkMovementMethod delivers taps to the ClickableSpans, and the transparent highlight
        // hides the colour a tapped span would otherwise get.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setForbidFold(boolean forbidFold) {
        this.forbidFold = forbidFold;
        render();
    }

    public void setFoldLine(int foldLine) {
        // Kept at 1 or more because folded reads the end of line foldLine - 1.
        this.foldLine = Math.max(1, foldLine);
        render();
    }

    public void setEllipsize(String ellipsis) {
        this.ellipsis = ellipsis == null ? "" : ellipsis;
        render();
    }

    public void setUnfoldText(String unfoldText) {
        this.unfoldText = unfoldText == null ? "" : unfoldText;
        render();
    }

    public void setFoldColor(int color) {
        this.foldColor = color;
        render();
    }

    public void setLinkHighlightColor(int color) {
        this.linkHighlightColor = color;
        render();
    }

    /** Topics of the video, highlighted wherever they appear in the text. */
    public void setTags(List<String> tags) {
        // Empty and null tags are dropped; an empty tag matches at every index, so the indexOf
        // loop in linked would never advance past 0.
        this.tags.clear();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    this.tags.add(tag);
                }
            }
        }
        render();
    }

    public void setFolderSpanClickListener(FolderSpanClickListener listener) {
        this.folderSpanClickListener = listener;
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    /** Folds the text again. */
    public void reset() {
        unfolded = false;
        render();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (tags == null) {
            // Called by the TextView constructor, before this view's fields exist.
            super.setText(text, type);
            return;
        }
        // A text from outside replaces fullText and starts folded; the raw text is set first, then
        // render replaces it with the linked and possibly folded copy.
        if (!updating) {
            fullText = text == null ? "" : text;
            unfolded = false;
        }
        super.setText(text, type);
        if (!updating) {
            render();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change matters, since the fold depends on width. The render is posted so
        // the text is not replaced in the middle of the layout pass.
        if (w != oldw) {
            post(this::render);
        }
    }

    private void render() {
        if (fullText == null) {
            return;
        }
        SpannableStringBuilder text = linked(fullText);
        // Before the first layout the width is 0 or less, so the text is shown linked but unfolded
        // until onSizeChanged renders again.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (!forbidFold && width > 0) {
            StaticLayout layout = layoutOf(text, width);
            if (layout.getLineCount() > foldLine) {
                // Once unfolded, the full text is shown with no link back; only reset() or a new
                // setText folds it again.
                text = unfolded ? text : folded(text, layout, width);
            }
        }
        updating = true;
        super.setText(text, BufferType.SPANNABLE);
        updating = false;
    }

    private StaticLayout layoutOf(CharSequence text, int width) {
        TextPaint paint = getPaint();
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
            .setIncludePad(getIncludeFontPadding())
            .build();
    }

    /** The first foldLine lines, shortened until the ellipsis and the unfold link fit. */
    private SpannableStringBuilder folded(SpannableStringBuilder text, StaticLayout layout, int width) {
        int end = layout.getLineEnd(foldLine - 1);
        SpannableStringBuilder result;
        do {
            result = new SpannableStringBuilder(text, 0, Math.max(0, end));
            trimEnd(result);
            result.append(ellipsis);
            result = withToggle(result);
            end--;
        } while (end > 0 && layoutOf(result, width).getLineCount() > foldLine);
        return result;
    }

    /**
     * Keeps the ellipsis right after the last visible character rather than after a space or line
     * break: "end \n" becomes "end" before "..." is added.
     */
    private static void trimEnd(SpannableStringBuilder text) {
        while (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))) {
            text.delete(text.length() - 1, text.length());
        }
    }

    private SpannableStringBuilder withToggle(SpannableStringBuilder text) {
        // With no unfold text the result is still folded but carries no link, so nothing in this
        // view can unfold it.
        if (TextUtils.isEmpty(unfoldText)) {
            return text;
        }
        int start = text.length();
        text.append(unfoldText);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Re-rendering with unfolded set shows the whole linked text; the listener is then
                // told true.
                unfolded = true;
                render();
                if (folderSpanClickListener != null) {
                    folderSpanClickListener.onFolderSpanClick(unfolded);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(foldColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The text with its topics made into links. */
    private SpannableStringBuilder linked(CharSequence source) {
        // Every match of TOPIC, and every occurrence of every tag in the plain text, becomes its
        // own span, so a range found by both gets two spans. Tag search resumes after the previous
        // hit, so "aa" in "aaaa" is found at 0 and 2 only.
        SpannableStringBuilder text = new SpannableStringBuilder(source);
        List<int[]> ranges = new ArrayList<>();
        Matcher matcher = TOPIC.matcher(source);
        while (matcher.find()) {
            ranges.add(new int[] {matcher.start(), matcher.end()});
        }
        String plain = source.toString();
        for (String tag : tags) {
            int from = plain.indexOf(tag);
            while (from >= 0) {
                ranges.add(new int[] {from, from + tag.length()});
                from = plain.indexOf(tag, from + tag.length());
            }
        }
        for (int[] range : ranges) {
            // Captured for each span, so the listener receives the exact text of that range,
            // including any '#'.
            String topic = plain.substring(range[0], range[1]);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClick(topic);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(linkHighlightColor);
                    ds.setUnderlineText(false);
                }
            }, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}

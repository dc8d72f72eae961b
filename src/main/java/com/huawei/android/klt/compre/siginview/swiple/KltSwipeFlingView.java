/*
 * Builds at most three card views from the adapter, starting at curPosition and wrapping with
 * modulo, and stacks them so each deeper card is smaller and lower. Touches go through
 * onInterceptTouchEvent and onTouchEvent, which tell a tap from a horizontal drag; finishDrag then
 * either snaps the card back or hands it to flingOut. While the fling animation runs, the
 * animating flag makes both touch methods ignore input. At its end the position moves on by one
 * and refreshCards rebuilds the whole stack, asking the adapter for new views with no convert
 * view, just as it does on any adapter change.
 */
package com.huawei.android.klt.compre.siginview.swiple;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards taken from an Adapter, the current one on top and the next ones peeking out
 * below it. The listener hears onCardChanged whenever the card on top may have changed: when the
 * adapter's data changed and after a card flew out. The top card follows a horizontal drag; let go far enough to one side (and allowed by
 * the listener) it flies out and the next card comes up, the stack wrapping round to the first
 * card after the last. A short tap on the top card is a click.
 */
public class KltSwipeFlingView extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    /**
     * Receives the drag, fling and position changes of the card stack.
     */
    public interface SwipeFlingListener {
        void onDragStart();

        void onCardChanged();

        void onCardExit(int direction);

        boolean canSwipeLeft();

        boolean canSwipeRight();

        void onScroll(View view, float progress);

        void onAdapterEmpty();

        void onCardClick();

        void onRightExit(View view, Object dataObject, boolean scrollToRight);

        void onFlingEnd(View view, Object dataObject, boolean scrollToRight);

        void onDragEnd();

        void onLeftExit(View view, Object dataObject, boolean scrollToRight);
    }

    /**
     * Cards built per rebuild, capped by the adapter's count: with 2 items only 2 cards are
     * stacked.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * Scale lost per level of depth: depth 1 is drawn at 0.95, depth 2 at 0.90.
     */
    private static final float SCALE_STEP = 0.05f;

    private final int touchSlop;
    /**
     * Vertical shift per depth level, 10dp converted to pixels in the constructor; depth 2 sits
     * 20dp lower.
     */
    private final float stackOffset;
    private Adapter adapter;
    private SwipeFlingListener listener;
    /**
     * Adapter index of the top card, brought back below the count by refreshCards and flingOut.
     */
    private int curPosition;
    /**
     * The depth-0 card from the last rebuild; null when the adapter is missing or empty, which
     * makes both touch methods return false.
     */
    private View topCard;
    /**
     * True from the start of a fling until its end action, so no new gesture can move the card
     * that is leaving.
     */
    private boolean animating;
    private float downX;
    private float downY;
    /**
     * Set once the gesture passes the touch slop horizontally; an ACTION_UP without it counts as a
     * tap.
     */
    private boolean dragging;

    /**
     * A change and an invalidation are handled alike: the stack is rebuilt from the current
     * position and the listener is told.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCards();
            notifyCardChanged();
        }

        @Override
        public void onInvalidated() {
            refreshCards();
            notifyCardChanged();
        }
    };

    public KltSwipeFlingView(Context context) {
        this(context, null);
    }

    public KltSwipeFlingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KltSwipeFlingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Lets the scaled and shifted cards below, and a card flying past the edge, draw outside
        // this view's bounds.
        setClipChildren(false);
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter always starts at its first item; unlike reset, no onCardChanged is sent
        // here.
        curPosition = 0;
        refreshCards();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setOnSwipeFlingListener(SwipeFlingListener listener) {
        this.listener = listener;
    }

    /**
     * Index in the adapter of the card on top.
     */
    public int getCurPositon() {
        // The modulo covers a count that shrank since the last rebuild; with no adapter or no
        // items it answers 0.
        int count = adapter == null ? 0 : adapter.getCount();
        return count == 0 ? 0 : curPosition % count;
    }

    /**
     * Goes back to the first card and rebuilds the stack.
     */
    public void reset() {
        curPosition = 0;
        animating = false;
        refreshCards();
        notifyCardChanged();
    }

    /**
     * The card on top is (again) the one at getCurPositon: after the data changed or a card left.
     */
    private void notifyCardChanged() {
        // An empty stack gets onAdapterEmpty from refreshCards instead.
        if (listener != null && adapter != null && adapter.getCount() > 0) {
            listener.onCardChanged();
        }
    }

    private void refreshCards() {
        // Every rebuild starts from no children; the InLayout variants change children without a
        // layout request per view, and one layout is requested at the end.
        removeAllViewsInLayout();
        topCard = null;
        int count = adapter == null ? 0 : adapter.getCount();
        // With nothing to show, the view is cleared and redrawn, the listener is told, and topCard
        // stays null.
        if (count == 0) {
            requestLayout();
            invalidate();
            if (listener != null) {
                listener.onAdapterEmpty();
            }
            return;
        }
        // Example: count 5 and curPosition 4 stack items 1, 0 and then 4, the last added, item 4,
        // ending on top.
        curPosition = curPosition % count;
        int visible = Math.min(MAX_VISIBLE, count);
        // The deepest card is added first so that the current one ends up on top.
        for (int depth = visible - 1; depth >= 0; depth--) {
            // No convert view is passed, so the adapter builds each card anew.
            View card = adapter.getView((curPosition + depth) % count, null, this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            card.setScaleX(1f - SCALE_STEP * depth);
            card.setScaleY(1f - SCALE_STEP * depth);
            card.setTranslationY(stackOffset * depth);
            // Index -1 appends, so each card lands above the deeper ones added before it.
            addViewInLayout(card, -1, params, true);
            if (depth == 0) {
                topCard = card;
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without a card, or while one is flying out, the children keep all touches.
        if (topCard == null || animating) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // The down is only recorded, so taps still reach views inside the card.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Horizontal moves belong to the stack; vertical ones stay with the page's scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null || animating) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Returning true on down is what routes the later moves and the up of this gesture
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Reached when no child took the gesture; here any horizontal move beyond the slop
                // starts a drag, whatever the vertical move.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    topCard.setTranslationX(dx);
                    // The tilt follows the share of the width dragged, up to 15 degrees at a full
                    // width: width 1000 and dx 200 give 3 degrees. The max keeps an unmeasured
                    // width of 0 from dividing by zero.
                    topCard.setRotation(dx / Math.max(1, getWidth()) * 15f);
                    if (listener != null) {
                        // Progress is dx over half the width, clamped to -1..1: width 1000 and dx
                        // 200 give 0.4, while dx -700 gives -1.
                        listener.onScroll(topCard, Math.max(-1f, Math.min(1f, dx / Math.max(1, getWidth() / 2f))));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // An up with no drag is a tap: the listener hears onCardClick, and any click
                // listener runs through performClick.
                if (!dragging) {
                    if (listener != null) {
                        listener.onCardClick();
                    }
                    performClick();
                    return true;
                }
                finishDrag(event.getX() - downX);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag ends with dx 0, which is never far enough, so the card
                    // snaps back.
                    finishDrag(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startDrag() {
        dragging = true;
        // Stops the parent, such as a scrolling page, from taking over the gesture while the card
        // is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onDragStart();
        }
    }

    private void finishDrag(float dx) {
        dragging = false;
        View card = topCard;
        boolean toRight = dx > 0;
        // The card must move over a quarter of the width: width 1000 needs more than 250 pixels.
        boolean farEnough = Math.abs(dx) > getWidth() / 4f;
        // Without a listener both directions are allowed; otherwise only the side the card moved
        // to is asked.
        boolean allowed = listener == null || (toRight ? listener.canSwipeRight() : listener.canSwipeLeft());
        if (listener != null) {
            listener.onDragEnd();
        }
        if (!farEnough || !allowed) {
            // Too short or refused: the card animates back to its rest position in 200 ms.
            card.animate().translationX(0).rotation(0).setDuration(200).start();
            return;
        }
        flingOut(card, toRight);
    }

    private void flingOut(View card, boolean toRight) {
        animating = true;
        // The item is read before the position moves on, so the exit callbacks get the data of the
        // card that left.
        final Object data = adapter.getItem(getCurPositon());
        // 1.5 widths carries the card fully off screen on either side.
        float target = (toRight ? 1 : -1) * getWidth() * 1.5f;
        card.animate().translationX(target).rotation(toRight ? 30 : -30).setDuration(250)
                .withEndAction(() -> {
                    animating = false;
                    if (listener != null) {
                        if (toRight) {
                            listener.onRightExit(card, data, true);
                        } else {
                            listener.onLeftExit(card, data, false);
                        }
                        listener.onCardExit(toRight ? DIRECTION_RIGHT : DIRECTION_LEFT);
                    }
                    // After the listener's exit callbacks the position advances and wraps (count 3
                    // and position 2 give 0), and the stack is rebuilt, so the card passed to
                    // onFlingEnd is no longer a child.
                    int count = adapter == null ? 0 : adapter.getCount();
                    curPosition = count == 0 ? 0 : (curPosition + 1) % count;
                    refreshCards();
                    notifyCardChanged();
                    if (listener != null) {
                        listener.onFlingEnd(card, data, toRight);
                    }
                }).start();
    }
}

package com.huawei.android.klt.video.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The touch layer of a short video page and its media controls: one tap plays or pauses, a
 * double tap likes the video.
 */
public class LikeView extends VideoMediaController {

    public interface OnPlayPauseListener {
        void onPlayPause();
    }

    public interface OnLikeListener {
        void onLike();
    }

    private OnPlayPauseListener playPauseListener;
    private OnLikeListener likeListener;
    private final GestureDetector gestureDetector;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (playPauseListener != null) {
                    playPauseListener.onPlayPause();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (likeListener != null) {
                    likeListener.onLike();
                }
                return true;
            }
        });
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.likeListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

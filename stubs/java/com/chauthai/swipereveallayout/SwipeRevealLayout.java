// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), a library no registry serves:
// a FrameLayout that keeps an open/closed state, tells its listener and can be locked; no drag.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);
        void onOpened(SwipeRevealLayout view);
        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private boolean opened;
    private boolean dragLocked;
    private SwipeListener swipeListener;
    OnOpenListener binderListener;

    interface OnOpenListener { void onOpened(SwipeRevealLayout view); }

    public SwipeRevealLayout(Context context) { super(context); }

    public SwipeRevealLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The animation flag is ignored and state and listeners change at once, whereas the library
     * animates the slide when the flag is true.
     */
    public void open(boolean animation) {
        if (opened) return;
        opened = true;
        if (binderListener != null) binderListener.onOpened(this);
        if (swipeListener != null) {
            swipeListener.onSlide(this, 1f);
            swipeListener.onOpened(this);
        }
    }

    public void close(boolean animation) {
        if (!opened) return;
        opened = false;
        if (swipeListener != null) {
            swipeListener.onSlide(this, 0f);
            swipeListener.onClosed(this);
        }
    }

    public boolean isOpened() { return opened; }

    public boolean isClosed() { return !opened; }

    public void setLockDrag(boolean lock) { dragLocked = lock; }

    public boolean isDragLocked() { return dragLocked; }

    public void setSwipeListener(SwipeListener listener) { swipeListener = listener; }
}

/*
 * Turns gestures on a TouchImageView into zoom, fling and click actions. A double tap first goes
 * to the view's own listener. When the view is idle, it also starts a ZoomAnimation that moves
 * between minimum and maximum scale. A fling replaces any running FlingRunnable with a new one
 * posted on the next animation frame. A single tap goes to the double-tap listener if one is set
 * and otherwise performs a click.
 */
package gesture.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sangcomz.fishbun.util.TouchImageView;

import motion.FlingRunnable;

public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final TouchImageView view;

    public TouchGestureListener(TouchImageView view)
    {
        super();
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        boolean consumed = false;
        TouchImageView view = this.view;
        GestureDetector.OnDoubleTapListener doubleTapListener = this.view.doubleTapListener;
        if (doubleTapListener != null) consumed = doubleTapListener.onDoubleTap(event);
        // The zoom only starts while no drag, zoom, fling or animation is under way. This means a
        // double tap during an animation never stacks a second animation.
        if (this.view.state == TouchState.NONE)
        {
            // toggles between the two zoom levels
            float targetZoom = (this.view.normalizedScale == this.view.minScale) ? this.view.maxScale : this.view.minScale;
            view.postOnAnimation(new ZoomAnimation(this.view, targetZoom, event.getX(), event.getY(), false));
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event)
    {
        GestureDetector.OnDoubleTapListener doubleTapListener = this.view.doubleTapListener;
        return doubleTapListener != null ? doubleTapListener.onDoubleTapEvent(event) : false;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
    {
        TouchImageView flingView = this.view;
        FlingRunnable fling = flingView.fling;
        // The old fling is cancelled before it is replaced, so two fling runnables never move the
        // image at once.
        if (fling != null) fling.cancelFling();
        // The velocities are truncated to int, so 120.9 becomes 120.
        flingView.fling = new FlingRunnable(flingView, (int) velocityX, (int) velocityY);
        flingView.postOnAnimation(flingView.fling);
        return super.onFling(downEvent, moveEvent, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        this.view.performLongClick();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        boolean consumed = false;
        TouchImageView view = this.view;
        // When a double-tap listener is set, its answer is returned and no click is performed.
        if (view.doubleTapListener != null)
        {
            GestureDetector.OnDoubleTapListener listener = this.view.doubleTapListener;
            if (listener != null) consumed = listener.onSingleTapConfirmed(event);
        } else return view.performClick();
        return consumed;
    }
}

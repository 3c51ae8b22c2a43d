/*
 * Runnable that animates a TouchImageView to a target scale over 500 ms. Each frame, it rescales
 * about a fixed bitmap point. It then shifts the matrix so that point slides from where it first
 * sat on screen toward the view centre. The frame is applied with setImageMatrix, and the runnable
 * reposts itself until the eased progress reaches 1. The view stays in ANIMATE_ZOOM for the whole
 * animation.
 */
package gesture.zoom;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sangcomz.fishbun.util.TouchImageView;

import calc.MathOps;

public final class ZoomAnimation implements Runnable
{
    public final TouchImageView view;
    public final AccelerateDecelerateInterpolator interpolator;
    public final long startTime;
    public final float startScale;
    public final float targetScale;
    public final float focusX;
    public final float focusY;
    public final boolean immediate;
    public final PointF startFocus;
    public final PointF endFocus;

    public ZoomAnimation(TouchImageView view, float targetScale, float touchX, float touchY, boolean immediate)
    {
        super();
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();
        // Setting the state in the constructor blocks further double-tap zooms before the first
        // frame runs.
        TouchImageView.setState(view, TouchState.ANIMATE_ZOOM);
        this.startTime = System.currentTimeMillis();
        this.startScale = view.normalizedScale;
        this.targetScale = targetScale;
        this.immediate = immediate;
        // The touch point is fixed in bitmap coordinates, so the same image spot stays the anchor
        // while the scale changes.
        PointF bitmapPoint = view.touchToBitmap(touchX, touchY, false);
        this.focusX = bitmapPoint.x;
        this.focusY = bitmapPoint.y;
        this.startFocus = TouchImageView.bitmapToTouch(view, this.focusX, this.focusY);
        // the focus point moves towards the centre of the view
        this.endFocus = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    @Override
    public void run()
    {
        // the animation lasts 500 ms
        float duration = 500.0F;
        // The progress is clamped to 1. A late frame at 800 ms gives min(1, 1.6) = 1, so the
        // animation ends on its exact target.
        float progress = Math.min(1.0F, (System.currentTimeMillis() - this.startTime) / duration);
        // The ease curve maps linear progress to a smoother fraction. For example, 250 ms gives a
        // progress of 0.5 and an eased value of 0.5.
        float interpolation = this.interpolator.getInterpolation(progress);
        double scale = MathOps.interpolate(this.targetScale, this.startScale, interpolation, this.startScale);
        TouchImageView scaledView = this.view;
        // scaleImage receives a factor relative to the current scale. For example, at 2.0 with a
        // wanted scale of 2.5 the factor is 1.25.
        scaledView.scaleImage(scale / scaledView.normalizedScale, this.focusX, this.focusY, this.immediate);
        float startX = this.startFocus.x;
        float currentX = MathOps.interpolate(this.endFocus.x, startX, interpolation, startX);
        float startY = this.startFocus.y;
        float currentY = MathOps.interpolate(this.endFocus.y, startY, interpolation, startY);
        float bitmapX = this.focusX;
        float bitmapY = this.focusY;
        TouchImageView touchView = this.view;
        PointF touchPoint = TouchImageView.bitmapToTouch(touchView, bitmapX, bitmapY);
        // After scaling, the anchor sits at touchPoint on screen. The translation moves it by the
        // difference, so it lands on this frame's interpolated position.
        touchView.matrix.postTranslate(currentX - touchPoint.x, currentY - touchPoint.y);
        touchView.fixTranslation();
        touchView.setImageMatrix(touchView.matrix);
        // Only the final frame, with an eased value of 1, returns the view to NONE. Every earlier
        // frame reposts this runnable.
        if (interpolation < 1.0F)
        {
            touchView.postOnAnimation(this);
        }else{
            TouchImageView.setState(touchView, TouchState.NONE);
        }
    }
}

// Stands in for: FishBun's zoomable image view (com.sangcomz.fishbun.util.TouchImageView), which is
// not served: pinch and double-tap zoom, drag and fling when zoomed; its gestures are the tree's
// gesture/zoom classes and motion.FlingRunnable.
package com.sangcomz.fishbun.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import gesture.zoom.TouchGestureListener;
import gesture.zoom.TouchState;
import gesture.zoom.ZoomAnimation;
import motion.FlingRunnable;

/**
 * Unlike the TouchImageView it imitates, this stub saves no zoom or pan state, so a recreated view
 * starts fitted again at scale 1.
 */
public class TouchImageView extends AppCompatImageView
{
    public float normalizedScale = 1f;
    public Matrix matrix = new Matrix();
    public float minScale = 1f;
    public float maxScale = 3f;
    public TouchState state = TouchState.NONE;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public FlingRunnable fling;
    public int viewWidth;
    public int viewHeight;
    private float matchViewWidth;
    private float matchViewHeight;
    private final float[] m = new float[9];
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) { this(context, null); }

    public TouchImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScaleBegin(ScaleGestureDetector detector) { state = TouchState.ZOOM; return true; }

            @Override public boolean onScale(ScaleGestureDetector detector)
            {
                scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
                return true;
            }

            @Override public void onScaleEnd(ScaleGestureDetector detector)
            {
                state = TouchState.NONE;
                // a pinch past the limits springs back to the nearest one
                float target = Math.max(minScale, Math.min(maxScale, normalizedScale));
                if (target != normalizedScale) postOnAnimation(new ZoomAnimation(TouchImageView.this, target, viewWidth / 2f, viewHeight / 2f, true));
            }
        });
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
    }

    public static void setState(TouchImageView view, TouchState state) { view.state = state; }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    /** Fits the whole image in the view, centred, at scale 1. */
    private void fitImageToView()
    {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || viewWidth == 0 || viewHeight == 0) return;
        int dw = Math.max(1, drawable.getIntrinsicWidth());
        int dh = Math.max(1, drawable.getIntrinsicHeight());
        float scale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        matchViewWidth = dw * scale;
        matchViewHeight = dh * scale;
        normalizedScale = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2f, (viewHeight - matchViewHeight) / 2f);
        setImageMatrix(matrix);
    }

    public float getImageWidth() { return matchViewWidth * normalizedScale; }

    public float getImageHeight() { return matchViewHeight * normalizedScale; }

    public void scaleImage(double deltaScale, float focusX, float focusY, boolean stretch)
    {
        float lower = stretch ? minScale * 0.75f : minScale;
        float upper = stretch ? maxScale * 1.25f : maxScale;
        float original = normalizedScale;
        normalizedScale *= deltaScale;
        if (normalizedScale > upper) {
            normalizedScale = upper;
            deltaScale = upper / original;
        } else if (normalizedScale < lower) {
            normalizedScale = lower;
            deltaScale = lower / original;
        }
        matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixTranslation();
        // an image smaller than the view stays centred
        matrix.getValues(m);
        if (getImageWidth() < viewWidth) m[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
        if (getImageHeight() < viewHeight) m[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
        matrix.setValues(m);
        setImageMatrix(matrix);
    }

    /** Moves the image back so that no empty space shows at an edge it could cover. */
    public void fixTranslation()
    {
        matrix.getValues(m);
        float fixX = fixTrans(m[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixY = fixTrans(m[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixX != 0 || fixY != 0) matrix.postTranslate(fixX, fixY);
    }

    private static float fixTrans(float trans, float viewSize, float contentSize)
    {
        float min = contentSize <= viewSize ? 0 : viewSize - contentSize;
        float max = contentSize <= viewSize ? viewSize - contentSize : 0;
        if (trans < min) return min - trans;
        if (trans > max) return max - trans;
        return 0;
    }

    /** The bitmap point under view point (x, y). */
    public PointF touchToBitmap(float x, float y, boolean clipToBitmap)
    {
        matrix.getValues(m);
        Drawable drawable = getDrawable();
        float origW = drawable == null ? 0 : drawable.getIntrinsicWidth();
        float origH = drawable == null ? 0 : drawable.getIntrinsicHeight();
        float finalX = getImageWidth() == 0 ? 0 : (x - m[Matrix.MTRANS_X]) * origW / getImageWidth();
        float finalY = getImageHeight() == 0 ? 0 : (y - m[Matrix.MTRANS_Y]) * origH / getImageHeight();
        if (clipToBitmap) {
            finalX = Math.min(Math.max(finalX, 0), origW);
            finalY = Math.min(Math.max(finalY, 0), origH);
        }
        return new PointF(finalX, finalY);
    }

    /** The view point showing bitmap point (x, y). */
    public static PointF bitmapToTouch(TouchImageView view, float x, float y)
    {
        view.matrix.getValues(view.m);
        Drawable drawable = view.getDrawable();
        float origW = drawable == null ? 1 : Math.max(1, drawable.getIntrinsicWidth());
        float origH = drawable == null ? 1 : Math.max(1, drawable.getIntrinsicHeight());
        return new PointF(view.m[Matrix.MTRANS_X] + view.getImageWidth() * (x / origW),
            view.m[Matrix.MTRANS_Y] + view.getImageHeight() * (y / origH));
    }

    /** A zoomed image scrolls itself before the pager gets the swipe. */
    @Override
    public boolean canScrollHorizontally(int direction)
    {
        matrix.getValues(m);
        float x = m[Matrix.MTRANS_X];
        if (getImageWidth() < viewWidth) return false;
        if (x >= -1 && direction < 0) return false;
        return !(Math.abs(x) + viewWidth + 1 >= getImageWidth() && direction > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (state == TouchState.NONE || state == TouchState.DRAG || state == TouchState.FLING) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last.set(event.getX(), event.getY());
                    if (fling != null) fling.cancelFling();
                    state = TouchState.DRAG;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (state == TouchState.DRAG) {
                        matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                        fixTranslation();
                        last.set(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    state = TouchState.NONE;
                    break;
                default:
                    break;
            }
        }
        setImageMatrix(matrix);
        return true;
    }
}

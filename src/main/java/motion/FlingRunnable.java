package motion;

import android.graphics.Matrix;
import android.widget.OverScroller;

import com.sangcomz.fishbun.util.TouchImageView;

import gesture.zoom.TouchState;

/**
 * Moves a zoomed image on after a fling: an OverScroller runs from the current translation with the
 * fling's velocity, bounded so the image edges stay on screen, and the runnable reposts itself each
 * frame until the scroller ends or cancelFling stops it.
 */
public final class FlingRunnable implements Runnable
{
    public final TouchImageView view;
    private OverScroller scroller;
    private int currX;
    private int currY;

    public FlingRunnable(TouchImageView view, int velocityX, int velocityY)
    {
        this.view = view;
        // Set first, so touch handling sees a fling in progress.
        TouchImageView.setState(view, TouchState.FLING);
        scroller = new OverScroller(view.getContext());
        float[] m = new float[9];
        view.matrix.getValues(m);
        // The fling starts from the matrix's current translation, cut to whole pixels.
        int startX = (int) m[Matrix.MTRANS_X];
        int startY = (int) m[Matrix.MTRANS_Y];
        int minX = startX, maxX = startX, minY = startY, maxY = startY;
        // An image no wider than the view gets min = max = start and cannot move sideways; a wider
        // one ranges from viewWidth - imageWidth to 0, e.g. view 1000 and image 1500 give -500..0.
        if (view.getImageWidth() > view.viewWidth) {
            minX = view.viewWidth - (int) view.getImageWidth();
            maxX = 0;
        }
        if (view.getImageHeight() > view.viewHeight) {
            minY = view.viewHeight - (int) view.getImageHeight();
            maxY = 0;
        }
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        currX = startX;
        currY = startY;
    }

    public void cancelFling()
    {
        if (scroller != null) {
            TouchImageView.setState(view, TouchState.NONE);
            scroller.forceFinished(true);
        }
    }

    @Override
    public void run()
    {
        // A finished or cancelled scroller is dropped here, and the runnable stops reposting.
        if (scroller == null || scroller.isFinished()) {
            scroller = null;
            return;
        }
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // postTranslate takes only the change since the last frame, so currX and currY must
            // hold the last applied position.
            view.matrix.postTranslate(newX - currX, newY - currY);
            currX = newX;
            currY = newY;
            view.fixTranslation();
            view.setImageMatrix(view.matrix);
            // Reposted for the next frame only while the scroller still moves.
            view.postOnAnimation(this);
        }
    }
}

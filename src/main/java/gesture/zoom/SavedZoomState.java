/*
 * Immutable snapshot of a zoomed image: its x and y position, its zoom level and its ImageView
 * scale type.
 */
package gesture.zoom;

import android.widget.ImageView;

public final class SavedZoomState
{
    public final float x;
    public final float y;
    public final float zoom;
    public final ImageView.ScaleType scaleType;

    public SavedZoomState(float x, float y, float zoom, ImageView.ScaleType scaleType)
    {

        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.scaleType = scaleType;
    }
}

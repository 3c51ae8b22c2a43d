/*
 * States of the zoomable image view. A double tap starts a zoom only in NONE.
 */
package gesture.zoom;

public enum TouchState
{
NONE(),

    /**
     * 拖放
     */
    DRAG(),

    /**
     * 进行缩放
     */
    ZOOM(),

    /**
     * 在快速滑动
     */
    FLING(),

    /**
     * 正在执行动画
     */
    ANIMATE_ZOOM();

    TouchState() {
    }

}
